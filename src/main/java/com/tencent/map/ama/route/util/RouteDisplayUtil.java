/*
 * Static helpers that turn route data into display text, icon resources and map bounds. Distances
 * and durations become localized strings, action names and tag types map to drawable ids, and walk
 * segments become instruction sentences. A route's point list can be searched for the nearest
 * point or boxed per segment. The walk instructions build on formatDistance, restrictionFlags and
 * hasRoadName. No method keeps state, so they can be called in any order.
 */
package com.tencent.map.ama.route.util;

import android.content.Context;
import android.graphics.Rect;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RoadBound;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.ama.route.data.WalkSegment;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.qrom.map.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RouteDisplayUtil {

    public static String formatDistance(Context context, int distance) {
        String result;
        // Zero and negative distances both take the less_meter text.
        if (distance < 1) {
            result = context.getString(R.string.less_meter);
        } else if (distance < 1000) {
            result = distance + context.getString(R.string.meter);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            String p = decimalFormat.format(distance / 1000.0);
            // The pattern "##0.0" always ends in one decimal digit, so a trailing "0" means the
            // fraction is ".0". Removing two characters then leaves the integer: 3000 gives "3.0"
            // and then "3", while 3400 stays "3.4".
            if (p.endsWith("0")) {
                result = p.substring(0, p.length() - 2);
            } else {
                result = p;
            }
            result += context.getString(R.string.kilometer);
        }
        return result;
    }

    /**
     * Durations are counted in the unit of the minutes string, and 60 or more splits into whole
     * hours plus a remainder. For example, 135 gives "2" + hours + " 15" + minutes, while 120
     * gives only "2" + hours because a zero remainder is left off. Values below 1 take the
     * less_minute text.
     */
    public static String formatDuration(Context context, int duration) {
        String result;
        if (duration < 1) {
            result = context.getString(R.string.less_minute);
        } else if (duration < 60) {
            result = duration + context.getString(R.string.minutes);
        } else {
            result = duration / 60 + context.getString(R.string.hours);
            duration = duration % 60;
            if (duration != 0) {
                result += " " + duration + context.getString(R.string.minutes);
            }
        }
        return result;
    }

    /**
     * The action text is matched exactly against a fixed set of names. Null or any unlisted action
     * keeps the straight icon, and only this mapping has start and end icons.
     */
    public static int carActionIcon(String action) {
        int result = R.drawable.car_action_straight;
        if (action != null) {
            if ("进入环岛".equals(action)) {
                result = R.drawable.car_action_island;
            } else if ("靠左".equals(action)) {
                result = R.drawable.car_action_along_left;
            } else if ("靠右".equals(action)) {
                result = R.drawable.car_action_along_right;
            } else if ("左转调头".equals(action)) {
                result = R.drawable.car_action_turn_back;
            } else if ("左转".equals(action)) {
                result = R.drawable.car_action_turn_left;
            } else if ("左后转".equals(action)) {
                result = R.drawable.car_action_turn_left_back;
            } else if ("偏左转".equals(action)) {
                result = R.drawable.car_action_meta_left;
            } else if ("偏右转".equals(action)) {
                result = R.drawable.car_action_meta_right;
            } else if ("右转".equals(action)) {
                result = R.drawable.car_action_turn_right;
            } else if ("右后转".equals(action)) {
                result = R.drawable.car_action_turn_right_back;
            } else if ("起点".equals(action)) {
                result = R.drawable.car_action_start;
            } else if ("终点".equals(action)) {
                result = R.drawable.car_action_end;
            }
        }
        return result;
    }

    /**
     * Uses the same action names as carActionIcon but maps them to preview icons. Null and
     * unlisted actions fall back to the front icon, and there is no start or end entry.
     */
    public static int previewIcon(String action) {
        int result = R.drawable.preview_icon_front;
        if (action != null) {
            if ("进入环岛".equals(action)) {
                result = R.drawable.preview_icon_island_1;
            } else if ("靠左".equals(action)) {
                result = R.drawable.preview_icon_front_left;
            } else if ("靠右".equals(action)) {
                result = R.drawable.preview_icon_front_right;
            } else if ("左转调头".equals(action)) {
                result = R.drawable.preview_icon_back;
            } else if ("左转".equals(action)) {
                result = R.drawable.preview_icon_left;
            } else if ("左后转".equals(action)) {
                result = R.drawable.preview_icon_left_back;
            } else if ("偏左转".equals(action)) {
                result = R.drawable.preview_icon_left_front;
            } else if ("偏右转".equals(action)) {
                result = R.drawable.preview_icon_right_front;
            } else if ("右转".equals(action)) {
                result = R.drawable.preview_icon_right;
            } else if ("右后转".equals(action)) {
                result = R.drawable.preview_icon_right_back;
            }
        }
        return result;
    }

    /**
     * The two names tested in the first branch share min_front_left_walk. Everything unmatched,
     * null included, gets car_action_straight.
     */
    public static int minActionIcon(String action) {
        int result = R.drawable.car_action_straight;
        if (action != null) {
            if ("靠左".equals(action) || "靠右".equals(action)) {
                result = R.drawable.min_front_left_walk;
            } else if ("左转调头".equals(action)) {
                result = R.drawable.min_turn_around_in_list_walk;
            } else if ("左转".equals(action)) {
                result = R.drawable.min_turn_left_in_list_walk;
            } else if ("左后转".equals(action)) {
                result = R.drawable.min_left_back_walk;
            } else if ("偏左转".equals(action)) {
                result = R.drawable.min_go_left_in_list_walk;
            } else if ("偏右转".equals(action)) {
                result = R.drawable.min_go_right_in_list_walk;
            } else if ("右转".equals(action)) {
                result = R.drawable.min_turn_right_in_list_walk;
            } else if ("右后转".equals(action)) {
                result = R.drawable.min_right_back_walk;
            } else {
                result = R.drawable.car_action_straight;
            }
        }
        return result;
    }

    /**
     * Returns -1 for any type other than 0, 1, 2, 4 and 5, so callers must check before using the
     * result as a resource id. Type 1 maps to tag_3 and type 2 to tag_2.
     */
    public static int tagIcon(int type) {
        int result = -1;
        if (type == 0) {
            result = R.drawable.tag_1;
        } else if (2 == type) {
            result = R.drawable.tag_2;
        } else if (1 == type) {
            result = R.drawable.tag_3;
        } else if (5 == type) {
            result = R.drawable.tag_7;
        } else if (4 == type) {
            result = R.drawable.tag_8;
        }
        return result;
    }

    /**
     * Reads the two car-route option flags from Settings, both defaulting to false. Returns null
     * when neither is set, one option's text when only one is set, and both texts joined by the
     * connector string when both are set.
     */
    public static String routeOptionsText(Context context) {
        boolean noHighwayChecked = Settings.getInstance().getBoolean("HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE", false);
        boolean freeOfChargeChecked = Settings.getInstance().getBoolean("HAS_FREE_FEE_OPTION_IN_CAR_ROUTE", false);
        String options = null;
        String noHighwayText = context.getString(R.string.route_option_no_highway);
        String freeFeeText = context.getString(R.string.route_option_free_fee);
        if (noHighwayChecked && freeOfChargeChecked) {
            options = noHighwayText + context.getString(R.string.route_option_connector) + freeFeeText;
        } else if (noHighwayChecked) {
            options = noHighwayText;
        } else if (freeOfChargeChecked) {
            options = freeFeeText;
        }
        return options;
    }

    // 从from开始，输出距离pt点最近的点的坐标索引
    public static int nearestPointIndex(ArrayList<GeoPoint> points, int from, GeoPoint pt) {
        // Returns -1 when from is at or past the end of the list; a negative from makes get throw.
        int result = -1;
        // The start value is Integer.MAX_VALUE held as a float, so any smaller distance replaces
        // the -1 result.
        float minDistance = Integer.MAX_VALUE;
        int count = points.size();
        for (int i = from; i < count; i++) {
            float distance = TransformUtil.distanceBetweenPoints(pt, points.get(i));
            // The strict comparison keeps the earliest index when several points are equally
            // close.
            if (distance < minDistance) {
                minDistance = distance;
                result = i;
            }
        }
        return result;
    }

    // 按路段类型汇总标志位："o" 为 1，"u" 为 2，"c" 为 4
    private static int restrictionFlags(ArrayList<RoadBound> bounds) {
        // Bits are OR-ed, so mixed bound types combine: one "o" bound and one "u" bound give 3. A
        // null or empty list gives 0, and any other name adds nothing.
        int resFlag = 0;
        if (bounds != null && !bounds.isEmpty()) {
            for (RoadBound bound : bounds) {
                if ("o".equalsIgnoreCase(bound.roadName)) {
                    resFlag |= 1;
                } else if ("u".equalsIgnoreCase(bound.roadName)) {
                    resFlag |= 2;
                } else if ("c".equalsIgnoreCase(bound.roadName)) {
                    resFlag |= 4;
                }
            }
        }
        return resFlag;
    }

    public static String segmentText(Context context, WalkSegment detail) {
        if (detail == null) {
            return null;
        }
        String roadName = detail.roadName;
        if (StringUtil.isEmpty(roadName)) {
            roadName = context.getString(R.string.na_road_name);
        }
        String result;
        // Without an action, the sentence uses the segment's formatted length and road name; with
        // an action, the bounds are checked first.
        if (StringUtil.isEmpty(detail.action)) {
            result = context.getString(R.string.walk_route_segment_straight_first, formatDistance(context, detail.roadLength), roadName);
        } else {
            int bridge = restrictionFlags(detail.bounds);
            // Only a flag of exactly 1 or 2 picks the bridge or underpass sentence. Combined
            // values such as 3, or any value that includes 4, fall through to the action sentence.
            if (1 == bridge) {
                result = context.getString(R.string.walk_route_segment_bridge);
            } else if (2 == bridge) {
                result = context.getString(R.string.walk_route_segment_underpass);
            } else {
                // The straight action uses its own format string and every other action uses the
                // general one. Both take the road name, or the na_road_name text when the name is
                // empty.
                if ("直行".equals(detail.action)) {
                    result = context.getString(R.string.walk_route_segment_straight, detail.action, roadName);
                } else {
                    result = context.getString(R.string.walk_route_segment_action, detail.action, roadName);
                }
            }
        }
        return result;
    }

    /**
     * Describes the move from action into next, taking the road name from next. If action has no
     * name, its formatted length becomes the text. Otherwise next's bounds may return the bridge
     * or underpass sentence at once, with no road suffix. Any other result gets the road name
     * appended when hasRoadName accepts it.
     */
    public static String turnText(Context context, WalkSegment action, WalkSegment next) {
        if (action == null || next == null) {
            return null;
        }
        String result;
        String roadName = next.roadName;
        if (StringUtil.isEmpty(action.name)) {
            result = formatDistance(context, action.roadLength);
        } else {
            int bridge = restrictionFlags(next.bounds);
            if (1 == bridge) {
                return context.getString(R.string.walk_route_segment_bridge);
            } else if (2 == bridge) {
                return context.getString(R.string.walk_route_segment_underpass);
            }
            result = action.name;
        }
        if (hasRoadName(context, roadName)) {
            result += context.getString(R.string.walk_route_segment_des, roadName);
        }
        return result;
    }

    /**
     * Rejects both empty names and the na_road_name placeholder text, so a road stored as that
     * placeholder is never appended.
     */
    private static boolean hasRoadName(Context context, String roadName) {
        return !StringUtil.isEmpty(roadName) && !roadName.equals(context.getString(R.string.na_road_name));
    }

    /**
     * 方向标签信息
     */
    public static String directionText(Context context, String direction) {
        // Null or empty input gives "". A single character uses the single-direction format, and
        // longer text uses the multiple-direction format.
        if (StringUtil.isEmpty(direction)) {
            return "";
        } else if (direction.length() == 1) {
            return context.getString(R.string.walk_route_single_direction, direction);
        } else {
            return context.getString(R.string.walk_route_multiple_direction, direction);
        }
    }

    public static boolean isWalkSegment(BaseRouteData segment) {
        // WalkSegment is always walking; a RouteDetail only when version2 is 0 and traffic is
        // off.
        if (segment instanceof WalkSegment) {
            return true;
        } else if (segment instanceof RouteDetail) {
            return ((RouteDetail) segment).version2 == 0 && !((RouteDetail) segment).enableTraffic;
        }
        return false;
    }

    /**
     * Returns null for a null route, a null segment list, or an index outside that list. Points
     * for segment i run from its getVersion() value up to and including the next segment's
     * getVersion(), or to the last route point for the final segment; values 3 and 7, for example,
     * scan points 3 to 7. The Rect holds longitude as x and latitude as y in E6 units, so its top
     * is the minimum latitude.
     */
    public static Rect segmentBounds(Route route, int i) {
        if (route == null || route.segments == null || i < 0 || i > route.segments.size() - 1) {
            return null;
        }
        BaseRouteData segment = (BaseRouteData) route.segments.get(i);
        int start = segment.getVersion();
        int end;
        if (i < route.segments.size() - 1) {
            end = ((BaseRouteData) route.segments.get(i + 1)).getVersion();
        } else {
            end = route.points.size() - 1;
        }
        GeoPoint point = route.points.get(start);
        int minLon = point.getLongitudeE6(), maxLon = minLon;
        int minLat = point.getLatitudeE6(), maxLat = minLat;
        for (int j = start + 1; j <= end; j++) {
            int lon = route.points.get(j).getLongitudeE6();
            int lat = route.points.get(j).getLatitudeE6();
            minLon = Math.min(minLon, lon);
            maxLon = Math.max(maxLon, lon);
            minLat = Math.min(minLat, lat);
            maxLat = Math.max(maxLat, lat);
        }
        return new Rect(minLon, minLat, maxLon, maxLat);
    }

}
