/*
 * Chooses card classes by mode and POI type: mode 3 gets the location cards, types 1 and 2 get
 * station cards, and every other type gets the generic POI cards. The two CardFactory methods only
 * cast the object to Poi and delegate.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.view.CardContent;
import com.tencent.map.common.view.CardFactory;
import com.tencent.map.common.view.SelectPointPanel;

public class PoiCardFactory implements CardFactory {

	@Override
	public CardContent createCardContent(Context context, int mode, Object obj) {
		return createDetailView(context, mode, (Poi) obj);
	}

	@Override
	public SelectPointPanel createFrontCard(Context context, int mode, Object obj) {
		return createCardView(context, mode, (Poi) obj);
	}

	/**
	 * Mode 3 is checked first, so the POI type is ignored there. poi may be null, which yields
	 * PoiFrontCard.
	 */
	public SelectPointPanel createCardView(Context context, int mode, Poi poi) {
		if (mode == 3) {
			return new MyLocationCard(context);
		} else if (poi != null && (poi.poiType == 1 || poi.poiType == 2)) {
			return new StopDetailView(context);
		}
		return new PoiFrontCard(context);
	}

	public CardContent createDetailView(Context context, int mode, Poi poi) {
		// Unlike createCardView, poi is dereferenced whenever mode is not 3, so it must be
		// non-null there. Type 1 gives the bus station controller, type 2 the subway view, and any
		// other type PoiDetailCard.
		if (mode == 3) {
			return new LocationDetailView(context);
		} else if (poi.poiType == 1) {
			return new BusStationDetailController(context);
		} else if (poi.poiType == 2) {
			return new SubwayStationDetailView(context);
		} else
			return new PoiDetailCard(context);
	}

}
