/*
 * Builds one row of the car route detail list: a header with road name, distance and exit note,
 * plus a container of per-segment detail rows built from TollRouteInfo entries. The owner calls
 * one bind method per instance. bindStartPoint and bindEndPoint swap in a different layout,
 * bindLayer fills a road group, and bindTrailingSegments shows only the detail rows. Depending on
 * collapsible and routeIndex, a click toggles the detail container, does nothing, or stores a
 * segment index in RouteResultCache and opens the map activity in route-preview state.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteExtra;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.data.RoutePoi;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class CarRouteItemView implements View.OnClickListener {
    private Context context;
    private View view;

    private TextView roadNameText;
    private TextView distanceText;
    private TextView exitInfoText;

    private ImageView carRouteIcon;
    private ImageView arrowImage;

    private LinearLayout detailContainer;
    /**
     * When true, the detail container starts expanded and header clicks toggle it. When false,
     * clicks open route preview instead.
     */
    private boolean collapsible;
    /**
     * Tracks whether the detail container is shown, kept in step with the arrow icon.
     */
    private boolean expanded = false;

    /**
     * Segment index that a header click selects; -1 means the header toggles the detail container
     * instead.
     */
    private int routeIndex = -1;

    public void setRouteIndex(int index) {
        routeIndex = index;
    }

    public CarRouteItemView(Context context, boolean collapsible) {
        super();
        this.context = context;
        this.collapsible = collapsible;
        // Default layout. bindStartPoint and bindEndPoint replace this view, so getView must be
        // called after binding.
        view = LayoutInflater.from(this.context).inflate(R.layout.car_route_show_item, null);

        arrowImage = (ImageView) view.findViewById(R.id.arrow_image);
        carRouteIcon = (ImageView) view.findViewById(R.id.car_route_icon);

        detailContainer = (LinearLayout) view.findViewById(R.id.route_item_detail_container);

        roadNameText = (TextView) view.findViewById(R.id.road_name);
        distanceText = (TextView) view.findViewById(R.id.distance_tv);
        exitInfoText = (TextView) view.findViewById(R.id.exit_info_tv);
        view.findViewById(R.id.car_route_content).setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    /**
     * The icon is made invisible rather than gone, so the row keeps its layout. Detail item tags
     * are counted from layer.xPixel (the layer's first segment).
     */
    public void bindLayer(ArrayList<TollRouteInfo> segments, RouteExtra layer) {
        carRouteIcon.setVisibility(View.INVISIBLE);
        roadNameText.setText(StringUtil.isEmpty(layer.title) ? context.getString(R.string.na_road_name) : layer.title);
        distanceText.setText(RouteDisplayUtil.formatDistance(context, layer.count));
        if (StringUtil.isEmpty(layer.note)) {
            exitInfoText.setVisibility(View.GONE);
        } else {
            exitInfoText.setText(layer.note + " " + context.getString(R.string.car_exit_info));
        }
        // Passing xPixel makes each detail row's tag equal its index in route.segments, since the
        // list starts at segment xPixel + 1.
        addDetailItems(segments, layer.xPixel);
    }

    public void bindTrailingSegments(ArrayList<TollRouteInfo> segments) {
        // Hides the header and divider so only the detail rows show. With fromIndex 0 the rows are
        // tagged 1, 2, ..., matching a list that starts at segment 1.
        view.findViewById(R.id.car_route_content).setVisibility(View.GONE);
        view.findViewById(R.id.car_route_item_divider).setVisibility(View.GONE);
        addDetailItems(segments, 0);
    }

    public void bindStartPoint(Route route) {
        // A null route leaves the default row layout in place.
        if (route != null) {
            // Swapping in the start/end layout means every view field must be looked up again and
            // the click listener reattached; otherwise they would point at the discarded view.
            view = LayoutInflater.from(context).inflate(R.layout.route_show_item_start_and_end, null);

            arrowImage = (ImageView) view.findViewById(R.id.arrow_image);
            carRouteIcon = (ImageView) view.findViewById(R.id.car_route_icon);

            detailContainer = (LinearLayout) view.findViewById(R.id.route_item_detail_container);

            roadNameText = (TextView) view.findViewById(R.id.road_name);
            distanceText = (TextView) view.findViewById(R.id.distance_tv);
            exitInfoText = (TextView) view.findViewById(R.id.exit_info_tv);
            view.findViewById(R.id.car_route_content).setOnClickListener(this);

            arrowImage.setVisibility(View.GONE);
            distanceText.setVisibility(View.GONE);
            exitInfoText.setVisibility(View.GONE);
            carRouteIcon.setImageResource(R.drawable.line_strat_point);
            // For stored routes the start mode is not consulted; otherwise a start mode of 0 shows
            // my_location. A null from or an empty name falls back to from_where.
            if (route.isFromStore) {
                if(route.from == null || StringUtil.isEmpty(route.from.name)) {
                    roadNameText.setText(R.string.from_where);
                } else {
                    roadNameText.setText(route.from.name);
                }
            } else {
                if(RouteEndpoints.getInstance().getStartMode() == 0) {
                    roadNameText.setText(R.string.my_location);
                } else if(route.from == null || StringUtil.isEmpty(route.from.name)){
                    roadNameText.setText(R.string.from_where);
                } else {
                    roadNameText.setText(route.from.name);
                }
            }
            view.setBackgroundColor(context.getResources().getColor(R.color.tos_common_gary));
        }
    }

    public void bindEndPoint(Route route) {
        // route must be non-null, since its fields are read without a check. The layout is swapped
        // and every field rebound the same way as for the start row.
        view = LayoutInflater.from(context).inflate(R.layout.route_show_item_start_and_end, null);

        arrowImage = (ImageView) view.findViewById(R.id.arrow_image);
        carRouteIcon = (ImageView) view.findViewById(R.id.car_route_icon);

        detailContainer = (LinearLayout) view.findViewById(R.id.route_item_detail_container);

        roadNameText = (TextView) view.findViewById(R.id.road_name);
        roadNameText.setSingleLine(true);
        distanceText = (TextView) view.findViewById(R.id.distance_tv);
        exitInfoText = (TextView) view.findViewById(R.id.exit_info_tv);
        view.findViewById(R.id.car_route_content).setOnClickListener(this);

        arrowImage.setVisibility(View.GONE);
        distanceText.setVisibility(View.GONE);
        exitInfoText.setVisibility(View.GONE);
        carRouteIcon.setImageResource(R.drawable.line_end_point);
        // Same naming rules as the start row, using route.to, getEndMode and to_where.
        if (route.isFromStore) {
            if(route.to == null || StringUtil.isEmpty(route.to.name)) {
                roadNameText.setText(R.string.to_where);
            } else {
                roadNameText.setText(route.to.name);
            }
        } else {
            if(RouteEndpoints.getInstance().getEndMode() == 0) {
                roadNameText.setText(R.string.my_location);
            } else if(route.to == null || StringUtil.isEmpty(route.to.name)){
                roadNameText.setText(R.string.to_where);
            } else {
                roadNameText.setText(route.to.name);
            }
        }
        view.setBackgroundColor(context.getResources().getColor(R.color.tos_common_gary));
    }

    /**
     * Rebuilds the detail container from scratch, one inflated row per segment. fromIndex is the
     * route index of the segment before the first list entry, so row i is tagged fromIndex + 1 +
     * i. An empty list leaves an empty container, but a collapsible row still expands it.
     */
    private void addDetailItems(ArrayList<TollRouteInfo> segments, int fromIndex) {
        detailContainer.removeAllViews();
        for (int i = 0; i < segments.size(); i++) {
            View detailItemView =
                    LayoutInflater.from(context).inflate(R.layout.car_route_detail_item, null);

            TextView roadNameTv = (TextView) detailItemView.findViewById(R.id.car_road_name);
            TextView turnTv = (TextView) detailItemView.findViewById(R.id.car_turn_tv);
            TextView guideTv = (TextView) detailItemView.findViewById(R.id.road_guide_tv);
            ImageView directionIcon =
                    (ImageView) detailItemView.findViewById(R.id.car_direction_icon);

            TollRouteInfo segment = segments.get(i);
            // A null title reads as 直行. When a start address exists, 直行 is joined with 沿 and any
            // other title with 进入 before the address; for example, a null title and startAddress
            // "A" give "直行 沿A". A null start address adds nothing.
            String prefix = "直行";
            if(segment.title == null) {
                prefix = "直行";
            } else {
                prefix = segment.title;
            }

            if (!StringUtil.isEmpty(segment.startAddress)) {
                prefix = prefix + (prefix.equals("直行") ? " 沿" : " 进入");
            }
            roadNameTv.setText(prefix + (segment.startAddress == null ? "" : segment.startAddress));

            String segmentDirectionText = RouteDisplayUtil.directionText(context, segment.endAddress);
            String turnText = segmentDirectionText + context.getString(R.string.car_run);
            turnTv.setText(turnText + " " + RouteDisplayUtil.formatDistance(context, segment.version3));

            directionIcon.setImageResource(RouteDisplayUtil.carActionIcon(segment.title));

            // The exit line uses the last entry of detours, cast to RoutePoi, and shows only when
            // the segment also has a start address.
            if(segment.startAddress != null && segment.detours != null && segment.detours.size() != 0) {
                guideTv.setText(((RoutePoi) segment.detours.get(segment.detours.size()-1)).name
                        + " " + context.getString(R.string.car_exit_info));
            } else {
                guideTv.setVisibility(View.GONE);
            }

            // The tag is the route segment index, read back in onClick when the row is tapped.
            detailItemView.setTag(fromIndex + 1 + i);
            detailItemView.setOnClickListener(this);
            detailContainer.addView(detailItemView);
        }

        if (collapsible) {
            detailContainer.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(R.drawable.arrow_unfold);
            expanded = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Header taps: rows with a routeIndex (start and end) open route preview for that index
        // when not collapsible and do nothing when collapsible. Other headers toggle the detail
        // container and flip the arrow.
        if (v.getId() == R.id.car_route_content) {
            if (routeIndex != -1) {
                if (!collapsible) {
                    UserActionStat.statSimpleEvent("nav_dr_sd_uf_pr");
                    RouteResultCache.getInstance().setSelectedIndex(routeIndex);
                    Intent intent = MapActivity.getIntentToMe(MapActivity.MAP_STATE_ROUTE_PRIVIEW, context);
                    context.startActivity(intent);
                }
            } else if (expanded) {
                detailContainer.setVisibility(View.GONE);
                arrowImage.setImageResource(R.drawable.arrow_packup);
                expanded = false;
            } else {
                UserActionStat.statSimpleEvent("nav_dr_r_uf");
                detailContainer.setVisibility(View.VISIBLE);
                arrowImage.setImageResource(R.drawable.arrow_unfold);
                expanded = true;
            }
        } else if (!collapsible) {
            // Any other click comes from a detail row whose tag holds its segment index, and
            // collapsible rows ignore these taps. A null tag is skipped.
            Integer index = (Integer) v.getTag();
            if (index != null) {
                UserActionStat.statSimpleEvent("nav_dr_sd_uf_pr");
                RouteResultCache.getInstance().setSelectedIndex(index);
                Intent intent = MapActivity.getIntentToMe(MapActivity.MAP_STATE_ROUTE_PRIVIEW, context);
                context.startActivity(intent);
            }
        }
    }
}
