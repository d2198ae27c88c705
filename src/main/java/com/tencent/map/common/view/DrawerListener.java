/*
 * Callback contract for drawers: drag progress, and hidden or shown events carrying the drawer's
 * index and state.
 */
package com.tencent.map.common.view;

public interface DrawerListener {
    void onDrag(boolean down, int offset);

    void onHidden(int index, int state);

    void onShown(int index, int state);
}
