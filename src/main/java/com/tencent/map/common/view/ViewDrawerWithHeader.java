package com.tencent.map.common.view;

import android.content.Context;

/**
 * The drawer of the POI result cards: a ViewDrawer whose card keeps its header row in view at the
 * bottom while it is closed, expanding to the middle position and opening fully above it.
 */
public class ViewDrawerWithHeader extends ViewDrawer {

	public ViewDrawerWithHeader(Context context) {
		super(context);
	}
}
