/*
 * Keeps copies of a polyline and its color ranges, so the caller's lists can change later. On
 * reconstruction, GLCurveTriMeshModeler turns them into vertices, texture coordinates and triangle
 * indices that GLRenderable stores and draw renders. The constructor sets no buffers;
 * reconstruction builds them for a given scale.
 */
package com.tencent.map.gl.model;

import com.tencent.map.gl.GLRenderUtil;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GLCurveTriMesh extends GLRenderable {
    public static String TAG = "ColorCurve";

    private ArrayList texPoints = null; /* color ranges: color index, from point index, to point index */

    private float lineWidth = 0 /*line width*/;
    private ArrayList points = new ArrayList();

    private GLCurveTriMeshModeler modeler = new GLCurveTriMeshModeler();

    /* whether per-segment colors are used when rebuilding the model */
    private boolean renderStyle = true;

    public GLCurveTriMesh(List points, float width, ArrayList texPoints) {
        super();
        lineWidth = width;
        updatePoints(points, texPoints);
    }

    public void setTextureConfig(float begin, float offset, int nDefaultIndex, float[] colors) {
        modeler.setTextureConfig(begin, offset, nDefaultIndex, colors);
    }

    public void setTextureConfig(GLCurveTriMeshModeler.TextureConfig config) {
        modeler.setTextureConfig(config);
    }

    private void updatePoints(List points, ArrayList texPoints) {
        if (this.texPoints == null) {
            this.texPoints = new ArrayList();
        }
        this.texPoints.clear();
        this.points.clear();
        this.texPoints.addAll(texPoints);
        this.points.addAll(points);
    }

    public void setRenderStyle(boolean isPointMode) {
        renderStyle = isPointMode;
    }

    public void reconstruction(double angle) {
        if (points.size() == 0)
            return;
        // The width is divided by the scale, so width 10 at angle 2 gives 5.
        double polyLineWidth = lineWidth / angle;
        int indexNum;
        int index1Num;
        // The index array is sized for the worst case, where each inner corner becomes five quads.
        // With 3 points, indexNum is 7 and index1Num is 6*6 + 5*12 = 96: one first quad of 6
        // indices plus five later quads of 18. Two points give 6, and one point gives a negative
        // size and no rebuild.
        indexNum = (points.size() - 2) * 5 + 2;
        index1Num = (indexNum - 1) * 6 + (indexNum - 2)
                * 2 * 6;
        short[] indices = null;
        if (index1Num > 0) {
            indices = new short[index1Num];

            // 處理畫線 Triangles
            ArrayList modelVertices = new ArrayList();
            ArrayList modelTextures = new ArrayList();
            int triangleCount = modeler.buildSmoothRenderableModel(polyLineWidth, renderStyle, points, texPoints,
                    modelVertices, modelTextures, indices);
            // On failure the modeler returns -1 and the previous buffers stay.
            if (triangleCount > 0) {
                setVertices(toFloatBuffer(modelVertices));
                setTextureCoordinates(toFloatBuffer(modelTextures));
                setIndices(GLRenderUtil.makeShortBuffer(indices), triangleCount);
            }
            // Pooled points go back to the pool only after the buffers were built from them.
            GLCurveTriMeshModeler.recyclePointFList(modelVertices);
            GLCurveTriMeshModeler.recyclePointFList(modelTextures);
        }
    }

    @Override
    public void release() {
        if (points != null) {
            points.clear();
        }
        super.release();
    }

    public void draw(GL10 gl, int mode) {
        super.render(gl, mode, 2, 4);
    }
}
