package com.tencent.map.common.view;

import android.view.View;

/**
 * Contract for a filter panel that wraps a SelectPointPanel, exposes its view and data, takes
 * items by index, mode and state, and reports selection through a DrawerListener.
 */
public interface FilterPanel {
    SelectPointPanel getPanel();

    boolean isActive();

    boolean isShowing();

    void release();

    void setItem(int index, Object item);

    void setMode(int mode);

    void setPanelState(int state);

    void setSelectListener(DrawerListener drawerListener);

    void setItemAt(int index, Object item);

    Object getData();

    View getPanelView();

    void dismiss();

    void updateItem(int index, Object item);
}
