/*
 * Panel factory that builds a plain flip-card panel whose cards come from a PoiCardFactory.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;

import com.tencent.map.common.view.FilterPanel;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.common.view.PanelFactory;

public class DefaultCardViewFactory implements PanelFactory {

	@Override
	public FilterPanel createPanel(Context context) {
		// Each call makes a fresh factory and panel; nothing is cached between calls.
		FlipCardView flipCardView = new FlipCardView(context, new PoiCardFactory());
		return flipCardView;
	}

}
