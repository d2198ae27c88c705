/*
 * Pool of PointF objects: the overridden createItem returns a new empty PointF through
 * createPoint, which subclasses may override.
 */
package com.tencent.map.gl;

import android.graphics.PointF;

final class PointFPool extends GLLinesOverlay.GenericPointPool {
    PointFPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    protected Object createItem() {
        return createPoint();
    }

    protected PointF createPoint() {
        return new PointF();
    }
}
