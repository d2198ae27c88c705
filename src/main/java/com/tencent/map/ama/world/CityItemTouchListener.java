/*
 * Gives a country list row a delayed press highlight and opens the download page for its item once
 * a tap completes. The listener and its two posted runnables share the pressed flag and the row's
 * mask. ACTION_DOWN schedules the highlight, ACTION_UP shows it at once and schedules the reset
 * that opens the page, and ACTION_CANCEL clears both.
 */
package com.tencent.map.ama.world;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

class CityItemTouchListener implements View.OnTouchListener {
	/**
	 * Set on down and cleared on cancel or by the reset task. Both tasks check it first, so a
	 * cancelled press never highlights or opens a page.
	 */
	boolean pressed;
	Runnable showTask;
	Runnable resetTask;
	final WorldMapCityOverviewActivity.CountryAdapter panelHolder;
	final WorldMapCityOverviewActivity.CountryViewHolder highlightHolder;
	final WorldMapCityOverviewActivity.CountryItem tapHolder;

	CityItemTouchListener(final WorldMapCityOverviewActivity.CountryAdapter panel, final WorldMapCityOverviewActivity.CountryViewHolder v, final WorldMapCityOverviewActivity.CountryItem item) {
		super();
		panelHolder = panel;
		highlightHolder = v;
		tapHolder = item;
		showTask = new PressHighlightTask(this);
		resetTask = new PressResetTask(this);
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = true;
			// The mask appears only after the tap timeout, so a touch that is cancelled quickly
			// (for example when a scroll starts) never flashes it.
			v.postDelayed(showTask, ViewConfiguration.getTapTimeout());
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			if (pressed) {
				highlightHolder.mask.setVisibility(View.VISIBLE);
				v.postDelayed(resetTask, ViewConfiguration.getPressedStateDuration());
				v.removeCallbacks(showTask);
			}
		} else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
			pressed = false;
			highlightHolder.mask.setVisibility(View.GONE);
			v.removeCallbacks(showTask);
		}
		// Returns true for every action, moves included, so the row consumes the whole gesture.
		return true;
	}

}
