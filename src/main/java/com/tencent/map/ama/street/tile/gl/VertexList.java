/*
 * An ordered vertex list that can be flattened into the packed float array that frustum and
 * triangle code read.
 */
package com.tencent.map.ama.street.tile.gl;

import java.util.ArrayList;

public class VertexList {
	private ArrayList<Vertex> vertices = new ArrayList<Vertex>();

	public Vertex get(int index){
		return vertices.get(index);
	}
	
	public void add(Vertex vertex){
		vertices.add(vertex);
	}
	
	public int size(){
		return vertices.size();
	}
	
	/**
	 * 把顶点列转换成数组
	 * @return
	 */
	public float[] toArray(){
		// Packs x,y,z per vertex, so 3 vertices give 9 floats; w is dropped.
		float[] array = new float[vertices.size()*3];
		for(int i=0;i<vertices.size();i++){
			array[i*3+0] = vertices.get(i).x;
			array[i*3+1] = vertices.get(i).y;
			array[i*3+2] = vertices.get(i).z;
		}
		return array;
	}
}
