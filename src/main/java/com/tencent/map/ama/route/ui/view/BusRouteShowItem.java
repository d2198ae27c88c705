/*
 * Shows one step of a transit route as an expandable list item: either a bus or subway ride with
 * direction, stop count, alternative lines and a hidden list of intermediate stations, or a walk
 * with its distance and optional turn-by-turn rows. bindSegments fills the views from a segment
 * list and hands the hidden detail rows to bindBusStations or bindWalkSteps. These record in
 * detailContainer's tag whether the detail is transit (true) or walking (false). onClick checks
 * that tag: a tap on the summary toggles the detail, while a tap on walking detail rows moves the
 * map to the segment's bounds and closes the detail view.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.ama.route.data.WalkSegment;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class BusRouteShowItem extends FrameLayout implements View.OnClickListener {

    private TextView titleBar;
    private TextView typeText;
    private TextView orientationText;
    private TextView timeStationText;
    private TextView otherChoiceText;
    private ImageView arrowButton;
    private LinearLayout detailContainer;
    /**
     * Starts collapsed; onClick changes it together with the container visibility and the arrow
     * image.
     */
    private boolean expanded = false;
    private int lastIndex = 0;
    private Context context;
    private TextView exitText;
    private ImageView contentLine;
    private ImageView routeIcon;
    private ImageView typeIcon;
    private TextView stateText = null;

    private int routeIndex;
    private BusRouteShowView.ItemActionListener listener;
    private int indexInSegments = -1;// 标记此item代表的segment在整个公交路线中的索引
    private Route route;//持有路线的引用，以便在点击此项时定位到该路段

    public BusRouteShowItem(Context context) {
        super(context);
        initViews(context);
    }

    public BusRouteShowItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BusRouteShowItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Every constructor runs this; the content is inflated directly into this FrameLayout, and
     * only the summary container gets the click listener here, while the detail container gets it
     * later from bindWalkSteps.
     */
    private void initViews(Context context) {
        this.context = context;
        View itemContent = inflate(context, R.layout.bus_route_item_content, this);
        titleBar = (TextView)itemContent.findViewById(R.id.title_bar);
        typeText = (TextView)itemContent.findViewById(R.id.type_tv);
        orientationText = (TextView)itemContent.findViewById(R.id.line_orientation_tv);
        timeStationText = (TextView)itemContent.findViewById(R.id.time_station_tv);
        otherChoiceText = (TextView)itemContent.findViewById(R.id.other_choice_tv);
        arrowButton = (ImageView)itemContent.findViewById(R.id.arrow_bt);
        detailContainer = (LinearLayout)itemContent.findViewById(R.id.route_item_detail_container);
        routeIcon = (ImageView)itemContent.findViewById(R.id.route_item_icon);
        exitText = (TextView)itemContent.findViewById(R.id.title_bar_exit);
        contentLine = (ImageView)itemContent.findViewById(R.id.route_show_content_line);
        typeIcon = (ImageView)itemContent.findViewById(R.id.bus_route_type_icon);
        stateText = (TextView)itemContent.findViewById(R.id.bus_state_info);

        itemContent.findViewById(R.id.summary_info_container).setOnClickListener(this);
    }

    /**
     * Expects a non-empty list. A leading RouteDetail is skipped when it is a version2 4 start
     * marker, which also sets the start-point icon, or when more segments follow it. The first
     * non-walk segment fills the transit views and ends the method, so later segments are ignored;
     * with none found the item is shown as a walk.
     */
    public void bindSegments(Context context, ArrayList segments, boolean isMainRoute) {
        BaseRouteData start = (BaseRouteData)segments.get(0);
        int arrayIndex = 0;
        if (start instanceof RouteDetail && ((RouteDetail)start).version2 == 4) {
            routeIcon.setImageResource(R.drawable.line_strat_point);
            arrayIndex = 1;
        } else if (start instanceof RouteDetail && segments.size() > 1) {
            // 跳过第一个路段
            arrayIndex = 1;
        }

        int tollCost = 0;
        boolean foundBusSubway = false;
        for (int i = arrayIndex; i < segments.size(); i++) {
            BaseRouteData rd = (BaseRouteData)segments.get(i);
            // A WalkSegment step adds its distance. A RouteDetail walk replaces the total with
            // its tollCost and sets foundBusSubway, which later hides the arrow instead of listing
            // steps.
            if (RouteDisplayUtil.isWalkSegment(rd)) {
                stateText.setVisibility(View.GONE);
                if (rd instanceof WalkSegment) {
                    WalkSegment walkStep = (WalkSegment)rd;
                    tollCost += walkStep.roadLength;
                } else {
                    RouteDetail detail = (RouteDetail)rd;
                    foundBusSubway = true;
                    tollCost = detail.tollCost;
                }
            } else {
                RouteDetail transitDetail = (RouteDetail)rd;
                // version2 1 means bus; any other transit value is styled as subway, and its
                // stations get the subway icon.
                boolean isBus = transitDetail.version2 == 1;
                typeText.setText(transitDetail.city);
                typeText.setTextColor(context.getResources().getColor(
                        isBus ? R.color.bus_show_bus : R.color.bus_show_sub));
                if ("".equals(transitDetail.routeName)) {// 无方向信息
                    orientationText.setVisibility(GONE);
                    findViewById(R.id.des_divider).setVisibility(GONE);
                } else {
                    orientationText.setText(transitDetail.routeName + "方向");
                }
                // priority is shown as the stop count, e.g. 6 gives "6站".
                timeStationText.setText(transitDetail.priority + "站");
                if ("".equals(transitDetail.district)) {
                    otherChoiceText.setVisibility(View.GONE);
                } else {
                    // Alternatives arrive slash-separated; "A/B" is shown as "也可乘坐A、B".
                    otherChoiceText.setText("也可乘坐" + transitDetail.district.replace('/', '、'));
                }
                contentLine.setBackgroundResource(isBus ? R.drawable.site_line_bus : R.drawable.site_line_sub);
                findViewById(R.id.route_show_content_divider1).setVisibility(View.GONE);
                findViewById(R.id.route_show_content_divider2).setVisibility(View.GONE);
                typeIcon.setImageResource(isBus ? R.drawable.details_icon_bus : R.drawable.details_icon_metro);
                // The expand arrow appears only for two or more stations, the same case in which
                // bindBusStations starts the container collapsed.
                if (null != transitDetail.viaPois && transitDetail.viaPois.size() > 1) {
                    arrowButton.setVisibility(View.VISIBLE);
                } else {
                    arrowButton.setVisibility(View.INVISIBLE);
                }
                // description and tag are passed as the first and last departure times.
                bindBusStations(context, transitDetail.viaPois, !isBus, transitDetail.description, transitDetail.tag, isMainRoute);
                if (!StringUtil.isEmpty(transitDetail.summary) && isMainRoute) {// 公交提示信息
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(transitDetail.summary);
                } else {
                    stateText.setVisibility(View.GONE);
                }

                return;
            }
        }

        // Reached only when no transit segment was found; e.g. WalkSegments of 120 and 80 give a
        // label of 步行 followed by formatDistance of 200.
        typeText.setText("步行" + RouteDisplayUtil.formatDistance(context, tollCost));
        findViewById(R.id.orientation_station_layout).setVisibility(View.GONE);
        orientationText.setVisibility(View.GONE);
        timeStationText.setVisibility(View.GONE);
        otherChoiceText.setVisibility(View.GONE);

        if (!foundBusSubway) {
            bindWalkSteps(context, segments);
        } else {
            arrowButton.setVisibility(View.INVISIBLE);
        }
    }

    private void bindBusStations(Context context, ArrayList station, boolean isSubway, String startTime,
            String endTime, boolean isMainRoute) {
        // A null list still marks the item as transit so a summary tap can toggle it. Otherwise a
        // row is added for every station except the last, and the tag is set only when a row is
        // added, so a one-station list does not set the tag and leaves onClick inert.
        if (null == station) {
            detailContainer.setTag(true);
        } else {
            for (int j = 0; j < station.size() - 1; j++) {
                View view = inflate(context, R.layout.route_show_bus_station_item, null);
                ((TextView)view.findViewById(R.id.tv)).setText(((Poi)station.get(j)).name);// 站点名称
                if (isSubway) {
                    ((ImageView)view.findViewById(R.id.station_im)).setImageResource(R.drawable.site_sitiaion_sub);
                }
                detailContainer.addView(view);
                detailContainer.setTag(true);
            }
            // 有首末班时间时添加运营时间视图
            if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime) && isMainRoute) {
                // Added only for the main route; the row fills the container width and is offset
                // from the station rows by the standard edge margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.component_edge_margin);
                params.leftMargin = -9;
                View runningTime = LayoutInflater.from(context).inflate(R.layout.bus_running_time, null);
                if (null != runningTime) {
                    ((TextView)runningTime.findViewById(R.id.bus_start_time)).setText(startTime);
                    ((TextView)runningTime.findViewById(R.id.bus_end_time)).setText(endTime);
                }
                detailContainer.addView(runningTime, params);
            }

            // Two or more stations start collapsed behind the arrow; with fewer the container
            // stays visible.
            if (station.size() > 1) {
                detailContainer.setVisibility(View.GONE);
            } else {
                detailContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only WalkSegment steps add rows. The false tag marks walking; with no step added the tag
     * stays unset, which keeps onClick inert.
     */
    private void bindWalkSteps(Context context, ArrayList segments) {
        for (int j = 0; j < segments.size(); j++) {
            if (segments.get(j) instanceof WalkSegment) {
                WalkSegment walkStep = (WalkSegment)segments.get(j);
                View view = inflate(context, R.layout.route_show_walk_item, null);
                ((TextView)view.findViewById(R.id.tv)).setText(RouteDisplayUtil.segmentText(context, walkStep));
                ((TextView)view.findViewById(R.id.distance_tv))
                        .setText(RouteDisplayUtil.formatDistance(context, walkStep.roadLength));
                ((ImageView)view.findViewById(R.id.imagev)).setImageResource(RouteDisplayUtil.minActionIcon(walkStep.action));
                detailContainer.addView(view);
                detailContainer.setTag(false);
            }
        }
        // With this listener, taps on walking detail rows reach onClick's map-centring branch;
        // bindBusStations sets no listener, so transit detail taps are not handled.
        detailContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null tag means no detail was bound, so every tap is ignored.
        if (detailContainer.getTag() != null) {
            if (v.getId() == R.id.summary_info_container) {
                if (expanded) {
                    detailContainer.setVisibility(View.GONE);
                    arrowButton.setImageResource(R.drawable.arrow_packup);
                    expanded = false;
                } else {
                    // 统计点击公交详情的详情按钮的次数
                    if ((Boolean)detailContainer.getTag()) {
                        UserActionStat.statSimpleEvent("nav_bus_uf");
                    } else {
                        UserActionStat.statSimpleEvent("nav_bus_w_uf");
                    }
                    detailContainer.setVisibility(View.VISIBLE);
                    arrowButton.setImageResource(R.drawable.arrow_unfold);
                    expanded = true;
                }
            } else {
                // 如果指示此item也代表某条segment，而不仅仅是代表这条route
                if (indexInSegments > 0) {
                    // indexInSegments must be above 0, so neither the default -1 nor the first
                    // segment moves the map. The context must be the map activity; its map
                    // animates to the segment's bounds when segmentBounds returns a value, and the
                    // detail view is closed either way.
                    if (this.context instanceof MapActivity) {
                        UserActionStat.statSimpleEvent("nav_bus_w_de");
                        MapActivity activity = (MapActivity)context;
                            Rect bounds = RouteDisplayUtil.segmentBounds(route, indexInSegments);
                            if (null != bounds) {
                                activity.mapView.getMapController().animateToBound(bounds,
                                        activity.mapView.getScreenPaddingRect(), null);
                            }
                        MapActivity.closeDetailView(context);
                    }
                }
            }
        }
    }

    public void setTitle(String title, String exitRoad) {
        titleBar.setText(title);
        // A null or empty exitRoad hides the exit label; a non-empty one sets the text without
        // changing its visibility.
        if (exitRoad != null && !"".equals(exitRoad)) {
            exitText.setText(exitRoad);
        } else {
            exitText.setVisibility(GONE);
        }
    }

    public void hideContent() {
        findViewById(R.id.route_show_container).setVisibility(GONE);
    }

    public void setListener(int index, BusRouteShowView.ItemActionListener listener) {
        routeIndex = index;
        this.listener = listener;
    }

    public void setIndexInSegments(int index) {
        this.indexInSegments = index;
    }

    /**
     * onClick passes this route with indexInSegments to segmentBounds, so both are set before a
     * walking-detail tap can centre the map.
     */
    public void setRoute(Route route) {
        this.route = route;
    }

}
