/*
 * Returns the view for one adapter item at a position, given the reusable view and parent.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewProvider {
    View getView(int position, View currentView, ViewGroup parent, Object item);
}
