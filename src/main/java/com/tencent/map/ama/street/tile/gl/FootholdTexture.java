package com.tencent.map.ama.street.tile.gl;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * Geometry of one panorama level: per tile its vertices, triangle indices, coordinates inside the
 * scene thumbnail (texCoords) and inside the tile's own image (altTexCoords), and its column/row.
 */
public class FootholdTexture {

	private final PanoType panoType;
	private final ArrayList tiles = new ArrayList();

	FootholdTexture(PanoType panoType) {
		this.panoType = panoType;
	}

	void addTile(float[] vertices, short[] indices, float[] texCoords, float[] altTexCoords, Point point) {
		tiles.add(new Object[] { vertices, indices, texCoords, altTexCoords, point });
	}

	public PanoType getPanoType() {
		return panoType;
	}

	public int getTileCount() {
		return tiles.size();
	}

	public float[] getVertices(int i) {
		return (float[]) ((Object[]) tiles.get(i))[0];
	}

	public short[] getIndices(int i) {
		return (short[]) ((Object[]) tiles.get(i))[1];
	}

	public float[] getTexCoords(int i) {
		return (float[]) ((Object[]) tiles.get(i))[2];
	}

	public float[] getAltTexCoords(int i) {
		return (float[]) ((Object[]) tiles.get(i))[3];
	}

	public Point getPoint(int i) {
		return (Point) ((Object[]) tiles.get(i))[4];
	}
}
