/*
 * Render-thread task that applies one zoom step of the given amount, centered on the renderer's
 * pivot point when one is set.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.map.view.DisplayScale;

import javax.microedition.khronos.opengles.GL10;

class CameraMoveTask implements StreetRenderer.GlTask {
    final float deltaAngle;
    final StreetRenderer renderer;

    CameraMoveTask(StreetRenderer rendererParam, float deltaAngleParam) {
        this.renderer = rendererParam;
        this.deltaAngle = deltaAngleParam;
    }

    @Override
    public void draw(GL10 gl) {
        // A zero in either coordinate counts as no pivot, so the plain zoom without coordinates is
        // used; resetPivot zeroes both.
        if (this.renderer.pivotPoint.x == 0.0f || this.renderer.pivotPoint.y == 0.0f) {
            DisplayScale.getInstance().zoom(gl, this.deltaAngle);
        } else {
            DisplayScale.getInstance().zoomAt(gl, this.deltaAngle, this.renderer.pivotPoint.x, this.renderer.pivotPoint.y);
        }
    }
}
