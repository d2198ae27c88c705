/*
 * Handles drag, show and hide events of the POI detail drawer for a SelectedPoiOverlay, reading
 * and writing that overlay's package-visible fields. When a drag starts, it collapses the detail
 * content and hides the header. It also records which controls were showing and keeps a weak
 * reference to the current state. When the drag ends, it expands the content and restores those
 * controls. Show and hide events move the map to the selected item while holding the owner's lock.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.common.view.EmptyDrawerListener;

import java.lang.ref.WeakReference;

/**
 * 监听pop
 *
 */

class DetailViewListener extends EmptyDrawerListener {

	private final SelectedPoiOverlay owner;

	DetailViewListener(SelectedPoiOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void onDrag(boolean start, int y) {
		MapActivity act = (MapActivity) owner.mMapView.getContext();
		if (start) {
			PoiDetailManager.getInstance().collapseDetailContent();
			act.getState().hideHeader();
			owner.menuButtonWasShown = act.baseView.hasMenuButtonShown();
			owner.streetLayerWasShown = act.baseView.hasStreetLayerSwitcherShown();
			owner.savedState = new WeakReference(act.getState());

			if (owner.menuButtonWasShown) {
				act.baseView.hideMenuButton();
			}
			if (owner.streetLayerWasShown) {
				act.baseView.setStreetViewLayerSwitcher(false);
			}
		} else {
			PoiDetailManager.getInstance().expandDetailContent();

			// If no state was saved, or the saved one was collected, the controls are restored. If
			// the map has moved to another state since the drag began, only the saved state's
			// header is shown and the controls stay hidden.
			if (owner.savedState != null) {
				MapState state = (MapState) owner.savedState.get();
				if (state != null) {
					state.showHeader();
					if (!state.equals(act.getState())) {
						return;
					}
				}
			}

			if (owner.menuButtonWasShown) {
				act.baseView.showMenuButton();
			}
			if (owner.streetLayerWasShown) {
				act.baseView.setStreetViewLayerSwitcher(true);
			}
		}
	}

	@Override
	public void onShown(int w, int h) {
		synchronized (owner.lock) {
			if (owner.selectedItem != null) {
				owner.ajustTop(owner.selectedItem.getPoint(), 0);
			}
		}
	}

	@Override
	public void onHidden(int x, int y) {
		synchronized (owner.lock) {
			if (owner.selectedItem != null) {
				owner.mMapView.getMapController().animateToCenter(owner.selectedItem.getPoint());
			}
		}
	}
}
