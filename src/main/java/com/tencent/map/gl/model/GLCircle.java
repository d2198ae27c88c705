/*
 * Builds one shared unit-circle fan on the first getInstance call and draws it with texturing
 * switched off. Afterwards draw re-enables texturing and the texture coordinate array, whatever
 * their earlier state.
 */
package com.tencent.map.gl.model;

import com.tencent.map.gl.GLRenderUtil;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLCircle {
    public static final int CIRCLE_VERTEX_SIZE = 62;
    protected FloatBuffer vertexBuffer;
    private static GLCircle instance = null;

    private GLCircle() {
    }

    public static GLCircle getInstance() {
        if (instance == null) {
            instance = new GLCircle();
            // 62 two-float vertices: the centre at the origin, then 61 rim points spaced by π/30,
            // from angle 0 at i=1 to 2π at i=61, which closes the fan on its first rim point.
            float[] vertices = new float[CIRCLE_VERTEX_SIZE * 2];
            vertices[0] = 0;
            vertices[1] = 0;
            double ratio = Math.PI / 30;
            for (int i = 1; i <= (CIRCLE_VERTEX_SIZE - 1); i++) {
                vertices[2 * i] = (float) Math.cos((i - 1) * ratio);
                vertices[2 * i + 1] = (float) Math.sin((i - 1) * ratio);
            }
            instance.vertexBuffer = GLRenderUtil.makeFloatBuffer(vertices);
        }
        return instance;
    }

    public void draw(GL10 gl) {
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, CIRCLE_VERTEX_SIZE);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }
}
