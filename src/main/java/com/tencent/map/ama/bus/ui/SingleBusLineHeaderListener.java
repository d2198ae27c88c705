/*
 * Drawer listener for MapStateSingleBusLine that reacts only to drags: opening hides the header
 * and closing shows it again.
 */
package com.tencent.map.ama.bus.ui;

import com.tencent.map.common.view.EmptyDrawerListener;

class SingleBusLineHeaderListener extends EmptyDrawerListener {
    final MapStateSingleBusLine line;

    SingleBusLineHeaderListener(MapStateSingleBusLine mapStateSingleBusLine) {
        this.line = mapStateSingleBusLine;
    }

    @Override
    public void onDrag(boolean open, int drawer) {
        if (open) {
            this.line.hideHeader();
        } else {
            this.line.showHeader();
        }
    }
}
