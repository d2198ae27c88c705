/*
 * Implements every DrawerListener callback as a no-op, so a subclass overrides only the callbacks
 * it needs.
 */
package com.tencent.map.common.view;

public class EmptyDrawerListener implements DrawerListener {
    @Override
    public void onShown(int index, int state) {
    }

    @Override
    public void onDrag(boolean down, int offset) {
    }

    @Override
    public void onHidden(int index, int state) {
    }
}
