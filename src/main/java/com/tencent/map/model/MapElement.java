/*
 * The contract every overlay item meets: drawing itself, testing a screen tap, holding a selection
 * flag and listener, and reporting its bounds.
 */
package com.tencent.map.model;

import android.graphics.Rect;

import com.tencent.map.ama.core.engine.MapOverlayRenderer;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;

public interface MapElement {
    
    void draw(MapOverlayRenderer renderer);
    boolean onTap(ScreenProjection projection, float x, float y);
    void setSelected(boolean selected);
    boolean isSelected();
    void setSelectedListener(SelectionListener listener);
    Rect getBound(ScreenProjection projection);

}
