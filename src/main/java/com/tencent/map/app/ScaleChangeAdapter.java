/*
 * Forwards map scale-level changes to the scale view by posting a ScaleLevelRunnable to it.
 */
package com.tencent.map.app;

import com.tencent.map.ama.basemap.ScaleChangeListener;

class ScaleChangeAdapter implements ScaleChangeListener {
    final MapBaseView view;

    ScaleChangeAdapter(MapBaseView view) {
        this.view = view;
    }

    public void onScaleLevelChanged() {
        this.view.scaleView.post(new ScaleLevelRunnable(this));
    }
}
