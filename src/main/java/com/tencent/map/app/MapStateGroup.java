/*
 * Holds child states in a SparseArray keyed by int id and shows one of them at a time inside a
 * single FrameLayout. switchState exits the current child. Once inflateContentView has recorded a
 * layout id and created the container, switchState also replaces the container's content with the
 * next child's view and populates it. Most lifecycle, layout, header and intent calls are
 * forwarded to the current child, falling back to the base MapState behaviour when no child is
 * selected.
 */
package com.tencent.map.app;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Manages sub states and shows the current one.
 */
public class MapStateGroup extends MapState {
	
	/**
	 * Created lazily by addState; getCurrentState treats null as having no children.
	 */
	private SparseArray states;
	private FrameLayout container;
	/**
	 * -1 means no child is selected; switchState changes it only when the target id is registered.
	 */
	private int currentStateId = -1;
	/**
	 * Stays -1 until inflateContentView runs; until then, switchState records the id without
	 * building any views.
	 */
	private int contentId = -1;
	
	public MapStateGroup(MapActivity activity, MapState next, Intent backIntent) {
		super(activity, next, backIntent);
	}
	
	public void addState(int stateId, MapState state) {
		if (states == null) {
			states = new SparseArray();
		}
		// Adding under an id that already exists replaces the earlier state.
		states.put(stateId, state);
	}
	
	public void switchState(int stateId) {
		if (states != null) {
			MapState currentState = (MapState) states.get(currentStateId);
			if (currentState != null) {
				// The old child exits even when the target id is not registered, in which case
				// currentStateId stays the same.
				currentState.onExit();
			}
			MapState nextState = (MapState) states.get(stateId);
			if (nextState != null) {
				currentStateId = stateId;
				if (contentId != -1 && container != null) {
					// Each switch rebuilds the new child's content view from contentId, so the
					// container keeps no views from an earlier visit.
					container.removeAllViews();
					View contentView = nextState.initContentView(contentId);
					container.addView(contentView, new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				
					nextState.populate();
				}
			}
		}
	}

	@Override
	protected View inflateContentView(int layoutId) {
		// Remembers the layout id so that later switchState calls inflate children with it.
		contentId = layoutId;
		if (container == null) {
			container = new FrameLayout(mMapActivity);
		}
		// The container is reused across calls, so views from an earlier inflation are cleared
		// first.
		container.removeAllViews();
		MapState current = getCurrentState();
		if (current != null) {
			container.addView(current.initContentView(layoutId), 
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
		return container;
	}

	@Override
	public void populate() {
		MapState current = getCurrentState();
		if (current != null) {
			current.populate();
		}
	}
	
	@Override
	public boolean hasDiffOrientationLayout() {
		MapState current = getCurrentState();
		return current != null ? current.hasDiffOrientationLayout() : super.hasDiffOrientationLayout();
	}
	
	@Override
	public void layoutAnimate() {
		MapState current = getCurrentState();
		if (current != null) {
			current.layoutAnimate();
		} else {
			super.layoutAnimate();
		}
	}

	@Override
	public boolean isModelState() {
		MapState current = getCurrentState();
		return current != null ? current.isModelState() : super.isModelState();
	}

	@Override
	public void hideHeader() {
		MapState currentState = getCurrentState();
		if (currentState != null) {
			currentState.hideHeader();
		} else {
			super.hideHeader();
		}
	}
	
	@Override
	public void showHeader() {
		MapState currentState = getCurrentState();
		if (currentState != null) {
			currentState.showHeader();
		} else {
			super.showHeader();
		}
	}
	
	@Override
	public void onExit() {
		MapState current = getCurrentState();
		if (current != null) {
			current.onExit();
		} else {
			super.onExit();
		}
	}
	
	@Override
	public void closeDetailView() {
		MapState currentState = getCurrentState();
		if (currentState != null) {
			currentState.closeDetailView();
		} else {
			super.closeDetailView();
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		MapState currentState = getCurrentState();
		if (currentState != null) {
			currentState.onNewIntent(intent);
		} else {
			super.onNewIntent(intent);
		}
	}
	
	@Override
	public int getFooterHeight() {
		MapState currentState = getCurrentState();
		return currentState != null ? currentState.getFooterHeight() : super.getFooterHeight();
	}
	
	@Override
	public int getHeaderHeight() {
		MapState currentState = getCurrentState();
		return currentState != null ? currentState.getHeaderHeight() : super.getHeaderHeight();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MapState currentState = getCurrentState();
		if (currentState != null) {
			currentState.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		MapState currentState = getCurrentState();
		if (currentState != null) {
			currentState.onResume();
		} else {
			super.onResume();
		}
	}

	@Override
	public void onPause() {
		MapState currentState = getCurrentState();
		if (currentState != null) {
			currentState.onPause();
		} else {
			super.onPause();
		}
	}

	@Override
	public void onStop() {
		MapState currentState = getCurrentState();
		if (currentState != null) {
			currentState.onStop();
		} else {
			super.onStop();
		}
	}

	@Override
	public void onDestroy() {
		MapState currentState = getCurrentState();
		if (currentState != null) {
			currentState.onDestroy();
		} else {
			super.onDestroy();
		}
	}
	
	public int getCurrentStateId() {
		return currentStateId;
	}
	
	public MapState getCurrentState() {
		// SparseArray.get returns null for an id that is not present, including -1 when nothing is
		// selected.
		return states == null ? null : (MapState) states.get(currentStateId);
	}

	public MapState getState(int id) {
		return (MapState) states.get(id);
	}
}
