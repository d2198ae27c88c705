/*
 * Top status bar with three sections: GPS/satellite, destination and route overview.
 * showSatelliteInfo, showDestination and showOverview each make the bar visible and show just
 * their section. The text setters fill a section without changing which one is shown, so data and
 * display can be set in either order. copyFrom mirrors another bar's section visibilities,
 * satellite count, destination text and own visibility.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

/**
 * 车载导航 - 最上方的状态栏，显示GPS信号，目的地 ，全览信息（名称，距离，时间)
 */
public class CarNavInfoBar extends FrameLayout {
	//卫星定位
	private View gpsInfo;
	private View satelliteInfo;
	private TextView satelliteCount;
	//目的地信息
	private View destinationInfo;
	//全览信息
	private View overviewInfo;
	
	
	public CarNavInfoBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		View infoView = LayoutInflater.from(context).inflate(R.layout.car_nav_info_bar, null);
		this.addView(infoView);
		
		gpsInfo = this.findViewById(R.id.gps_info);
		satelliteInfo = this.findViewById(R.id.satellite_info);
		satelliteCount = (TextView)findViewById(R.id.satellite_count);
		destinationInfo = this.findViewById(R.id.destination_info);
		overviewInfo = this.findViewById(R.id.overview_info);
	}
	
//	-------------数据----------------
	
	/**
	 * 设置目的地信息
	 * @param destination
	 */
	public void setDestination(String destination) {
		// An empty or null destination is ignored, so the previous text stays.
		if(!StringUtil.isEmpty(destination)){
			TextView text = (TextView)findViewById(R.id.destination);
			text.setText(destination);
		}
	}

	/**
	 * 设置全览页面信息
	 * @param route
	 */
	public void setOverviewInfo(Context context, Route route) {
		// Nothing changes when either argument is null.
		if(route == null || context == null) {
			return;
		}
		
		// The destination label falls back in order: the POI name, then its address, then the
		// generic to_where string when the route has no end POI or both fields are empty.
		String to = context.getString(R.string.to_where);
		Poi toPoi = route.to;
		if(toPoi != null) {
			if(!StringUtil.isEmpty(toPoi.name)) {
				to = toPoi.name;
			}else if(!StringUtil.isEmpty(toPoi.addr)) {
				to = toPoi.addr;
			}
		}
		TextView terminal = (TextView)findViewById(R.id.terminal_info);
		terminal.setText(to);
		
		TextView distanceText = (TextView)findViewById(R.id.nav_distance);
		// Distance and time are formatted by RouteDisplayUtil from the route's raw values.
		distanceText.setText(RouteDisplayUtil.formatDistance(context, route.distance));
		
		TextView timeText = (TextView)findViewById(R.id.nav_time);
		timeText.setText(RouteDisplayUtil.formatDuration(context, route.time));
	}

	public void copyFrom(CarNavInfoBar source) {
		if (source != null) {
			this.gpsInfo.setVisibility(source.gpsInfo.getVisibility());
			this.satelliteInfo.setVisibility(source.satelliteInfo.getVisibility());
			this.satelliteCount.setText(source.satelliteCount.getText());
			TextView text = (TextView)source.findViewById(R.id.destination);
			// Goes through setDestination, so an empty source destination leaves this bar's own
			// text in place.
			this.setDestination((String)text.getText());
			this.destinationInfo.setVisibility(source.destinationInfo.getVisibility());
			this.overviewInfo.setVisibility(source.overviewInfo.getVisibility());
			this.setVisible(source.getVisibility() == View.VISIBLE ? true : false);
		}
	}
	
	/**
	 *  设置全局显示or隐藏
	 *  @param state 设置的状态
	 */
	public void setVisible(boolean state) {
		this.setVisibility(state ? View.VISIBLE : View.GONE);
	}
	
	//-----显示
	/**
	 * 显示GPS定位信息
	 * 
	 * @param signalCount 搜寻到的卫星个数，搜星状态传入-1，用于显示GPS信号图标
	 */
	public void showSatelliteInfo(int signalCount) {
		this.setVisible(true);
		// The GPS icon is set visible here, then settled by the count check below.
		gpsInfo.setVisibility(View.VISIBLE);
		destinationInfo.setVisibility(View.GONE);
		overviewInfo.setVisibility(View.GONE);
		
		//如果搜星状态传入-1，用于显示GPS信号图标
		if(signalCount < 0) {
			// A negative count means satellites are still being searched for, so only the GPS icon
			// shows. Zero or more hides the icon and shows the number instead; for example, 7
			// shows "7".
			gpsInfo.setVisibility(View.VISIBLE);
			satelliteInfo.setVisibility(View.GONE);
		} else {
			gpsInfo.setVisibility(View.GONE);
			satelliteInfo.setVisibility(View.VISIBLE);
			satelliteCount.setText(String.valueOf(signalCount));
		}
	}
	
	/**
	 * 显示目的地
	 */
	public void showDestination() {
		this.setVisible(true);
		gpsInfo.setVisibility(View.GONE);
		satelliteInfo.setVisibility(View.GONE);
		destinationInfo.setVisibility(View.VISIBLE);
		overviewInfo.setVisibility(View.GONE);
	}
	
	/**
	 * 显示全览
	 */
	public void showOverview() {
		this.setVisible(true);
		gpsInfo.setVisibility(View.GONE);
		satelliteInfo.setVisibility(View.GONE);
		destinationInfo.setVisibility(View.GONE);
		overviewInfo.setVisibility(View.VISIBLE);
	}
}
