/*
 * Keeps one process-wide set of world-map data: countries, cities, recent POIs, the current city
 * name and a loaded flag. The setters copy the given elements into lists the store owns and keeps.
 * The getters hand out those same lists, so callers see later replacements. Only replacing and
 * searching the city list lock on that list.
 */
package com.tencent.map.ama.world.citymap;

import com.tencent.map.ama.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorldCityStore {
    private static WorldCityStore instance = null;
    private List countries = new ArrayList();
    private List cities = new ArrayList();
    private List recentPois = new ArrayList();
    private String cityName;//当前使用的城市cityName
    private boolean loaded = false;
    public static synchronized WorldCityStore getInstance() {
        if (instance == null) {
            instance = new WorldCityStore();
        }
        return instance;
    }

    private WorldCityStore(){
    }

    @SuppressWarnings("unchecked")
    public void setCountries(List countries){
        // Clears and refills rather than swapping the reference, so a list already returned by
        // getCountries shows the new contents.
        this.countries.clear();
        this.countries.addAll(countries);
    }

    @SuppressWarnings("unchecked")
    public void setCities(List cities){
        // The same lock is held by findCityByName, so a search never walks the list while it is
        // half cleared or refilled.
        synchronized (this.cities){
            this.cities.clear();
            this.cities.addAll(cities);
        }
    }

    @SuppressWarnings("unchecked")
    public void setRecentPois(List recentPois){
        this.recentPois.clear();
        this.recentPois.addAll(recentPois);
    }

    public List getCountries() {
        return countries;
    }

    public List getRecentPois() {
        return recentPois;
    }

    /**
     * Returns the first city with an exact, case-sensitive name match. Returns null for a null or
     * empty name or when nothing matches. Every entry must be a WorldCityInfo.
     */
    public WorldCityInfo findCityByName(String name) {
        if (name != null && !name.equals("")) {
            synchronized (cities){
                for (Iterator iter = cities.iterator(); iter.hasNext();) {
                    // Any element that is not a WorldCityInfo makes this cast throw during the
                    // search.
                    WorldCityInfo current = (WorldCityInfo) iter.next();
                    if (current.name.equals(name)) {
                        return current;
                    }
                }
            }
        } else {
            LogUtil.e("WorldMap getCityByName meet an error: name is null or empty");
        }
        return null;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
