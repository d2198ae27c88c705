/*
 * Draws one route on the map: the parent line built by buildOptions, start and end markers, and
 * crosswalk, bridge and tunnel markers with tap tips; type 0 routes also get interchange markers,
 * name bubbles and a separate line per segment. The constructor fills every sub overlay once, and
 * draw, onTap and setSelected are synchronized on the instance and only read them afterwards.
 * Drawing order sets the stacking: lines first, then crosswalk markers, then start, end and
 * interchange markers, and bubbles on top.
 */
package com.tencent.map.ama.route.ui;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapOverlayRenderer;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.RoadBound;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.ama.route.data.WalkSegment;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.LineOptions;
import com.tencent.map.model.MarkerOptions;
import com.tencent.map.model.SimpleElementOverlay;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RouteOverlay extends com.tencent.map.model.RouteOverlay {
    /**
     * Maps a traffic status 0 to 3 to a line colour index: 0, 1 and 2 keep their value and 3
     * becomes 5.
     */
    private static final SparseIntArray trafficStyles = new SparseIntArray(4);
    private SimpleElementOverlay bubbleOverlay;
    private SimpleElementOverlay crosswalkOverlay;
    private SimpleElementOverlay markerOverlay = new SimpleElementOverlay();
    private List<com.tencent.map.model.RouteOverlay> segmentOverlays;

    static {
        trafficStyles.put(0, 0);
        trafficStyles.put(1, 1);
        trafficStyles.put(2, 2);
        trafficStyles.put(3, 5);
    }

    public RouteOverlay(Route route) {
        // The parent line is built from the whole point list even when segment lines take its
        // place in draw.
        super(buildOptions(route));
        if (route.type == 0) {
            addInterchangeMarkers(route);
        }
        Resources res = MapApplication.getContext().getResources();
        // route.points must hold at least one point, since the start marker reads index 0 and the
        // end marker the last index.
        this.markerOverlay.add(new BitmapMarkerElement(new MarkerOptions().setPosition(route.points.get(0)).setIcon(res.getDrawable(R.drawable.mapicon_start)).setDraggable(true).setGravity(1)));
        ArrayList arrayList = route.points;
        this.markerOverlay.add(new BitmapMarkerElement(new MarkerOptions().setPosition((GeoPoint) arrayList.get(arrayList.size() - 1)).setIcon(res.getDrawable(R.drawable.mapicon_end)).setDraggable(true).setGravity(1)));
        addCrosswalkMarkers(route);
        addBubbles(route);
        addSegmentOverlays(route);
    }

    @Override
    public synchronized void draw(MapOverlayRenderer v) {
        // Once addSegmentOverlays has created the list, even an empty one, it is drawn instead of
        // the parent line.
        if (this.segmentOverlays != null) {
            for (com.tencent.map.model.RouteOverlay drawable : this.segmentOverlays) {
                drawable.draw(v);
            }
        } else {
            super.draw(v);
        }
        if (this.crosswalkOverlay != null) {
            this.crosswalkOverlay.draw(v);
        }
        this.markerOverlay.draw(v);
        if (this.bubbleOverlay != null) {
            this.bubbleOverlay.draw(v);
        }
    }

    @Override
    public synchronized boolean onTap(ScreenProjection p, float x, float y) {
        boolean result;
        result = false;
        // Crosswalk markers get the tap first; only if they do not consume it does the parent
        // decide.
        if (this.crosswalkOverlay == null || !this.crosswalkOverlay.onTap(p, x, y)) {
            result = super.onTap(p, x, y);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public synchronized void setSelected(boolean selected) {
        super.setSelected(selected);
        // Segment lines are what draw shows for type 0 routes, so they must follow the same
        // selection state as the parent.
        if (this.segmentOverlays != null) {
            for (com.tencent.map.model.RouteOverlay setSelected : this.segmentOverlays) {
                setSelected.setSelected(selected);
            }
        }
    }

    public static LineOptions buildOptions(Route route) {
        // Points and colours come from the route; each segment start indexes into the point list
        // and pairs with the colour at the same array position.
        LineOptions options = new LineOptions();
        options.setPoints(getRoutePoints(route));
        int[][] segmentStyles = buildTrafficStyles(route);
        options.setSegmentStarts(segmentStyles[0]);
        options.setSegmentColors(segmentStyles[1]);
        options.setVisible(true);
        return options;
    }

    private static List getRoutePoints(Route route) {
        if (route.type == 0) {
            // the sub list is not used; the full point list is returned
            route.points.subList(0, 2);
        }
        return route.points;
    }

    private static int[][] buildTrafficStyles(Route route) {
        int[][] segmentStyles = new int[2][];
        // Only type 1 routes carry traffic colouring; without at least one full group of three
        // entries the whole line is one part in colour 5.
        if (route.type == 1) {
            if (route.trafficIndexList == null || route.trafficIndexList.size() < 3) {
                segmentStyles[0] = new int[]{0};
                segmentStyles[1] = new int[]{5};
            } else {
                // entries come in groups of three: traffic status, then the start point index
                ArrayList<Integer> trafficSection = route.trafficIndexList;
                int len = trafficSection.size();
                // Trailing entries that do not fill a group are dropped: seven entries give two
                // parts, and the begin guard stops the loop before i + 1 could run past the list.
                int segmentCount = len / 3;
                segmentStyles[0] = new int[segmentCount];
                segmentStyles[1] = new int[segmentCount];
                int begin = 0;
                for (int i = 0; i < len && begin < segmentCount; i += 3) {
                    segmentStyles[0][begin] = trafficSection.get(i + 1).intValue();
                    // Statuses above 3 are clamped to the last key: the list [2, 0, 9, 7, 15, 9]
                    // gives starts {0, 15} and colours {2, 5}.
                    segmentStyles[1][begin] = trafficStyles.get(Math.min(trafficSection.get(i).intValue(), trafficStyles.size() - 1));
                    begin++;
                }
            }
        } else if (route.type == 0) {
            // Type 0 and any other type draw the whole line in colour 7 from point 0.
            segmentStyles[0] = new int[]{0};
            segmentStyles[1] = new int[]{7};
        } else {
            segmentStyles[0] = new int[]{0};
            segmentStyles[1] = new int[]{7};
        }
        return segmentStyles;
    }

    /**
     * Loops i from 1 to size - 2, so the first and last segments never get markers. Five segments
     * check i = 1, 2 and 3.
     */
    private void addInterchangeMarkers(Route route) {
        RouteDetail prev;
        RouteDetail curr;
        RouteDetail next;
        int fromRes;
        int toRes;
        if (route.segments != null) {
            int segLen = route.segments.size();
            if (segLen != 0) {
                Resources res = MapApplication.getContext().getResources();
                int count = segLen - 1;
                for (int i2 = 1; i2 < count; i2++) {
                    prev = (RouteDetail) route.segments.get(i2 - 1);
                    curr = (RouteDetail) route.segments.get(i2);
                    next = (RouteDetail) route.segments.get(i2 + 1);
                    fromRes = 0;
                    toRes = 0;
                    // version2 1 puts bus icons at both curr's and next's index; 2 puts a subway
                    // icon at curr's index only if prev has enableTraffic false, and at next's
                    // only if next has; 0 with enableTraffic puts interchange icons; other cases
                    // add nothing.
                    if (curr.version2 == 1) {
                        toRes = R.drawable.mapicon_bus;
                        fromRes = R.drawable.mapicon_bus;
                    } else if (curr.version2 == 2) {
                        if (!prev.enableTraffic) {
                            fromRes = R.drawable.mapicon_subway;
                        }
                        if (!next.enableTraffic) {
                            toRes = R.drawable.mapicon_subway;
                        }
                    } else if (curr.version2 == 0 && curr.enableTraffic) {
                        fromRes = R.drawable.mapicon_interchange;
                        toRes = R.drawable.mapicon_interchange;
                    }
                    // A resource id of 0 means no marker; a segment's getVersion() is used as an
                    // index into route.points.
                    if (fromRes != 0) {
                        this.markerOverlay.add(new BitmapMarkerElement(new MarkerOptions().setPosition(route.points.get(curr.getVersion())).setGravity(1).setDraggable(true).setIcon(res.getDrawable(fromRes)).setClickable(false)));
                    }
                    if (toRes != 0) {
                        this.markerOverlay.add(new BitmapMarkerElement(new MarkerOptions().setPosition(route.points.get(next.getVersion())).setGravity(1).setDraggable(true).setIcon(res.getDrawable(toRes)).setClickable(false)));
                    }
                }
            }
        }
    }

    private void addCrosswalkMarkers(Route route) {
        ArrayList<RoadBound> boundList;
        if (route != null) {
            ArrayList segments = route.segments;
            if (segments != null) {
                // Created whenever segments exist, even when no bound yields a marker, so draw and
                // onTap then always find it.
                this.crosswalkOverlay = new SimpleElementOverlay();
                Resources res = MapApplication.getContext().getResources();
                int segLen = segments.size();
                for (int l = 0; l < segLen; l++) {
                    BaseRouteData segment = (BaseRouteData) segments.get(l);
                    boundList = null;
                    // Bounds come from RouteDetail.segments or WalkSegment.bounds; other segment
                    // types add nothing.
                    if (segment instanceof RouteDetail) {
                        boundList = ((RouteDetail) segment).segments;
                    } else if (segment instanceof WalkSegment) {
                        boundList = ((WalkSegment) segment).bounds;
                    }
                    if (boundList != null) {
                        Iterator it = boundList.iterator();
                        ArrayList points = route.points;
                        while (it.hasNext()) {
                            RoadBound roadBound = (RoadBound) it.next();
                            GeoPoint position = null;
                            // An endIndex below 2 puts the marker on the point at startIndex.
                            if (roadBound.endIndex < 2) {
                                position = (GeoPoint) points.get(roadBound.startIndex);
                            } else if (roadBound.endIndex % 2 == 0) {
                                int index = roadBound.startIndex + (roadBound.endIndex / 2);
                                GeoPoint middlePoint = (GeoPoint) points.get(index);
                                GeoPoint pointBefore = (GeoPoint) points.get(index - 1);
                                position = new GeoPoint((middlePoint.getLatitudeE6() + pointBefore.getLatitudeE6()) / 2, (middlePoint.getLongitudeE6() + pointBefore.getLongitudeE6()) / 2);
                            } else {
                                // An odd endIndex takes the point at startIndex + endIndex/2 with
                                // integer division: startIndex 10 with endIndex 5 gives point 12.
                                position = (GeoPoint) points.get(roadBound.startIndex + (roadBound.endIndex / 2));
                            }
                            int drawableId = 0;
                            int stringId = 0;
                            // roadName c, o and u pick the crosswalk, bridge and tunnel icon and
                            // label; any other name is skipped.
                            if ("c".equals(roadBound.roadName)) {
                                drawableId = R.drawable.mapicon_crosswalk;
                                stringId = R.string.walkcross_type;
                            } else if ("o".equals(roadBound.roadName)) {
                                drawableId = R.drawable.mapicon_bridge;
                                stringId = R.string.overpass_type;
                            } else if ("u".equals(roadBound.roadName)) {
                                drawableId = R.drawable.mapicon_tunnel;
                                stringId = R.string.underpass_type;
                            } else {
                                continue;
                            }
                            BitmapMarkerElement marker = new BitmapMarkerElement(new MarkerOptions().setGravity(1).setDraggable(true).setPosition(position).setClickable(false).setIcon(res.getDrawable(drawableId)));
                            // The label becomes the tag that RouteMarkerTapListener shows as the
                            // tip title.
                            marker.setTag(res.getString(stringId));
                            this.crosswalkOverlay.add(marker);
                        }
                    }
                }
                // The tip is lifted by half the crosswalk icon's intrinsic height for all three
                // marker kinds.
                this.crosswalkOverlay.setItemClickListener(new RouteMarkerTapListener(this, res.getDrawable(R.drawable.mapicon_crosswalk).getIntrinsicHeight() / 2));
            }
        }
    }

    private void addBubbles(Route route) {
        ArrayList arrayList;
        if (route != null && route.type == 0 && (arrayList = route.segments) != null) {
            // One bubble view is shared: its title is rewritten just before each marker is built
            // with it.
            View bubbleView = LayoutInflater.from(MapApplication.getContext()).inflate(R.layout.route_common_bubble_view, null);
            TextView bubbleTitle = (TextView) bubbleView.findViewById(R.id.title_5);
            this.bubbleOverlay = new SimpleElementOverlay();
            int segLen = arrayList.size() - 1;
            // i stops at size - 2, so the last segment is only ever read as next; only segments
            // with version2 1 or 2 get bubbles.
            for (int i = 0; i < segLen; i++) {
                RouteDetail curr = (RouteDetail) arrayList.get(i);
                RouteDetail next = (RouteDetail) arrayList.get(i + 1);
                if (curr.version2 == 1 || curr.version2 == 2) {
                    // destinationName labels curr's point and strategyName next's point; an empty
                    // name adds no bubble.
                    if (!StringUtil.isEmpty(curr.destinationName)) {
                        bubbleTitle.setText(curr.destinationName);
                        this.bubbleOverlay.add(new BitmapMarkerElement(new MarkerOptions().setGravity(4112).setDraggable(false).setPosition(route.points.get(curr.getVersion())).setClickable(false).setView(bubbleView)));
                    }
                    if (!StringUtil.isEmpty(curr.strategyName)) {
                        bubbleTitle.setText(curr.strategyName);
                        this.bubbleOverlay.add(new BitmapMarkerElement(new MarkerOptions().setGravity(4112).setDraggable(false).setPosition(route.points.get(next.getVersion())).setClickable(false).setView(bubbleView)));
                    }
                }
            }
        }
    }

    private void addSegmentOverlays(Route route) {
        if (route != null && route.type == 0) {
            ArrayList arrayList = route.segments;
            if (arrayList != null) {
                this.segmentOverlays = new ArrayList<>();
                int segLen = arrayList.size() - 1;
                // Starts at 1 and stops at size - 2, so the first and last segments get no line of
                // their own.
                for (int i = 1; i < segLen; i++) {
                    RouteDetail curr = (RouteDetail) arrayList.get(i);
                    RouteDetail next = (RouteDetail) arrayList.get(i + 1);
                    int begin = curr.getVersion();
                    // The range runs to next's index inclusive, so adjacent lines share a point:
                    // indexes 4 and 9 give subList(4, 10), six points.
                    int end = next.getVersion() + 1;
                    // Both ends are clamped into the point list; a range left with fewer than two
                    // points is skipped.
                    if (begin < 0) {
                        begin = 0;
                    }
                    if (end > route.points.size()) {
                        end = route.points.size();
                    }
                    List segPoints = route.points.subList(begin, end);
                    if (segPoints.size() >= 2) {
                        // version2 0 draws in colour 7, any other value in colour 5.
                        this.segmentOverlays.add(new com.tencent.map.model.RouteOverlay(new LineOptions().setPoints(segPoints).setVisible(true).setSegmentStarts(new int[]{0}).setSegmentColors(new int[]{curr.version2 == 0 ? 7 : 5})));
                    }
                }
            }
        }
    }
}
