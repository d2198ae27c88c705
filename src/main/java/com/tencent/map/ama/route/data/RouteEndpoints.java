/*
 * Keeps the start and end points of a route search in one process-wide object made by getInstance.
 * Each side has a Poi, a mode and a city, plus the currentFrom or currentTo state inherited from
 * BaseRouteParam. Setters keep mode and state in step: mode 0 sets state 1, mode 3 sets state 6,
 * and other modes leave the state unchanged. Setters that take a Poi store a copy and look up its
 * city through the map when one is available. reset and resetEndpoints set the start to the fixed
 * my-location label and clear the end.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.service.BaseRouteParam;
import com.tencent.map.service.poi.PoiNavInfo;

public class RouteEndpoints extends BaseRouteParam {
    public int count;
    public boolean endFixed;
    private int endMode;
    private String endCity;
    private int flags;
    public boolean startFixed;
    private int startMode;
    private String startCity;

    public int routeMode;
    /**
     * Created lazily by getInstance and cleared by releaseInstance; after a release, the next
     * getInstance builds a fresh object with the constructor defaults.
     */
    private static RouteEndpoints instance = null;

    /**
     * The constructor sets both modes to 1, while reset sets startMode to 0.
     */
    private RouteEndpoints() {
        startMode = 1;
        startCity = "";
        endMode = 1;
        endCity = "";
        count = 0;

        startPoi = new Poi();
        destPoi = new Poi();

        city = "";
    }

    public static RouteEndpoints getInstance() {
        if (instance == null) {
            instance = new RouteEndpoints();
        }
        return instance;
    }

    /**
     * Writes into the existing Poi objects, so startPoi and destPoi must be non-null; copyPoi
     * leaves them null when a Poi setter was given null.
     */
    public void reset() {
        startMode = 0;
        currentFrom = 1;
        startPoi.name = "我的位置";
        startPoi.addr = "";
        startPoi.uid = "";
        startCity = "";
        endMode = 1;
        currentTo = 0;
        destPoi.name = "";
        destPoi.addr = "";
        destPoi.uid = "";
        endCity = "";
    }

    /**
     * The start is cleared exactly as in reset; the end is cleared only when resetEndPoint is
     * true.
     */
    public void resetEndpoints(boolean resetEndPoint) {
        startMode = 0;
        currentFrom = 1;
        startPoi.name = "我的位置";
        startPoi.addr = "";
        startPoi.uid = "";
        startCity = "";

        if (resetEndPoint) {
            endMode = 1;
            currentTo = 0;
            destPoi.name = "";
            destPoi.addr = "";
            destPoi.uid = "";
            endCity = "";
        }
    }

    /**
     * Resets the start to the my-location defaults, then stores poi as the destination in mode 2.
     */
    public void setStartPoi(Poi poi) {
        startMode = 0;
        currentFrom = 1;
        startPoi.name = "我的位置";
        startPoi.addr = "";
        startPoi.uid = "";
        startCity = "";

        setEndPoiMode(2, poi);
    }

    public void setPoints(Poi startPoint, Poi endPoint) {
        setStartPoiMode(2, startPoint);
        setEndPoiMode(2, endPoint);
    }

    /**
     * Swaps the Poi references, not their contents, and also exchanges currentFrom and currentTo,
     * so all four per-side values move together.
     */
    public void swap() {
        // swap FromMode
        int fromMode;
        fromMode = startMode;
        startMode = endMode;
        endMode = fromMode;
        // swap FromCity
        String fromCity;
        fromCity = startCity;
        startCity = endCity;
        endCity = fromCity;
        // swap FromPoi/DestPoi
        Poi tempPoi;
        tempPoi = startPoi;
        startPoi = destPoi;
        destPoi = tempPoi;

        int ff = currentFrom;
        currentFrom = currentTo;
        currentTo = ff;
    }

    /**
     * Only name and addr are overwritten on the existing startPoi, so its uid and point are kept;
     * for example, setStart(3, …) sets currentFrom to 6, while setStart(2, …) leaves it as it was.
     */
    public void setStart(int mode, String name, String addr, String city) {
        startMode = mode;
        startPoi.name = name;
        startPoi.addr = addr;
        startCity = city;
        if (startMode == 0) {
            currentFrom = 1;
        } else if (startMode == 3) {
            currentFrom = 6;
        }
    }

    public void setEnd(int mode, String name, String addr, String city) {
        endMode = mode;
        destPoi.name = name;
        destPoi.addr = addr;
        endCity = city;
        if (endMode == 0) {
            currentTo = 1;
        } else if (endMode == 3) {
            currentTo = 6;
        }
    }

    public void setStartPoiMode(int mode, Poi poi) {
        startMode = mode;

        // The city is looked up only when the Poi has a point and the map exists; otherwise it
        // becomes empty.
        if (poi != null && poi.point != null && MapActivity.tencentMap != null) {
            startCity = MapActivity.tencentMap.getCity(poi.point);
        } else {
            startCity = "";
        }
        // Stores a copy, so later changes to the caller's Poi fields do not reach this object.
        startPoi = copyPoi(poi);

        if (startMode == 0) {
            currentFrom = 1;
        } else if (startMode == 3) {
            currentFrom = 6;
        }
    }

    public void setEndPoiMode(int mode, Poi poi) {
        endMode = mode;

        if (poi != null && poi.point != null && MapActivity.tencentMap != null) {
            endCity = MapActivity.tencentMap.getCity(poi.point);
        } else {
            endCity = "";
        }

        destPoi = copyPoi(poi);

        if (endMode == 0) {
            currentTo = 1;
        } else if (endMode == 3) {
            currentTo = 6;
        }
    }

    /**
     * True only when both points exist and distanceBetweenPoints returns less than 10; a distance
     * of 9.5 gives true, and exactly 10.0 gives false.
     */
    public boolean isSameLocation() {
        if (startPoi == null || startPoi.point == null || destPoi == null
                || destPoi.point == null) {
            return false;
        } else if (TransformUtil.distanceBetweenPoints(startPoi.point,
                destPoi.point) < 10.0F) {
            return true;
        } else {
            return false;
        }
    }

    public int getStartMode() {
        return startMode;
    }

    public void setStartMode(int startMode) {
        this.startMode = startMode;
    }

    public int getEndMode() {
        return endMode;
    }

    public void setEndMode(int endMode) {
        this.endMode = endMode;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public Poi getStartPoi() {
        return startPoi;
    }

    public Poi getEndPoi() {
        return destPoi;
    }

    /**
     * The route key is kept in the inherited city field, which the constructor sets to empty.
     */
    public String getRouteKey() {
        return city;
    }

    public void setRouteKey(String routeKey) {
        this.city = routeKey;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * The rank is kept in the inherited condition field.
     */
    public int getRank() {
        return condition;
    }

    public void setRank(int rank) {
        condition = rank;
    }

    /**
     * Sets the state directly and leaves startMode unchanged, unlike the mode setters.
     */
    public void setStartState(int startState) {
        currentFrom = startState;
    }

    public void setEndState(int endState) {
        currentTo = endState;
    }

    /**
     * 清除实例化对象
     */
    public void releaseInstance() {
        // Clears only the static reference; callers that still hold this object keep using it.
        instance = null;
    }

    /**
     * Returns null for a null source. navInfo is cloned, but point and the strings are shared with
     * the source.
     */
    private Poi copyPoi(Poi source) {
        Poi result = null;
        if (source != null) {
            result = new Poi();
            result.uid = source.uid;
            result.name = source.name;
            result.addr = source.addr;
            result.point = source.point;
            result.poiType = source.poiType;
            result.phone = source.phone;
            if (source.navInfo != null) {
                result.navInfo = (PoiNavInfo) source.navInfo.clone();
            }
        }
        return result;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public byte[] toByteArray() {
        return null;
    }
}
