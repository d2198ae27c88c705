/*
 * Callback that the controller invokes with the scene info as the last step of showing each
 * foothold, when a listener is set.
 */
package com.tencent.map.ama.street.main;

import com.tencent.map.ama.street.model.StreetScene;

public interface StreetSceneListener {
	void onSceneLoaded(StreetScene scene);
}
