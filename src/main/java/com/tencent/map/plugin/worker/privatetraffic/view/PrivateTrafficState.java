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
    /** The card shows its edit side (the list item's flipped). */
    public boolean editing;
    /** An edit toggle is on its way; the item hides its switch meanwhile. */
    public boolean editPending;
    /** The route search failed (the item's loadFailed). */
    public boolean searchFailed;
    /** A home/office route whose start is near its destination; the item collapses it. */
    public boolean nearby;
    /** A delete is on its way; the item shows its mask meanwhile. */
    public boolean deleting;
    public POI startPoi;
    public POI endPoi;
    public RouteInfo routeInfo;
}
