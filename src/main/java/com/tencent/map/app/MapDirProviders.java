package com.tencent.map.app;

import com.tencent.map.ama.core.engine.MapDirProvider;

/**
 * The map engine's directories the app starts with.
 */
public class MapDirProviders {

	public static MapDirProvider getDefault() {
		return MapDirManager.getInstance();
	}
}
