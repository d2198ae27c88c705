/*
 * A mutable point with homogeneous w fixed at 1. It is used by mesh hit testing and triangles.
 */
package com.tencent.map.ama.street.tile.gl;

import android.opengl.Matrix;

/**
 * 顶点
 * 
 */
public class Vertex {
	public Vertex(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float x;

	public float y;

	public float z;

	public float w = 1;

	/**
	 * 变换
	 * 
	 * @param transformMatrix
	 * @return
	 */
	public Vertex transform(float[] transformMatrix) {
		float[] temp = new float[4];
		float[] sourcePoint = new float[] { x, y, z, w };
		Matrix.multiplyMV(temp, 0, transformMatrix, 0, sourcePoint, 0);

		// Divides by the resulting w (perspective divide); the new vertex has w reset to 1. A
		// resulting w of 0 yields infinite or NaN coordinates.
		return new Vertex(temp[0] / temp[3], temp[1] / temp[3], temp[2]
				/ temp[3]);
	}

	@Override
	public String toString() {
		return x+","+y+","+z;
	}
	
	@Override
	public boolean equals(Object o) {
		// Compares x, y and z exactly and ignores w.
		if(o!=null && o instanceof Vertex){
			Vertex v = (Vertex)o;
			return this.x==v.x && this.y == v.y && this.z == v.z;
		}
		return false;
	}

}
