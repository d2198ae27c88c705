/*
 * A 3D direction vector that normalizes itself when constructed. Its components are always unit
 * length, except for the zero vector, which is logged and left as zero.
 */
package com.tencent.map.ama.street.tile.gl;

import com.tencent.map.ama.util.LogUtil;

/**
 * 三维坐标向量
 * 
 */
public class Vector3 {

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;

		// Example: (3,0,4) has length 5 and becomes (0.6,0,0.8).
		normalize();
	}

	public float[] toArray() {
		float[]	array = new float[]{x,y,z};
		return array;
	}

	/** x*/
	private float x;
	/** y*/
	private float y;
	/** z*/
	private float z;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * 归一化
	 */
	private void normalize() {
		double length = length();
		// Skipping the division avoids producing NaN components for a zero vector.
		if (length == 0) {
			LogUtil.i("发现0向量!");
		} else {
			x /= length;
			y /= length;
			z /= length;
		}
	}

	@Override
	public String toString() {
		return x+","+y+","+z;
	}
	
}
