/*
 * Animation callbacks for one row leaving edit mode, attached to the zoom-out animation. At start
 * it shows the star and hides the gap. At end it clears the animations, hides the check box and
 * rename icon and shows the navigation icon.
 */
package com.tencent.map.ama.world.favorites;

import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;

class ZoomOutAnimationListener implements Animation.AnimationListener {
	final FavoritesAdapter adapter;
	final ImageView starView;
	final View gapView;
	final CheckBox checkBox;
	final ImageView settingView;
	final ImageView navView;

	ZoomOutAnimationListener(FavoritesAdapter adapter, ImageView starView, View gapView, CheckBox checkBox, ImageView settingView, ImageView navView) {
		this.adapter = adapter;
		this.starView = starView;
		this.gapView = gapView;
		this.checkBox = checkBox;
		this.settingView = settingView;
		this.navView = navView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		starView.clearAnimation();

		checkBox.clearAnimation();
		// The check box and rename icon stay visible while they shrink and are hidden only here,
		// after clearAnimation, so they vanish once the zoom-out completes.
		checkBox.setVisibility(View.GONE);

		settingView.clearAnimation();
		settingView.setVisibility(View.GONE);

		navView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		starView.setVisibility(View.VISIBLE);
		gapView.setVisibility(View.GONE);
	}
}
