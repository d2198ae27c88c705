/*
 * Stores the law agreement for the context, dismisses the dialog, then launches navigation to the
 * given poi through CarNavUtil, always in that order.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.view.View;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.view.ConfirmDialog;

final class PoiNavConfirmListener implements View.OnClickListener {
	
	final Context context;
	final ConfirmDialog dialog;
	final Poi poi;
	
	PoiNavConfirmListener(Context ctx, ConfirmDialog d, Poi _poi) {
		context = ctx;
		dialog = d;
		poi = _poi;
	}

	@Override
	public void onClick(View v) {
		CarNavUtil.setLawAgreed(context);
		dialog.dismiss();
		CarNavUtil.launchNavigation(poi, context);
	}
	
}
