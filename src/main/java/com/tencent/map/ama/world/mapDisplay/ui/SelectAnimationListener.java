/*
 * When a select animation finishes, this listener marks the marker's icon as selected and records
 * the given index as the selected index of the owning PoiListPanel or
 * WorldMapPoiDisplayController. Each constructor sets one of the two owners and leaves the other
 * null, and onAnimationEnd tests owner first.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import com.tencent.map.ama.world.mapDisplay.MapBitmapModel;
import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class SelectAnimationListener extends AnimatorListenerAdapter {

	final PoiListPanel owner;
	
	final MapBitmapModel marker;
	
	final int index;

	final WorldMapPoiDisplayController controller;

	SelectAnimationListener(PoiListPanel _owner,
			MapBitmapModel _marker, int _index) {
		owner = _owner;
		marker = _marker;
		index = _index;
		controller = null;
	}

	/**
	 * The same commit for a marker of the POI display controller.
	 */
	SelectAnimationListener(WorldMapPoiDisplayController worldMapPoiDisplayController, MapBitmapModel bItem, int index) {
		this.owner = null;
		this.controller = worldMapPoiDisplayController;
		this.marker = bItem;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(PropertyAnimator animation) {
		// The index is stored only when the animation ends, the counterpart of
		// DeselectAnimationListener resetting it to -1.
		marker.setIconSelected(true);
		if (owner != null) {
			owner.selectedIndex = index;
		} else {
			controller.selectedIndex = index;
		}
	}

}
