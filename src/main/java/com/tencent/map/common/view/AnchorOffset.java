/*
 * Holds an anchor mode and an x/y offset, all fixed when the object is built. The mode is
 * normalised on the way in, so only 1, 2, 3, 5 or 6 are kept. Every other value, including 4, is
 * stored as 4.
 */
package com.tencent.map.common.view;

public class AnchorOffset {
	private int anchorMode;
	private float offsetX;
	private float offsetY;

	public AnchorOffset(int anchorMode, float offsetX, float offsetY) {
		// The mode is normalised before it is stored, so getAnchorMode only ever returns one of
		// six values; for example, 0 or 7 comes back as 4.
		this.anchorMode = mapAnchor(anchorMode);
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public int getAnchorMode() {
		return anchorMode;
	}
	
	// known modes map to themselves, anything else falls back to 4
	private int mapAnchor(int mode) {
		int result = 4;
		switch(mode) {
		case 1:
			result = 1;
			break;
		case 2:
			result = 2;
			break;
		case 3:
			result = 3;
			break;
		case 5:
			result = 5;
			break;
		case 6:
			result = 6;
			break;
		}
		return result;
	}

}
