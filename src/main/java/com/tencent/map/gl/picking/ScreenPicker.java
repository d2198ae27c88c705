/*
 * Tests whether a screen point hits a 3D triangle by casting a ray. hitTest unprojects the point
 * at near and far depth through GLU and takes their difference as the ray direction. It intersects
 * that ray with the triangle's plane, then asks Triangle whether the intersection lies inside.
 * unProject and intersectRayPlane also work on their own.
 */
package com.tencent.map.gl.picking;

import android.opengl.GLU;
import android.opengl.Matrix;

import com.tencent.map.ama.street.tile.gl.Triangle;
import com.tencent.map.ama.street.tile.gl.Vector3;

/**
 * 屏幕拾取
 */
public class ScreenPicker {
    private static final String[] directionNames = new String[]{"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    /**
     * triangle holds nine floats, x, y, z for three vertices. The identity lands in GLU's model
     * slot and gpMatrix in its projection slot, so gpMatrix alone must map world space to clip
     * space.
     */
    public static boolean hitTest(float screenX, float screenY, float[] triangle, float[] gpMatrix, int[] gpViewport) {
        Vector3 triangleNormal = computeNormal(triangle);
        float[] modelMatrix = new float[16];
        Matrix.setIdentityM(modelMatrix, 0);

        float[] ret1 = unProject(screenX, screenY, 0.0f, modelMatrix, gpMatrix, gpViewport);
        float[] ret2 = unProject(screenX, screenY, 1.0f, modelMatrix, gpMatrix, gpViewport);

        // Dividing by w turns GLU's homogeneous results into Cartesian points.
        for (int i = 0; i < 3; i++) {
            ret1[i] /= ret1[3];
            ret2[i] /= ret2[3];
        }

        float dx = ret2[0] - ret1[0];
        float dy = ret2[1] - ret1[1];
        float dz = ret2[2] - ret1[2];

        Vector3 viewNormal = new Vector3(dx, dy, dz);
        Vector3 rayDirection = viewNormal;

        float[] result = intersectRayPlane(triangleNormal.toArray(),
                new float[]{triangle[0], triangle[1], triangle[2]},
                rayDirection.toArray(),
                new float[]{ret1[0], ret1[1], ret1[2]});

        // Null means the ray runs parallel to the plane, which also happens for a degenerate
        // triangle with a zero normal; either way the test returns false.
        if (result == null) {
            return false;
        } else {
            return isPointInTriangle(result, triangle);
        }
    }

    public static float[] unProject(float x, float y, float z, float[] projection, float[] view, int[] viewport) {
        float[] ret = new float[4];
        // Flips y from a top-left origin to GL's bottom-left one, so viewport height 800 and y 100
        // give 700. The projection argument fills GLU's model slot and view fills its projection
        // slot.
        int result = GLU.gluUnProject(x, viewport[3] - y, z, projection, 0, view, 0, viewport, 0, ret, 0);
        // GLU returns 1 on success; a non-invertible matrix makes it fail, and that is raised as a
        // RuntimeException.
        if (result != 1) {
            throw new RuntimeException("unProject fail");
        }

        return ret;
    }

    /**
     * Returns the cross product (v1 - v0) x (v2 - v0), not normalized, so its sign follows vertex
     * order: (0,0,0), (1,0,0), (0,1,0) give (0,0,1).
     */
    private static Vector3 computeNormal(float[] triangle) {
        float initX = triangle[0];
        float initY = triangle[1];
        float initZ = triangle[2];
        float ax = triangle[3];
        float ay = triangle[4];
        float az = triangle[5];
        float bx = triangle[6];
        float by = triangle[7];
        float bz = triangle[8];
        float[] normal = new float[3];
        float[] a = new float[3];
        float[] b = new float[3];

        a[0] = ax - initX;
        a[1] = ay - initY;
        a[2] = az - initZ;

        b[0] = bx - initX;
        b[1] = by - initY;
        b[2] = bz - initZ;

        float nx = normal[0] = a[1] * b[2] - a[2] * b[1];
        float ny = normal[1] = a[2] * b[0] - a[0] * b[2];
        float nz = normal[2] = a[0] * b[1] - a[1] * b[0];

        return new Vector3(nx, ny, nz);
    }

    private static boolean isPointInTriangle(float[] point, float[] triangle) {
        Triangle tri = new Triangle(triangle);
        return tri.containsPoint(point);
    }

    /**
     * 计算观察射线与平面的交点
     *
     * @param planeNormal 平面法向量
     * @param planePoint  平面上的一点
     * @param rayVector   观察射线方向
     * @param rayPoint    观察射线上的一点(如相机位置 或 屏幕原点位置)
     * @return 交点
     */
    public static float[] intersectRayPlane(float[] planeNormal, float[] planePoint, float[] rayVector, float[] rayPoint) {
        float[] ret = new float[3];
        //平面法向量
        float planeNormalX = planeNormal[0];
        float planeNormalY = planeNormal[1];
        float planeNormalZ = planeNormal[2];

        //平面上点
        float planePointX = planePoint[0];
        float planePointY = planePoint[1];
        float planePointZ = planePoint[2];

        //观察射线向量
        float rayVectorX = rayVector[0];
        float rayVectorY = rayVector[1];
        float rayVectorZ = rayVector[2];

        //观察射线上点
        float rayPointX = rayPoint[0];
        float rayPointY = rayPoint[1];
        float rayPointZ = rayPoint[2];

        // Solves n·(rayPoint + t·d - planePoint) = 0 for t, where the normal's length cancels out.
        // t is not limited to positive values, so points behind rayPoint are returned too.
        float tmp = rayVectorX * planeNormalX + rayVectorY * planeNormalY + rayVectorZ * planeNormalZ;
        if (tmp == 0) {
            ret = null;
        } else {
            float t = (planeNormalX * (planePointX - rayPointX) + planeNormalY * (planePointY - rayPointY) + planeNormalZ * (planePointZ - rayPointZ)) / tmp;
            float x = rayVectorX * t + rayPointX;
            float y = rayVectorY * t + rayPointY;
            float z = rayVectorZ * t + rayPointZ;
            ret[0] = x;
            ret[1] = y;
            ret[2] = z;
        }
        return ret;
    }
}
