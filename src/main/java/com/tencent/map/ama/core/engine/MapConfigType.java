package com.tencent.map.ama.core.engine;

/**
 * Names of the map style configurations the engine takes (TencentMap.updateConfig): each is the
 * file the configuration is saved as in the engine's configuration directory.
 */
public final class MapConfigType {
	public static final String NORMAL = MapResourceCache.mapConfigFile;
	public static final String NAVI = "mapconfig_navi.dat";
	public static final String SATELLITE = "mapconfig_sat.dat";

	private MapConfigType() {
	}
}
