/*
 * Custom layout that fills itself with the call-taxi dialog content as soon as it is built,
 * whether from code or from XML.
 */
package com.tencent.map.plugin.worker.taxi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

public class CallTaxiDialogView extends LinearLayout {

	public CallTaxiDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}

	public CallTaxiDialogView(Context context) {
		super(context);
		inflateLayout();
	}

	private void inflateLayout() {
		// Both constructors call this, so the content exists before any caller can use the view.
		PluginRes.getIns().getInflater(1, R.layout.taxi_call_taxi_dialog, this, true);
	}
}
