/*
 * Renders one step of a walk route as a row: an action icon, a description, a distance, and an
 * optional street-view entrance. updateSegment reads the step, and for ordinary steps also its
 * successor, from route.segments and stores the route and index. onClick later uses them to open
 * the street-view screen, or to select the step in RouteResultCache and open the map in
 * route-preview state. Start and end steps get their own text builders, and the end text uses the
 * destination POI held by RouteEndpoints rather than the route.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.WalkSegment;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

public class WalkRouteSegmentView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private Route route;
    /**
     * Index stored by the last successful updateSegment. onClick checks it against the route again
     * before use.
     */
    private int segmentIndex;

    public WalkRouteSegmentView(Context context) {
        super(context);
        init(context);
    }

    public WalkRouteSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * segmentIndex must be a valid index into route.segments, or get() throws. A null or
     * non-WalkSegment segment leaves the row and the stored route/index unchanged.
     */
    public void updateSegment(Route route, int segmentIndex) {
        BaseRouteData baseData = (BaseRouteData) route.segments.get(segmentIndex);
        if (baseData == null || !(baseData instanceof WalkSegment)) {
            return;
        }
        this.route = route;
        this.segmentIndex = segmentIndex;
        WalkSegment detail = (WalkSegment) baseData;
        ImageView action = (ImageView) findViewById(R.id.action);
        int actionResId;
        // The second-to-last segment always gets the straight icon regardless of its action; for 5
        // segments that is index 3.
        if (segmentIndex == route.segments.size() - 2) {
            actionResId = R.drawable.car_action_straight;
        } else {
            actionResId = RouteDisplayUtil.carActionIcon(detail.action);
        }
        action.setImageResource(actionResId);
        TextView des = (TextView) findViewById(R.id.des);
        // The action texts 起点 and 终点 select the start and end builders; every other action is an
        // ordinary step.
        if ("起点".equals(detail.action)) {
            showStartPoint(route, segmentIndex);
        } else if ("终点".equals(detail.action)) {
            showEndPoint(detail);
        } else {
            // An ordinary step with no successor returns here, so the divider and street-view
            // entrance keep their inflated state.
            if (segmentIndex + 1 >= route.segments.size()) {
                return;
            }
            BaseRouteData nextBaseRoute = (BaseRouteData) route.segments.get(segmentIndex + 1);
            // Description and distance are set only when the next segment is a WalkSegment. The
            // second-to-last step names the destination POI instead of a turn.
            if (nextBaseRoute instanceof WalkSegment) {
                if (segmentIndex == route.segments.size() - 2) {
                    des.setText(context.getString(R.string.next_road_prefix) + RouteEndpoints.getInstance().getEndPoi().name);
                } else {
                    des.setText(RouteDisplayUtil.turnText(context, detail, (WalkSegment) nextBaseRoute));
                }
                TextView distanceTv = (TextView) findViewById(R.id.distance);
                if (detail.roadLength == 0) {
                    distanceTv.setVisibility(View.GONE);
                } else {
                    distanceTv.setText(RouteDisplayUtil.formatDistance(context, detail.roadLength) + getContext().getString(R.string.after));
                }
            }
        }
        ImageView divider = (ImageView) findViewById(R.id.divider);
        divider.setImageResource(R.color.disable);
        TextView streetViewEntrance = (TextView) findViewById(R.id.street_entrance);
        // The entrance shows only when the step carries a street-view record with a non-empty id.
        if (detail.streetView != null && !StringUtil.isEmpty(detail.streetView.streetViewId)) {
            streetViewEntrance.setVisibility(View.VISIBLE);
            streetViewEntrance.setOnClickListener(this);
        } else {
            streetViewEntrance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.street_entrance) {
            // The event is recorded before the checks, so it counts even when nothing opens. The
            // screen opens only if the stored index still names a WalkSegment in the route.
            UserActionStat.statSimpleEvent("nav_wk_d_sv");
            if (route != null && route.segments != null && this.segmentIndex >= 0 && this.segmentIndex < route.segments.size() && (route.segments.get(segmentIndex) instanceof WalkSegment)) {
                Poi p = new Poi();
                p.streetViewInfo = ((WalkSegment) route.segments.get(segmentIndex)).streetView;
                Intent intent = StreetActivity.newIntentWithSrc(getContext(), p, 0);
                getContext().startActivity(intent);
            }
        } else {
            // Row taps select the step only for type-2 routes with at least two segments and an
            // index in range. Before any successful updateSegment the route is null and taps do
            // nothing.
            if (this.route != null && this.route.type == 2 && this.route.segments != null && this.route.segments.size() >= 2 && this.segmentIndex >= 0 && this.segmentIndex < this.route.segments.size()) {
                UserActionStat.statSimpleEvent("nav_wk_de");
                RouteResultCache.getInstance().setSelectedIndex(this.segmentIndex);
                Intent intent = MapActivity.getIntentToMe(MapActivity.MAP_STATE_ROUTE_PRIVIEW, context);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Both constructors end here: the row inflates its layout into itself and listens for its own
     * clicks.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.walk_route_segment_view, this);
        setOnClickListener(this);
    }

    /**
     * Needs a following segment; with none, the row keeps its inflated text. The distance comes
     * from this step's road length, and the description from the next step's road name, falling
     * back to na_road_name when that name is empty.
     */
    private void showStartPoint(Route route, int segmentIndex) {
        if (segmentIndex + 1 < route.segments.size()) {
            TextView distanceTv = (TextView) findViewById(R.id.distance);
            BaseRouteData baseData = (BaseRouteData) route.segments.get(segmentIndex);
            if (baseData instanceof WalkSegment) {
                WalkSegment detail = (WalkSegment) baseData;
                if (detail.roadLength == 0) {
                    distanceTv.setVisibility(View.GONE);
                } else {
                    distanceTv.setText(RouteDisplayUtil.formatDistance(context, detail.roadLength) + getContext().getString(R.string.after));
                }
            }
            BaseRouteData nextBaseRoute = (BaseRouteData) route.segments.get(segmentIndex + 1);
            if (nextBaseRoute != null && (nextBaseRoute instanceof WalkSegment)) {
                WalkSegment nextData = (WalkSegment) nextBaseRoute;
                TextView des = (TextView) findViewById(R.id.des);
                String nextName = context.getString(R.string.next_road_prefix);
                if (!StringUtil.isEmpty(nextData.roadName)) {
                    nextName = nextName + nextData.roadName;
                } else {
                    nextName = nextName + context.getString(R.string.na_road_name);
                }
                des.setText(nextName);
            }
        }
    }

    /**
     * The distance field holds the destination POI name, while the description holds the direction
     * and length.
     */
    private void showEndPoint(WalkSegment detail) {
        TextView des = (TextView) findViewById(R.id.des);
        ((TextView) findViewById(R.id.distance)).setText(RouteEndpoints.getInstance().getEndPoi().name);
        String direction = null;
        if (!StringUtil.isEmpty(detail.dir)) {
            String directionText = detail.dir;
            // A one-character dir gets the direction_prefix string before it; longer values are
            // used as they are.
            if (detail.dir.length() == 1) {
                directionText = context.getString(R.string.direction_prefix) + detail.dir;
            }
            direction = context.getString(R.string.walk_route_segment_end_prefix, directionText);
        }
        // The length is appended to the direction, or used alone when dir is empty; for example,
        // an empty dir and a roadLength of 120 give just the formatted 120. With neither, the
        // description is hidden.
        if (detail.roadLength != 0) {
            direction = (direction == null ? "" : direction) + RouteDisplayUtil.formatDistance(context, detail.roadLength);
        }
        if (direction != null) {
            des.setText(direction);
        } else {
            des.setVisibility(View.GONE);
        }
    }
}
