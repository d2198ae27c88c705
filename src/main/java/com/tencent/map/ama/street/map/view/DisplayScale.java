package com.tencent.map.ama.street.map.view;

import android.opengl.GLU;
import android.opengl.Matrix;

import com.tencent.map.ama.street.compass.CompassManager;
import com.tencent.map.ama.street.tile.gl.Vertex;

import javax.microedition.khronos.opengles.GL10;

/**
 * The street view camera, one for the process: viewport, perspective (field of view as zoom),
 * looking direction (yaw around the vertical axis, pitch up and down; the heading is the yaw) and
 * the matrices the meshes and markers project with. Yaw changes are reported to the compass
 * listener.
 */
public class DisplayScale {

	private static final float DEFAULT_FOV = 60f;
	private static final float MIN_FOV = 30f;
	private static final float MAX_FOV = 90f;
	private static final float ZOOM_STEP = 15f;
	private static final float MAX_PITCH = 85f;

	private static DisplayScale instance;

	private final int[] viewport = new int[4];
	private final float[] projection = new float[16];
	private final float[] view = new float[16];
	private float aspect = 1f;
	private float near = 1f;
	private float far = 1500f;
	private float fov = DEFAULT_FOV;
	private float yaw;
	private float pitch;
	private float density = 1f;
	private CompassManager.OnCompassChangedListener compassListener;

	private DisplayScale() {
		Matrix.setIdentityM(projection, 0);
		Matrix.setIdentityM(view, 0);
	}

	public static synchronized DisplayScale getInstance() {
		if (instance == null) {
			instance = new DisplayScale();
		}
		return instance;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	/** Scale for sizes given in dp. */
	public float getScale() {
		return density;
	}

	/** Dense screens show the finer panorama level. */
	public boolean isHighQuality() {
		return density >= 3f;
	}

	/** Scene units per metre; the camera stands 2 units above the ground. */
	public float getMeterScale() {
		return 1f;
	}

	/** Marker magnification from zooming: 1 at the default field of view. */
	public float getScaleFactor() {
		return DEFAULT_FOV / fov;
	}

	public void setViewport(GL10 gl, int x, int y, int width, int height) {
		viewport[0] = x;
		viewport[1] = y;
		viewport[2] = width;
		viewport[3] = height;
		gl.glViewport(x, y, width, height);
	}

	/** x, y, width, height. */
	public int[] getViewport() {
		return viewport;
	}

	public void setPerspective(GL10 gl, float aspect, float near, float far) {
		this.aspect = aspect;
		this.near = near;
		this.far = far;
		applyPerspective(gl);
	}

	private void applyPerspective(GL10 gl) {
		Matrix.perspectiveM(projection, 0, fov, aspect, near, far);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, fov, aspect, near, far);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	public float getFieldOfView() {
		return fov;
	}

	public float getZoomSpan() {
		return MAX_FOV - MIN_FOV;
	}

	public boolean canZoomIn() {
		return fov > MIN_FOV;
	}

	/** Field of view change of one zoom-in step, 0 when fully zoomed in. */
	public float getZoomInDelta() {
		return Math.max(MIN_FOV, fov - ZOOM_STEP) - fov;
	}

	/** Field of view change of one zoom-out step, 0 when fully zoomed out. */
	public float getZoomOutDelta() {
		return Math.min(MAX_FOV, fov + ZOOM_STEP) - fov;
	}

	/** Widens (positive) or narrows (negative) the field of view within its limits. */
	public void zoom(GL10 gl, float delta) {
		fov = Math.max(MIN_FOV, Math.min(MAX_FOV, fov + delta));
		applyPerspective(gl);
	}

	/** Zooms, turning the view so the point at (x, y) stays under the fingers. */
	public void zoomAt(GL10 gl, float delta, float x, float y) {
		float before = fov;
		zoom(gl, delta);
		if (viewport[2] > 0 && viewport[3] > 0) {
			float dx = (x - viewport[2] / 2f) / viewport[3];
			float dy = (y - viewport[3] / 2f) / viewport[3];
			addYaw(dx * (before - fov));
			addPitch(dy * (before - fov));
		}
	}

	/** The zoom step of an animation frame. */
	public void rotate(GL10 gl, float delta) {
		zoom(gl, delta);
	}

	/** The zoom step of an animation frame about a pinch centre. */
	public void rotateAround(GL10 gl, float delta, float x, float y) {
		zoomAt(gl, delta, x, y);
	}

	/** Back to the default zoom. */
	public void reset(GL10 gl) {
		fov = DEFAULT_FOV;
		applyPerspective(gl);
	}

	public float getYaw() {
		return yaw;
	}

	public void setYaw(float yaw) {
		this.yaw = ((yaw % 360) + 360) % 360;
		if (compassListener != null) {
			compassListener.onCompassChanged(this.yaw);
		}
	}

	public void addYaw(float delta) {
		setYaw(yaw + delta);
	}

	/** Horizontal fling step. */
	public void rotateX(float delta) {
		addYaw(delta);
	}

	/** Vertical fling step. */
	public void rotateY(float delta) {
		addPitch(delta);
	}

	public float getHeading() {
		return yaw;
	}

	public void setHeading(float heading) {
		setYaw(heading);
	}

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		this.pitch = Math.max(-MAX_PITCH, Math.min(MAX_PITCH, pitch));
	}

	public void addPitch(float delta) {
		setPitch(pitch + delta);
	}

	public void setCompassListener(CompassManager.OnCompassChangedListener listener) {
		this.compassListener = listener;
	}

	public void loadIdentity(GL10 gl) {
		Matrix.setIdentityM(view, 0);
		gl.glLoadIdentity();
	}

	public void rotate(GL10 gl, float angle, float x, float y, float z) {
		Matrix.rotateM(view, 0, angle, x, y, z);
		gl.glRotatef(angle, x, y, z);
	}

	public void translate(GL10 gl, float x, float y, float z) {
		Matrix.translateM(view, 0, x, y, z);
		gl.glTranslatef(x, y, z);
	}

	/** The perspective projection; points already in camera space are projected with it. */
	public float[] getViewMatrix() {
		return projection;
	}

	/** Camera matrix times the given model matrix. */
	public float[] getModelViewMatrix(float[] model) {
		float[] result = new float[16];
		Matrix.multiplyMM(result, 0, view, 0, model, 0);
		return result;
	}

	/** Projection times camera times the given model matrix. */
	public float[] projectMatrix(float[] model) {
		float[] result = new float[16];
		Matrix.multiplyMM(result, 0, projection, 0, getModelViewMatrix(model), 0);
		return result;
	}

	/** Screen position (x, y from the bottom-left, in pixels) of v under the full matrix m. */
	public float[] project(float[] m, Vertex v) {
		float[] out = new float[4];
		Matrix.multiplyMV(out, 0, m, 0, new float[] { v.x, v.y, v.z, 1 }, 0);
		float w = out[3] == 0 ? 1 : out[3];
		return new float[] { viewport[0] + (out[0] / w + 1) / 2 * viewport[2],
				viewport[1] + (out[1] / w + 1) / 2 * viewport[3] };
	}

	/** The six frustum planes for meshes placed with the given model matrix. */
	public float[][] getFrustum(float[] model) {
		float[] m = projectMatrix(model);
		float[][] planes = new float[6][4];
		for (int i = 0; i < 3; i++) {
			for (int c = 0; c < 4; c++) {
				float row3 = m[c * 4 + 3];
				float rowI = m[c * 4 + i];
				planes[i * 2][c] = row3 + rowI;
				planes[i * 2 + 1][c] = row3 - rowI;
			}
		}
		return planes;
	}

	/** Frustum planes for the panorama turned by the given model matrix. */
	public float[][] transform(float[] model) {
		return getFrustum(model);
	}

	public void release() {
		compassListener = null;
		fov = DEFAULT_FOV;
		yaw = 0;
		pitch = 0;
	}
}
