/*
 * Draws a text bubble as one textured quad at a screen position. On a cache miss, draw calls
 * renderToTexture. That method puts mBubbleStr into a TextView inside bubbleView, lays the bubble
 * view out at its own size, paints it into a bitmap and uploads it. The texture name is then kept
 * in the map view's overlay texture cache under this instance's key. The quad is built from the
 * first render's size, and onTap tests against it in bubble-local coordinates.
 */
package com.tencent.map.gl.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.gl.GLBitmapUtil;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.qrom.map.R;

import javax.microedition.khronos.opengles.GL10;

public class GLBubble extends GLSimpleFlatObject2D {
    public static final int sLeftTop = 0;
    public static final int sRightTop = 1;
    public static final int sLeftBottom = 2;
    public static final int sRightBottom = 3;
    public static final int sCustomStyle = 4;

    /**
     * Counts constructions across all bubbles, so each instance gets its own pair of cache keys,
     * e.g. "GLBubble3,0" and "GLBubble3,1" for the third one built.
     */
    private static int bubbleCount = 0;
    private float posX = 0.0f;
    private float posY = 0.0f;
    private GeoPoint geoPos;
    public String mBubbleStr;
    private boolean highlighted = false;
    private boolean sizeInitialized = false;
    private int bubbleStyle = sRightTop;

    private String normalTexKey;
    private String highlightTexKey;

    private ViewGroup bubbleView;
    private static RectF tmpRect = new RectF();

    public GLBubble(float x, float y, String text, ViewGroup bubbleView) {
        posX = x;
        posY = y;
        mBubbleStr = text;
        this.bubbleView = bubbleView;

        bubbleCount++;

        normalTexKey = ("GLBubble" + bubbleCount) + "," + 0;
        highlightTexKey = ("GLBubble" + bubbleCount) + "," + 1;
    }

    public void setPos(float x, float y) {
        posX = x;
        posY = y;
    }

    public void setGeoPos(GeoPoint pos) {
        geoPos = pos;
    }

    public GeoPoint getGeoPos() {
        return geoPos;
    }

    public String getBubbleStr() {
        return (mBubbleStr);
    }

    public void setBubbleStyle(int style) {
        bubbleStyle = style;
    }

    public void draw(GL10 gl, MapView aMapView) {
        if (!highlighted) {
            textureName = aMapView.overlaysTexCache.getTexName(normalTexKey);
        } else {
            textureName = aMapView.overlaysTexCache.getTexName(highlightTexKey);
        }
        // A name of 0 means a miss: the bubble is rendered now and stored under the key for the
        // current highlight state.
        if (textureName == 0) {
            textureName = renderToTexture(gl, aMapView);
            if (!highlighted) {
                aMapView.overlaysTexCache.addTexName(normalTexKey, textureName);
            } else {
                aMapView.overlaysTexCache.addTexName(highlightTexKey, textureName);
            }
        }
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gl.glTranslatef(posX, posY, 0.0f);

        // Blend for premultiplied-alpha texels from the Android bitmap; the usual alpha blend is
        // restored afterwards so later drawing is unaffected.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        super.performDraw(gl);

        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl.glPopMatrix();
    }

    public boolean onTap(float x, float y) {
        return hitTest(x - posX, y - posY);
    }

    private boolean hitTest(float x, float y) {
        boolean hitTest = false;
        if (this.vertexBuffer != null) {
            // Corners are stored as x,y,z in the order upper-left, lower-left, lower-right,
            // upper-right. So 0 and 6 are the left and right x, 4 is the lower y and 1 the upper
            // y. The lower y is passed as the RectF top because contains needs top below bottom,
            // and a null buffer makes every tap miss.
            final float left = this.vertexBuffer.get(0);
            final float right = this.vertexBuffer.get(6);
            final float top = this.vertexBuffer.get(4);
            final float bottom = this.vertexBuffer.get(1);
            tmpRect.set(left, top, right, bottom);
            hitTest = tmpRect.contains(x, y);
        }
        return hitTest;
    }

    // set vertices & texture coordinates
    protected void buildGeometry(float bubbleWidth, float bubbleHeight, int texWidth, int texHeight) {
        // The style picks the corner that sits on the position. For a 100x40 bubble, style 1 spans
        // x 0..100 and y 0..40, style 0 spans x -100..0, style 2 spans x -100..0 and y -40..0, and
        // style 3 spans y -40..0.
        int effectiveStyle = bubbleStyle == sCustomStyle ? sRightTop : bubbleStyle;
        float shiftX = (effectiveStyle % 2 - 1) * bubbleWidth;
        float shiftY = (effectiveStyle / 2) * bubbleHeight;
        float[] corners = {
                0.0f + shiftX, bubbleHeight - shiftY, 0.0f,
                0.0f + shiftX, 0.0f - shiftY, 0.0f,
                bubbleWidth + shiftX, 0.0f - shiftY, 0.0f,
                bubbleWidth + shiftX, bubbleHeight - shiftY, 0.0f
        };
        this.vertexBuffer = GLRenderUtil.makeFloatBuffer(corners);

        // Only the drawn part of the bitmap is sampled; a 100x40 view in a 128x64 bitmap would
        // reach 0.78125 by 0.625.
        float texCoordRight = bubbleWidth / texWidth;
        float texCoordTop = bubbleHeight / texHeight;
        float[] texCoords = {
                0.0f, 0.0f,
                0.0f, texCoordTop,
                texCoordRight, texCoordTop,
                texCoordRight, 0.0f
        };
        this.texCoordBuffer = GLRenderUtil.makeFloatBuffer(texCoords);
    }

    protected int renderToTexture(GL10 gl, MapView view) {
        // 设置泡泡高宽
        View v = bubbleView.findViewById(R.id.route_bubble_5);
        TextView title = (TextView) bubbleView.findViewById(R.id.title_5);
        title.setText(mBubbleStr);
        // A measure spec of 0 is UNSPECIFIED, so the view sizes to its content; layout must come
        // before draw so it paints at that size.
        v.measure(0, 0);
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        Canvas canvas = GLBitmapUtil.lockCanvas(w, h);
        v.layout(0, 0, w, h);
        v.draw(canvas);
        Bitmap bitmap = GLBitmapUtil.getLockedBitmap();

        int texName = GLRenderUtil.loadTexture(gl, bitmap);

        // Only the first render sets the quad size; later renders reuse it.
        if (!sizeInitialized) {
            buildGeometry(w, h, bitmap.getWidth(), bitmap.getHeight());
            sizeInitialized = true;
        }
        GLBitmapUtil.unlockCanvas();
        return texName;
    }
}
