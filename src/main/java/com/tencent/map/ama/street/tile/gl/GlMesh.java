/*
 * Holds one renderable mesh for the fixed-function OpenGL ES 1.x pipeline. Subclasses call
 * setVertices and setIndices before anything else, because these fill both the CPU-side vertex
 * list and the direct buffers that drawing, hit testing and frustum tests read. The translate and
 * rotate methods update the GL matrix stack and the local modelMatrix together. This keeps hitTest
 * and isVisible working from the same transform that was used to render. Drawing either fills the
 * mesh and then outlines it with two colours, or draws it textured using whichever
 * texture-coordinate buffer is currently set.
 */
package com.tencent.map.ama.street.tile.gl;

import android.opengl.Matrix;

import com.tencent.map.ama.street.map.view.DisplayScale;
import com.tencent.map.ama.street.tile.math.FrustumUtil;
import com.tencent.map.ama.street.util.geo.GeoUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class GlMesh {
	/** 绑定顶点缓存 */
	private FloatBuffer vertexBuffer;

	/** 绑定顶点索引缓存 */
	private ShortBuffer indexBuffer;

	/** 绑定纹理缓存 */
	private FloatBuffer texCoords;

	/** 绑定颜色缓存 */
	private FloatBuffer colorBuffer;

	/** 顶点绘制索引数组 */
	private short[] indices;

	/** 顶点索引buff总长度 */
	private int indexCount = -1;

	/** 顶点 */
	protected VertexList vertices;

	/** 颜色缓存 */
	private final float[] color = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };
	
	private final float[] defaultColor = new float[]{1.0f,1.0f,1.0f,1.0f};

	/** 模型矩阵 */
	protected float[] modelMatrix = new float[16];

	/**
	 * The model matrix starts as identity, and translate and rotate multiply onto it cumulatively.
	 */
	public GlMesh() {
		// 初始化模型矩阵
		Matrix.setIdentityM(modelMatrix, 0);
	}

	/**
	 * 绘制填充面与线框
	 * 
	 * @param gl
	 * @param frontColor 填充颜色
	 * @param backColor 线框颜色
	 */
	public void draw(GL10 gl,float[] frontColor,float[] backColor) {
		// 设置顶点坐标数组
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

			// Fill pass using the front colour; both colour arrays must have at least 4 elements.
			gl.glColor4f(frontColor[0], frontColor[1], frontColor[2], frontColor[3]);
			gl.glDrawElements(GL10.GL_TRIANGLES, indexCount,
					GL10.GL_UNSIGNED_SHORT, indexBuffer);

			gl.glColor4f(backColor[0], backColor[1], backColor[2], backColor[3]);
			// Outline pass that reuses the triangle index list as GL_LINES, so indices pair off.
			// For example, indices a,b,c,d,e,f give segments a-b, c-d and e-f.
			gl.glDrawElements(GL10.GL_LINES, indexCount,
					GL10.GL_UNSIGNED_SHORT, indexBuffer);

	}

	/**
	 * 判断一点是否在模型上
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean hitTest(float x, float y) {
		// Stays false unless some triangle reports a hit; the loop stops at the first triangle
		// that does.
		boolean result = false;
		// 需要先给顶点做一次模型变换
		// 这里需要用模型矩阵参数对顶点进行变换，因为DisplayScale里的矩阵是视图矩阵，是全局的，而模型即瓦片的模型矩阵是局部的
		float[] modelViewMatrix = DisplayScale.getInstance().getModelViewMatrix(modelMatrix);
		
		// 并且用模型视图投影矩阵变换，然后进行点是否在三角形内的计算
		for (int i = 0; i < indices.length / 3; i++) {
			// Each consecutive triple of indices is one triangle; one or two leftover indices are
			// dropped by the integer division.
			short la = indices[i * 3];
			short lb = indices[i * 3 + 1];
			short lc = indices[i * 3 + 2];
			// Vertices go into view space through the tile's local modelMatrix combined with the
			// global view matrix from DisplayScale.
			Vertex a = vertices.get(la).transform(modelViewMatrix);
			Vertex b = vertices.get(lb).transform(modelViewMatrix);
			Vertex c = vertices.get(lc).transform(modelViewMatrix);
			// 如果出现视图空间内点的Z大于0的情况，说明该点在相机之后，即不合法
			if (a.z > 0 && b.z > 0 && c.z > 0) {
				// When all three transformed vertices have z > 0, this triangle is skipped and
				// later triangles are still tested.
				continue;
			}
			Triangle t = new Triangle(a, b, c);
			
			// 用世界坐标系进行测试
			float[] viewMatrix = DisplayScale.getInstance().getViewMatrix();
			// The global view matrix and viewport are read on every iteration and handed to
			// GeoUtil.hitTriangle along with the nine transformed coordinates.
			int[] rect = DisplayScale.getInstance().getViewport();
			
			if (GeoUtil.hitTriangle(x, y, t.toArray(), viewMatrix, rect)) {
				result = true;
				break;
			}
		}
		
		return result;
	}

	/**
	 * 绘制有纹理的函数
	 * 
	 * @param gl
	 * @param texture
	 */
	protected final void drawTextured(GL10 gl, int texture) {

		// 设置顶点坐标数组
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

		// Sets the current colour from setColor, which is opaque white unless changed.
		gl.glColor4f(color[0], color[1], color[2], color[3]);
		
		// Per-vertex colours are used only when a colour buffer has been assigned.
		if(colorBuffer!=null){

		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		}
		// A texture id of 0 means no texture, so the else branch draws untextured with the current
		// colour.
		if (texture != 0) {
			// 启用纹理状态
			gl.glEnable(GL10.GL_TEXTURE_2D);

			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			// 设置纹理坐标
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);

			// 绑定纹理到openGL
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);

			// 根据索引绘制三角形
			gl.glDrawElements(GL10.GL_TRIANGLES, indexCount,
					GL10.GL_UNSIGNED_SHORT, indexBuffer);

			// Texture state is switched off after the draw so it does not carry over into later
			// untextured draws.
			gl.glDisable(GL10.GL_TEXTURE_2D);

			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		} else {
			// 直接绘制
			gl.glDrawElements(GL10.GL_TRIANGLES, indexCount,
					GL10.GL_UNSIGNED_SHORT, indexBuffer);
		}
	}

	/**
	 * 平移
	 * 
	 * @param x
	 * @param y
	 * @param z
	 */
	protected void translate(GL10 gl, float x, float y, float z) {
		gl.glTranslatef(x, y, z);

		// The same translation is mirrored into modelMatrix so that hitTest and isVisible match
		// what GL rendered.
		Matrix.translateM(modelMatrix, 0, x, y, z);
	}

	protected void rotate(GL10 gl, float angle, int x, int y, int z) {
		gl.glRotatef(angle, x, y, z);

		Matrix.rotateM(modelMatrix, 0, angle, x, y, z);
	}

	/**
	 * 设置顶点
	 * 
	 * @param vertices
	 */
	protected void setVertices(float[] vertices) {
		// 创建模型顶点
		this.vertices = new VertexList();
		// Reads three floats per vertex, so the length must be a multiple of 3 or the loop
		// overruns the array.
		for (int i = 0; i < vertices.length;) {
			float x = vertices[i++];
			float y = vertices[i++];
			float z = vertices[i++];
			Vertex v = new Vertex(x, y, z);
			this.vertices.add(v);
		}

		// Uses 4 bytes per float in a direct, native-order buffer that GL can read. position(0)
		// then rewinds it so GL starts at the first vertex.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
	}

	/**
	 * 设置顶点索引
	 * 
	 * @param indices
	 */
	protected void setIndices(short[] indices) {
		// The raw array is kept because hitTest walks the indices on the CPU.
		this.indices = indices;
		// Uses 2 bytes per short, matching GL_UNSIGNED_SHORT in the draw calls.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(indices.length * 2);
		byteBuffer.order(ByteOrder.nativeOrder());
		indexBuffer = byteBuffer.asShortBuffer();
		indexBuffer.put(indices);
		indexBuffer.position(0);

		indexCount = indices.length;
	}

	/**
	 * 设置纹理坐标
	 * 
	 * @param texCoords
	 */
	protected void setTexCoords(float[] texCoords) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		this.texCoords = byteBuffer.asFloatBuffer();
		this.texCoords.put(texCoords);
		this.texCoords.position(0);
	}

	/**
	 * 设置纹理坐标缓冲区
	 * 
	 * @param buffer
	 */
	protected void setTexCoordBuffer(FloatBuffer buffer) {
		// The buffer is stored as is; StreetTile swaps buffers before each textured draw.
		this.texCoords = buffer;
	}

	/**
	 * 设置颜色
	 * 
	 * @param r
	 * @param g
	 * @param b
	 * @param a
	 */
	protected void setColor(float r, float g, float b, float a) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}

	/**
	 * 是否在给定视景体内
	 */
	protected boolean isInRegion(float[][] viewMatrix) {
		return FrustumUtil.isInFrustum(viewMatrix, vertices.toArray());
	}

	/**
	 * 是否可见，即处于当前视景体内
	 * 
	 * @return
	 */
	protected boolean isVisible() {
		// Unlike isInRegion, this builds the frustum from the current display with this mesh's
		// model matrix applied.
		float[][] viewMatrix = DisplayScale.getInstance().getFrustum(modelMatrix);
		return FrustumUtil.isInFrustum(viewMatrix, vertices.toArray());
	}
}
