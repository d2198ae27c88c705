/*
 * Applies a downloaded configuration or icon resource to the live map when a config check reports
 * success, then records the new version in Settings. onResult picks one of six update calls by the
 * result's name. The version is saved only when that call returns true, so a failed apply leaves
 * the old version recorded.
 */
package com.tencent.map.ama.util;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.core.engine.MapConfigType;
import com.tencent.map.common.ConfigFileChecker;
import com.tencent.map.common.Observer;

final class ConfigUpdateObserver implements Observer {
    ConfigUpdateObserver() {
    }

    @Override
    public void onResult(int index, Object object) {
        ConfigFileChecker.ConfigInfo configResult = (ConfigFileChecker.ConfigInfo) object;
        // Index 0, status 1, non-null data and an existing map instance are all required; any
        // other result is ignored without effect.
        if (index == 0 && configResult != null && configResult.status == 1 && configResult.data != null && MapActivity.tencentMap != null) {
            if (ConfigUpdater.NORMAL_CONFIG.equals(configResult.name)) {
                if (MapActivity.tencentMap.updateConfig(MapConfigType.NORMAL, configResult.data)) {
                    Settings.getInstance().put(ConfigUpdater.NORMAL_CONFIG_VERSION, configResult.version);
                }
            } else if (ConfigUpdater.NAVI_CONFIG.equals(configResult.name)) {
                if (MapActivity.tencentMap.updateConfig(MapConfigType.NAVI, configResult.data)) {
                    Settings.getInstance().put(ConfigUpdater.NAVI_CONFIG_VERSION, configResult.version);
                }
            } else if (ConfigUpdater.SATELLITE_CONFIG.equals(configResult.name)) {
                if (MapActivity.tencentMap.updateConfig(MapConfigType.SATELLITE, configResult.data)) {
                    Settings.getInstance().put(ConfigUpdater.SATELLITE_CONFIG_VERSION, configResult.version);
                }
            } else if (ConfigUpdater.POI_ICON_CONFIG.equals(configResult.name)) {
                // Icon updates replace a named image resource instead of a config type, and their
                // version is saved under the same constant that matched the name.
                if (MapActivity.tencentMap.updateRes("poi_icon.png", configResult.data)) {
                    Settings.getInstance().put(ConfigUpdater.POI_ICON_CONFIG, configResult.version);
                }
            } else if (ConfigUpdater.POI_ICON_NAVI_CONFIG.equals(configResult.name)) {
                if (MapActivity.tencentMap.updateRes("poi_icon_navi.png", configResult.data)) {
                    Settings.getInstance().put(ConfigUpdater.POI_ICON_NAVI_CONFIG, configResult.version);
                }
            } else if (ConfigUpdater.POI_ICON_SAT_CONFIG.equals(configResult.name) && MapActivity.tencentMap.updateRes("poi_icon_sat.png", configResult.data)) {
                Settings.getInstance().put(ConfigUpdater.POI_ICON_SAT_CONFIG, configResult.version);
            }
        }
    }
}
