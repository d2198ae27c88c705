/*
 * Builds a flat, textured ribbon mesh for a road polyline and draws it in the x–z plane. The
 * constructor runs each point through GeoUtil.project against the origin and keeps the x and z of
 * each result as a 2D point. buildMesh then rounds every interior corner, extrudes the smoothed
 * line into a strip of half-width 0.3, and passes vertices, triangle indices and texture
 * coordinates to the OverlayItem base. Texture coordinates are scaled by the icon size over its
 * next power of two, so they span only the icon inside the padded bitmap from createIcon.
 */
package com.tencent.map.ama.street.render.overlay;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.tencent.map.ama.street.util.geo.GeoUtil;
import com.tencent.map.ama.street.tile.gl.Vertex;
import com.tencent.map.ama.street.tile.gl.VertexList;
import com.tencent.map.ama.street.engine.texture.TextureCache;
import com.tencent.map.ama.street.engine.texture.TextureUtils;
import com.tencent.map.ama.street.main.StreetContext;
import com.tencent.map.ama.street.model.StreetPoint;
import com.tencent.map.ama.street.overlay.OverlayItem;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RoadOverlay extends OverlayItem {
	public RoadOverlay(String name, ArrayList points, double originX, double originY) {
		// The items in points must be StreetPoint, since projectPoints casts them. An empty list
		// throws later, at get(0) in smoothCorners.
		ArrayList points2 = projectPoints(originX, originY, points);
		ArrayList points3 = new ArrayList();
		Iterator i = points2.iterator();
		while (i.hasNext()) {
			Vertex v = (Vertex) i.next();
			// Vertex z becomes PointF y, so the mesh math works in 2D, and newVertex puts the
			// result back at height 0.
			points3.add(new PointF(v.x, v.z));
		}

		Point size = StreetContext.getInstance().getIconSize(R.drawable.street_road);
		int textureWidth = size.x;
		int textureHeight = size.y;
		// Example: a 100x60 icon gives u1 = 100/128 ≈ 0.78 and v1 = 60/64 ≈ 0.94. A width of .6 is
		// split into .3 on each side of the line.
		buildMesh(points3, .6f, (float) textureWidth / GeoUtil.nextPowerOfTwo(textureWidth),
				(float) textureHeight / GeoUtil.nextPowerOfTwo(textureHeight));
	}

	@Override
	protected boolean isDrawable(GL10 gl) {
		return isVisible();
	}

	@Override
	public void draw(GL10 gl, TextureCache textures) {
		gl.glFrontFace(GL10.GL_CW);
		// Clockwise front faces apply only to this overlay's draw. GL10.GL_CCW, the OpenGL
		// default, is restored afterwards for the other overlays.
		super.draw(gl, textures);
		gl.glFrontFace(GL10.GL_CCW);
	}

	/**
	 * 转坐标系
	 */
	private ArrayList projectPoints(double originX, double originY, ArrayList points) {
		ArrayList points2 = new ArrayList(points.size());
		Iterator i = points.iterator();
		while (i.hasNext()) {
			StreetPoint point = (StreetPoint) i.next();
			Vertex xz = GeoUtil.project(point.x, point.y, originX, originY);
			points2.add(xz);
		}
		return points2;
	}

	/**
	 * 构建网格
	 */
	private void buildMesh(List points, float w, float u1, float v1) {
		// Corners are rounded before extrusion, so every smoothed point gets its own left/right
		// vertex pair.
		LinkedList smoothPoints = smoothCorners(points);

		VertexList vertexList = new VertexList();
		ArrayList texPoints = new ArrayList();
		appendStrip(smoothPoints, w / 2, vertexList, texPoints, u1, v1);

		final float vertices[] = vertexList.toArray();
		final short indices[] = buildIndices(vertexList.size());

		setVertices(vertices);
		setIndices(indices);
		setTexCoords(toFloatArray(texPoints));
	}

	// 每两对相邻顶点组成两个三角形
	private short[] buildIndices(int n) {
		// Vertices come in left/right pairs, and each pair with the next yields two triangles.
		// Example with n = 6: i = 0 writes 2,0,1 and 1,3,2, and i = 2 writes 4,2,3 and 3,5,4.
		short[] indices = new short[n * 3];
		int index = 0;
		for (int i = 0; i < n - 2; i += 2) {
			indices[index++] = (short) (i + 2);
			indices[index++] = (short) (i);
			indices[index++] = (short) (i + 1);

			indices[index++] = (short) (i + 1);
			indices[index++] = (short) (i + 3);
			indices[index++] = (short) (i + 2);
		}
		return indices;
	}

	private float[] toFloatArray(ArrayList points) {
		float[] rect = new float[points.size() * 2];
		int index = 0;
		for (int i = 0; i < points.size(); i++) {
			PointF point2 = (PointF) points.get(i);
			rect[index++] = point2.x;
			rect[index++] = point2.y;
		}
		return rect;
	}

	private PointF interpolate(PointF p1, PointF p2, float percent) {
		final float dx = p2.x - p1.x;
		final float dy = p2.y - p1.y;
		return new PointF(dx * percent + p1.x, dy * percent + p1.y);
	}

	// 对折线做一次细分平滑
	private void smoothPoints(ArrayList points, ArrayList out) {
		// Corner-cutting subdivision. For three inputs a, m, b the output is a, (a+m)/2,
		// (a+6m+b)/8, (m+b)/2, b. An empty input leaves out empty, and one or two inputs are
		// copied as they are.
		out.clear();

		int n = 0;
		if (points.isEmpty()) {
			return;
		}

		PointF head = (PointF) points.get(n++);
		out.add(head);

		int size = points.size();
		if (size == 1) {
			return;
		}

		PointF p2 = (PointF) points.get(n++);
		if (size == 2) {
			out.add(p2);
			return;
		}

		PointF p = new PointF((head.x + p2.x) / 2, (head.y + p2.y) / 2);
		out.add(p);

		PointF head2 = null;
		PointF tail = null;
		for (int i = 1; i < size - 1; i++) {
			head2 = (PointF) points.get(i - 1);
			p2 = (PointF) points.get(i);
			tail = (PointF) points.get(i + 1);

			PointF p3 = new PointF((head2.x + p2.x * 6 + tail.x) / 8, (head2.y + p2.y * 6 + tail.y) / 8);
			PointF p4 = new PointF((p2.x + tail.x) / 2, (p2.y + tail.y) / 2);
			out.add(p3);
			out.add(p4);
		}
		out.add(tail);

	}

	/**
	 * Each interior point is replaced by five points. Example: head (0,0), mid (10,0) and tail
	 * (10,10) give corners (9,0) and (10,1), and smoothPoints returns (9,0), (9.5,0),
	 * (9.875,0.125), (10,0.5), (10,1). mid itself is never output.
	 */
	private LinkedList smoothCorners(List points) {
		LinkedList result = new LinkedList();
		result.add(points.get(0));

		for (int i = 1; i < points.size() - 1; i++) {
			PointF head = (PointF) points.get(i - 1);
			PointF mid = (PointF) points.get(i);
			PointF tail = (PointF) points.get(i + 1);

			PointF corner1 = interpolate(head, mid, 0.9f);
			PointF corner2 = interpolate(mid, tail, 0.1f);

			ArrayList endpoints = new ArrayList();
			ArrayList out = new ArrayList();
			endpoints.add(corner1);
			endpoints.add(mid);
			endpoints.add(corner2);
			smoothPoints(endpoints, out);
			result.addAll(out);
		}

		result.add(points.get(points.size() - 1));
		return result;
	}

	private void appendStrip(LinkedList points, float w, VertexList vertexList, ArrayList texPoints, float u1, float v1) {
		// v runs from 0 at the first pair to v1 at the last. Interior pairs sit at i*step.
		// Example: 4 points and v1 = 1 give rows 0, .25, .5 and 1. With fewer than two points
		// nothing is appended.
		final float step = (v1 - 0) / points.size();
		final int size = points.size();
		if (size > 1) {
			PointF head = (PointF) points.getFirst();

			PointF p2 = (PointF) points.get(1);
			// (dy, -dx) is perpendicular to the first segment. After it is divided by its length
			// and scaled by w, left vertices are offset by minus it and right vertices by plus it.
			// Two coincident points make the length 0 and the division yields NaN.
			float dx1 = p2.y - head.y;
			float dx2 = head.x - p2.x;
			float sqrt = sqrt(dx1 * dx1 + dx2 * dx2);
			float dx3 = dx1 / sqrt;
			float dx4 = dx2 / sqrt;

			// 起始端的两个顶点
			Vertex v1_left = newVertex(head.x - dx3 * w, head.y - dx4 * w);
			vertexList.add(v1_left);
			texPoints.add(new PointF(0 + 0, 0));

			Vertex v1_right = newVertex(head.x + dx3 * w, head.y + dx4 * w);
			vertexList.add(v1_right);
			texPoints.add(new PointF(u1 + 0, 0));

			for (int i = 1; i < size - 1; i++) {
				head = (PointF) points.get(i - 1);
				p2 = (PointF) points.get(i);
				PointF p3 = (PointF) points.get(i + 1);
				// Interior normals use the chord from the previous point to the next one, so the
				// offset at a bend lies between the normals of its two segments.
				dx1 = p3.y - head.y;
				dx2 = head.x - p3.x;

				sqrt = sqrt(dx1 * dx1 + dx2 * dx2);
				dx3 = dx1 / sqrt;
				dx4 = dx2 / sqrt;

				Vertex c1 = newVertex(p2.x - dx3 * w, p2.y - dx4 * w);
				vertexList.add(c1);
				// u is 0 on the left edge and u1 on the right edge of every pair.
				texPoints.add(new PointF(0 + 0, 0 + i * step));
				Vertex c2 = newVertex(p2.x + dx3 * w, p2.y + dx4 * w);
				vertexList.add(c2);
				texPoints.add(new PointF(u1 + 0, 0 + i * step));
			}

			// 尾端的两个顶点
			head = (PointF) points.get(size - 2);
			PointF tail = (PointF) points.get(size - 1);
			float dx = tail.y - head.y;
			float dy = head.x - tail.x;
			sqrt = sqrt(dx * dx + dy * dy);
			dx = dx / sqrt;
			dy = dy / sqrt;

			Vertex c1 = newVertex(tail.x - dx * w, tail.y - dy * w);
			vertexList.add(c1);
			texPoints.add(new PointF(0, v1));
			Vertex c2 = newVertex(tail.x + dx * w, tail.y + dy * w);
			vertexList.add(c2);
			texPoints.add(new PointF(u1, v1));
		}
	}

	private float sqrt(float f) {
		return (float) Math.sqrt(f);
	}

	private Vertex newVertex(float x, float z) {
		return new Vertex(x, 0, z);
	}

	@Override
	protected boolean usesTexture() {
		return true;
	}

	@Override
	protected String getKeyPrefix() {
		// The prefix is the same constant for every road overlay.
		return "road_texture_id";
	}

	@Override
	protected boolean isActive() {
		return false;
	}

	@Override
	protected Bitmap createIcon(int iconId) {
		// iconId is ignored: the road drawable is always returned, padded to power-of-two sides.
		return TextureUtils.padToPowerOfTwo(StreetContext.getInstance().getIcon(R.drawable.street_road));
	}

}
