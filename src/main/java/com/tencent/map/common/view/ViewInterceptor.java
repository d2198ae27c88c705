package com.tencent.map.common.view;

import android.view.View;

/**
 * Decides whether to accept a view given its anchor offset.
 */
public interface ViewInterceptor {
    boolean accept(View view, AnchorOffset anchorOffset);
}
