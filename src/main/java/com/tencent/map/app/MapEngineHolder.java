package com.tencent.map.app;

import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.core.engine.MapRenderContext;
import com.tencent.map.gl.GLTextureCache;

/**
 * The engine of the app's map view, for the classes that reach the map without holding the view.
 */
public class MapEngineHolder {

	private static MapRenderContext engine;

	static void setEngine(MapRenderContext mapEngine) {
		engine = mapEngine;
	}

	public static MapController getMapController() {
		return engine.getController();
	}

	public static GLTextureCache getTextureCache() {
		return engine.getTextureCache();
	}
}
