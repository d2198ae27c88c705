/*
 * Places an icon from a pluggable ImageSource at a latitude and longitude as a screen-aligned
 * sprite at a perspective-projected position. Angle and distance are recomputed against the
 * controller's current scene whenever the matrix is built, so the marker follows scene changes.
 * draw computes a scale, projects the quad's first vertex, records the screen position and draws
 * the scaled icon there. hitTest and screenToLocal reuse that recorded position and scale to map
 * touches into the icon's unscaled pixel space. A scale equal to INVALID_LAYER suppresses both
 * drawing and hits.
 */
package com.tencent.map.ama.street.render.overlay;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.Matrix;

import com.tencent.map.ama.street.main.StreetController;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.street.overlay.OverlayItem;
import com.tencent.map.ama.street.map.view.DisplayScale;
import com.tencent.map.ama.street.tile.gl.Vertex;
import com.tencent.map.ama.street.tile.gl.VertexList;
import com.tencent.map.ama.street.util.geo.GeoUtil;
import com.tencent.map.ama.street.engine.texture.TextureCache;
import com.tencent.map.ama.street.engine.texture.TextureUtils;
import com.tencent.map.ama.util.LogUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * 在指定路面点绘制图标, 带透视效果
 */
public class SourceMarker extends OverlayItem {
    
    /**
     * Sentinel compared against the float scale, so a getScale override that returns -1 hides the
     * marker.
     */
    protected static int INVALID_LAYER = -1;
    private int yOffset;
    private double latitude;
    private double longitude;
    /**
     * Set at the start of draw and read by hitTest, screenToLocal and computeMatrix; it is 0 until
     * the first draw.
     */
    private float scale;

    private ImageSource source;
    /**
     * Zero-length array used only as the monitor that draw synchronizes on.
     */
    private byte[] lock;
    private int width, height;
    
    private float screenX, screenY;

    public static interface ImageSource {
        int getWidth();

        int getHeight();

        Bitmap getBitmap(int iconId);

        String getKey();

        void setLoaded(boolean loaded);
    }

    public SourceMarker(double latitude, double longitude, ImageSource source) {
        this.latitude = latitude;
        this.longitude = longitude;
        setSource(source);
    }

    private void setSource(ImageSource source) {
        this.source = source;
        lock = new byte[0];
        // With a null source no geometry is built, leaving width, height and the vertices unset.
        if (source != null) {
            initGeometry();
        }
        setIconId(2);
    }
    
    /**
     * Pixel offset added to the projected y in draw; because hitTest uses screenY, it moves the
     * hit box as well.
     */
    public void setYOffset(int offset) {
        this.yOffset = offset;
    }

    private void initGeometry() {
        width = source.getWidth();
        height = source.getHeight();
        float w = width;
        float h = height;
        float w2 = GeoUtil.nextPowerOfTwo((int)w);
        float h2 = GeoUtil.nextPowerOfTwo((int)h);
        buildQuad(w, h, w2, h2);
    }

    private void buildQuad(float w, float h, float w2, float h2) {
        float halfw = w / 2;
        VertexList vertexList = new VertexList();
        vertexList.add(new Vertex(-halfw, h, 0));
        vertexList.add(new Vertex(-halfw, 0, 0));
        vertexList.add(new Vertex(halfw, 0, 0));
        vertexList.add(new Vertex(halfw, h, 0));
        setVertices(vertexList.toArray());

        short[] indices = new short[] {
                0, 1, 2, 3, 0, 2,
        };
        setIndices(indices);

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
    public boolean hitTest2(float x, float y) {
        return hitTest(x, y);
    }
    
    /**
     * Maps a touch into pixel coordinates of the unscaled icon, measured from its top-left with y
     * down, and leaves pointF untouched on a miss; with scale 0.5, a 100x80 icon, screenX 200,
     * screenY 300 and a 1000-pixel viewport, the origin is (175, 660) and a touch at (200, 680)
     * becomes (50, 40).
     */
    public boolean screenToLocal(float x, float y, PointF pointF) {
        boolean hit = hitTest2(x, y);
        if (!hit) return false;
        int[] vp = DisplayScale.getInstance().getViewport();
        int vpHeight = vp[3];
        int offsetX = (int)Math.ceil(width * scale / 2);
        float ox = screenX - offsetX;
        float oy = vpHeight - screenY - (int)Math.ceil(height * scale);
        float mx = (x - ox) / scale;
        float my = (y - oy) / scale;
        pointF.x = mx;
        pointF.y = my;
        return true;
    }
    
    @Override
    public boolean hitTest(float x, float y) {
        boolean ret = false;
        // Hits are skipped while the last draw's scale is INVALID_LAYER.
        if (scale != INVALID_LAYER) {
            float[] m = computeMatrix();
            if (!isBehind(m)) {
                int[] viewport = DisplayScale.getInstance().getViewport();
                int viewportHeight = viewport[3];
                // The box is the icon size times the last draw's scale, rounded up to whole
                // pixels.
                int offsetX = (int)Math.ceil(width * scale / 2);
                RectF iconRect = new RectF(
                        screenX - offsetX,
                        viewportHeight - screenY - (int)Math.ceil(height * scale), 
                        screenX + offsetX,
                        viewportHeight - screenY);
                ret = iconRect.contains(x, y);
            }
        }
        return ret;
    }

    @Override
    public final void draw(GL10 gl, TextureCache textureCache) {
        // The scale comes from the distance to the current scene and the display scale factor; an
        // INVALID_LAYER scale returns before the screen position is updated.
        scale = getScale(getDistance(), DisplayScale.getInstance().getScaleFactor());
        if (scale == INVALID_LAYER) return;
        float[] m = computeMatrix();
        // The projection and the update of screenX and screenY happen while holding the lock.
        synchronized (lock) {
            if (!isBehind(m)) {
                Vertex v = vertices.get(0);
                float[] pt = DisplayScale.getInstance().project(m, v);
                gl.glPushMatrix();
                gl.glLoadIdentity();
                screenX = pt[0];
                // yOffset shifts the anchor in GL pixels, where positive values move the icon up.
                screenY = pt[1] + yOffset;
                gl.glTranslatef(screenX, screenY, 0);
                // Scaling about the quad's base centre makes the icon shrink toward its anchor
                // point.
                gl.glScalef(scale, scale, 1);
                super.draw(gl, textureCache);
                gl.glPopMatrix();
            }
        }
    }

    /**
     * Returns 1 here, keeping the bitmap's own size; subclasses can return a distance-based scale
     * or INVALID_LAYER instead.
     */
    protected float getScale(double distance, float pixelsPerMeters) {
        return 1;
    }

    private float distanceTo(float[] m) {
        Vertex v = vertices.get(0);
        return v.transform(m).z;
    }

    /**
     * A positive z after the transform lies behind the viewer, because the view looks along
     * negative z.
     */
    private boolean isBehind(float[] m) {
        return distanceTo(m) > 0;
    }

    @Override
    protected boolean usesTexture() {
        return true;
    }

    @Override
    protected String getKeyPrefix() {
        // The key combines position, source key and the current icon id, so each icon id of a
        // source at one location gets its own key.
        return latitude + "," + longitude + "," + source.getKey() + "," + iconId;
    }

    @Override
    protected Bitmap createIcon(int useId) {
        Bitmap bitmap = source.getBitmap(useId);
        Bitmap finalBitmap = TextureUtils.padToPowerOfTwo(bitmap);
        // setLoaded reports whether the source returned a bitmap for this id.
        source.setLoaded(bitmap != null);
        return finalBitmap;
    }

    private double getAngle() {
        StreetScene currentScene = StreetController.getInstance().getCurrentScene();
        // Without a current scene both the angle and the distance fall back to 0.
        return currentScene == null ? 0 : GeoUtil.bearing(currentScene.x,
                currentScene.y, latitude, longitude);
    }
    private double getDistance() {
        StreetScene currentScene = StreetController.getInstance().getCurrentScene();
        return currentScene == null ? 0 : GeoUtil.distance(currentScene.x,
                currentScene.y, latitude, longitude);
    }

    private float[] computeMatrix() {
        float angle = (float) getAngle();
        float distance = (float) getDistance();
        LogUtil.logStreet("poi distance:" + distance);
        LogUtil.logStreet("poi angle:" + angle);
        // The distance is converted to scene units and applied with the scale that draw has just
        // set.
        distance = distance * DisplayScale.getInstance().getMeterScale();
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, 0, 0, -distance);
        Matrix.scaleM(modelMatrix, 0, scale, scale, 1);
        float[] rotation = new float[16];
        Matrix.setIdentityM(rotation, 0);
        Matrix.rotateM(rotation, 0, -angle, 0, 1, 0); // 与场景旋转相反
        rotation = DisplayScale.getInstance().projectMatrix(rotation);
        // 线性变换
        float[] vab = new float[16];
        // The product rotation × model applies the push-out and scale first, then the turn by
        // angle and the display transform.
        Matrix.multiplyMM(vab, 0, rotation, 0, modelMatrix, 0);
        return vab;
    }

}
