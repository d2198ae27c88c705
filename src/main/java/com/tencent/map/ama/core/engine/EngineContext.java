/*
 * Gives engine components one shared access point to the controller, view host, element layer, hit
 * tester and engine.
 */
package com.tencent.map.ama.core.engine;

import com.tencent.map.ama.core.engine.projection.ScreenProjection;

public interface EngineContext {

	MapController getController();

	MapViewHost getRenderer();

	MapElementLayer getElementLayer();

	ScreenProjection getHitTester();

	MapEngine getEngine();

}
