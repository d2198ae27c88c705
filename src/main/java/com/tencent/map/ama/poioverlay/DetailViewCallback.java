/*
 * Handles the POI detail drawer's drag, show and hide events for a PoiOverlay by reading and
 * writing its package-visible fields. When a drag starts, it hides the panel and header, records
 * whether the menu button and street-view layer switcher were visible along with a weak reference
 * to the current map state, and then hides those controls. When the drag ends, it restores them
 * from that record. Showing the drawer adjusts the map around the focused item, and hiding it
 * recentres the map on that item.
 */
package com.tencent.map.ama.poioverlay;

import com.tencent.map.app.MapState;
import com.tencent.map.common.view.EmptyDrawerListener;
import com.tencent.map.gl.GLOverlayItem;

import java.lang.ref.WeakReference;

class DetailViewCallback extends EmptyDrawerListener {
    final PoiOverlay owner;

    DetailViewCallback(PoiOverlay poiOverlay) {
        owner = poiOverlay;
    }

    @Override
    public void onDrag(boolean start, int diff) {
        //开始拖拽后隐藏街景切换条
        if (start) {
            if (owner.detailView != null && owner.detailView.getPanel() != null) {
                owner.detailView.getPanel().hide();
            }

            if (owner.activity != null && owner.activity.getState() != null) {
                owner.activity.getState().hideHeader();
            }

            // The visibility flags are stored on the overlay so that the end-of-drag branch brings
            // back only the controls that were visible when the drag began.
            if (owner.activity != null && owner.activity.baseView != null) {
                owner.menuButtonShown = owner.activity.baseView.hasMenuButtonShown();
                owner.streetSwitcherShown = owner.activity.baseView.hasStreetLayerSwitcherShown();
                // The state is held weakly, so the end branch has to cope with it having been
                // collected, in which case it skips the header and the same-state check.
                owner.savedState= new WeakReference(owner.activity.getState());
                if (owner.menuButtonShown) {
                    owner.activity.baseView.hideMenuButton();
                }
                if (owner.streetSwitcherShown) {
                    owner.activity.baseView.setStreetViewLayerSwitcher(false);
                }
            }
        } else {
            if (owner.detailView != null && owner.detailView.getPanel() != null) {
                owner.detailView.getPanel().reset();
            }
            if (owner.savedState != null) {
                MapState state = (MapState) owner.savedState.get();
                if (state != null) {
                    state.showHeader();
                    // If the activity has moved to a different state since the drag began, the
                    // method stops here and the menu button and switcher are left hidden.
                    if (!state.equals(owner.activity.getState())) {
                        return;
                    }
                }
            }
            if (owner.activity != null && owner.activity.baseView != null) {
                //恢复街景主图层切换按钮状态
                if (owner.menuButtonShown) {
                    //显示menu切换按钮
                    owner.activity.baseView.showMenuButton();
                }
                if (owner.streetSwitcherShown) {
                    owner.activity.baseView.setStreetViewLayerSwitcher(true);
                }
            }
        }
    }

    @Override
    public void onShown(int left, int right) {
        // With no focused item, or a focus without a point, nothing moves.
        GLOverlayItem nowFocusItem = owner.getFocus();
        if(nowFocusItem != null && nowFocusItem.getPoint() != null) {
            owner.ajustTop(nowFocusItem.getPoint(), 0);
        }
    }

    @Override
    public void onHidden(int left, int right) {
        GLOverlayItem nowFocusItem = owner.getFocus();
        if(nowFocusItem != null && nowFocusItem.getPoint() != null) {
            owner.mMapView.getMapController().animateToCenter(nowFocusItem.getPoint());
        }
    }
}
