package com.tencent.map.ama.world.mapDisplay.ui;

import com.tencent.map.ama.world.mapDisplay.MapBitmapModel;
import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class DeselectAnimationListener extends AnimatorListenerAdapter {
	
	final PoiMarkerOverlay owner;
	
	final MapBitmapModel marker;
	
	DeselectAnimationListener (PoiMarkerOverlay _owner, MapBitmapModel _marker) {
		owner = _owner;
		marker = _marker;
	}

	/**
	 * Clears the marker and selectedIndex only at the end, so selectItem sees the old selection
	 * while the shrink runs.
	 */
	@Override
	public void onAnimationEnd (PropertyAnimator animation) {
		marker.setSelected2(false);
		owner.selectedIndex = -1;
	}

}
