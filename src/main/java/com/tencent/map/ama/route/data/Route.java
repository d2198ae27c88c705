/*
 * Holds one route (its endpoints, summary figures, a GeoPoint polyline, per-type segment objects
 * and a bounding rectangle) and writes it to and reads it from a binary stream. toStream always
 * writes the versioned layout, which starts with the marker 100. fromStream(DataInputStream,
 * boolean) also accepts the older layout, which begins directly with the type. Coordinates travel
 * as client integers and TransformUtil turns them into GeoPoints, or into degrees times one
 * million for the rectangle. isSimilar and equals compare two routes at different strictness, and
 * a private helper lets stream errors escape methods that declare no checked exceptions.
 */
package com.tencent.map.ama.route.data;

import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.data.Storable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class Route implements Storable {
    public static final int ROUTE_TYPE_BUS = 0;
    public static final int ROUTE_TYPE_CAR = 1;
    public static final int ROUTE_TYPE_WALK = 2;
    public static final int ROUTE_TYPE_OL_BUS = 3;

    public static final int CAR_FEATURE_TIME_GOOD = 0;
    public static final int CAR_FEATURE_FEE_GOOD = 1;
    public static final int CAR_FEATURE_DISTANCE_GOOD = 2;
    public static final int CAR_FEATURE_REALTIME_GOOD = 3;
    public static final int WALK_FEATURE = 0; // 步行只对一种偏好算路

    public static final int BUS_FEATURE_TIME_GOOD = 0;
    public static final int BUS_FEATURE_DISTANCE_GOOD = 1;
    public static final int BUS_FEATURE_WALK_GOOD = 2;
    public static final int BUS_FEATURE_SUGGESTION = 3;
    public static final int BUS_FEATURE_NO_SUBWAY = 4;
    public static final int BUS_FEATURE_SUBWAY_FIRST = 5;


    public static final int RECOMMEND_TYPE_NONE = 0;
    public static final int RECOMMEND_TYPE_TIME = 1;
    public static final int RECOMMEND_TYPE_TRANSFER = 2;
    public static final int RECOMMEND_TYPE_WALK = 3;

    /**
     * toStream writes this marker as the first int of every stream. On reading, a first int of 100
     * means a type int follows, and any other first int is itself the type: a stream starting 1 is
     * an old-format car route, while one starting 100, 1 is a versioned car route.
     */
    private final int formatVersion = 100;

    public static final int TRAFFIC_LIGHT = 0;
    public static final int TRAFFIC_HEAVY = 1;
    public static final int TRAFFIC_BLOCK = 2;

    /**
     * One of the ROUTE_TYPE_* values; it decides which segment class fromStream builds for each
     * stored segment.
     */
    public int type;
    /**
     * Route preference from the CAR_FEATURE_*, BUS_FEATURE_* or WALK_FEATURE set depending on
     * type; isSimilar requires it to match.
     */
    public int feature;
    /**
     * A RECOMMEND_TYPE_* value that is stored only in the versioned layout, so it is not read from
     * old-format data.
     */
    public int recommendType;

    public boolean withTraffic = false;

    public Poi from;
    public Poi to;
    public String description = "";
    public int time = 0;
    public int distance;
    public String distanceInfo = "";
    // // 以上为概要信息

    public int light = 0;
    public int crosswalk = 0;
    public int overpass = 0;
    public int underpass = 0;


    public String[] keyRoads;

    public String reportData;

    /**
     * Each point is stored as a pair of client ints, x then y, and converted with TransformUtil on
     * both read and write.
     */
    public ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
    /**
     * Holds BaseRouteData elements: RouteDetail for the two bus types, TollRouteInfo for car and
     * WalkSegment for walk, as fromStream builds them.
     */
    public ArrayList segments = new ArrayList();

    /**
     * Edges are in degrees times one million. The rectangle starts inverted (left at the largest
     * int, right at the smallest), so it encloses nothing until fromStream sets all four edges.
     */
    public Rect br = new Rect(Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
            Integer.MAX_VALUE);

    public byte[] routeData;

    /**
     * toStream does not write the id, so a route read back has none until setRouteId is called.
     */
    private String routeId;

    public boolean isFromStore = false; // 默认是从服务器下载获取的路线
    public boolean isStillInStore = false;

    public String saveName = "";
    public String extensionData = "";

    /**
     * Both detail lists stay null unless the stream's extensionData contains "H_D".
     */
    public ArrayList detailPoints = null;
    public ArrayList detailSegments = null;

    public ArrayList trafficIndexList = new ArrayList();
    public int trafficOverview = -1;

    public int runState;
    /**
     * 是否是本地的路线数据
     */
    public boolean isLocal = false;

    /**
     * 该路线是否来自于本地数据
     */
    public boolean fromLocal = false;

    /**
     * 分段图层数据，非必须数据
     */
    public ArrayList segmentLayers;

    /**
     * Treats null and empty alike; toStream uses this to decide whether to force extensionData to
     * "H_D".
     */
    public boolean hasDetailSegments() {
        return detailSegments != null && !detailSegments.isEmpty();
    }

    public Route() {

    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteId() {
        return routeId;
    }

    @Override
    public void fromStream(DataInputStream dataInputStream) {

    }

    /**
     * Reads fields in exactly the order toStream writes them, so a change on one side needs the
     * same change on the other. skipSegDetail only affects car segments, which are then read with
     * readPartial. points and segments are appended to, not cleared.
     */
    public void fromStream(DataInputStream dataInputStream, boolean skipSegDetail) {
        int versionBackup = 0;
        try {
            type = dataInputStream.readInt();
            // versionBackup records whether the marker was present; later it decides between the
            // old trailing fields and the versioned ones.
            if (type == formatVersion) {
                versionBackup = type;
                // 如果是大于6.0的路线
                type = dataInputStream.readInt();
            }
            // Both names come first, then both addresses, mirroring toStream.
            from = new Poi();
            from.name = FileOperateUtil.readShortString(dataInputStream);
            to = new Poi();
            to.name = FileOperateUtil.readShortString(dataInputStream);
            from.addr = FileOperateUtil.readShortString(dataInputStream);
            to.addr = FileOperateUtil.readShortString(dataInputStream);
            int x = dataInputStream.readInt();
            int y = dataInputStream.readInt();
            from.point = TransformUtil
                    .clientPointToGeoPoint(x, y);

            x = dataInputStream.readInt();
            y = dataInputStream.readInt();
            to.point = TransformUtil
                    .clientPointToGeoPoint(x, y);

            feature = dataInputStream.readInt();
            time = dataInputStream.readInt();
            description = FileOperateUtil.readShortString(dataInputStream);
            distance = dataInputStream.readInt();
            distanceInfo = FileOperateUtil.readShortString(dataInputStream);

            int pointCount = dataInputStream.readInt();

            for (int i = 0; i < pointCount; i++) {
                x = dataInputStream.readInt();
                y = dataInputStream.readInt();
                GeoPoint gp = (GeoPoint) TransformUtil
                        .clientPointToGeoPoint(x, y);
                points.add(gp);
            }

            int segCount = dataInputStream.readInt();
            TollRouteInfo routeInfo = null;
            for (int i = 0; i < segCount; i++) {
                BaseRouteData bsd = null;
                // For a type outside the four ROUTE_TYPE_* constants, no bytes are read and no
                // segment is added.
                if (type == ROUTE_TYPE_BUS || type == ROUTE_TYPE_OL_BUS) {
                    bsd = new RouteDetail();
                    bsd.fromStream(dataInputStream);
                } else if (type == ROUTE_TYPE_CAR) {
                    bsd = new TollRouteInfo();
                    if (skipSegDetail) {
                        ((TollRouteInfo) bsd).readPartial(dataInputStream);
                    } else {
                        bsd.fromStream(dataInputStream);
                    }
                    // Each car or walk segment takes its title from the previous segment's
                    // cityName, so the first segment's title is left unset. The assignment shows
                    // that WalkSegment is a TollRouteInfo.
                    if (routeInfo != null) {
                        ((TollRouteInfo) bsd).title = routeInfo.cityName;
                        routeInfo = (TollRouteInfo) bsd;
                    } else {
                        routeInfo = (TollRouteInfo) bsd;
                    }
                } else if (type == ROUTE_TYPE_WALK) {
                    bsd = new WalkSegment();
                    bsd.fromStream(dataInputStream);
                    // Same title chaining as in the car branch: each walk segment takes the
                    // previous one's cityName.
                    if (routeInfo != null) {
                        ((WalkSegment) bsd).title = routeInfo.cityName;
                        routeInfo = (WalkSegment) bsd;
                    } else {
                        routeInfo = (WalkSegment) bsd;
                    }
                }
                if (bsd != null) {
                    segments.add(bsd);
                }
            }

            // Edges arrive as client ints and are stored as degrees times one million, truncated
            // by the int cast; a converted longitude of 116.3971234 becomes 116397123.
            int l = (int) (1E6 * TransformUtil.clientX2Longitude(dataInputStream.readInt()));
            int t = (int) (1E6 * TransformUtil.clientY2Latitude(dataInputStream.readInt()));
            int r = (int) (1E6 * TransformUtil.clientX2Longitude(dataInputStream.readInt()));
            int b = (int) (1E6 * TransformUtil.clientY2Latitude(dataInputStream.readInt()));
            br.left = l;
            br.top = t;
            br.right = r;
            br.bottom = b;

            // Only data without the version marker carries these three values, and toStream never
            // writes them.
            if (versionBackup == 0) {
                // 旧格式中的附加字段，读出后丢弃
                dataInputStream.readBoolean();
                dataInputStream.readInt();
                dataInputStream.readInt();
            }

            saveName = FileOperateUtil.readShortString(dataInputStream);
            extensionData = FileOperateUtil.readShortString(dataInputStream);

            // Any extensionData containing "H_D" signals that a detail block follows: the detail
            // points, then the tagged detail segments.
            if (extensionData != null && extensionData.indexOf("H_D") != -1) {
                detailPoints = new ArrayList();
                int detailPointSize = dataInputStream.readInt();
                for (int i = 0; i < detailPointSize; i++) {
                    x = dataInputStream.readInt();
                    y = dataInputStream.readInt();
                    GeoPoint gp = (GeoPoint) TransformUtil.clientPointToGeoPoint(x, y);
                    detailPoints.add(gp);
                }

                detailSegments = new ArrayList();
                segCount = dataInputStream.readInt();
                TollRouteInfo detailRouteInfo = null;
                for (int i = 0; i < segCount; i++) {
                    BaseRouteData bsd = null;
                    // One tag byte comes before each detail segment: 0x2 for WalkSegment, 0x0 for
                    // RouteDetail. Any other tag adds no segment.
                    int c = dataInputStream.read();
                    if (c == 0x2) {
                        bsd = new WalkSegment();
                        bsd.fromStream(dataInputStream);
                        if (detailRouteInfo != null) {
                            ((WalkSegment) bsd).title = detailRouteInfo.cityName;
                            detailRouteInfo = (WalkSegment) bsd;
                        } else {
                            detailRouteInfo = (WalkSegment) bsd;
                        }
                    } else if (c == 0x0) {
                        bsd = new RouteDetail();
                        bsd.fromStream(dataInputStream);
                        // A RouteDetail breaks the title chain, so the next WalkSegment keeps its
                        // own title.
                        detailRouteInfo = null;
                    }
                    if (bsd != null) {
                        detailSegments.add(bsd);
                    }
                }
            }
            // Key roads, segment layers and recommendType exist only in the versioned layout. A
            // length of zero or less leaves keyRoads and segmentLayers null.
            if (versionBackup == formatVersion) {
                int keyRoadsLength = dataInputStream.readInt();
                if (keyRoadsLength > 0) {
                    this.keyRoads = new String[keyRoadsLength];
                    for (int i = 0; i < keyRoadsLength; i++) {
                        keyRoads[i] = FileOperateUtil.readShortString(dataInputStream);
                    }
                }
                int segmentLayersLength = dataInputStream.readInt();
                if (segmentLayersLength > 0) {
                    this.segmentLayers = new ArrayList(segmentLayersLength);
                    for (int i = 0; i < segmentLayersLength; i++) {
                        RouteExtra extra = new RouteExtra();
                        extra.fromStream(dataInputStream);
                        this.segmentLayers.add(extra);
                    }
                }
                this.recommendType = dataInputStream.readInt();
            }
        } catch (Throwable t) {
            // Any failure, such as an EOFException from a short stream, propagates unchanged and
            // leaves the object partly filled.
            throw rethrow(t);
        }
    }


    /**
     * Always writes the versioned layout: marker, type, the fields fromStream expects in the same
     * order, and then key roads, segment layers and recommendType. from, to and their points must
     * be set. It can change extensionData as a side effect.
     */
    @Override
    public void toStream(DataOutputStream dataOutputStream) {
        try {
            dataOutputStream.writeInt(formatVersion);
            dataOutputStream.writeInt(type);
            FileOperateUtil.writeShortString(dataOutputStream, from.name);
            FileOperateUtil.writeShortString(dataOutputStream, to.name);
            FileOperateUtil.writeShortString(dataOutputStream, from.addr);
            FileOperateUtil.writeShortString(dataOutputStream, to.addr);
            Point p = TransformUtil.geoPointToClientPoint(from
                    .point);
            dataOutputStream.writeInt(p.x);
            dataOutputStream.writeInt(p.y);
            p = TransformUtil.geoPointToClientPoint(to.point);
            dataOutputStream.writeInt(p.x);
            dataOutputStream.writeInt(p.y);

            dataOutputStream.writeInt(feature);
            dataOutputStream.writeInt(time);
            FileOperateUtil.writeShortString(dataOutputStream, description);
            dataOutputStream.writeInt(distance);
            FileOperateUtil.writeShortString(dataOutputStream, distanceInfo);

            // The count precedes the pairs so fromStream knows how many to read.
            dataOutputStream.writeInt(points.size());
            for (Iterator iter = points.iterator(); iter.hasNext(); ) {
                GeoPoint gp = (GeoPoint) iter.next();
                p = TransformUtil.geoPointToClientPoint(gp);
                dataOutputStream.writeInt(p.x);
                dataOutputStream.writeInt(p.y);
            }
            dataOutputStream.writeInt(segments.size());
            // Each segment writes itself; its class must match what fromStream builds for type, or
            // the stream cannot be read back in step.
            for (Iterator iter = segments.iterator(); iter.hasNext(); ) {
                BaseRouteData bsd = (BaseRouteData) iter.next();
                bsd.toStream(dataOutputStream);
            }
            // The inverse of fromStream: each edge goes from degrees times one million back to
            // degrees and then to a client int, so a left of 116500000 is passed as 116.5.
            int x = TransformUtil.longitude2ClientX(br.left / 1E6);
            dataOutputStream.writeInt(x);
            int y = TransformUtil.latitude2ClientY(br.top / 1E6);
            dataOutputStream.writeInt(y);
            x = TransformUtil.longitude2ClientX(br.right / 1E6);
            dataOutputStream.writeInt(x);
            y = TransformUtil.latitude2ClientY(br.bottom / 1E6);
            dataOutputStream.writeInt(y);

            FileOperateUtil.writeShortString(dataOutputStream, saveName);

            // A non-empty detailSegments replaces whatever extensionData held with "H_D", so the
            // detail block is written whenever detail segments exist. Otherwise the existing value
            // is kept and still decides whether the block is written.
            if (hasDetailSegments()) {
                extensionData = "H_D";
            }

            FileOperateUtil.writeShortString(dataOutputStream, extensionData);

            if (extensionData != null && extensionData.indexOf("H_D") != -1) {
                // detailPoints must be non-null whenever detailSegments is non-empty. A null list
                // is written as count 0.
                int detailPointSize = detailPoints == null ? 0 : detailPoints.size();
                dataOutputStream.writeInt(detailPointSize);
                for (int i = 0; i < detailPointSize; i++) {
                    GeoPoint gp = (GeoPoint) detailPoints.get(i);
                    p = TransformUtil.geoPointToClientPoint(gp);
                    dataOutputStream.writeInt(p.x);
                    dataOutputStream.writeInt(p.y);
                }
                int detailSegmentSize = detailSegments == null ? 0 : detailSegments.size();
                dataOutputStream.writeInt(detailSegmentSize);
                for (int i = 0; i < detailSegmentSize; i++) {
                    BaseRouteData bsd = (BaseRouteData) detailSegments.get(i);
                    if (bsd instanceof RouteDetail) {
                        dataOutputStream.write(0x0);
                        bsd.toStream(dataOutputStream);
                    } else if (bsd instanceof WalkSegment) {
                        dataOutputStream.write(0x2);
                        bsd.toStream(dataOutputStream);
                    }
                }
            }
            // A null keyRoads or segmentLayers is written as a zero count, which fromStream reads
            // back as null.
            int keyRoadsLength = keyRoads == null ? 0 : keyRoads.length;
            dataOutputStream.writeInt(keyRoadsLength);
            for (int i = 0; i < keyRoadsLength; i++) {
                FileOperateUtil.writeShortString(dataOutputStream, keyRoads[i]);
            }
            int segmentLayersLength = segmentLayers == null ? 0
                    : segmentLayers.size();
            dataOutputStream.writeInt(segmentLayersLength);
            for (int i = 0; i < segmentLayersLength; i++) {
                ((RouteExtra) segmentLayers.get(i)).toStream(dataOutputStream);
            }
            dataOutputStream.writeInt(recommendType);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Looser than equals. Type and feature must match and both endpoints must be within nearDist
     * as Poi.isNear measures it. Walk routes need nothing more; other types also need the same
     * number of segments, equal pair by pair. Polyline, distance and time are not compared.
     */
    public boolean isSimilar(Route route, int nearDist) {
        if (route == null) {
            return false;
        }
        boolean fe = type == route.type
                && feature == route.feature
                && from.isNear(route.from, nearDist)
                && to.isNear(route.to, nearDist);

        if (fe) {
            if (type == Route.ROUTE_TYPE_WALK) {
                return true;
            } else {
                if (segments.size() == route.segments.size()) {
                    int size = segments.size();
                    for (int i = 0; i < size; i++) {
                        if (!segments.get(i).equals(route.segments.get(i))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 比较Route是否相同
     * @param compairedObj 比较对象
     */
    @Override
    public boolean equals(Object compairedObj) {

        // A null or non-Route argument falls back to Object.equals, which is identity, so null
        // gives false. For two routes it checks the summary fields, both endpoints through
        // Poi.equals and by exact E6 coordinates, and withTraffic, then every polyline point and
        // finally the segment lists. feature, recommendType and the detail lists play no part.
        boolean equal = false;

        if (compairedObj == null || !(compairedObj instanceof Route)) {
            return super.equals(compairedObj);
        }

        Route route = (Route)compairedObj;

        if (route.type != this.type || route.distance != this.distance ||
                !route.distanceInfo.equals(this.distanceInfo) ||
                !route.from.equals(this.from) || (route.from.point.getLongitudeE6() != this.from.point.getLongitudeE6()) || (route.from.point.getLatitudeE6() != this.from.point.getLatitudeE6()) ||
                !route.to.equals(this.to) || (route.to.point.getLongitudeE6() != this.to.point.getLongitudeE6()) || (route.to.point.getLatitudeE6() != this.to.point.getLatitudeE6()) ||
                route.time != this.time || route.points.size() != this.points.size() || !route.description.equals(this.description) || route.withTraffic != this.withTraffic)
        {
            equal = false;
        } else
        {
            // The sizes already matched above, so indexing both lists by i stays in range.
            for (int i = 0; i < route.points.size(); i++)
            {
                if (route.points.get(i).getLongitudeE6() != this.points.get(i)
                        .getLongitudeE6() ||
                        route.points.get(i).getLatitudeE6() != this.points.get(i)
                                .getLatitudeE6())
                {
                    equal = false;
                    return equal;
                }
            }

            // ArrayList.equals compares the segments in order using each element's equals.
            if (route.segments.equals(this.segments))
            {
                equal = true;
            }
        }

        return equal;
    }

    // 在不声明受检异常的方法中原样抛出读写时的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked and a no-op at run time. Callers infer T as
        // RuntimeException, so a checked exception such as IOException leaves fromStream and
        // toStream unwrapped. The return type lets callers write throw rethrow(t), so the compiler
        // sees that the branch ends.
        throw (T) thrown;
    }

}
