package com.tencent.map.common.view;

import android.content.Context;

/**
 * Creates a FilterPanel bound to the given context.
 */
public interface PanelFactory {
    FilterPanel createPanel(Context context);
}
