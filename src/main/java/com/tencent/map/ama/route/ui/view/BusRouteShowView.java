/*
 * Shows a bus route as a scrollable vertical list of items, one per group of segments, followed by
 * the footer buttons. setRoute first has groupSegments fill segmentGroups and segmentIndexes in
 * step, then inflates one item per group and hands it to bindItem. bindItem carries title,
 * subtitle and lastSegmentType from one item to the next, so a walk group is labelled from the bus
 * group just before it. setRoute resets these before its loop. The click listener is created once
 * in init, and every item gets it.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.common.view.QScrollView;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class BusRouteShowView extends QScrollView {

	private Context context;
	private Route route;
	private LinearLayout container;
	/**
	 * Each group is the list of segments shown by one item; segmentIndexes holds, at the same
	 * position, the running segment count passed to that item.
	 */
	private ArrayList segmentGroups;
	private ArrayList segmentIndexes;
	private ArrayList itemViews;

	private ItemActionListener listener;
	private String title = "";
	private String subtitle = "";
	/**
	 * version2 of the last non-walk group bound; 1 picks the bus end icon for the following walk
	 * group.
	 */
	private int lastSegmentType = 0;

	public BusRouteShowView(Context context) {
		super(context);
		init(context);
	}

	public BusRouteShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BusRouteShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.segmentGroups = new ArrayList();
		this.segmentIndexes = new ArrayList();
		this.itemViews = new ArrayList();

		this.container = new LinearLayout(context);
		this.container.setOrientation(LinearLayout.VERTICAL);
		this.addView(this.container);

		releaseTracker();
	}

	public void setRoute(Route route) {
		// Only type 0 routes are shown; any other type leaves the view unchanged.
		if (route == null || route.type != 0) {
			return;
		}
		this.route = route;
		// detailSegments wins when present; a null or empty list makes groupSegments return early
		// and keep the previous groups.
		if (this.route.detailSegments != null) {
			groupSegments(this.route.detailSegments);
		} else {
			groupSegments(this.route.segments);
		}
		this.itemViews.clear();
		this.container.removeAllViews();
		this.title = "";
		this.subtitle = "";
		this.lastSegmentType = 0;
		for (int i = 0; i < this.segmentGroups.size(); i++) {
			View item = inflate(context, R.layout.bus_route_show_item, null);
			BusRouteShowItem content = (BusRouteShowItem) item.findViewById(R.id.route_show_item_content);
			content.setListener(i, this.listener);
			content.setIndexInSegments((Integer) this.segmentIndexes.get(i));
			content.setRoute(route);
			bindItem(content, (ArrayList)this.segmentGroups.get(i), this.route.runState > 0);
			this.itemViews.add(item);
			this.container.addView(item);
		}

		RouteDetailFooterButtons footerBtns = new RouteDetailFooterButtons(
				this.context);
		footerBtns.setRoute(route);
		this.container.addView(footerBtns);
	}

	/**
	 * Segment 0 opens the first group, and the first later segment joins it. After that, a group
	 * closes after each walk run or non-walk segment, unless the latest non-walk segment has
	 * enableTraffic with version2 0. In that case the next segments join the same group. Example:
	 * start A, walks W1 W2, bus B (version2 1), walk W3, end E gives [A,W1,W2], [B], [W3], [E]
	 * with indexes 1, 2, 3, 4.
	 */
	private void groupSegments(ArrayList segments) {
		if (segments == null || segments.size() <= 0) {
			return ;
		}

		this.segmentGroups.clear();
		this.segmentIndexes.clear();

		ArrayList segs = new ArrayList();
		segs.add(segments.get(0));
		this.segmentGroups.add(segs);

		int segmentCount = 0;
		int groupIndex = 0;
		boolean prevIsBus = false;
		boolean thisBusHasTraffic = false;
		for (int i = 1; i < segments.size(); ++i) {
			ArrayList group;
			if (groupIndex < this.segmentGroups.size()) {
				group = (ArrayList)this.segmentGroups.get(groupIndex);
			} else {
				group = new ArrayList();
			}
			if (RouteDisplayUtil.isWalkSegment((BaseRouteData) segments.get(i))) {
				// Collects a run of consecutive walk segments. The run may reach the last
				// segment, and the decrement lets the outer ++i resume at the segment that ended
				// the run.
				for (; i < segments.size(); ++i) {
					if (!RouteDisplayUtil.isWalkSegment((BaseRouteData) segments.get(i))) {
						break;
					}
					group.add(segments.get(i));
				}
				--i;
				prevIsBus = false;
				++segmentCount;
			} else {
				RouteDetail segment = (RouteDetail) segments.get(i);
				thisBusHasTraffic = segment.enableTraffic && segment.version2 == 0;
				if (segment.version2 == 1) {
					if (prevIsBus) {
						// A version2 1 segment right after another gets an empty RouteDetail in
						// front, so bindItem sees more than one entry and picks the transfer icon.
						group.add(new RouteDetail());
					}
					prevIsBus = true;
				} else {
					prevIsBus = false;
				}
				group.add(segments.get(i));
				++segmentCount;
			}

			if (groupIndex == this.segmentGroups.size()) {
				this.segmentGroups.add(group);
			}
			if (!thisBusHasTraffic) {
				++groupIndex;
				this.segmentIndexes.add(segmentCount);
			}
		}
		// A group still open at the end, because thisBusHasTraffic stayed true, gets its count
		// here.
		if (this.segmentIndexes.size() < this.segmentGroups.size()) {
			this.segmentIndexes.add(segmentCount);
		}
	}

	private void bindItem(BusRouteShowItem item, ArrayList segments, boolean showLastPOI) {
		ImageView icon = (ImageView) item.findViewById(R.id.route_item_icon);
		// The group's last segment decides the kind of item; any non-walk segment is cast to
		// RouteDetail.
		BaseRouteData lastSegment = (BaseRouteData) segments.get(segments.size() - 1);
		// walking on the route
		if (RouteDisplayUtil.isWalkSegment(lastSegment)) {
			if (title == "") {
				if (RouteEndpoints.getInstance().getStartMode() == 0) {
					title = context.getString(R.string.my_location);
				} else {
					title = route.from.name;
				}
			}
			item.setTitle(title, subtitle);
			icon.setImageResource(lastSegmentType == 1 ? R.drawable.site_end_bus : R.drawable.site_end_sub);
		}
		// arrived at the destination
		else if (((RouteDetail)lastSegment).version2 == 3) {
			icon.setImageResource(R.drawable.line_end_point);
			if (RouteEndpoints.getInstance().getEndMode() == 0) {
				item.setTitle(context.getString(R.string.my_location), null);
			} else {
				item.setTitle(route.to.name, null);
			}
			item.hideContent();
			return;
		// normal segment
		} else {
			RouteDetail d = (RouteDetail)lastSegment;
			if (segments.size() > 1) {
				icon.setImageResource(d.version2 == 1 ? R.drawable.line_transfer_bus : R.drawable.line_transfer_sub);
			} else {
				icon.setImageResource(d.version2 == 1 ? R.drawable.site_strat_bus : R.drawable.site_strat_sub);
			}
			item.setTitle(d.destinationName, null);
			// These values label the next walk group, not this item.
			title = d.strategyName;
			subtitle = (d.endStop == null ? "" : d.endStop.name);
			lastSegmentType = d.version2;
		}
		item.bindSegments(context, segments, showLastPOI);
	}

	private void releaseTracker() {
		listener = new ItemClickHandler(this);
	}

	protected interface ItemActionListener {
	}

}
