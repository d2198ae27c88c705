/*
 * Render-thread task, queued on event 14, that draws the given foothold with its texture data
 * during onDrawFrame, where the GL context is current.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.engine.texture.TextureCache;

import javax.microedition.khronos.opengles.GL10;

class FootholdLoadTask implements StreetRenderer.GlTask {
    final Foothold foothold;
    final TextureCache footholdData;
    final StreetRenderer renderer;

    FootholdLoadTask(StreetRenderer rendererParam, Foothold footholdParam, TextureCache footholdDataParam) {
        this.renderer = rendererParam;
        this.foothold = footholdParam;
        this.footholdData = footholdDataParam;
    }

    @Override
    public void draw(GL10 gl) {
        this.foothold.draw(gl, this.footholdData);
    }
}
