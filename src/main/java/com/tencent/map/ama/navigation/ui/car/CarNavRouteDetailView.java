/*
 * Full-screen route detail panel with a fixed title, a brief view from the layout and a detail
 * view built in code. showRoute makes the panel visible and binds the route to both views, and the
 * back button hides it.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.ui.view.CarRouteBriefView;
import com.tencent.map.ama.route.ui.view.CarRouteShowView;
import com.tencent.qrom.map.R;

public class CarNavRouteDetailView extends RelativeLayout implements View.OnClickListener 
{
	private CarRouteShowView detailView;
	private CarRouteBriefView briefView;
	
	public CarNavRouteDetailView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.car_nav_route_detail_view, null);
		this.addView(view);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.nav_menu_route_detail);
		View btnBack = findViewById(R.id.back);
		btnBack.setOnClickListener(this);
		
		briefView = (CarRouteBriefView) findViewById(R.id.brief_view);
		detailView = new CarRouteShowView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The detail view is added to the divider's own parent with a BELOW rule, so it fills the
		// space under the divider as the divider's sibling.
		params.addRule(RelativeLayout.BELOW, R.id.detail_divider);
		ViewGroup dividerParent = (ViewGroup) findViewById(R.id.detail_divider).getParent();
		dividerParent.addView(detailView.getView(),params);
	}

	public void showRoute(Route route) 
	{
		// A null route is ignored, and visibility is left unchanged.
		if (route != null) {
			this.setVisibility(View.VISIBLE);
			detailView.bindRouteMode(route, true);
			briefView.setRoute(route);
		}
		
	}
	
	public void hide() 
	{
		this.setVisibility(View.GONE);
	}
	
	public boolean isShowing() 
	{
		return this.getVisibility() == View.VISIBLE;
	}
	
	@Override
	public void onClick(View view)
	{
		// The back button is the only click source, so any click hides the panel.
		hide();
	}
	
	
	
	
}
