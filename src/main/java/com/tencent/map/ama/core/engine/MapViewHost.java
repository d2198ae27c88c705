/*
 * Interface for registering a MapGestureListener and receiving onRedraw.
 */
package com.tencent.map.ama.core.engine;

public interface MapViewHost {
	void addMapGestureListener(MapGestureListener listener);
	void onRedraw();
}
