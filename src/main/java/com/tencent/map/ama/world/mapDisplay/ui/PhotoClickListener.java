/*
 * Forwards every click on the view it is attached to to the adapter's activity through
 * onPhotoClick.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
	
	final PhotoPagerAdapter owner;
	
	PhotoClickListener (PhotoPagerAdapter _owner) {
		owner = _owner;
	}

	@Override
	public void onClick (View v) {
		owner.activity.onPhotoClick();
	}

}
