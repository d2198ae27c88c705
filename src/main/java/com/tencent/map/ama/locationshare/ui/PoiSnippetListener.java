/*
 * Callback for a POI lookup tied to one overlay item. It acts only when the code is 0, the result
 * is non-null and the overlay still has a target session.
 */
package com.tencent.map.ama.locationshare.ui;

import com.tencent.map.ama.locationshare.session.LocationSession;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.Listener;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.gl.GLOverlayItem;

class PoiSnippetListener implements Listener
{
    final LocationShareOverlay owner;
    final GLOverlayItem item;

    PoiSnippetListener(LocationShareOverlay overlay, GLOverlayItem item) {
        this.owner = overlay;
        this.item = item;
    }

    @Override
    public void onResult(int id, int code, Object result)
    {
        if (code != 0) {
            return;
        }
        if (result != null) {
            LocationSession session = this.owner.getTarget();
            if (session == null) {
                return;
            }
            // The snippet is the time since the session's last update, then "在", then the POI
            // name; if the detail view is open it is refilled and the map overlay is refreshed.
            String snippet = this.owner.formatTimeAgo(session.getLastUpdateTime()) + "在" + ((Poi)result).name;
            this.item.setSnippet(snippet);
            if (this.owner.targetView != null) {
                this.owner.fillDetailView(this.owner.targetView, this.item);
                MapOverlay.getInstance().refresh();
            }
        }
    }
}
