/*
 * Draws a bitmap icon for a target place as a screen-aligned sprite at a perspective-projected
 * position. Bearing and distance from the origin to the target are computed once in the
 * constructor. Each frame computeMatrix rebuilds the transform, and draw projects the quad's first
 * vertex and draws the unrotated icon at that pixel under an orthographic projection. draw stores
 * the projected position and hitTest reuses it, so touches are tested against the most recent
 * frame; a hit through hitTest2 also dispatches the target as a Poi.
 */
package com.tencent.map.ama.street.render.overlay;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLU;
import android.opengl.Matrix;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.street.cache.StreetListenerManager;
import com.tencent.map.ama.street.main.TargetPoi;
import com.tencent.map.ama.street.overlay.OverlayItem;
import com.tencent.map.ama.street.map.view.DisplayScale;
import com.tencent.map.ama.street.tile.gl.Vertex;
import com.tencent.map.ama.street.tile.gl.VertexList;
import com.tencent.map.ama.street.util.geo.GeoUtil;
import com.tencent.map.ama.street.engine.texture.TextureCache;
import com.tencent.map.ama.street.engine.texture.TextureUtils;
import com.tencent.map.ama.util.TransformUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * 围绕用户Poi点绘制图标, 带透视效果
 */
public class PoiMarker extends OverlayItem {

    private TargetPoi target;
    private float bearing, distance;
    private Bitmap bitmap;
    private int width, height;
    /**
     * Projected position from the last draw, in GL pixels with y counted from the bottom; hitTest
     * reads it.
     */
    private float screenX, screenY;

    public PoiMarker(Bitmap bitmap, double oriLat, double oriLon,
            TargetPoi target) {
        this.target = target;
        this.bearing = (float) GeoUtil.bearing(oriLat, oriLon,
                target.x, target.y);
        this.distance = (float) GeoUtil.distance(oriLat, oriLon, 
                target.x, target.y);
        // Distance becomes scene units through the display meter scale once, so the marker does
        // not follow later changes of origin.
        this.distance *= DisplayScale.getInstance().getMeterScale();
        
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        int w = width;
        int h = height;
        int w2 = GeoUtil.nextPowerOfTwo(w);
        int h2 = GeoUtil.nextPowerOfTwo(h);
        buildQuad(w, h, w2, h2);
    }

    private void buildQuad(float w, float h, float w2, float h2) {
        float halfw = w / 2;
        
        VertexList vertexList = new VertexList();
        // Quad with its base centred on the origin, extending h pixels upward; vertex 0 is the
        // top-left corner.
        vertexList.add(new Vertex(-halfw, h, 0));
        vertexList.add(new Vertex(-halfw, 0, 0));
        vertexList.add(new Vertex(halfw, 0, 0));
        vertexList.add(new Vertex(halfw, h, 0));
        setVertices(vertexList.toArray());

        // Two triangles, (0,1,2) and (3,0,2), cover the quad.
        short[] indices = new short[] { 0, 1, 2, 3, 0, 2,};
        setIndices(indices);

        // Texture coordinates cover the unpadded part of the power-of-two texture; for example a
        // 48x30 bitmap pads to 64x32, giving u 0.75 and v 0.9375.
        float u = w / w2;
        float v = h / h2;
        // @formatter:off
        setTexCoords(new float[] {
            0,  0,
            0,  v,
            u,  v,
            u,  0,
        });
        // @formatter:on
    }

    @Override
    public void draw(GL10 gl, TextureCache textureCache) {
        float[] m = computeMatrix();
        // When the anchor is behind the viewer nothing is drawn and screenX and screenY keep their
        // earlier values.
        if (!isBehind(m)) {
            Vertex v = vertices.get(0);
            float[] pt = DisplayScale.getInstance().project(m, v);
            int[] viewport = DisplayScale.getInstance().getViewport();
            int screenWidth = viewport[2];
            int screenHeight = viewport[3];
            
            // The modelview is reset so the translation alone puts the quad's origin at the
            // projected pixel.
            gl.glPushMatrix();
            gl.glLoadIdentity();
            screenX = pt[0];
            screenY = pt[1];
            gl.glTranslatef(screenX, screenY, 0);

            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glPushMatrix();
            gl.glLoadIdentity();
            // The bottom-left-origin pixel projection keeps the icon at its bitmap size at any
            // distance.
            GLU.gluOrtho2D(gl, 0.0f, screenWidth, 0.0f, screenHeight);
            
            super.draw(gl, textureCache);
            
            // Pops run in reverse order: projection first, then back to modelview for its own pop.
            gl.glPopMatrix();
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glPopMatrix();
        }
    }

    @Override
    public boolean hitTest(float x, float y) {
        boolean ret = false;
        float[] m = computeMatrix();
        if (!isBehind(m)) {
            int[] viewport = DisplayScale.getInstance().getViewport();
            int viewportHeight = viewport[3];
            int offsetX = width / 2;
            // GL y counts up from the bottom while touch y counts down, hence viewportHeight -
            // screenY; for a 1000-pixel viewport, screenY 300 and a 64-pixel icon the box spans y
            // 636 to 700, centred on screenX.
            RectF iconRect = new RectF(
                    screenX - offsetX,
                    viewportHeight - screenY - height, 
                    screenX + offsetX, 
                    viewportHeight - screenY);
            ret = iconRect.contains(x, y);
        }
        return ret;
    }
    
    @Override
    public boolean hitTest2(float x, float y) {
        boolean ret = hitTest(x, y);
        if (ret) {
            // Only a hit builds the Poi and dispatches it with 16.
            Poi poi = toPoi(target);
            StreetListenerManager.getInstance().dispatch(16, poi);
        }
        return ret;
    }
    
    private Poi toPoi(TargetPoi loc) {
        Poi poi = new Poi();
        poi.name = loc.name;
        // The target coordinates are truncated to int before conversion.
        poi.point = TransformUtil.serverPointToGeoPoint((int)loc.x, (int)loc.y);
        return poi;
    }

    private boolean isBehind(float[] m) {
        // The view looks along negative z, so a positive z after the transform lies behind the
        // viewer.
        return vertices.get(0).transform(m).z > 0;
    }

    @Override
    protected boolean usesTexture() {
        return true;
    }

    @Override
    protected String getKeyPrefix() {
        return target.toString();
    }

    @Override
    protected Bitmap createIcon(int useId) {
        // Replaces the stored bitmap with its padded copy, which matches the texture coordinates
        // from buildQuad.
        bitmap = TextureUtils.padToPowerOfTwo(bitmap);
        return bitmap;
    }
    
    private float[] computeMatrix() {
        Matrix.setIdentityM(modelMatrix, 0);
        // The quad is first pushed the stored distance ahead along negative z.
        Matrix.translateM(modelMatrix, 0, 0, 0, -distance);
        float[] rotation = new float[16];
        Matrix.setIdentityM(rotation, 0);
        Matrix.rotateM(rotation, 0, -bearing, 0, 1, 0); // 与场景旋转相反
        // The bearing rotation is passed through the display's projectMatrix before being combined
        // with the model.
        rotation = DisplayScale.getInstance().projectMatrix(rotation);
        // 线性变换
        float[] vab = new float[16];
        // The product rotation × model applies the push-out first, then the turn by bearing and
        // the display transform.
        Matrix.multiplyMM(vab, 0, rotation, 0, modelMatrix, 0);
        return vab;
    }

}
