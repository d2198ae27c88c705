/*
 * One-shot global layout callback that unregisters itself on the first layout pass, then has the
 * pager re-read its measured width and re-apply its current page.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.view.ViewTreeObserver;

class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
		final WalkNavViewPager pager;
		
		PagerLayoutListener(WalkNavViewPager pager){
			this.pager = pager;
		}
		
		@Override
		public void onGlobalLayout() {
			pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			pager.refreshLayout();
		}
		
	}
