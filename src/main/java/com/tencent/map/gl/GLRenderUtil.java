package com.tencent.map.gl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Screen metrics of the map surface (set by MapRenderContext.onSurfaceChanged), GL buffer and texture
 * helpers and the easing curves of the map animations. An easing curve goes from begin (t = 0) to
 * end (t = duration).
 */
public class GLRenderUtil {

	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int SCREEN_WIDTH2;
	public static int SCREEN_HEIGHT2;

	public static int ANNO_SCREEN_LEFT;
	public static int ANNO_SCREEN_RIGHT;
	public static int ANNO_SCREEN_TOP;
	public static int ANNO_SCREEN_BOTTOM;

	/** Distance of the camera from the map plane, as the engine reports it. */
	public static double MAP_Z_DIS = 1;

	public static FloatBuffer makeFloatBuffer(int size) {
		ByteBuffer bb = ByteBuffer.allocateDirect(size * 4);
		bb.order(ByteOrder.nativeOrder());
		return bb.asFloatBuffer();
	}

	public static FloatBuffer makeFloatBuffer(float[] values) {
		FloatBuffer fb = makeFloatBuffer(values.length);
		fb.put(values);
		fb.position(0);
		return fb;
	}

	public static ShortBuffer makeShortBuffer(short[] values) {
		ByteBuffer bb = ByteBuffer.allocateDirect(values.length * 2);
		bb.order(ByteOrder.nativeOrder());
		ShortBuffer sb = bb.asShortBuffer();
		sb.put(values);
		sb.position(0);
		return sb;
	}

	/** Uploads the bitmap as a new 2D texture and returns its name. */
	public static int loadTexture(GL10 gl, Bitmap bitmap) {
		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, names[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		if (bitmap != null && !bitmap.isRecycled()) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
		return names[0];
	}

	/** True on a device whose heap limit is 32 MB or less. */
	public static boolean isLowMemConfig() {
		return Runtime.getRuntime().maxMemory() <= 32L * 1024 * 1024;
	}

	public static double Linear(double begin, double end, double duration, double t) {
		return begin + (end - begin) * progress(duration, t);
	}

	public static double easeOutQuartic(double begin, double end, double duration, double t) {
		return begin + (end - begin) * (1 - Math.pow(1 - progress(duration, t), 4));
	}

	public static double easeOutPow(double begin, double end, double duration, double t) {
		return begin + (end - begin) * (1 - Math.pow(1 - progress(duration, t), 2));
	}

	public static double easeOutPow16(double begin, double end, double duration, double t) {
		return begin + (end - begin) * (1 - Math.pow(1 - progress(duration, t), 16));
	}

	public static double easeInPow(double begin, double end, double duration, double t) {
		return begin + (end - begin) * Math.pow(progress(duration, t), 2);
	}

	public static double easeInPow16(double begin, double end, double duration, double t) {
		return begin + (end - begin) * Math.pow(progress(duration, t), 16);
	}

	private static double progress(double duration, double t) {
		if (duration <= 0 || t >= duration) {
			return 1;
		}
		return t <= 0 ? 0 : t / duration;
	}
}
