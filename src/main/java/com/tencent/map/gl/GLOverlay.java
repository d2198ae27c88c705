/*
 * Contract for GL-drawn map layers: building content, handling taps, clearing focus, drawing,
 * visibility and releasing data.
 */
package com.tencent.map.gl;

import javax.microedition.khronos.opengles.GL10;

public interface GLOverlay {
	public void populate();

	public boolean onTap(float x, float y);

	public void clearFocus();

	public void draw(GL10 gl);

	public boolean isVisible();

	public void setVisible(boolean visible);

	public void releaseData();

}
