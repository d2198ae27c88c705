/*
 * A triangle with exact point containment and an area computed by Heron's formula. A, B and C are
 * kept in fields and also mirrored in a VertexList; toArray and area read that list.
 */
package com.tencent.map.ama.street.tile.gl;

/**
 * 三角形
 * 
 */
public class Triangle {
	// 三个顶点
	private Vertex vertexA;
	private Vertex vertexB;
	private Vertex vertexC;
	
	private VertexList vertices = new VertexList();

	public Triangle() {
	}

	public Triangle(Vertex a, Vertex b, Vertex c) {
		this();
		this.setVertices(a, b, c);
	}

	/**
	 * Expects at least 9 floats, x,y,z for each of the three vertices.
	 */
	public Triangle(float[] value) {
		this();
		this.setVertices(new Vertex(value[0], value[1], value[2]), new Vertex(
				value[3], value[4], value[5]), new Vertex(value[6], value[7],
				value[8]));
	}

	private void setVertices(Vertex a, Vertex b, Vertex c) {
		this.vertexA = a;
		this.vertexB = b;
		this.vertexC = c;
		
		vertices.add(a);
		vertices.add(b);
		vertices.add(c);
	}

	/**
	 * 判断p点是否在三角形内
	 * 原理：分别用点p与三个顶点构成三个新三角形，将三个新三角形的面积相加，若该面积之和与当前三角形面积相等，则p点位于当前三角形内。
	 * 
	 * 	S(ABC) == S(ABP) + S(ACP) + S(BPC)
	 * 	这个在程序里用误差来判断
	 * 
	 * 三角形面积的计算使用海伦公式：
	 * 	若三角形三边长分别为a,b,c，设s=(a+b+c)/2，则三角形面积S=√[s(s-a)(s-b)(s-c)]
	 */
	public boolean containsPoint(float[] value) {
		// Example: for (0,0,0), (1,0,0), (0,1,0) the area is 0.5. Point (0.25,0.25,0) gives
		// sub-areas 0.125, 0.125 and 0.25, which sum to 0.5, so the point is inside.
		Vertex p = new Vertex(value[0], value[1], value[2]);
		Triangle t1 = new Triangle(p, this.vertexA, this.vertexB);
		Triangle t2 = new Triangle(p, this.vertexA, this.vertexC);
		Triangle t3 = new Triangle(p, this.vertexB, this.vertexC);
		// The tolerance is absolute, in squared coordinate units, so it does not scale with
		// triangle size.
		return Math.abs(this.area() - (t1.area() + t2.area() + t3.area())) < 1e-3;
	}
	
	public float[] toArray(){
		return vertices.toArray();
	}

	/**
	 * 计算当前三角形面积
	 */
	private float area() {
		float[] value = vertices.toArray();
		// A runs from vertex 0 to 1, B from 1 to 2, and C from 0 to 2.
		float A = this.distance(value[0], value[1], value[2], value[3],
				value[4], value[5]);
		float B = this.distance(value[3], value[4], value[5], value[6],
				value[7], value[8]);
		float C = this.distance(value[0], value[1], value[2], value[6],
				value[7], value[8]);
		float p = (A + B + C) / 2;
		// For a near-flat triangle, rounding can make the product negative, so it is clamped
		// to zero before sqrt.
		float S = (float) Math.sqrt(Math.max(0f, p * (p - A) * (p - B) * (p - C)));
		return S;
	}

	/**
	 * 根据两个点的坐标计算点与点之间的距离
	 */
	private float distance(float x1, float y1, float z1,float x2,float y2,float z2) {
		return (float) Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2)+(z1-z2)*(z1-z2));
	}

}
