/*
 * Fills the walk navigation header from a type 2 route: formatted distance and time, plus a line
 * counting crosswalks, overpasses and underpasses. Other route types are ignored.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.qrom.map.R;

/**
 * @Description: 步行“导航”页头
 */
public class WalkRouteBriefView extends LinearLayout {
	private Context context;
	private View rootView;

	public WalkRouteBriefView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		// Inflated without a parent and then added, so the layout root's own layout parameters are
		// not applied.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.walk_route_brief, null);
		this.addView(rootView);
	}

	public void setRoute(Route route) {
		if (route == null || !(2 == route.type)) {
			return;
		}

		// 距离
		TextView distanceText = (TextView) rootView.findViewById(R.id.distance);
		distanceText.setText(RouteDisplayUtil.formatDistance(context,
				route.distance));

		// 用时
		TextView timeText = (TextView) rootView.findViewById(R.id.time);
		timeText.setText(RouteDisplayUtil.formatDuration(context, route.time));

		// 主要路段
		TextView through = (TextView) rootView.findViewById(R.id.through);
		StringBuilder desc = new StringBuilder();
		// Each positive count is formatted into its own string and appended directly, in
		// crosswalk, overpass, underpass order. Example: crosswalk 2, overpass 0, underpass 1
		// gives the crosswalk text for 2 followed by the underpass text for 1.
		if (route.crosswalk > 0) {
			desc.append(String.format(getResources().getString(
					R.string.walk_nav_crosswalk), route.crosswalk));
		}
		if (route.overpass > 0) {
			desc.append(String.format(getResources().getString(
					R.string.walk_nav_flyover), route.overpass));
		}
		if (route.underpass > 0) {
			desc.append(String.format(getResources().getString(
					R.string.walk_nav_underpass), route.underpass));
		}
		// With all three counts zero the line is hidden rather than left empty.
		if (desc.length() > 0) {
			through.setText(desc.toString());
		} else {
			through.setVisibility(View.GONE);
		}
	}
}
