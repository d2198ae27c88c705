/*
 * Draws map overlays with OpenGL: geo-anchored drawables placed, rotated and optionally tilted to
 * follow the camera, arrow meshes, and route lines handed to the native engine as colored
 * segments. setGl must be called before any draw, because the draw methods use the GL handle
 * directly. Camera rotation, skew and scale are read from the controller on each call.
 */
package com.tencent.map.ama.core.engine;

import android.content.Context;
import android.graphics.Point;

import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.GLTextureCache;
import com.tencent.map.gl.JNI;
import com.tencent.map.gl.model.GLArrowTriMesh;
import com.tencent.map.gl.model.drawable.GLDrawable;
import com.tencent.map.model.RouteOverlay;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class MapOverlayRenderer {
	private GL10 gl;
	private EngineContext host;
	private GLTextureCache textureCache;
	private static FloatBuffer circleBuffer;
	
	/**
	 * Static scratch point reused by the coordinate conversions and overwritten by each call from
	 * any instance.
	 */
	private static DoublePoint screenPoint;
	
	static {
		// 60 steps give 62 vertices (124 floats); vertex i, counting from 1, sits at (i-1)*6
		// degrees, so vertex 61 lands on 360 degrees.
		int steps = 60;
		// 第一个点为圆心，圆周上多取一个点使扇形闭合
		float[] array = new float[(steps + 2) << 1];
		array[0] = 0;
		array[1] = 0;
		
		for (int i = 1; i <= steps + 1; i++) {
			int idx = i << 1;
			array[idx] = (float) Math.cos((i - 1) * (Math.PI * 2 / steps));
			array[idx + 1] = (float) Math.sin((i - 1) * (Math.PI * 2 / steps));
		}
		circleBuffer = GLRenderUtil.makeFloatBuffer(array);
	}
	
	private Context context;

	MapOverlayRenderer(Context context, EngineContext host, GLTextureCache textureCache) {
		this.context = context;
		this.host = host;
		this.textureCache = textureCache;
	}

	void setGl(GL10 gl) {
		this.gl = gl;
	}

	public void drawGeoItem(GeoPoint geo, GLDrawable drawable, boolean keepFixed,
			int rotateAngle, boolean sticky) {
		// A null geo skips the visibility test and draws at the current origin with no
		// translation.
		if (geo == null || isOnScreen(geo)) {

			gl.glPushMatrix();
			applyGeoTranslation(geo, keepFixed);

			// Java's remainder keeps the sign, e.g. a map angle of 30 and an item angle of 100
			// give -70.
			float rotate = 0;
			if (sticky) {
				// 和屏幕幕固定
				rotate = (-rotateAngle) % 360;
			} else {
				// 已经经过幕向旋转了，所以开始幕就是没有旋转，所以要减去幕的旋转量
				rotate = (host.getController().getRotateAngle() - rotateAngle) % 360;
			}
			gl.glRotatef(rotate, 0, 0, 1);
			// Premultiplied-alpha blending applies only while the drawable is drawn; the standard
			// blend function is restored afterwards.
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// keepFixed items stay facing the screen; other items are also tilted about the x axis
			// by the skew angle.
			if (keepFixed) {
				drawable.draw(gl, textureCache);
			} else {
				MapController hub = host.getController();
				gl.glRotatef(hub.getSkewAngle(), 1, 0, 0);
				drawable.draw(gl, textureCache);
			}
			// 恢复blend func
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			gl.glPopMatrix();
			// Textures queued for deletion are released here, on the GL thread, after each drawn
			// item.
			textureCache.deleteToBeDeletes(gl);
		}
	}

	public void drawMesh(GLArrowTriMesh mesh) {
		if (mesh != null)
			mesh.draw(gl, host.getController(), textureCache);
	}

	public float getScale() {
		return host.getController().getScale();
	}

	/**
	 * Returns the engine's id for the new line. Segment i spans startIndices[i] to
	 * startIndices[i+1], and the last segment ends at the final point; e.g. 10 points with starts
	 * [0,4,7] give segments 0-4, 4-7 and 7-9.
	 */
	public int addLine(RouteOverlay overlay) {
		ArrayList<GeoPoint> ppoints = overlay.getPoints();
		int ppoints_n = ppoints.size();

		// 下面计算颜色以及对应的段的起始索引
		int[] startIndices = overlay.getSegmentStartIndexes();
		int[] colors = overlay.getSegmentColors();

		// 通常应该是循环数组startIndices的
		// 但startIndices和colors之前没有校验，万一首尾对不上就产生bug了
		int segmentsNum = Math.min(startIndices.length, colors.length);

		// 最后一段单独处理，终点为线的最后一个点
		int n = segmentsNum - 1;

		int[] pixelXs = new int[ppoints_n];
		int[] pixelYs = new int[ppoints_n];

		byte[][] lineInfos = new byte[segmentsNum][];
		JNI.LineInfo lineInfo;
		for (int i = 0; i < n; i++) {
			lineInfo = new JNI.LineInfo();
			lineInfo.startNum = startIndices[i];
			lineInfo.endNum = startIndices[i + 1];
			lineInfo.color = colors[i];
			lineInfo.speed = 0;
			lineInfo.roadName = "";
			lineInfos[i] = lineInfo.fromBytes();
		}

		lineInfo = new JNI.LineInfo();
		lineInfo.startNum = startIndices[n];
		lineInfo.endNum = ppoints_n - 1;
		lineInfo.color = colors[n];
		lineInfo.speed = 0;
		lineInfo.roadName = "";
		lineInfos[n] = lineInfo.fromBytes();

		Point pp;
		for (int i = 0; i < ppoints_n; i++) {
			pp = TransformUtil.geo2EnginePoint(ppoints.get(i));
			pixelXs[i] = pp.x;
			pixelYs[i] = pp.y;
		}

		return host.getEngine().createLine(pixelXs, pixelYs, ppoints_n,
				lineInfos, segmentsNum, overlay.getWidth());
	}

	/**
	 * 用geo坐标计算得到显示到屏幕上的坐标，判断是否在屏幕范围内
	 * 
	 * @param geo
	 */
	private boolean isOnScreen(GeoPoint geo) {
		MapController hub = host.getController();
		DoublePoint logicPos = hub
				.pixel2GlScreen(hub.geoToPixel(geo, screenPoint), screenPoint);
		return logicPos.x >= 0 && logicPos.x <= GLRenderUtil.SCREEN_WIDTH
				&& logicPos.y >= 0 && logicPos.y <= GLRenderUtil.SCREEN_HEIGHT;
	}

	/**
	 * 将geo坐标转换到gl坐标系并平移过去
	 */
	private void applyGeoTranslation(GeoPoint geo, boolean keepFixed) {
		MapController hub = host.getController();
		if (geo != null) {
			float relativeX, relativeY;
			screenPoint = hub.pixelToScreen(hub.geoToPixel(geo, screenPoint),
					screenPoint);

			// Offsets are measured from the screen centre and scaled by the GL scale, so the
			// translation is in GL units.
			relativeX = (float) (screenPoint.x - GLRenderUtil.SCREEN_WIDTH2);
			// 由于gl绘制坐标系的原点在左下角，而android坐标系的绘制原点在左上角
			// 现在将gl的坐标对齐到android坐标上
			relativeY = (float) (GLRenderUtil.SCREEN_HEIGHT2 - screenPoint.y);
			relativeX *= host.getController().getGlScale();
			relativeY *= host.getController().getGlScale();
			gl.glTranslatef(relativeX, relativeY, 0);
		}

	}

}
