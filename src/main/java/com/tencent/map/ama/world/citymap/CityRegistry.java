/*
 * Keeps one process-wide map from city name to city entry, created lazily under a class lock by
 * getInstance. The first entry added for a name is kept.
 */
package com.tencent.map.ama.world.citymap;

import java.util.HashMap;
import java.util.Map;

public class CityRegistry {
    private static CityRegistry instance;
    private Map cityMap = new HashMap();

    public static synchronized CityRegistry getInstance() {
        if (instance == null) {
            instance = new CityRegistry();
        }

        return instance;
    }

    private CityRegistry() {
    }

    public void addCity(CityEntry city) {
        // A later entry with a name already present is ignored rather than replacing the stored
        // one.
        if (!cityMap.containsKey(city.cityName)) {
            cityMap.put(city.cityName, city);
        }
    }

    public CityEntry getCity(String cityName) {
        return (CityEntry)cityMap.get(cityName);
    }

    public static class CityEntry {
        public String cityName;
        public int cityId;
        public String cityCode;
    }
}
