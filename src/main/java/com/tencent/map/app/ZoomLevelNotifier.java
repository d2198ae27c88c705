/*
 * Posts each map mode change to the scale view, which updates its colours on the UI thread.
 */
package com.tencent.map.app;

import com.tencent.map.ama.core.engine.ModeListener;

class ZoomLevelNotifier implements ModeListener {
    final MapBaseView view;

    ZoomLevelNotifier(MapBaseView view) {
        this.view = view;
    }

    public void onModeChanged(int level) {
        this.view.scaleView.post(new ZoomLevelRunnable(this, level));
    }
}
