package com.tencent.map.plugin.worker.privatetraffic.view;

import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;

import java.util.ArrayList;

/**
 * Plain mutable holder with public fields and no checks. Routes is a raw list, so element types
 * are not enforced.
 */
public class PrivateTrafficState {
    public ArrayList routes;
    public boolean flagE;
    public boolean flagF;
    public boolean flagG;
    public boolean flagH;
    public boolean flagI;
    public POI startPoi;
    public POI endPoi;
    public RouteInfo routeInfo;
}
