/*
 * Describes one stored route and reads or writes it through a versioned binary layout that follows
 * the base fields written by BaseRouteData. toStream always writes the newest layout, marker 5001.
 * fromStream also accepts older layouts: a first int below 5000 is the version itself and ends the
 * record after totalLength, 5000 adds stops, segments, end points, traffic flag, road count and
 * route name, and 5001 adds the via-point list. Field order in the two methods must match exactly,
 * since nothing in the stream names a field.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.ama.bus.cache.StorableBusPoi;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.FileOperateUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class RouteDetail extends BaseRouteData {
    public int version2;
    public String city = "";
    public String originName = "";
    public String destinationName = "";
    public String strategyName = "";
    public int priority;
    public String district = "";
    public String sourceName = "";
    public int tollCost;
    public int totalLength;
    public String summary = "";
    public String description = "";
    public String tag = "";
    public StorableBusPoi startStop;
    public StorableBusPoi endStop;
    /**
     * Filled by RoadBound.readList only in layouts 5000 and up; stays null for older records.
     */
    public ArrayList segments;
    public IntPoint startPoint;
    public IntPoint endPoint;
    public boolean enableTraffic;
    public int roadCount;
    public int weight;
    public String routeName;
    /**
     * Poi entries; stays null when the stream holds no via points, so an empty list written by
     * toStream comes back as null rather than an empty list.
     */
    public ArrayList viaPois;

    public RouteDetail() {
    }

    @Override
    public void fromStream(DataInputStream data) {
        try {
            // The base fields come first in the stream, so they must be read before the marker.
            super.fromStream(data);
            // from 5000 on the first int is a format version, followed by the value itself
            int mid = data.readInt();
            // For example, a first int of 5001 makes the next int version2, while 37 is taken as
            // version2 itself and skips every optional block below.
            if (mid >= 5000) {
                this.version2 = data.readInt();
            } else {
                this.version2 = mid;
            }

            // city and district are stored together as "city/district"
            this.city = FileOperateUtil.readShortString(data);
            // 47 is the '/' character. Only the first slash splits the string, so a city name that
            // contains '/' carries its rest into district. A slash at index 0 gives an empty
            // city.
            int sep = this.city.indexOf(47);
            if (sep >= 0) {
                this.district = this.city.substring(sep + 1);
                this.city = this.city.substring(0, sep);
            }

            this.originName = FileOperateUtil.readShortString(data);
            this.destinationName = FileOperateUtil.readShortString(data);
            this.strategyName = FileOperateUtil.readShortString(data);
            this.priority = data.readInt();
            this.sourceName = FileOperateUtil.readShortString(data);
            this.tollCost = data.readInt();
            this.totalLength = data.readInt();
            // Only layouts 5000 and up carry this block; for older records these fields keep their
            // defaults, with the stops, segments and points left null.
            if (mid >= 5000) {
                this.startStop = (StorableBusPoi)FileOperateUtil.fromStream(data, new StorableBusPoi());
                this.endStop = (StorableBusPoi)FileOperateUtil.fromStream(data, new StorableBusPoi());
                this.segments = RoadBound.readList(data);
                this.startPoint = (IntPoint)FileOperateUtil.fromStream(data, new IntPoint());
                this.endPoint = (IntPoint)FileOperateUtil.fromStream(data, new IntPoint());
                this.enableTraffic = data.readBoolean();
                this.roadCount = data.readInt();
                this.routeName = FileOperateUtil.readShortString(data);
            }

            if (mid >= 5001) {
                int count = data.readInt();
                if (count > 0) {
                    this.viaPois = new ArrayList(count);

                    for(int i = 0; i < count; ++i) {
                        Poi poi = new Poi();
                        poi.fromStream(data);
                        this.viaPois.add(poi);
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    @Override
    public void toStream(DataOutputStream data) {
        try {
            super.toStream(data);
            // Always the newest marker, so a record read from an older layout is rewritten in the
            // 5001 layout with whatever defaults its missing fields held.
            data.writeInt(5001);
            data.writeInt(this.version2);
            // Joined with a slash so fromStream can split it again; an empty district writes
            // "city/", which reads back as the same city and an empty district.
            FileOperateUtil.writeShortString(data, this.city + "/" + this.district);
            FileOperateUtil.writeShortString(data, this.originName);
            FileOperateUtil.writeShortString(data, this.destinationName);
            FileOperateUtil.writeShortString(data, this.strategyName);
            data.writeInt(this.priority);
            FileOperateUtil.writeShortString(data, this.sourceName);
            data.writeInt(this.tollCost);
            data.writeInt(this.totalLength);
            FileOperateUtil.toStream(data, this.startStop);
            FileOperateUtil.toStream(data, this.endStop);
            RoadBound.writeList(data, this.segments);
            FileOperateUtil.toStream(data, this.startPoint);
            FileOperateUtil.toStream(data, this.endPoint);
            data.writeBoolean(this.enableTraffic);
            data.writeInt(this.roadCount);
            FileOperateUtil.writeShortString(data, this.routeName);
            // A null list is written as a zero count, which fromStream reads as no via points.
            int count = this.viaPois == null ? 0 : this.viaPois.size();
            data.writeInt(count);

            for(int i = 0; i < count; ++i) {
                Poi poi = (Poi)this.viaPois.get(i);
                poi.toStream(data);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    @Override
    public boolean equals(Object obj) {
        // Equality covers nine scalar fields only: version, version2, toll cost, priority, total
        // length, and the city, strategy, destination and source names; district, origin name,
        // stops, segments, points and via points are not compared.
        if (null != obj && obj instanceof RouteDetail) {
            RouteDetail other = (RouteDetail)obj;
            return other.version2 == this.version2 && other.tollCost == this.tollCost && other.city.equals(this.city) && other.strategyName.equals(this.strategyName) && other.destinationName.equals(this.destinationName) && other.version == this.version && other.priority == this.priority && other.totalLength == this.totalLength && other.sourceName.equals(this.sourceName);
        } else {
            // Any other object, null included, is judged by the superclass equals.
            return super.equals(obj);
        }
    }

    // rethrows checked I/O exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
