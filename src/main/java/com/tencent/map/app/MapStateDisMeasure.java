/*
 * Runs a modal distance-measuring mode on the map. When its content is inflated, it hides the
 * locate control and the shared map overlay, reuses or adds a DisMeasureOverlay, and brings that
 * overlay to the top. It then builds a header with a title, a quit button and a clear button. The
 * overlay is given this state when it is created, and resetTitle and setTitle keep the clear
 * button enabled only while a non-initial title is shown. Back removes the overlay and returns to
 * the back state, and onExit shows the locate control again.
 */
package com.tencent.map.app;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.common.view.MapOverlay;
import com.tencent.qrom.map.R;

public class MapStateDisMeasure extends MapState {
	DisMeasureOverlay disMeasureOverlay;
	private View headerView;
	private TextView titleView;
	private View clearButton;
	
	public MapStateDisMeasure(MapActivity activity, MapState next, Intent backIntent) {
		super(activity, next, backIntent);
	}

	@Override
	public View inflateContentView(int layoutId) {
		mMapActivity.baseView.hideLocate();
		MapOverlay.getInstance().hide();
		// Looks up an existing overlay by class name first, so re-entering the mode reuses it
		// rather than adding a second one.
		disMeasureOverlay = (DisMeasureOverlay) mMapActivity.mapView.getOverlay(DisMeasureOverlay.class.getName());
		if(disMeasureOverlay == null) {
			disMeasureOverlay = new DisMeasureOverlay(mMapActivity.mapView, this);
			mMapActivity.mapView.addOverlay(disMeasureOverlay);
		}
		mMapActivity.mapView.bringOverlayToTop(disMeasureOverlay);
		LinearLayout linearLayout = new LinearLayout(mMapActivity);
		headerView = createHeaderView();
		linearLayout.addView(headerView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		return linearLayout;
	}
	
	private View createHeaderView() {
		View headerView = LayoutInflater.from(mMapActivity).inflate(R.layout.main_dismeasure_header, null);
		titleView = (TextView) headerView.findViewById(R.id.titleTV);
		View quitButton = headerView.findViewById(R.id.quitBtn);
		quitButton.setOnClickListener(new DisMeasureBackClickListener(this));
		
		clearButton = headerView.findViewById(R.id.clearBtn);
		clearButton.setOnClickListener(new DisMeasureClickListener(this));
		
		// resetTitle uses titleView and clearButton, so it must run after both are looked up; it
		// leaves the clear button disabled until setTitle is called.
		resetTitle();
		return headerView;
	}
	
	public void resetTitle() {
		titleView.setText(R.string.begin_dis_measure);
		clearButton.setEnabled(false);
	}
	
	public void setTitle(int id) {
		titleView.setText(id);
		clearButton.setEnabled(true);
	}

	@Override
	public void layoutAnimate() {
		Animation animation = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_in_top);
		headerView.startAnimation(animation);
	}

	@Override
	public void populate() {
	}

	@Override
	public void onBackKey() {
		// Unlike the base class, this neither starts mBackIntent nor calls onDone on the back
		// state; it only frees the overlay and switches.
		mMapActivity.removeAndFreeOverlay(DisMeasureOverlay.class.getName());
		mMapActivity.setState(mBackState);
	}

	@Override
	public boolean isModelState() {
		// Returning true marks this state as one that intercepts all events.
		return true;
	}
	
	@Override
	public void onExit() {
		super.onExit();
		mMapActivity.baseView.showLocate();
	}
	
	@Override
	public boolean isSupportLeftHanded() {
		return true;
	}
}
