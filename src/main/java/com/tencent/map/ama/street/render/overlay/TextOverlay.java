/*
 * Shows a text label as a textured quad set around the viewer at a given angle. The constructor
 * renders the string as white text with a black stroke at size 100. It takes the quad's depth from
 * the bitmap height, computes texture coordinates for the power-of-two padding, and then frees the
 * bitmap; createIcon renders the text again when the base asks for the texture. Each frame,
 * isDrawable resets modelMatrix, rotates by 360 - angle about y and translates by (0, .1, -1.5).
 * draw tints at half grey and half alpha, then restores white.
 */
package com.tencent.map.ama.street.render.overlay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.Matrix;

import com.tencent.map.ama.street.util.geo.GeoUtil;
import com.tencent.map.ama.street.engine.texture.TextureCache;
import com.tencent.map.ama.street.engine.texture.TextureUtils;
import com.tencent.map.ama.street.overlay.OverlayItem;

import javax.microedition.khronos.opengles.GL10;

public class TextOverlay extends OverlayItem {
	private float angle;
	private String text;

	public TextOverlay(String text, float angle) {
		this.angle = angle;
		this.text = text;
		buildTexture(text);
	}

	// 顶点数据
	private final float vertices2[] = new float[] { -.2f, 0, 0f, .2f, 0, 0f, -.2f, 0, 0f, .2f, 0, 0f };

	private final short[] indices2 = { 1, 0, 2, 2, 3, 1, };

	private void buildTexture(String text) {
		Bitmap bitmap = renderText(text);
		float scale = 0.002f;
		// Example: a 120-pixel-high bitmap gives z = -0.24 for a quad 0.4 wide, so texture row v =
		// 0 lies at the far edge.
		vertices2[2] = -bitmap.getHeight() * scale;
		vertices2[5] = -bitmap.getHeight() * scale;
		setVertices(vertices2);
		setIndices(indices2);

		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final int textureWidth = GeoUtil.nextPowerOfTwo(width);
		final int textureHeight = GeoUtil.nextPowerOfTwo(height);
		float u1 = (float) bitmap.getWidth() / textureWidth;
		float v1 = (float) bitmap.getHeight() / textureHeight;
		// The bitmap is only needed here for its size. The texture itself is rendered again in
		// createIcon.
		bitmap.recycle();

		setTexCoords(new float[] { 0, 0, u1, 0, 0, v1, u1, v1, });
	}

	private Bitmap renderText(String text) {
		return TextureUtils.createStrokedText(text, 100f, Color.WHITE, Color.BLACK);
	}

	@Override
	protected boolean isDrawable(GL10 gl) {
		Matrix.setIdentityM(modelMatrix, 0);
		rotate(gl, 360 - angle, 0, 1, 0);
		translate(gl, 0, .1f, -1.5f);
		return isVisible();
	}

	@Override
	public void draw(GL10 gl, TextureCache textures) {
		setColor(0.5f, 0.5f, 0.5f, 0.5f);
		super.draw(gl, textures);
		setColor(1f, 1f, 1f, 1f);
	}

	@Override
	protected boolean usesTexture() {
		return true;
	}

	@Override
	protected String getKeyPrefix() {
		// The text itself is the key prefix, so labels with equal text get equal prefixes.
		return text;
	}

	@Override
	protected Bitmap createIcon(int iconId) {
		return TextureUtils.padToPowerOfTwo(renderText(text));
	}

	@Override
	protected boolean isActive() {
		return false;
	}

}
