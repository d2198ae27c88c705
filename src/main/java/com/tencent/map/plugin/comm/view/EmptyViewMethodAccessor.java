package com.tencent.map.plugin.comm.view;

import android.view.View;

/**
 * For views that show a separate view while their adapter is empty.
 */
public interface EmptyViewMethodAccessor {

    /**
     * Sets the view to show if the adapter is empty
     */
    void setEmptyView(View emptyView);

    /**
     * Sets the empty view directly.
     *
     * @param emptyView The empty view to configure
     */
    void setEmptyViewInternal(View emptyView);
}
