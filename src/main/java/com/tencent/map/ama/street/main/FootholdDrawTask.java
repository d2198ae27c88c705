/*
 * Render-thread task that completes a foothold move: it finishes the transition, resets the
 * display scale, evicts the controller's oldest scene and posts message 2 to the activity.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.map.view.DisplayScale;

import javax.microedition.khronos.opengles.GL10;

class FootholdDrawTask implements StreetRenderer.GlTask {
    final StreetRenderer renderer;

    FootholdDrawTask(StreetRenderer rendererParam) {
        this.renderer = rendererParam;
    }

    @Override
    public void draw(GL10 gl) {
        this.renderer.footholdRenderer.finish(gl);
        DisplayScale.getInstance().reset(gl);
        StreetController.getInstance().evictOldestScene(gl);
        StreetActivity.sendMessageWhat(2);
    }
}
