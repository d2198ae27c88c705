package com.tencent.map.ama.street.tile.gl;

import android.graphics.Point;

/**
 * Builds the tile meshes of a panorama level seen from its centre. The panorama image is split
 * into cols x rows tiles; each tile is a grid of hSegs x vSegs quads. A cube spreads its columns
 * over the four side faces, the top and the bottom (cols / 6 columns per face); a sphere maps
 * columns to longitude and rows to latitude. Triangles wind counter-clockwise seen from inside.
 */
public class FootholdTextureFactory {

	public static FootholdTexture create(PanoType type, int size, int cols, int rows, int hSegs, int vSegs) {
		FootholdTexture texture = new FootholdTexture(type);
		if (cols <= 0 || rows <= 0) {
			return texture;
		}
		hSegs = Math.max(1, hSegs);
		vSegs = Math.max(1, vSegs);
		int faceCols = Math.max(1, cols / 6);
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				int n = (hSegs + 1) * (vSegs + 1);
				float[] vertices = new float[n * 3];
				float[] texCoords = new float[n * 2];
				float[] altTexCoords = new float[n * 2];
				int k = 0;
				for (int j = 0; j <= vSegs; j++) {
					for (int i = 0; i <= hSegs; i++) {
						float u = (col + (float) i / hSegs) / cols;
						float v = (row + (float) j / vSegs) / rows;
						float[] p = type == PanoType.CUBE
								? cubePoint(size, Math.min(5, col / faceCols), (col + (float) i / hSegs) / faceCols, v)
								: spherePoint(size, u, v);
						vertices[k * 3] = p[0];
						vertices[k * 3 + 1] = p[1];
						vertices[k * 3 + 2] = p[2];
						texCoords[k * 2] = u;
						texCoords[k * 2 + 1] = v;
						altTexCoords[k * 2] = (float) i / hSegs;
						altTexCoords[k * 2 + 1] = (float) j / vSegs;
						k++;
					}
				}
				short[] indices = new short[hSegs * vSegs * 6];
				int m = 0;
				for (int j = 0; j < vSegs; j++) {
					for (int i = 0; i < hSegs; i++) {
						short a = (short) (j * (hSegs + 1) + i);
						short b = (short) (a + 1);
						short c = (short) (a + hSegs + 1);
						short d = (short) (c + 1);
						indices[m++] = a;
						indices[m++] = c;
						indices[m++] = b;
						indices[m++] = c;
						indices[m++] = d;
						indices[m++] = b;
					}
				}
				texture.addTile(vertices, indices, texCoords, altTexCoords, new Point(col, row));
			}
		}
		return texture;
	}

	/** u runs 0..1 west to east from north, v 0..1 from the zenith down. */
	private static float[] spherePoint(float r, float u, float v) {
		double lon = u * 2 * Math.PI;
		double lat = Math.PI / 2 - v * Math.PI;
		float x = (float) (r * Math.cos(lat) * Math.sin(lon));
		float y = (float) (r * Math.sin(lat));
		float z = (float) (-r * Math.cos(lat) * Math.cos(lon));
		return new float[] { x, y, z };
	}

	/**
	 * face is the tile's face, so a face's far edge stays on it; f is the face index plus the
	 * position across it (0..6); v runs 0..1 down the face.
	 */
	private static float[] cubePoint(float size, int face, float f, float v) {
		float h = size / 2f;
		float s = (f - face) * 2 - 1;
		float t = v * 2 - 1;
		switch (face) {
			case 0: return new float[] { s * h, -t * h, -h };   // north
			case 1: return new float[] { h, -t * h, s * h };    // east
			case 2: return new float[] { -s * h, -t * h, h };   // south
			case 3: return new float[] { -h, -t * h, -s * h };  // west
			case 4: return new float[] { s * h, h, -t * h };    // top
			default: return new float[] { s * h, -h, t * h };   // bottom
		}
	}
}
