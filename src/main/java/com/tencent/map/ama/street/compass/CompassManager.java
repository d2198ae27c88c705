package com.tencent.map.ama.street.compass;

/**
 * Street view compass: the direction the panorama is looked at, reported to the compass icon.
 */
public class CompassManager {

	public interface OnCompassChangedListener {
		void onCompassChanged(float degree);
	}
}
