/*
 * Describes a toll route and reads or writes it as a binary record after the base fields of
 * BaseRouteData. The record holds a version, a toll type behind an optional marker of 100 or more,
 * description, city, waypoint and stop lists of RoutePoi, address and summary strings, and, for
 * marker 100, a skipped list and a detour list. readPartial reads only up to the stop list and
 * sets loaded; toStream always writes marker 100, so fromStream reads its output in full.
 * Navigation data, alternatives, extras, notices, title and stepCount are not written.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.ama.navigation.data.NavSegment;
import com.tencent.map.ama.util.FileOperateUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class TollRouteInfo extends BaseRouteData {
    public String cityName = "";
    public ArrayList alternatives;
    public ArrayList waypoints;
    public ArrayList stops;
    public int version3;
    public int stepCount;
    /**
     * setTollType also fills tollDescription; assigning this field directly leaves the description
     * unchanged.
     */
    public int tollType = 0;
    public String tollDescription = "";
    private NavSegment navigationData;
    /**
     * Set only by readPartial, before it reads anything, so it is true even if that read fails.
     */
    public boolean loaded = false;
    public String startAddress = "";
    public String endAddress = "";
    public String summaryText = "";
    public ArrayList extras;
    /**
     * RoutePoi entries, read only when the marker is exactly 100.
     */
    public ArrayList detours;
    public ArrayList notices;
    public String title;

    public TollRouteInfo() {
    }

    /**
     * Reads the same leading fields as fromStream but stops after the stop list, so the addresses,
     * summary and detours keep their current values and the rest of the record stays unread in the
     * stream.
     */
    public void readPartial(DataInputStream data) {
        try {
            this.loaded = true;
            super.fromStream(data);
            this.version3 = data.readInt();
            this.tollType = data.readInt();
            // A value of 100 or more is a marker and the real type follows; unlike fromStream, the
            // marker is not kept.
            if (this.tollType >= 100) {
                this.tollType = data.readInt();
            }
            this.tollDescription = FileOperateUtil.readShortString(data);
            this.cityName = FileOperateUtil.readShortString(data);
            int count = data.readInt();
            int j;
            // A count of zero or less leaves the list as it was, null on a new object.
            if (count > 0) {
                this.waypoints = new ArrayList(count);

                for(j = 0; j < count; ++j) {
                    RoutePoi poi = new RoutePoi();
                    poi.fromStream(data);
                    this.waypoints.add(poi);
                }
            }

            count = data.readInt();
            if (count > 0) {
                this.stops = new ArrayList(count);

                for(j = 0; j < count; ++j) {
                    RoutePoi poi = new RoutePoi();
                    poi.fromStream(data);
                    this.stops.add(poi);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    @Override
    public void fromStream(DataInputStream data) {
        try {
            super.fromStream(data);
            this.version3 = data.readInt();
            this.tollType = data.readInt();
            // a value of 100 or more is a format marker, followed by the toll type itself
            int mid = 0;
            // For example, the ints 100 then 2 give mid 100 and tollType 2; a lone 1 gives
            // tollType 1 and mid 0, which reads no trailing lists.
            if (this.tollType >= 100) {
                mid = this.tollType;
                this.tollType = data.readInt();
            }

            this.tollDescription = FileOperateUtil.readShortString(data);
            this.cityName = FileOperateUtil.readShortString(data);
            int i = data.readInt();
            int j;
            if (i > 0) {
                this.waypoints = new ArrayList(i);

                for(j = 0; j < i; ++j) {
                    RoutePoi poi = new RoutePoi();
                    poi.fromStream(data);
                    this.waypoints.add(poi);
                }
            }

            i = data.readInt();
            if (i > 0) {
                this.stops = new ArrayList(i);

                for(j = 0; j < i; ++j) {
                    RoutePoi poi = new RoutePoi();
                    poi.fromStream(data);
                    this.stops.add(poi);
                }
            }

            this.startAddress = FileOperateUtil.readShortString(data);
            this.endAddress = FileOperateUtil.readShortString(data);
            this.summaryText = FileOperateUtil.readShortString(data);
            // Only marker 100 has the two trailing lists; a marker above 100 reads the toll type
            // but ends the record after summaryText.
            if (mid == 100) {
                // entries read only to skip them
                i = data.readInt();
                if (i > 0) {
                    for(j = 0; j < i; ++j) {
                        RoutePoi poi = new RoutePoi();
                        poi.fromStream(data);
                    }
                }

                i = data.readInt();
                if (i > 0) {
                    this.detours = new ArrayList(i);

                    for(j = 0; j < i; ++j) {
                        RoutePoi poi = new RoutePoi();
                        poi.fromStream(data);
                        this.detours.add(poi);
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
            data.writeInt(this.version3);
            // Marker 100 makes fromStream read the full layout, including detours.
            data.writeInt(100);
            data.writeInt(this.tollType);
            FileOperateUtil.writeShortString(data, this.tollDescription);
            FileOperateUtil.writeShortString(data, this.cityName);
            int i = this.waypoints == null ? 0 : this.waypoints.size();
            data.writeInt(i);

            for(int j = 0; j < i; ++j) {
                RoutePoi p = (RoutePoi)this.waypoints.get(j);
                p.toStream(data);
            }

            i = this.stops == null ? 0 : this.stops.size();
            data.writeInt(i);

            for(int j = 0; j < i; ++j) {
                RoutePoi p = (RoutePoi)this.stops.get(j);
                p.toStream(data);
            }

            FileOperateUtil.writeShortString(data, this.startAddress);
            FileOperateUtil.writeShortString(data, this.endAddress);
            FileOperateUtil.writeShortString(data, this.summaryText);
            // The skipped list is always written empty; fromStream reads this zero count and then
            // the detours.
            data.writeInt(0);
            int count = this.detours == null ? 0 : this.detours.size();
            data.writeInt(count);

            for(int z = 0; z < count; ++z) {
                RoutePoi p = (RoutePoi)this.detours.get(z);
                p.toStream(data);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (null != obj && obj instanceof TollRouteInfo) {
            TollRouteInfo other = (TollRouteInfo)obj;
            // Scalar fields and the base name must match first; detours are never compared.
            if (other.tollType == this.tollType && other.version3 == this.version3 && other.version == this.version && other.summaryText.equals(this.summaryText) && other.cityName.equals(this.cityName) && other.endAddress.equals(this.endAddress) && other.startAddress.equals(this.startAddress) && other.name.equals(this.name)) {
                int j;
                // Lists are compared only when both sides have one, so a null list on either side
                // matches any list on the other; each pair must have equal names and pass the
                // element's own equals.
                if (other.waypoints != null && this.waypoints != null) {
                    if (other.waypoints.size() != this.waypoints.size()) {
                        return false;
                    }

                    for(j = 0; j < other.waypoints.size(); ++j) {
                        RoutePoi oi = (RoutePoi)other.waypoints.get(j);
                        RoutePoi pi = (RoutePoi)this.waypoints.get(j);
                        if (!oi.name.equals(pi.name) || !oi.equals(pi)) {
                            return false;
                        }
                    }
                }

                if (other.stops != null && this.stops != null) {
                    if (other.stops.size() != this.stops.size()) {
                        return false;
                    }

                    for(j = 0; j < other.stops.size(); ++j) {
                        RoutePoi oi = (RoutePoi)other.stops.get(j);
                        RoutePoi pi = (RoutePoi)this.stops.get(j);
                        if (!oi.name.equals(pi.name) || !oi.equals(pi)) {
                            return false;
                        }
                    }
                }

                return true;
            } else {
                return false;
            }
        } else {
            return super.equals(obj);
        }
    }

    public void setTollType(int tollType) {
        this.tollType = tollType;
        if (tollType == 1) {
            // 1 stores the Chinese text for a whole-route toll and 2 for a partial-route toll; any
            // other type clears the description.
            this.tollDescription = "全路段收费";
        } else if (tollType == 2) {
            this.tollDescription = "部分路段收费";
        } else {
            this.tollDescription = "";
        }

    }

    public void setNavigationData(NavSegment navSegment) {
        this.navigationData = navSegment;
    }

    public NavSegment getNavigationData() {
        return this.navigationData;
    }

    // rethrows checked I/O exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
