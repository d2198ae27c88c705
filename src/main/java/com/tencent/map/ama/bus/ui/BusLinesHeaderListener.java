/*
 * Relays drawer events of the MapStateBusLines detail view. Drags hide or show the header, and
 * finished shows or hides select or deselect the page with the given duration.
 */
package com.tencent.map.ama.bus.ui;

import com.tencent.map.common.view.DrawerListener;

class BusLinesHeaderListener implements DrawerListener {
    final MapStateBusLines lines;

    BusLinesHeaderListener(MapStateBusLines lines) {
        this.lines = lines;
    }

    @Override
    public void onDrag(boolean open, int drawer) {
        // Each callback acts only when drawer equals the detail view's current index; events for
        // other drawers are ignored.
        if (this.lines.detailView.getCurrentIndex() == drawer) {
            if (open) {
                this.lines.hideHeader();
            } else {
                this.lines.showHeader();
            }
        }
    }

    @Override
    public void onShown(int drawer, int duration) {
        if (this.lines.detailView.getCurrentIndex() == drawer) {
            this.lines.detailView.selectPage(duration);
        }
    }

    @Override
    public void onHidden(int drawer, int duration) {
        if (this.lines.detailView.getCurrentIndex() == drawer) {
            this.lines.detailView.notifyPageDeselected(duration);
        }
    }
}
