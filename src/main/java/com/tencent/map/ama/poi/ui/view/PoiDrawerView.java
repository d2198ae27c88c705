/*
 * Flip-card panel whose drawer is a ViewDrawerWithHeader; context, factory and drawer are fields
 * inherited from FlipCardView.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;

import com.tencent.map.common.view.CardFactory;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.common.view.ViewDrawerWithHeader;

/**
 * 地图界面搜索结果滑动卡片容器
 */
public class PoiDrawerView extends FlipCardView {

	public PoiDrawerView(Context context, CardFactory factory) {
		super(context, factory);
		// Assigned after super(...) returns, so these are the values in place once the constructor
		// finishes.
		this.context = context;
		this.factory = factory;
		this.drawer = new ViewDrawerWithHeader(context);
	}

}
