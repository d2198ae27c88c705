/*
 * Connects route data with NavigationEngine in both directions. loadRoute flattens a Route into
 * coordinate arrays plus serialized per-segment guide records, road events and notices for
 * setNavData. queryNaviData sends a located fix and parses the guide state back. onPacket turns
 * engine packets into listener calls such as voice prompts and the display of camera, lane and
 * junction enlargement images. The image helpers are prefetched at load time and queried when
 * display packets arrive, using the route kept from the last successful loadRoute. After an
 * arrival packet, every packet is ignored until resetArrived or stop.
 */
package com.tencent.map.ama.navigation.guidance;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.NavSegment;
import com.tencent.map.ama.navigation.data.NavigationEngine;
import com.tencent.map.ama.navigation.image.NavImageManager;
import com.tencent.map.ama.navigation.image.RouteImagePrefetcher;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RoutePoi;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.navigation.message.NavigationData;
import com.tencent.map.navigation.message.NavigationListener;
import com.tencent.map.navigation.message.PacketHandler;
import com.tencent.map.navigation.message.RouteEntry;
import com.tencent.map.navigation.message.RouteHeader;
import com.tencent.map.navigation.message.RouteGuideInfo;
import com.tencent.map.navigation.message.RoadEvent;
import com.tencent.map.navigation.message.RouteLocation;
import com.tencent.map.navigation.message.RouteSegment;
import com.tencent.map.navigation.message.LaneGuideInfo;
import com.tencent.map.navigation.message.RouteEvent;

import java.util.ArrayList;
import java.util.List;

public class RouteGuidance implements PacketHandler {

    private NavigationEngine engine = new NavigationEngine();

    private NavigationListener listener;

    /**
     * Set by the arrival packet; while it is true, onPacket ignores every packet.
     */
    private boolean paused = false;

    private Route route;

    /**
     * 路口放大图
     */
    private NavImageManager enlargementHelper = new NavImageManager();

    private RouteImagePrefetcher cameraHelper = new RouteImagePrefetcher();

    /**
     * 设置导航控制器的监听器
     */
    public void setListener(NavigationListener l) {
        // This is the only place the engine callback is registered, so packets reach onPacket only
        // after a listener is set.
        this.listener = l;
        engine.setCallback(this);
    }

    /**
     * 导航停止
     */
    public void stop() {
        // Reinitializes the engine and clears the arrival pause so that packets are handled again.
        engine.initEngine();
        paused = false;
    }

    /**
     * 导航暂停
     */
    public void pause() {
        // Clears the enlargement helper and destroys the engine; the paused flag is left as it is.
        enlargementHelper.clear();
        engine.destroyEngine();
    }

    /**
     * 处理导航引擎回调的消息
     */
    @Override
    public boolean onPacket(int packetType, int index, String data, byte[] packet) {

        // Without a listener, or after arrival, packets are dropped and true is returned.
        if (listener == null || paused) {
            return true;
        }

        switch (packetType) {
        case 1: {
            RouteHeader nextInfo = RouteHeader.parse(data, packet);
            // Only this packet type reports the listener's result, returning true when playTTS
            // returns 1. Every other handled or unknown type returns false.
            return listener.playTTS(nextInfo) == 1;
        }
        case 11: {
            RoadEvent action = RoadEvent.fromBytes(packet);
            listener.showCamera(action);
            break;
        }
        case 12:
            listener.hideCamera();
            break;
        case 5:
            showMapEnlargement(index);
            break;
        case 6:
            listener.hideMapEnlargment();
            break;
        case 9:
            showLanePictureAt(index);
            break;
        case 10:
            listener.hideLanePicture();
            break;
        case 15: {
            // reserved1 carries the segment index that loadRoute writes into each event; reserved2
            // is passed as the point index for the camera image helper.
            RoadEvent action = RoadEvent.fromBytes(packet);
            showCameraEnlargementAt(action.reserved1, action.reserved2);
            break;
        }
        case 16:
            listener.hideCameraEnlargement();
            break;
        case 7:
            // Pausing before notifying means packets after this one are ignored until resetArrived
            // or stop.
            paused = true;
            listener.onDestinationArrived();
            break;
            // 走出地图
        case 2:
            listener.onWayOut();
            break;
        case 8:
            listener.onWaitingNavigation();
            break;
        case 20:
            // This packet type hides both the junction enlargement and the lane picture.
            listener.hideMapEnlargment();
            listener.hideLanePicture();
            break;
        }
        return false;
    }

    private static int parseTurnType(String turnType) {
        // Maps seven fixed turn phrases to codes 1 to 7 by exact string match; for example, the
        // highway-entry phrase gives 7. Blank or unrecognized text yields 0.
        int type = 0;
        if (!StringUtils.isBlank(turnType)) {
            if (turnType.equals("进入匝道")) {
                type = 1;
            } else if (turnType.equals("进入左转专用道")) {
                type = 2;
            } else if (turnType.equals("进入右转专用道")) {
                type = 3;
            } else if (turnType.equals("进入主路")) {
                type = 4;
            } else if (turnType.equals("到达出口")) {
                type = 5;
            } else if (turnType.equals("出主路")) {
                type = 6;
            } else if (turnType.equals("进高速")) {
                type = 7;
            }
        }
        return type;
    }
    
    public int loadRoute(Route route, int rnIndex) {

        // Returns 0 without touching any state when the route, its points or its segments are
        // missing; otherwise it returns setNavData's result.
        int retCode = 0;
        if (route == null || route.points == null || route.segments == null) {
            return retCode;
        }

        // The stored route is the one the image lookups in onPacket use later.
        this.route = route;

        // 预加载路口放大图数据
        enlargementHelper.prefetchRequests(route, 0);
        // 提取摄像头的放大图
        cameraHelper.prefetchSegments(route, 0, 0, true);

        // 坐标
        int size = route.points.size();
        // Parallel x/y arrays hold each route point in server coordinates, index for index, so
        // route point i becomes (x[i], y[i]).
        int x[] = new int[size];
        int y[] = new int[size];
        for (int i = 0; i < size; i++) {
            GeoPoint geo = route.points.get(i);
            Point point = TransformUtil.geoPointToServerPoint(geo);
            x[i] = point.x;
            y[i] = point.y;
        }

        // 每段的导航信息
        ArrayList<RouteGuideInfo> vRoutes = new ArrayList<RouteGuideInfo>();
        // 保存所有段上的事件
        ArrayList<RoadEvent> vRoadEvent = new ArrayList<RoadEvent>();
        // 段上的提醒事件
        ArrayList<RouteSegment> vMidEvent = new ArrayList<RouteSegment>();

        int segmentCount = route.segments.size();
        for (int segIndex = 0; segIndex < segmentCount; segIndex++) {
            // The cast requires every segment to be a TollRouteInfo. Segments without navigation
            // data are skipped, but segmentCount records the original index, so later records keep
            // their real position.
            TollRouteInfo curSegment = (TollRouteInfo) route.segments.get(segIndex);
            NavSegment segData = curSegment.getNavigationData();
            if (segData == null) {
                continue;
            }

            // 路名
            RouteGuideInfo ri = new RouteGuideInfo();
            ri.type = 1;
            ri.cameraCount = 0;
            ri.version = segData.intersection;
            ri.segmentCount = segIndex;
            ri.sequenceNo = curSegment.getVersion();
            ri.routeName = curSegment.startAddress;
            ri.totalDistance = segData.prevInterDist;
            ri.totalTime = segData.time;
            ri.trafficLightCount = segData.trafficLightCount;
            ri.nextRoadName = "";
            ri.extra = 0;

            // Only the first detour supplies the next road name and the extra code; otherwise they
            // stay empty and 0.
            if (curSegment.detours != null && curSegment.detours.size() > 0) {
                RoutePoi detour = (RoutePoi) curSegment.detours.get(0);
                if (detour != null) {
                    ri.nextRoadName = detour.name;
                    ri.extra = detour.poiType;
                }
            }

            ri.flags = segData.formId;
            ri.laneCount = segData.maxLanes;
            ri.currentIndex = 0;

            ri.tollCount = curSegment.stepCount;

            // Lane data is copied field by field from the first extra entry only.
            if (curSegment.extras != null && curSegment.extras.size() > 0) {
                LaneGuideInfo segInfo = (LaneGuideInfo) curSegment.extras.get(0);
                if (segInfo != null) {
                    ri.laneInfo.startIndex = segInfo.startIndex;
                    ri.laneInfo.position.setLatitudeE6(segInfo.position.getLatitudeE6());
                    ri.laneInfo.position.setLongitudeE6(segInfo.position.getLongitudeE6());
                    ri.laneInfo.flag = segInfo.flag;
                    ri.laneInfo.lane = segInfo.lane;
                }
            }

            // 转向类型
            ri.pictureWidth = parseTurnType(segData.accessorialInfo);

            vRoutes.add(ri);

            // 电子眼等事件
            for (RoadEvent e : segData.events) {
                // Each event is tagged in place with its segment index and the segment version.
                // The index comes back in reserved1 of camera enlargement packets.
                e.reserved1 = segIndex;
                e.cameraLimit = curSegment.getVersion();
                vRoadEvent.add(e);
            }

            if (curSegment.notices != null) {
                // Notices and alternatives are merged into one list, each tagged in place with the
                // segment version.
                for (RouteSegment seg : (ArrayList<RouteSegment>) curSegment.notices) {
                    seg.segmentIndex = curSegment.getVersion();
                    vMidEvent.add(seg);
                }
            }

            if (curSegment.alternatives != null) {
                for (RouteSegment seg : (ArrayList<RouteSegment>) curSegment.alternatives) {
                    seg.segmentIndex = curSegment.getVersion();
                    vMidEvent.add(seg);
                }
            }

        }

        // Each record list is serialized into a jagged byte array and passed along with its count;
        // an empty list becomes a zero-length array.
        byte[][] _pInfo = new byte[vRoutes.size()][];
        for (int i = 0; i < vRoutes.size(); i++) {
            _pInfo[i] = vRoutes.get(i).toBytes();
        }

        byte[][] _pEvent = new byte[vRoadEvent.size()][];
        for (int i = 0; i < vRoadEvent.size(); i++) {
            _pEvent[i] = vRoadEvent.get(i).toBytes();
        }

        byte[][] _mEvent = new byte[vMidEvent.size()][];
        for (int i = 0; i < vMidEvent.size(); i++) {
            _mEvent[i] = vMidEvent.get(i).toBytes();
        }
        retCode = engine.setNavData(x, y, x.length, _pInfo, _pInfo.length, _pEvent, _pEvent.length, _mEvent, _mEvent.length, rnIndex);
        return retCode;
    }

    public NavigationData queryNaviData(RouteEntry routeEntry) {

        // Returns null when there is no entry, no location, or the location does not serialize.
        if (routeEntry == null || routeEntry.location == null) {
            return null;
        }

        byte[] p = routeEntry.location.toBytes();
        if (p == null) {
            return null;
        }
        NavigationData navigationData = new NavigationData();
        // Serialized default objects provide the byte buffers that setGPSPoint receives. They are
        // parsed back after the call, so whatever the engine writes into them becomes the returned
        // event, route and camera data.
        byte[] routeLocataion = navigationData.event.toBytes();
        byte[] routeInfo = navigationData.route.toBytes();
        byte[] roadEvent = navigationData.camera.toBytes();
        engine.setGPSPoint(p, routeLocataion, routeInfo, roadEvent, routeEntry.index);

        navigationData.event = RouteLocation.fromBytes(routeLocataion);
        navigationData.route = RouteGuideInfo.fromBytes(routeInfo);
        navigationData.camera = RoadEvent.fromBytes(roadEvent);

        return navigationData;
    }

    public void updateRouteLocations(List<GeoPoint> points) {
        // Converts the points to server coordinates and hands them to the engine as fence points;
        // an empty list sends a count of 0.
        int size = points.size();
        int[] x = new int[size];
        int[] y = new int[size];
        for (int i = 0; i < size; i++) {
            GeoPoint geo = points.get(i);
            Point point = TransformUtil.geoPointToServerPoint(geo);
            x[i] = point.x;
            y[i] = point.y;
        }
        engine.setFencePoints(x, y, size);
    }

    public void updateRoadConditions(ArrayList<RouteEvent> asList) {
        // A null or empty list sends nothing to the engine.
        if (asList != null && !asList.isEmpty()) {
            byte[][] p = new byte[asList.size()][];
            for (int i = 0; i < p.length; i++) {
                p[i] = asList.get(i).toBytes();
            }
            engine.setTrafficStatus(p, p.length);
        }
    }

    private void showMapEnlargement(int index) {
        // Negative indices are ignored. Two bitmaps are loaded for the index and stacked as layers
        // with zero insets, so the second covers the first within the same bounds; nothing is
        // shown if loading fails.
        if (index >= 0) {
            Bitmap[] bitmaps = new Bitmap[2];
            boolean bResult = enlargementHelper.loadBitmaps(route, index, bitmaps);
            if (bResult) {
                Drawable[] drawables = new Drawable[] { new BitmapDrawable(bitmaps[0]), new BitmapDrawable(bitmaps[1]) };
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                layerDrawable.setLayerInset(0, 0, 0, 0, 0);
                layerDrawable.setLayerInset(1, 0, 0, 0, 0);

                listener.showMapEnlargement(layerDrawable);
            }
        }
    }

    private void showLanePictureAt(int curIndex) {
        // Shows the lane info of the segment at curIndex, taken from its first extra entry.
        // Out-of-range indices, or a segment without extras, show nothing.
        if (curIndex < 0 || route == null || route.segments == null) {
            return;
        }
        ArrayList<TollRouteInfo> segments = route.segments;
        if (curIndex >= 0 && curIndex < segments.size()) {
            TollRouteInfo curSegment = segments.get(curIndex);
            if (curSegment != null && curSegment.extras != null && !curSegment.extras.isEmpty()) {
                listener.showLanePicture((LaneGuideInfo) curSegment.extras.get(0));
            }
        }
    }

    /**
     * 显示摄像头放大图
     */
    private void showCameraEnlargementAt(int segmentIndex, int pointIndex) {
        // Negative indices skip the lookup, and a missing bitmap shows nothing.
        if (segmentIndex < 0 || pointIndex < 0) {
            return;
        }
        Bitmap bitmap = cameraHelper.getSegmentBitmap(route, segmentIndex, pointIndex);

        if (bitmap != null) {
            listener.showCameraEnlargement(new BitmapDrawable(bitmap));
        }
    }

    public void resetArrived(){
        // Clears the arrival pause so onPacket handles packets again without reinitializing the
        // engine.
        paused = false;
    }

}
