package com.tencent.map.gl.model;

import android.graphics.Paint;

import com.tencent.map.gl.animation.GLAnimation;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base for drawable GL objects: it holds vertex and texture-coordinate buffers, a texture name
 * where 0 means untextured, and an optional animation that draw advances before calling the
 * subclass's performDraw.
 */
public abstract class GLObject {

	/**
	 * Shared by all instances and subclasses, so a change to its size, style or color affects
	 * every later use.
	 */
	public static Paint textPaint = new Paint();

	protected static Paint fillPaint;

	protected FloatBuffer vertexBuffer;

	protected FloatBuffer texCoordBuffer;

	private GLAnimation animation;

	protected int textureName = 0;

	public GLObject() {

	}

	/**
	 * Returns true when no animation is set; otherwise it returns whether the animation reports
	 * finished after this frame's update.
	 */
	public final boolean draw(GL10 gl) {
		boolean finished = true;
		if(this.animation != null){
			this.animation.update(gl);
			finished = this.animation.isFinished();
		}
		performDraw(gl);
		return finished;
	}

	/**
	 * Object动画是否在run
	 */
	public boolean isDrawAnimation(){
		return this.animation == null?false:this.animation.isRunning();
	}
	/**
	 * 设置某个Object动画
	 * @param animation
	 */
	public void setGLAnim(GLAnimation animation){
		this.animation = animation;
	}

	/**
	 * 对specified animation 开始run
	 */
	public void startAnim(){
		if(this.animation != null){
			this.animation.start();
		}
	}

	/**
	 * 对specified animation 终止
	 */
	public void stopAnim(){
		if(this.animation != null){
			this.animation.finish();
		}
	}

	/**
	 * 开始自定义动画,并先停止其他动画
	 */
	public void startAnim(GLAnimation anim) {
		// Finishes the current animation before replacing it. anim must not be null.
		stopAnim();
		this.animation = anim;
		this.animation.start();
	}

	protected void performDraw(GL10 gl) {
		// Override
	}

	public final int getTextureName() {
		return textureName;
	}

	public final void setTextureName(int textureName) {
		this.textureName = textureName;
	}

	static {
		// textPaint starts antialiased in STROKE style, and fillPaint copies bitmaps in GLRect
		// without antialiasing.
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.STROKE);
		fillPaint = new Paint();
		fillPaint.setAntiAlias(false);
	}

}
