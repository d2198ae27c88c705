/*
 * When a deselect animation finishes, this listener marks the marker's icon as unselected and
 * clears the selected index of either the owning PoiListPanel or the WorldMapPoiDisplayController.
 * Each constructor sets one of the two and leaves the other null, and onAnimationEnd tests owner
 * first.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import com.tencent.map.ama.world.mapDisplay.MapBitmapModel;
import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class DeselectAnimationListener extends AnimatorListenerAdapter {
	
	final PoiListPanel owner;
	
	final MapBitmapModel marker;

	final WorldMapPoiDisplayController controller;
	
	DeselectAnimationListener (PoiListPanel _owner, MapBitmapModel _marker) {
		owner = _owner;
		marker = _marker;
		controller = null;
	}

	/**
	 * The same clearing for a marker of the POI display controller.
	 */
	DeselectAnimationListener( WorldMapPoiDisplayController worldMapPoiDisplayController, MapBitmapModel bItem){
		this.owner = null;
		this.controller = worldMapPoiDisplayController;
		this.marker = bItem;
	}

	@Override
	public void onAnimationEnd (PropertyAnimator animation) {
		marker.setIconSelected(false);
		if (owner != null) {
			// -1 means that no item is selected, the counterpart of the index that
			// SelectAnimationListener stores.
			owner.selectedIndex = -1;
		} else {
			controller.selectedIndex = -1;
		}
	}

}
