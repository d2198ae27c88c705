/*
 * Shows MeState's offline mode guide image only while the scroll view is at its top (y is 0) and
 * OFFLINE_MODE_GUIDE_DIALOG is still false. Any other position hides it, and nothing happens when
 * there is no guide image.
 */
package com.tencent.map.ama.me;

import android.view.View;

import com.tencent.map.ama.offlinemode.ObservableScrollView;
import com.tencent.map.ama.util.Settings;

class ScrollVisibilityListener implements ObservableScrollView.OnScrollListener
{
	final MeState owner;
	
	ScrollVisibilityListener(MeState outer)
	{
		super();
		owner = outer;
	}
	
	@Override
	public void onScrolled(ObservableScrollView scrollview, int x, int y, int oldx, int oldy)
	{
		if (owner.guideImage != null)
		{
			if (y == 0 && !Settings.getInstance().getBoolean("OFFLINE_MODE_GUIDE_DIALOG", false))
			{
				owner.guideImage.setVisibility(View.VISIBLE);
			}
			else
			{
				owner.guideImage.setVisibility(View.GONE);
			}
		}
	}
}
