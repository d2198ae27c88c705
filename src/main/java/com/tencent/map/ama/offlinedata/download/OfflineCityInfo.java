/*
 * Holds one city's offline data description as public fields: names, route and bus lists, four
 * support flags, four has flags and a route data version. toString writes every field into a
 * single bracketed line.
 */
package com.tencent.map.ama.offlinedata.download;

import java.util.List;

public class OfflineCityInfo {
    public String name;
    public String pinyin;
    public String provinceName;
    public String provincePinyin;
    /**
     * Raw lists, so this class sets no element type. toString prints them through each list's own
     * toString.
     */
    public List routes;
    public List buses;
    
    public boolean supportRenderData;
    public boolean supportPoiData;
    public boolean supportBusData;
    public boolean supportRouteData;
    
    public boolean hasRenderData;
    public boolean hasBusData;
    public boolean hasPoiData;
    public boolean hasRouteData;
    
    public int routeDataVersion;
    
    @Override
    public String toString() {       
        // Some output labels differ from the field names (route, bus, isSupport…, routeDataVer),
        // so anything that parses this text must match the labels. A null name or list is printed
        // as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("ZeroData ");
        sb.append("[name=");
        sb.append(name);
        sb.append(", pinyin=");
        sb.append(pinyin);
        sb.append(", provinceName=");
        sb.append(provinceName);
        sb.append(", provincePinYin=");
        sb.append(provincePinyin);
        sb.append(", route=");
        sb.append(routes);
        sb.append(", bus=");
        sb.append(buses);
        sb.append(", isSupportRenderData=");
        sb.append(supportRenderData);
        sb.append(", isSupportPoiData=");
        sb.append(supportPoiData);
        sb.append(", isSupportBusData=");
        sb.append(supportBusData);
        sb.append(", isSupportRouteData=");
        sb.append(supportRouteData);
        sb.append(", hasRenderData=");
        sb.append(hasRenderData);
        sb.append(", hasBusData=");
        sb.append(hasBusData);
        sb.append(", hasPoiData=");
        sb.append(hasPoiData);
        sb.append(", hasRouteData=");
        sb.append(hasRouteData);
        sb.append(", routeDataVer=");
        sb.append(routeDataVersion);
        sb.append("]");
        return sb.toString();
    }
}
