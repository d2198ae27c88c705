/*
 * Panel factory that builds a PoiDrawerView backed by a new PoiCardFactory on every call.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;

import com.tencent.map.common.view.FilterPanel;
import com.tencent.map.common.view.PanelFactory;

public class PoiDrawerViewFactory implements PanelFactory {

	@Override
	public FilterPanel createPanel(Context context) {
		PoiDrawerView poiDrawerView = new PoiDrawerView(context, new PoiCardFactory());
		return poiDrawerView;
	}

}
