/*
 * Builds the world city JSON download address from the map-pack download host.
 */
package com.tencent.map.ama.world.citymap;

import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.offlinedata.model.OfflineDataBase;

public class WorldCityDataConfig extends OfflineDataBase {
    public static final String WORLD_CITY_URL = "http://" + ServiceProtocol.MAP_PACK_DOWNLOAD_HOST + "/world_city.json";

}
