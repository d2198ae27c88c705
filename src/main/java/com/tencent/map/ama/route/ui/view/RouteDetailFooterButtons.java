/*
 * Provides the row of buttons under a route detail: a favourite toggle plus, depending on route
 * type, share and simulated navigation. setRoute finds the three buttons in the inflated
 * route_show_footer layout and sets the favourite state from FavoriteRouteManager. It arranges the
 * buttons by type and only then wires clicks, so onClick runs with a route set. onClick maps each
 * button to an action by the same type rules, and each action logs a UserActionStat event first.
 */
package com.tencent.map.ama.route.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteRouteManager;
import com.tencent.map.ama.navigation.ui.car.CarNavUtil;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.share.ShareHelper;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.qrom.map.R;

/**
 * @Description: 出行方案基底按钮
 */
public class RouteDetailFooterButtons extends LinearLayout implements View.OnClickListener {

	private Context 					context;
	private Route 						route;
	private TextView					favButton;
	private TextView					midButton;
	private TextView					rightButton;
	private ShareHelper					shareHelper;
	
	public RouteDetailFooterButtons(Context context) {
		super(context);
		shareHelper = new ShareHelper(); 
		init(context);
	}
	
	public RouteDetailFooterButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		shareHelper = new ShareHelper(); 
		init(context);
	}
	

	public void setRoute(Route route){
		if (route == null) {
			return;
		}
		this.route = route;
		favButton = (TextView)findViewById(R.id.left_info);
		midButton = (TextView)findViewById(R.id.mid_info);
		rightButton = (TextView)findViewById(R.id.right_info);
		// A similar stored favourite, not only this exact route, marks the button as already
		// saved.
		FavoriteItem item = FavoriteRouteManager.instance.findSimilar(this.route);
		if (item != null) {
			favButton.setText(R.string.faved);
			favButton.setSelected(true);
		} else {
			favButton.setText(R.string.fav);
			favButton.setSelected(false);
		}
		// Type 2 keeps only the favourite button. Type 1 shows share in the middle and simulated
		// navigation on the right. Any other type puts share on the right.
		if (this.route.type == 2) {
			midButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			favButton.setGravity(Gravity.CENTER);
			favButton.setBackgroundColor(0xfffafafa);
		} else if (this.route.type == 1) {
			midButton.setVisibility(View.VISIBLE);
			midButton.setText(R.string.share);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(R.string.simu_nav);
		} else {
			rightButton.setText(R.string.share);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setGravity(Gravity.CENTER);
			favButton.setGravity(Gravity.CENTER);
			midButton.setVisibility(View.GONE);
		}
		
		favButton.setOnClickListener(this);
		midButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		shareHelper.release(context);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_info: {
				onFavoriteClick();
				break;
			}
			case R.id.mid_info: {
				// The middle button acts only for type 1, where it is share.
				if (this.route.type == 1) {
					onShareClick();
				}
				break;
			}
			case R.id.right_info: {
				if (this.route.type == 1) {
					onNavigateClick();
				} else {
					onShareClick();
				}
				break;
			}
		}
	}
	
	private void onFavoriteClick() {
		if (this.route.type == 0) {
			UserActionStat.statSimpleEvent("nav_bus_fav");
		} else if (this.route.type == 1) {
			UserActionStat.statSimpleEvent("nav_dr_fav");
		} else {
			UserActionStat.statSimpleEvent("nav_wk_fav ");
		}
		// The button's selected state, not a fresh lookup, decides between adding and removing.
		if (!favButton.isSelected()) {
			favButton.setSelected(true);
			favButton.setText(R.string.faved);
			FavoriteRouteManager.instance.add(this.route);
			Toast.makeText(this.context, R.string.add_favorite_success, Toast.LENGTH_SHORT).show();
		} else {
			favButton.setSelected(false);
			favButton.setText(R.string.fav);
			// Removal looks the stored item up by similarity again; if none is found the button
			// still turns off but no toast is shown.
			FavoriteItem item = FavoriteRouteManager.instance.findSimilar(this.route);
			if (item != null) {
				FavoriteRouteManager.instance.remove(item);
				Toast.makeText(this.context, R.string.remove_favorite_success, Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void onShareClick() {
		if (this.route.type == 0) {
			UserActionStat.statSimpleEvent("nav_bus_sd");
		}
		if (this.route.type == 1) {
			UserActionStat.statSimpleEvent("nav_dr_sd");
		}
		shareHelper.showRouteShare(context, this.route);
	}
	private void onNavigateClick() {
		UserActionStat.statSimpleEvent("nav_m_click");
		// The view's context must be a MapActivity, or this cast fails.
		CarNavUtil.startSimulatedNav((MapActivity)this.context, this.route);
	}
	
	private void init(Context context) {
		this.context = context;
		// The layout is inflated into this view itself, so findViewById in setRoute finds the
		// buttons.
		inflate(this.context, R.layout.route_show_footer, this);
	}
	
}
