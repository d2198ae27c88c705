/*
 * Builds a textured quad for a bitmap icon on the 3D flat-object base, sized in bitmap pixels,
 * with the origin at its centre or bottom centre. Unless a texture name is given, the bitmap is
 * padded into a transparent power-of-two copy and uploaded. performDraw draws with a
 * premultiplied-alpha blend, then restores the usual alpha blend.
 */
package com.tencent.map.gl.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.map.gl.GLRenderUtil;

import javax.microedition.khronos.opengles.GL10;

public class GLIcon3D extends GLSimpleFlatObject3D {
    public static final int LAYOUT_CENTER = 1;
    public static final int LAYOUT_CENTER_BOTTOM = 2;
    private int width, height;

    public GLIcon3D(GL10 gl, Bitmap bitmap, int layout, int glName) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        // make a power of 2 bitmap.
        int pow2w = 2;
        while (pow2w < width) {
            pow2w <<= 1;
        }
        int pow2h = 2;
        while (pow2h < height) {
            pow2h <<= 1;
        }

        // Halved with integer division, so width 7 gives x from -3 to 3.
        final float left = (float) -(width / 2);
        final float right = -left;
        final float top;
        final float bottom;

        // Any layout other than LAYOUT_CENTER places the bottom edge on y 0 and the top at the
        // full height.
        if (layout == LAYOUT_CENTER) {
            top = (float) (height / 2);
            bottom = -top;
        } else {
            top = (float) (height);
            bottom = 0f;
        }

        float[] points = {
                left, top, 0.0f,
                left, bottom, 0.0f,
                right, bottom, 0.0f,
                right, top, 0.0f
        };
        this.vertexBuffer = GLRenderUtil.makeFloatBuffer(points);

        // Samples only the icon's area: 48x40 in a 64x64 texture reaches 0.75 by 0.625.
        float texCoordRight = (float) width / (float) pow2w;
        float texCoordTop = (float) height / (float) pow2h;
        float[] texCoords = {
                0.0f, 0.0f,
                0.0f, texCoordTop,
                texCoordRight, texCoordTop,
                texCoordRight, 0.0f
        };
        this.texCoordBuffer = GLRenderUtil.makeFloatBuffer(texCoords);

        // A glName of 0 means no texture was supplied. The icon is drawn at the top-left of a copy
        // cleared to transparent so the padding is invisible, and the copy is recycled after
        // upload.
        if (glName == 0) {
            // scale the bitmap for gl_texture
            Bitmap texBitmap = Bitmap.createBitmap(pow2w, pow2h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(texBitmap);
            texBitmap.eraseColor(0x00000000);
            canvas.drawBitmap(bitmap, 0, 0, this.fillPaint);
            this.textureName = GLRenderUtil.loadTexture(gl, texBitmap);
            texBitmap.recycle();
        } else {
            this.textureName = glName;
        }
    }

    @Override
    public void performDraw(GL10 gl) {
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        super.performDraw(gl);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
