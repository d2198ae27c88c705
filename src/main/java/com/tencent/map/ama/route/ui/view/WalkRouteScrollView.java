/*
 * Lists a walk route inside a vertical container in a scroll view: a grey 30 dp header, one
 * WalkRouteSegmentView per segment, then the footer buttons. Each setRoute call clears the
 * container and rebuilds every row.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.common.view.QScrollView;
import com.tencent.qrom.map.R;

public class WalkRouteScrollView extends QScrollView {

	private Context 			context;
	private Route 				route;
	private LinearLayout 		container;

	public WalkRouteScrollView(Context context) {
		super(context);
		init(context);
	}
	
	public WalkRouteScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setRoute(Route route){
		// Only type 2 routes with a segment list are shown; anything else keeps the current rows.
		if (route == null || route.segments == null || route.type != 2) {
			return;
		}
		
		// header
		container.removeAllViews();
		View header = new View(this.context);
		header.setBackgroundColor(this.context.getResources().getColor(R.color.tos_common_gary));
		// Width -1 is MATCH_PARENT; the height is 30 dp converted with dpToPx.
		this.container.addView(header, -1, dpToPx(this.context, 30));
		
		this.route = route;
		for (int i = 0; i < this.route.segments.size(); ++i) {
			WalkRouteSegmentView segmentView = new WalkRouteSegmentView(this.context);
			segmentView.updateSegment(this.route, i);
			this.container.addView(segmentView);
		}
		
		RouteDetailFooterButtons footerBtns = new RouteDetailFooterButtons(this.context);
		footerBtns.setRoute(route);
		this.container.addView(footerBtns);
	}
	
	private void init(Context context) {
		this.context = context;
		this.container = new LinearLayout(context);
		this.container.setOrientation(LinearLayout.VERTICAL);
		this.addView(this.container);
		this.setBackgroundResource(R.color.tos_common_white);
	}
	
	/**
	 * Scales by screen density and adds 0.5 so the cast rounds to nearest instead of truncating;
	 * at density 0.75, 30 dp gives 22.5 + 0.5 = 23 px.
	 */
	public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
