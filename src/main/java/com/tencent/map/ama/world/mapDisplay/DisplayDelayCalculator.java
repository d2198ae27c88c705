/*
 * Maps a zoom level to a display delay: 10 up to zoom 12, then 30, 60 and 120 for zooms 13 to 15,
 * and -1 above 15.
 */
package com.tencent.map.ama.world.mapDisplay;

public class DisplayDelayCalculator {
	public static int getDisplayDelay(int zoom) {
		int delay = 10;
		if (zoom > 15) {
			delay = -1;
		} else if (zoom > 12) {
			switch (zoom) {
			case 13:
				delay = 30;
				break;
			case 14:
				delay = 60;
				break;
			case 15:
				delay = 60 * 2;
				break;
			default:
				break;
			}
		}
		return delay;
	}
}
