/*
 * Render-thread task that resets the shared display scale with the GL context; the renderer queues
 * one each time it starts.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.map.view.DisplayScale;

import javax.microedition.khronos.opengles.GL10;

class ClearSceneTask implements StreetRenderer.GlTask {
    final StreetRenderer renderer;

    ClearSceneTask(StreetRenderer rendererParam) {
        this.renderer = rendererParam;
    }

    @Override
    public void draw(GL10 gl) {
        DisplayScale.getInstance().reset(gl);
    }
}
