/*
 * Animation callbacks for one row entering edit mode. At start it shows the check box, rename icon
 * and gap and hides the star and navigation icons. At end it clears the zoom animation from the
 * check box and rename icon, leaving them visible.
 */
package com.tencent.map.ama.world.favorites;

import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;

class ZoomInAnimationListener implements Animation.AnimationListener {
	final FavoritesAdapter adapter;
	final CheckBox checkBox;
	final ImageView settingView;
	final View gapView;
	final ImageView starView;
	final ImageView navView;

	ZoomInAnimationListener(FavoritesAdapter adapter, CheckBox checkBox, ImageView settingView, View gapView, ImageView starView, ImageView navView) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.settingView = settingView;
		this.gapView = gapView;
		this.starView = starView;
		this.navView = navView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		checkBox.clearAnimation();
		settingView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Visibility flips at the start so the zoom-in plays on views that are already shown
		// rather than on hidden ones.
		checkBox.setVisibility(View.VISIBLE);
		settingView.setVisibility(View.VISIBLE);
		gapView.setVisibility(View.VISIBLE);
		starView.setVisibility(View.GONE);
		navView.setVisibility(View.GONE);
	}
}
