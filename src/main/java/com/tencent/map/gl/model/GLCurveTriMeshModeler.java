/*
 * Turns a polyline into a triangle mesh of quads, with a texture row chosen per color. Each
 * segment becomes a quad of half-width width/2. Corners where the direction changes by more than
 * 45 degrees are cut back and replaced by a short subdivided curve. Quads after the first are
 * joined to the previous one through duplicated edge vertices. All PointF objects come from the
 * static sPointFPool that every modeler shares, and output lists go back through
 * recyclePointFList.
 */
package com.tencent.map.gl.model;

import android.graphics.PointF;

import com.tencent.map.gl.GLLinesOverlay;

import java.util.ArrayList;
import java.util.Iterator;

public class GLCurveTriMeshModeler {
    public static final int sINVALID_INDEX = -1;
    /**
     * Compared with the cosine of the angle between the vectors from a corner to its previous and
     * next points. A straight run gives -1 and stays sharp, while a turn of more than 45 degrees
     * gives a larger cosine and is rounded.
     */
    public static final float sJOIN_ANGLE_THRESHOLD = -0.707f;
    public static final int sPOOL_MAX_LIMIT = 400;
    public static GLLinesOverlay.GenericPointPool sPointFPool = new GLLinesOverlay.GenericPointPool(
            sPOOL_MAX_LIMIT) {
        @Override
        protected Object createItem() {
            return createPointF();
        }

        protected PointF createPointF() {
            return (new PointF());
        }
    };
    /**
     * Scales the line width into the corner cut length: width 8 cuts 4 units back along each side.
     */
    public static float sFACTOR = 0.5f;

    public static class TextureConfig {
        public static final int TEXTURE_NONE0 = 0;
        public static final int TEXTURE_NONE1 = 1;
        public static final int TEXTURE_DEEP_BLUE = 2;
        public static final int TEXTURE_LIGHT_BLUE = 3;
        public static final int TEXTURE_GREEN = 4;
        public static final int TEXTURE_YELLOW = 5;
        public static final int TEXTURE_RED = 6;
        public static final int TEXTURE_GRAY = 7;
        public static final int TEXTURE_DASHED = 8;
        /**
         * 对于连续变色纹理：
         * mDefaultColor配置成7（灰色）
         * mTexVTable配置成以灰色为起点的纹理Table总表
         * mTexVOff配置成0
         * mTexVBeg配置成0.05
         */
        public int mDefaultColor = TEXTURE_GRAY;
        public float[] mTexVTable = null;
        public int mTexVTableSize = 0;
        public float mTexVOff = 0.0f;
        public float mTexVBeg = 0.05f;

        public TextureConfig() {
            resetColorfulConfig();
        }

        /*设置成连续颜色参数*/
        public void resetColorfulConfig() {
            mTexVTableSize = 8;
            mTexVBeg = 0.05f;
            mTexVOff = 0.0f;
            mDefaultColor = TextureConfig.TEXTURE_GRAY;
            mTexVTable = new float[mTexVTableSize];
            for (int i = 0; i < mTexVTableSize; i++) {
                // Entry i is (7-i)/8 + 0.05, so color 0 maps to 0.925 and gray (7) to 0.05.
                mTexVTable[i] = (7 - i) * (1.0f / 8) + mTexVBeg;
            }
        }

        public void resetConfig() {
            mTexVTableSize = 1;
            mTexVBeg = 0.0f;
            mTexVOff = 0.0f;
            mDefaultColor = TextureConfig.TEXTURE_NONE0;
            mTexVTable = new float[mTexVTableSize];
            // With one entry, addSegmentQuad clamps every color index to 0, so all segments sample
            // v 0.5.
            mTexVTable[0] = 0.5f;
        }
    }

    public TextureConfig mTextureCfg = null;

    public GLCurveTriMeshModeler() {
        mTextureCfg = new TextureConfig();
    }

    public void resetTextureConfig() {
        mTextureCfg.resetConfig();
    }

    public void setTextureConfig(float begin, float offset, int nDefaultIndex, float[] colors) {
        // A null table leaves the whole config unchanged; a non-null one is stored as given.
        if (colors != null) {
            mTextureCfg.mTexVTableSize = colors.length;
            mTextureCfg.mTexVBeg = begin;
            mTextureCfg.mTexVOff = offset;
            mTextureCfg.mDefaultColor = nDefaultIndex;
            mTextureCfg.mTexVTable = colors;
        }
    }

    public void setTextureConfig(TextureConfig cfg) {
        // The object is shared with the caller, so later changes to it affect this modeler.
        mTextureCfg = cfg;
    }

    public static void recyclePointFList(ArrayList pointFList) {
        for (Iterator it = pointFList.iterator(); it.hasNext(); ) {
            PointF pt = (PointF) it.next();
            sPointFPool.recycle(pt);
        }
    }

    private static PointF obtainPoint(GLLinesOverlay.GenericPointPool pool, float x, float y) {
        PointF pt = (PointF) pool.obtain();
        pt.set(x, y);
        return pt;
    }

    /*
    * Returns the number of indices written, or sINVALID_INDEX when an output
    * container is null or the index array is exceeded.
    * */
    public int buildSmoothRenderableModel(double width, boolean hasPointsInfo, ArrayList points, ArrayList pcolor,
                                          ArrayList bVertices, ArrayList bTextures, short[] indices) {
        int indexIndex = 0;
        if (null == bVertices || null == bTextures || null == indices) {
            indexIndex = sINVALID_INDEX;
            return indexIndex;
        }
        bVertices.clear();
        bTextures.clear();
        // A null color list becomes an empty local one. An empty list, including the caller's,
        // gets one range that gives every segment the default color.
        if (null == pcolor) {
            pcolor = new ArrayList();
        }

        if (0 == pcolor.size() && points.size() >= 2) {
            pcolor.add(mTextureCfg.mDefaultColor); // color index
            pcolor.add(0); // from point index
            pcolor.add(points.size() - 1); // to point index
        }

        PointF ptInCut = obtainPoint(sPointFPool, 0.0f, 0.0f);
        PointF ptOutCut = obtainPoint(sPointFPool, 0.0f, 0.0f);
        PointF lastPoint = obtainPoint(sPointFPool, 0.0f, 0.0f);

        float cutLineLength = (float) width * sFACTOR;
        ArrayList cutPoints = new ArrayList();
        float lastToCurDist = 0;
        lastPoint.set((PointF) points.get(0)); // get the first point's coordinate
        for (int i = 1; i < points.size(); i++) {
            int colorIdx = mTextureCfg.mDefaultColor;
            if (hasPointsInfo)
                colorIdx = findColor(pcolor, i - 1);

            // The last segment is always a straight quad from lastPoint, which may be the end of
            // the previous corner's curve; two points give just this quad.
            if (points.size() - 1 == i) { // last point
                indexIndex = addSegmentQuad(lastPoint, (PointF) points.get(i), (float) width / 2.0f, colorIdx, indices,
                        indexIndex, bVertices, bTextures);
                break;
            }

            PointF curPoint = (PointF) points.get(i);
            PointF nextPoint = (PointF) points.get(i + 1);
            // The distance is carried over from the previous step's currentToNextDist and only
            // computed when it is 0, at the start or after a zero-length segment.
            if (0 == lastToCurDist) {
                lastToCurDist = distance(lastPoint, curPoint);
            }
            float currentToNextDist = distance(curPoint, nextPoint);

            float dx0 = lastPoint.x - curPoint.x;
            float dy0 = lastPoint.y - curPoint.y;
            float dx1 = nextPoint.x - curPoint.x;
            float dy1 = nextPoint.y - curPoint.y;
            // add corners here
            cutPoints.clear();

            // Zero-length neighbours fail this test, so that corner is drawn straight instead of
            // dividing by zero.
            if (lastToCurDist > 0.0f && currentToNextDist > 0.0f
                    && (dx0 * dx1 + dy0 * dy1) / (lastToCurDist * currentToNextDist) > sJOIN_ANGLE_THRESHOLD) {
                //取curPoint第一个cutPoint Segment
                float factor = (Math.min(cutLineLength / lastToCurDist, 0.5f));
                // Each factor is capped at 0.5 so a cut never passes a segment's midpoint: cut 4
                // on a 20-long side gives 0.2, and on a 6-long side 0.5, i.e. 3 units.
                ptInCut.x = factor * dx0 + curPoint.x;
                ptInCut.y = factor * dy0 + curPoint.y;


                //取curPoint与下一个Point之间的cutPoint Segment
                factor = (Math.min(cutLineLength / currentToNextDist, 0.5f));
                ptOutCut.x = curPoint.x + factor * dx1;
                ptOutCut.y = curPoint.y + factor * dy1;

                // cutPoints becomes lastPoint, ptInCut, three inner curve points and ptOutCut.
                // That gives five quads: the straight run up to the cut, then four along the
                // curve.
                cutPoints.add(lastPoint);
                subdivideCurve(ptInCut, curPoint, ptOutCut, cutPoints);

                for (int j = 0; j < cutPoints.size() - 1; j++) {
                    indexIndex = addSegmentQuad((PointF) cutPoints.get(j), (PointF) cutPoints.get(j + 1),
                            (float) width / 2.0f, colorIdx,
                            indices, indexIndex, bVertices, bTextures);
                }
                lastPoint.set(ptOutCut);
            } else {
                indexIndex = addSegmentQuad(lastPoint, (PointF) points.get(i), (float) width / 2.0f, colorIdx, indices,
                        indexIndex, bVertices, bTextures);
                lastPoint.set(curPoint);
            }
            lastToCurDist = currentToNextDist;
        }
        if (indices != null && indexIndex > indices.length)
            indexIndex = sINVALID_INDEX;
        return indexIndex;
    }

    /**
     * Ranges are half-open [from, to) over segment indices, where segment k runs from point k to
     * k+1. The first matching triple wins, and no match gives the default. The default range (c,
     * 0, n-1) thus covers segments 0 to n-2.
     */
    private int findColor(ArrayList pcolor, int index) {
        int ret = mTextureCfg.mDefaultColor;
        for (int i = 0; i < pcolor.size(); i += 3) {
            int from = (Integer) pcolor.get(i + 1);
            int to = (Integer) pcolor.get(i + 2);
            if (index >= from && index < to) {
                ret = (Integer) pcolor.get(i);
                break;
            }
        }
        return ret;
    }

    private float distance(PointF pt0, PointF pt1) {
        return (float) Math.sqrt(((pt1.x - pt0.x) * (pt1.x - pt0.x) + (pt1.y - pt0.y)
                * (pt1.y - pt0.y)));
    }

    /**
     * Adds pt0, the midpoint of pt0-pt1, a point weighted 1:6:1 toward the corner, the midpoint of
     * pt1-pt2, and pt2. For pt0 (0,4), corner (0,0) and pt2 (4,0), that gives (0,4), (0,2),
     * (0.5,0.5), (2,0), (4,0).
     */
    private void subdivideCurve(PointF pt0, PointF pt1, PointF pt2, ArrayList curveVertices) {
        curveVertices.add(pt0);
        curveVertices.add(obtainPoint(sPointFPool, (pt0.x + pt1.x) / 2, (pt0.y + pt1.y) / 2));
        curveVertices.add(obtainPoint(sPointFPool, (pt0.x + 6 * pt1.x + pt2.x) / 8,
                (pt0.y + 6 * pt1.y + pt2.y) / 8));
        curveVertices.add(obtainPoint(sPointFPool, (pt1.x + pt2.x) / 2,
                (pt1.y + pt2.y) / 2));
        curveVertices.add(pt2);
    }

    /**
     * Appends four vertices around pt0-pt1, preceded after the first quad by copies of the
     * previous end edge, and writes its indices from indexIndex. The first quad needs 6 indices
     * and each later one 18. A short array yields -1, and a negative indexIndex also yields -1, so
     * one failure ends the rest of the build.
     */
    private int addSegmentQuad(PointF pt0, PointF pt1, float lineHalfWidth, int colorIndex, short[] indices,
                               int indexIndex, ArrayList bVertices, ArrayList bTextures) {
        // Color indices past the end of the table use its last entry.
        int index = Math.min(mTextureCfg.mTexVTableSize - 1, colorIndex);
        float ft = mTextureCfg.mTexVTable[index];

        // v runs from ft at the start edge to ft plus the offset at the end edge; with offset 0
        // the whole quad samples one texture row.
        float ft2 = ft + mTextureCfg.mTexVOff;
        int vOffset = bVertices.size();

        // Zero-length segments add nothing, which also keeps computeNormal from dividing by zero.
        if (pt0.x == pt1.x && pt0.y == pt1.y)
            return indexIndex;

        // Stop once the index array cannot take this quad's indices.
        if (indexIndex < 0 || indexIndex + (indexIndex == 0 ? 6 : 18) > indices.length)
            return sINVALID_INDEX;

        PointF normal = computeNormal(pt0, pt1);

        // add degenerate pair if there exists one
        int verticeSize = bVertices.size();
        // Every quad after the first repeats the previous end edge, textured with this quad's ft,
        // so it adds six vertices. The two copies sit at vOffset and vOffset+1, its start edge at
        // +2 and +3, and its end edge at +4 and +5.
        if (verticeSize >= 4) {
            PointF prePt0 = (PointF) bVertices.get(verticeSize - 2);
            PointF prePt1 = (PointF) bVertices.get(verticeSize - 1);

            bVertices.add(obtainPoint(sPointFPool, prePt0.x, prePt0.y));
            bTextures.add(obtainPoint(sPointFPool, 0.0f, ft));

            bVertices.add(obtainPoint(sPointFPool, prePt1.x, prePt1.y));
            bTextures.add(obtainPoint(sPointFPool, 1.0f, ft));
        }

        bVertices.add(obtainPoint(sPointFPool, pt0.x
                - lineHalfWidth * normal.x, pt0.y
                - lineHalfWidth * normal.y));
        bTextures.add(obtainPoint(sPointFPool, 0.0f, ft));

        bVertices.add(obtainPoint(sPointFPool, pt0.x
                + lineHalfWidth * normal.x, pt0.y
                + lineHalfWidth * normal.y));
        bTextures.add(obtainPoint(sPointFPool, 1.0f, ft));

        // bottom two vertices
        bVertices.add(obtainPoint(sPointFPool, pt1.x
                - lineHalfWidth * normal.x, pt1.y
                - lineHalfWidth * normal.y));
        bTextures.add(obtainPoint(sPointFPool, 0.0f, ft2));

        bVertices.add(obtainPoint(sPointFPool, pt1.x
                + lineHalfWidth * normal.x, pt1.y
                + lineHalfWidth * normal.y));
        bTextures.add(obtainPoint(sPointFPool, 1.0f, ft2));

        sPointFPool.recycle(normal);

        short v0 = (short) 0;
        short v0l = (short) (vOffset + v0);
        short v4l = (short) (vOffset + v0 + 4);

        // The first quad is two triangles over its own four vertices. Later quads fill the joint
        // between the copied edge and the new start edge with two triangles, each listed in both
        // windings so they draw whichever face is culled. The body is then covered by (4,2,3) and
        // (3,5,4) relative to vOffset.
        if (indexIndex == 0) {
            // triangle
            indices[indexIndex++] = (short) (v0l + 2);
            indices[indexIndex++] = (short) (v0l + 0);
            indices[indexIndex++] = (short) (v0l + 1);
            // triangle
            indices[indexIndex++] = (short) (v0l + 1);
            indices[indexIndex++] = (short) (v0l + 3);
            indices[indexIndex++] = (short) (v0l + 2);
        } else {
            // triangle
            indices[indexIndex++] = (short) (v0l + 2);
            indices[indexIndex++] = (short) (v0l + 0);
            indices[indexIndex++] = (short) (v0l + 1);
            // triangle
            indices[indexIndex++] = (short) (v0l + 2);
            indices[indexIndex++] = (short) (v0l + 1);
            indices[indexIndex++] = (short) (v0l + 0);
            // triangle
            indices[indexIndex++] = (short) (v0l + 1);
            indices[indexIndex++] = (short) (v0l + 0);
            indices[indexIndex++] = (short) (v0l + 3);
            // triangle
            indices[indexIndex++] = (short) (v0l + 1);
            indices[indexIndex++] = (short) (v0l + 3);
            indices[indexIndex++] = (short) (v0l + 0);
            // triangle
            indices[indexIndex++] = v4l;
            indices[indexIndex++] = (short) (v0l + 2);
            indices[indexIndex++] = (short) (v0l + 3);
            // triangle
            indices[indexIndex++] = (short) (v0l + 3);
            indices[indexIndex++] = (short) (v4l + 1);
            indices[indexIndex++] = v4l;
        }
        return indexIndex;
    }

    // unit normal of the segment pt0 -> pt1
    private PointF computeNormal(PointF pt0, PointF pt1) {
        // Rotates the direction by 90 degrees and normalizes it: pt0 (0,0) to pt1 (3,4) gives
        // (0.8, -0.6). The point comes from the pool, and addSegmentQuad returns it there.
        float nx, ny;
        nx = pt1.y - pt0.y;
        ny = pt0.x - pt1.x;
        float length = (float) Math.sqrt(nx * nx + ny * ny);
        return obtainPoint(sPointFPool, nx / length, ny / length);
    }
}
