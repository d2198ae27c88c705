/*
 * Shows one step of a route preview: an icon, a place name, and a distance or title, all taken
 * from the segment at the given index. setSegment ignores out-of-range indexes and segments that
 * are not TollRouteInfo, then branches on whether the segment is a WalkSegment. For routes loaded
 * from storage, start and end names come from the stored route; otherwise they come from
 * RouteEndpoints.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.WalkSegment;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

/**
 * @Description: 出行方案路段信息
 */
public class RoutePreviewSegmentInfo extends LinearLayout {

	private View				rootView;
	private Context 			context;

	public RoutePreviewSegmentInfo(Context context) {
		super(context);
		init(context);
	}
	
	public RoutePreviewSegmentInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public void setSegment(Route route, int index) {
		// index must lie in 0 to size - 1; anything else, or a missing route or list, leaves the
		// view unchanged.
		if (route == null || route.segments == null || index < 0 || route.segments.size() <= index) {
			return;
		}
		BaseRouteData d = (BaseRouteData) route.segments.get(index);
		if (d == null || !(d instanceof TollRouteInfo)) {
			return;
		}
		TollRouteInfo info = (TollRouteInfo) d;
		ImageView action = (ImageView)rootView.findViewById(R.id.action);
		TextView distance = (TextView)rootView.findViewById(R.id.distance);
		TextView road = (TextView)rootView.findViewById(R.id.road);
		
		String actionTxt = "";
		if (info instanceof WalkSegment) {
			// For walk steps the icon is chosen from cityName.
			action.setImageResource(RouteDisplayUtil.previewIcon(info.cityName));
			// For the "终点" title, stored routes show route.to's name or to_where; otherwise my
			// location when end mode is 0, else the end POI name. Other steps show the next
			// segment's endAddress, which must be a WalkSegment. With no next segment, or a null
			// one, na_road_name is shown.
			actionTxt = ("终点".equals(info.title) ? (route.isFromStore ? (route.to != null && !StringUtil.isEmpty(route.to.name) ? route.to.name:context.getString(R.string.to_where)) : (RouteEndpoints.getInstance().getEndMode() == 0 ? context.getString(R.string.my_location) : RouteEndpoints.getInstance().getEndPoi().name)): (index + 1 < route.segments.size() ? (((WalkSegment)route.segments.get(index + 1)) == null ? context.getString(R.string.na_road_name) : ((WalkSegment)route.segments.get(index + 1)).endAddress) : context.getString(R.string.na_road_name)));
			// An empty result falls back to na_road_name, for example when the next segment's
			// endAddress is empty.
			road.setText(StringUtil.isEmpty(actionTxt)? context.getString(R.string.na_road_name):actionTxt);
		} else {
			action.setImageResource(RouteDisplayUtil.previewIcon(info.title));
			// For the "起点" title, stored routes show route.from's name or from_where; other routes
			// show my location when start mode is 0, else the start POI name. "终点" follows the
			// same rule with route.to and to_where. Any other step shows endAddress, or
			// na_road_name when that is empty.
			actionTxt = ("起点".equals(info.title) ? (route.isFromStore ? (route.from != null && !StringUtil.isEmpty(route.from.name) ? route.from.name:context.getString(R.string.from_where)): (RouteEndpoints.getInstance().getStartMode() == 0 ? context.getString(R.string.my_location) : RouteEndpoints.getInstance().getStartPoi().name)): ("终点".equals(info.title) ? (route.isFromStore ? (route.to != null && !StringUtil.isEmpty(route.to.name) ? route.to.name:context.getString(R.string.to_where)): (RouteEndpoints.getInstance().getEndMode() == 0 ? context.getString(R.string.my_location) : RouteEndpoints.getInstance().getEndPoi().name)): (StringUtil.isEmpty(info.endAddress) ? context.getString(R.string.na_road_name) : info.endAddress)));
			road.setText(actionTxt);
		}
		// A version3 of 0 shows the title instead of a distance. WalkSegment distances get the
		// after suffix.
		if (info.version3 == 0) {
			distance.setText(info.title);
		} else {
			distance.setText(info instanceof WalkSegment? (RouteDisplayUtil.formatDistance(context, info.version3) + context.getString(R.string.after)): RouteDisplayUtil.formatDistance(context, info.version3));
		}
	}
	
	private void init(Context context) {
		this.context = context;
		// Because a parent is passed, inflate returns this view, so rootView is this view itself.
		rootView = inflate(this.context, R.layout.route_preview_segment_info, this);
	}
	
}
