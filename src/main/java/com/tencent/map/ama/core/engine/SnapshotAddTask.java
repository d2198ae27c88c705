/*
 * SnapshotManager.snapshot wraps this in a MapAction. Each run takes one queued task and makes it
 * current, so the next drawSnapshot reads the frame that contains its element.
 */
package com.tencent.map.ama.core.engine;

import android.graphics.Rect;

import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.model.MapElement;

//centers the map on the next queued snapshot, adds its element and requests render
class SnapshotAddTask implements Runnable {
    final MapRenderContext.SnapshotManager manager;

    SnapshotAddTask(MapRenderContext.SnapshotManager manager) {
        this.manager = manager;
    }

    public void run() {
        MapRenderContext.SnapshotTask task = manager.pollTask();
        // The poll returns null when cancelSnapshot has already emptied the queue, and the action
        // then does nothing.
        if (task != null) {
            manager.current = task;
            Rect rect = task.rect;
            int width = task.width;
            int height = task.height;
            MapElement element = task.element;
            manager.outer.mapController.setCenter(rect.centerY(), rect.centerX());
            Rect margin = new Rect();
            // Example: on a 1080x1920 screen with a 200x100 snapshot, the side margins are 440 and
            // the top and bottom margins 910. The span is fit into the central box that readPixels
            // captures.
            margin.left = margin.right = (GLRenderUtil.SCREEN_WIDTH - width) / 2;
            margin.top = margin.bottom = (GLRenderUtil.SCREEN_HEIGHT - height) / 2;
            manager.outer.mapController.zoomToSpan(rect.height(), rect.width(), margin);

            LogUtil.i("snapshot addElement:" + element);
            manager.outer.elementManager.addElement(element);
            manager.outer.requestRender();
        }
    }
}
