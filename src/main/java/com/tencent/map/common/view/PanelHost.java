package com.tencent.map.common.view;

import android.view.View;

/**
 * Host that exposes a panel view and sets its enabled flag and state.
 */
public interface PanelHost {
    View getPanelView();

    void setPanelEnabled(boolean enabled);

    void setPanelState(int state);
}
