package com.tencent.map.ama.util;

import com.tencent.map.common.ConfigFileChecker;

/**
 * Asks the config server whether the map style configs and POI icon sheets have newer versions;
 * ConfigUpdateObserver applies what comes back. Each request carries the version stored locally
 * (0 when none).
 */
public class ConfigUpdater {

    public static final String NORMAL_CONFIG = "mapconfig.dat";
    public static final String NAVI_CONFIG = "mapconfig_navi.dat";
    public static final String SATELLITE_CONFIG = "mapconfig_sat.dat";
    public static final String POI_ICON_CONFIG = "poi_icon.png";
    public static final String POI_ICON_NAVI_CONFIG = "poi_icon_navi.png";
    public static final String POI_ICON_SAT_CONFIG = "poi_icon_sat.png";

    public static final String NORMAL_CONFIG_VERSION = "NORMAL_CONFIG_VERSION";
    public static final String NAVI_CONFIG_VERSION = "NAVI_CONFIG_VERSION";
    public static final String SATELLITE_CONFIG_VERSION = "SATELLITE_CONFIG_VERSION";

    public static void update() {
        Settings settings = Settings.getInstance();
        ConfigFileChecker checker = ConfigFileChecker.getInstance();
        checker.requestConfig(NORMAL_CONFIG, settings.getInt(NORMAL_CONFIG_VERSION, 0), new ConfigUpdateObserver());
        checker.requestConfig(NAVI_CONFIG, settings.getInt(NAVI_CONFIG_VERSION, 0), new ConfigUpdateObserver());
        checker.requestConfig(SATELLITE_CONFIG, settings.getInt(SATELLITE_CONFIG_VERSION, 0),
                new ConfigUpdateObserver());
        // icon versions are stored under the config name itself
        checker.requestConfig(POI_ICON_CONFIG, settings.getInt(POI_ICON_CONFIG, 0), new ConfigUpdateObserver());
        checker.requestConfig(POI_ICON_NAVI_CONFIG, settings.getInt(POI_ICON_NAVI_CONFIG, 0),
                new ConfigUpdateObserver());
        checker.requestConfig(POI_ICON_SAT_CONFIG, settings.getInt(POI_ICON_SAT_CONFIG, 0), new ConfigUpdateObserver());
    }
}
