/*
 * Card factory that supplies a PoiMinDetailCard as the front card and a PoiDetailView as the card
 * content. The Object overloads cast the data to Poi and delegate to the typed overloads. The
 * typed overloads ignore scaleLevel and the poi, and build a new view on each call.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.content.Context;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.view.CardContent;
import com.tencent.map.common.view.CardFactory;
import com.tencent.map.common.view.SelectPointPanel;

@SuppressWarnings({ "rawtypes" })
public class PoiListAdapter implements CardFactory {

	@Override
	public CardContent createCardContent(Context context, int scaleLevel,
			Object data) {
		return createCardContent(context, scaleLevel, (Poi) data);
	}

	@Override
	public SelectPointPanel createFrontCard(Context context, int scaleLevel,
			Object data) {
		return createFrontCard(context, scaleLevel, (Poi) data);
	}
	
	public SelectPointPanel createFrontCard(Context context,
			int scaleLevel, Poi poi) {
		SelectPointPanel panel = new PoiMinDetailCard(context);
		return panel;
	}

	public CardContent createCardContent(Context context,
			int scaleLevel, Poi poi) {
		CardContent view = new PoiDetailView(context);
		return view;
	}

}
