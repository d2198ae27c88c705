package com.tencent.map.common.view;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Callbacks an overlay implements to draw into a canvas region and react to size and zoom changes.
 */
public interface OverlayRenderer {
    void drawOverlay(Canvas canvas, Rect rect, int left, int top);

    void onSizeChanged(int width, int height);

    void onZoomChanged(int zoom, int centerX, int centerY);
}
