/*
 * Builds and draws a textured triangle mesh shaped as an arrow along a polyline of geographic
 * points. The constructor keeps the points reversed; while the dirty flag is set, draw projects
 * them to pixels relative to the current map center, buildMesh turns them into quads plus a head
 * triangle, and that center is recorded. Between rebuilds draw only translates the cached mesh by
 * how far the map center has moved. The arrow texture is loaded from an asset on first use and
 * cached under textureKey.
 */
package com.tencent.map.gl.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.FloatMath;

import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.GLTextureCache;
import com.tencent.map.gl.IDirtyManaged;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLArrowTriMesh extends GLRenderable implements IDirtyManaged {
    /**
     * Style values: background loads the background asset and pulls the head base forward, while
     * forward loads the forward asset.
     */
    public static int sBACKGROUND_STYLE = 0;
    public static int sFORWARD_STYLE = 1;

    private boolean visible;
    /**
     * Starts true so the first draw builds the mesh; it is cleared after each rebuild and set
     * again only through setDirtyFlag.
     */
    private boolean dirty = true;
    private float width;
    private String textureKey;
    private int style = sBACKGROUND_STYLE;
    private ArrayList geoPoints;
    /**
     * Map center, in pixels, that the current mesh was built against; draw translates by its
     * offset from the live center.
     */
    private DoublePoint center = new DoublePoint();
    private ArrayList screenPoints = new ArrayList();

    /**
     * Copies the points in reverse order, skipping any point equal to the one just kept, so [A, B,
     * B, C] becomes [C, B, A]. Index 0 is therefore the last input point, where the arrowhead
     * goes. It needs at least one point, since it reads get(num - 1) first.
     */
    public GLArrowTriMesh(List geoPoints, float width, String textureKey, int style) {
        this.width = width;
        this.textureKey = textureKey;
        this.style = style;

        this.geoPoints = new ArrayList();
        GeoPoint firstPoint;
        int num = geoPoints.size();
        firstPoint = (GeoPoint) geoPoints.get(num - 1);
        this.geoPoints.add(firstPoint);

        for (int i = num - 2; i >= 0; i--) {
            if (!firstPoint.equals(geoPoints.get(i))) {
                firstPoint = (GeoPoint) geoPoints.get(i);
                this.geoPoints.add(firstPoint);
            }
        }
    }

    /**
     * Looks the texture up in the view's overlay cache and loads assets through the view's
     * context; the remaining steps match the GLTextureCache overload.
     */
    public void draw(GL10 gl, MapController mapController, MapView mapView) {
        int texture = mapView.overlaysTexCache.getTexName(textureKey);
        // A texture name of 0 means not yet loaded; the newly loaded name is stored in the cache
        // under textureKey for later draws.
        if (texture == 0) {
            texture = loadArrowTexture(gl, mapView.getContext());
            mapView.overlaysTexCache.addTexName(textureKey, texture);
        }

        if (isDirty()) {
            screenPoints.clear();
            Iterator it = geoPoints.iterator();
            while (it.hasNext()) {
                GeoPoint pt = (GeoPoint) it.next();
                DoublePoint dp = mapController.geoToPixel(pt, center);
                // Pixels are made relative to the map center and multiplied by the GL scale, so
                // pixel x 1100 with center 1000 and scale 2 gives 200.
                dp.x = (dp.x - mapController.getCenterPixelX()) * mapController.getGlScale();
                dp.y = (dp.y - mapController.getCenterPixelY()) * mapController.getGlScale();
                screenPoints.add(new PointF( (float) dp.x, (float) dp.y));
            }
            center.set(mapController.getCenterPixelX(), mapController.getCenterPixelY());
            buildMesh(screenPoints);
            clearDirtyFlag();
        }

        // visible becomes true only once buildMesh has run with at least two points, so a
        // single-point route is never drawn.
        if (visible) {
            // Offset from the center the mesh was built for: it is zero right after a rebuild, and
            // moving the live center by +10 px at scale 2 gives -20.
            float dx = (float) ((center.x - mapController.getCenterPixelX()) * mapController.getGlScale());
            float dy = (float) ((center.y - mapController.getCenterPixelY()) * mapController.getGlScale());
            gl.glPushMatrix();
            gl.glTranslatef(dx, dy, 0);
            super.render(gl, texture, 2, 4);
            gl.glPopMatrix();
        }
    }

    /**
     * Same steps as the MapView overload, but with a caller-supplied texture cache and the
     * application context for loading the asset.
     */
    public void draw(GL10 gl, MapController mapController, GLTextureCache texCache) {
        int texture = texCache.getTexName(textureKey);
        if (texture == 0) {
            texture = loadArrowTexture(gl, MapApplication.getContext());
            texCache.addTexName(textureKey, texture);
        }

        if (isDirty()) {
            screenPoints.clear();
            Iterator it = geoPoints.iterator();
            while (it.hasNext()) {
                GeoPoint pt = (GeoPoint) it.next();
                DoublePoint dp = mapController.geoToPixel(pt, center);
                dp.x = (dp.x - mapController.getCenterPixelX()) * mapController.getGlScale();
                dp.y = (dp.y - mapController.getCenterPixelY()) * mapController.getGlScale();
                screenPoints.add(new PointF( (float) dp.x, (float) dp.y));
            }
            center.set(mapController.getCenterPixelX(), mapController.getCenterPixelY());
            buildMesh(screenPoints);
            clearDirtyFlag();
        }

        if (visible) {
            float dx = (float) ((center.x - mapController.getCenterPixelX()) * mapController.getGlScale());
            float dy = (float) ((center.y - mapController.getCenterPixelY()) * mapController.getGlScale());
            gl.glPushMatrix();
            gl.glTranslatef(dx, dy, 0);
            super.render(gl, texture, 2, 4);
            gl.glPopMatrix();
        }
    }

    /**
     * Each segment uses unit direction d and normal (-dy, dx). Vertex pairs sit at plus and minus
     * width/2 along the normal, with texture v 1 on the plus side and 0 on the minus side, and
     * each quad of four vertices is drawn as triangles (0,1,2) and (1,3,2).
     */
    private void buildMesh(ArrayList screenPoints) {
        // Fewer than two points leave the previous buffers and the visible flag as they were.
        if (screenPoints.size() < 2) {
            return;
        }

        // The head length is 1.2 times the width, so width 10 gives arrowTailLen 12 and halfWidth
        // 5.
        float arrowTailLen = 1.2f * width;//箭头尾长
        float halfWidth = width / 2.0f;

        final int pointSize = screenPoints.size();
        // Room for 18 indices per segment. The code fills 12 for the first segment, 18 for each
        // later one and 3 for the head, 18n - 21 in total; two points fill 15 of 18.
        final int indicesNum = (pointSize - 1) * 6 * 3;//由两个点组成的每个面 由两个三角形组成 每个三角形有3个顶点

        ArrayList vertices = new ArrayList();
        ArrayList texCoords = new ArrayList();
        short indices[] = new short[indicesNum];

        //第一段的方向，末尾部分也要用到
        float headDirX;
        float headDirY;
        {
            //最开始部分为箭头
            PointF pt1 = (PointF) screenPoints.get(0);
            PointF pt2 = (PointF) screenPoints.get(1);
            float len = FloatMath.sqrt((pt2.x - pt1.x) * (pt2.x - pt1.x) + (pt2.y - pt1.y) * (pt2.y - pt1.y));
            float dirX = (pt2.x - pt1.x) / len;
            float dirY = (pt2.y - pt1.y) / len;
            headDirX = dirX;
            headDirY = dirY;
            float normX = -dirY;//单位法向量
            PointF arrowTop = new PointF(pt1.x - arrowTailLen * dirX, pt1.y - arrowTailLen * dirY);//箭头顶点
            PointF pointOnTail = new PointF(pt2.x + halfWidth * dirX, pt2.y + halfWidth * dirY);//箭头尾部点

            // First segment: a body quad from pt1 to pt2 with u 0.5 to 0.75, then a cap quad
            // reaching halfWidth past pt2 with u 1, which reuses the pt2 pair as vertices 2 and 3.
            vertices.add(new PointF(pt1.x + halfWidth * normX, pt1.y + halfWidth * dirX));//共线
            texCoords.add(new PointF(0.5f, 1.f));
            vertices.add(new PointF(pt1.x - halfWidth * normX, pt1.y - halfWidth * dirX));//共线
            texCoords.add(new PointF(0.5f, 0.f));

            vertices.add(new PointF(pt2.x + halfWidth * normX, pt2.y + halfWidth * dirX));//共线
            texCoords.add(new PointF(0.75f, 1.f));
            vertices.add(new PointF(pt2.x - halfWidth * normX, pt2.y - halfWidth * dirX));//共线
            texCoords.add(new PointF(0.75f, 0.f));

            indices[0] = 0;
            indices[1] = 1;
            indices[2] = 2;
            indices[3] = 1;
            indices[4] = 3;
            indices[5] = 2;

            vertices.add(new PointF(pointOnTail.x + halfWidth * normX, pointOnTail.y + halfWidth * dirX));//共线
            texCoords.add(new PointF(1.f, 1.f));
            vertices.add(new PointF(pointOnTail.x - halfWidth * normX, pointOnTail.y - halfWidth * dirX));//共线
            texCoords.add(new PointF(1.f, 0.f));

            indices[6] = 2;
            indices[7] = 3;
            indices[8] = 4;
            indices[9] = 3;
            indices[10] = 5;
            indices[11] = 4;
        }


        int currentIndices = 12;
        // Each later segment gets three quads: a cap reaching halfWidth back before pt1 (u 1 to
        // 0.75), the body from pt1 to pt2 (u 0.75), and a cap reaching halfWidth past pt2 (u 0.75
        // to 1). Consecutive segments therefore overlap around each joint.
        for (int i = 1; i < pointSize - 1; i++) {
            PointF pt1 = (PointF) screenPoints.get(i);
            PointF pt2 = (PointF) screenPoints.get(i + 1);
            float len = FloatMath.sqrt((pt2.x - pt1.x) * (pt2.x - pt1.x) + (pt2.y - pt1.y) * (pt2.y - pt1.y));
            float dirX = (pt2.x - pt1.x) / len;
            float dirY = (pt2.y - pt1.y) / len;
            float normX = -dirY;
            PointF arrowTail = new PointF(pt1.x - halfWidth * dirX, pt1.y - halfWidth * dirY);//箭头尾部尖点
            PointF arrowTop = new PointF(pt2.x + halfWidth * dirX, pt2.y + halfWidth * dirY);//箭头尖点


            //第一部分  arrowtail to vertex1
            {
                int initVertexIndex = vertices.size();
                vertices.add(new PointF(arrowTail.x + halfWidth * normX, arrowTail.y + halfWidth * dirX));
                texCoords.add(new PointF(1.f, 1.f));
                vertices.add(new PointF(arrowTail.x - halfWidth * normX, arrowTail.y - halfWidth * dirX));
                texCoords.add(new PointF(1.f, 0.f));

                vertices.add(new PointF(pt1.x + halfWidth * normX, pt1.y + halfWidth * dirX));
                texCoords.add(new PointF(0.75f, 1.f));
                vertices.add(new PointF(pt1.x - halfWidth * normX, pt1.y - halfWidth * dirX));
                texCoords.add(new PointF(0.75f, 0.f));

                indices[currentIndices++] = (short) (initVertexIndex + 0);
                indices[currentIndices++] = (short) (initVertexIndex + 1);
                indices[currentIndices++] = (short) (initVertexIndex + 2);
                indices[currentIndices++] = (short) (initVertexIndex + 1);
                indices[currentIndices++] = (short) (initVertexIndex + 3);
                indices[currentIndices++] = (short) (initVertexIndex + 2);
            }

            //第二部分  vertex1 to  vertex 2
            {
                vertices.add(new PointF(pt2.x + halfWidth * normX, pt2.y + halfWidth * dirX));
                texCoords.add(new PointF(0.75f, 1.f));
                vertices.add(new PointF(pt2.x - halfWidth * normX, pt2.y - halfWidth * dirX));
                texCoords.add(new PointF(0.75f, 0.f));

                // Counting back four vertices reuses the pt1 pair from the previous part, so the
                // body quad adds only two vertices.
                int index = vertices.size() - 4;
                indices[currentIndices++] = (short) (index + 0);
                indices[currentIndices++] = (short) (index + 1);
                indices[currentIndices++] = (short) (index + 2);
                indices[currentIndices++] = (short) (index + 1);
                indices[currentIndices++] = (short) (index + 3);
                indices[currentIndices++] = (short) (index + 2);
            }

            //第三部分 vertex2 to arrowtop
            {
                //arrow top.
                vertices.add(new PointF(arrowTop.x + halfWidth * normX, arrowTop.y + halfWidth * dirX));
                texCoords.add(new PointF(1.f, 1.f));
                vertices.add(new PointF(arrowTop.x - halfWidth * normX, arrowTop.y - halfWidth * dirX));
                texCoords.add(new PointF(1.f, 0.f));

                // Likewise reuses the pt2 pair, so the cap adds only its two end vertices.
                int index = vertices.size() - 4;
                indices[currentIndices++] = (short) (index + 0);
                indices[currentIndices++] = (short) (index + 1);
                indices[currentIndices++] = (short) (index + 2);
                indices[currentIndices++] = (short) (index + 1);
                indices[currentIndices++] = (short) (index + 3);
                indices[currentIndices++] = (short) (index + 2);
            }
        }

        {
            //最末尾部分为背景结尾 弧形或三角形
            float normX = -headDirY;//单位法向量
            // The head is one triangle at screenPoints[0]. Its tip lies arrowTailLen before that
            // point, against the first segment's direction (u 0). Its base spans arrowTailLen
            // either side along the normal (u 0.25), making it 2.4 times the body width.
            PointF pt1 = (PointF) screenPoints.get(0);

            int index = vertices.size();
            PointF test1 = new PointF(pt1.x - arrowTailLen * headDirX, pt1.y - arrowTailLen * headDirY);
            //test1是箭头的尖点
            if (style == sBACKGROUND_STYLE) {
                //起点沿第一段方向偏移0.15个箭头尾长
                float interval = 0.15f * arrowTailLen;

                // This moves only the base, because test1 is computed first. With width 10 the
                // base shifts 1.8 px toward the second point, so the head grows from 12 to 13.8 px
                // long. It edits the stored screen point, which the next rebuild recreates.
                pt1.set(pt1.x + interval * headDirX, pt1.y + interval * headDirY);
            }
            vertices.add(test1);
            texCoords.add(new PointF(0.0f, 0.5f));
            vertices.add(new PointF(pt1.x + normX * arrowTailLen, pt1.y + arrowTailLen * headDirX));
            texCoords.add(new PointF(0.25f, 1.f));
            vertices.add(new PointF(pt1.x - normX * arrowTailLen, pt1.y - arrowTailLen * headDirX));
            texCoords.add(new PointF(0.25f, 0.f));

            indices[currentIndices++] = (short) (index + 0);
            indices[currentIndices++] = (short) (index + 2);
            indices[currentIndices++] = (short) (index + 1);
        }

        // With 18n - 21 indices filled, this test passes for every mesh that reaches it; the new
        // buffers replace the previous ones and the mesh becomes visible.
        if (currentIndices < indicesNum) {
            setVertices(toFloatBuffer(vertices));
            setTextureCoordinates(toFloatBuffer(texCoords));
            setIndices(GLRenderUtil.makeShortBuffer(indices), currentIndices);
            visible = true;
        }
    }

    /**
     * Picks the asset by style, decodes it, uploads it as a GL texture and recycles the bitmap. It
     * returns 0 when the asset cannot be opened, the same value draw reads as not loaded.
     */
    private int loadArrowTexture(GL10 gl, Context context) {
        String assetName = "";
        if (style == sBACKGROUND_STYLE) {
            assetName = "preview_arrow_background.png";
        } else {
            assetName = "preview_arrow_forward.png";
        }
        InputStream st;
        try {
            st = context.getAssets().open(assetName);
        } catch (IOException e1) {
            return 0;
        }
        Bitmap bmp;
        try {
            bmp = BitmapFactory.decodeStream(st);
        } finally {
            try {
                st.close();
            } catch (IOException e) {
            }
        }
        int texture = GLRenderUtil.loadTexture(gl, bmp);
        bmp.recycle();
        return texture;
    }

    /**
     * Paints an arrow texture in code on a transparent 128x64 bitmap with the default paint. It
     * draws a left-pointing triangle with its tip at (6, 32) and its base at x 32, a bar from x 64
     * to 96 between y 3 and 61, and a right half-disc of radius 29 centered at (96, 32).
     */
    public int fulfillTexture(GL10 gl) {
        Bitmap bmp = Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0x00000000);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float headLen = 29f;//箭头尖点长度
        float startPoint = 96.0f - headLen;
        //箭身
        Path path = new Path();
        path.moveTo(32.0f, 3.f);
        path.lineTo(32.0f, 61.f);
        path.lineTo(32.0f - 26.f, 32.f);
        path.close();
        canvas.drawPath(path, paint);

        canvas.drawRect(32.f * 2, 3.f, startPoint + headLen, 64.0f - 3.0f, paint);

        //箭头

        float rectLeft = startPoint + headLen - headLen;
        // With startPoint 67, the arc's box runs from (67, 3) to (125, 61).
        float rectTop = 32.f - headLen;
        float rectRight = startPoint + headLen + headLen;
        float rectBottom = 32.f + headLen;
        canvas.drawArc(new RectF(rectLeft,
                               rectTop, rectRight, rectBottom), -90, 180, true, paint);

        int texture = GLRenderUtil.loadTexture(gl, bmp);
        bmp.recycle();
        return texture;
    }

    /**
     * Writes the bitmap as a PNG at quality 100 to path; I/O errors are printed, not rethrown.
     */
    public void saveBitmap(String path, Bitmap bitmap) {

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Setting this flag makes the next draw reproject the points and rebuild the mesh.
     */
    @Override
    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void setDirtyFlag() {
        dirty = true;
    }

    @Override
    public void clearDirtyFlag() {
        dirty = false;
    }

}
