/*
 * Shows the next turn as an arrow icon, the distance to it and the road name, inside a layout that
 * createView inflates from the constructor so subclasses can swap it. setIconRes, setDistance and
 * setRoadName each update one part. copyFrom replays another view's stored icon id, distance, road
 * name and visibility through the same setters.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

import java.text.DecimalFormat;

/**
 * 车载导航 - 路口信息背景视图类 
 */
public class CarNavCrossingInfoView extends RelativeLayout {
	
	/**
	 * Starts at -1 so that the first real id differs and its icon gets loaded.
	 */
	private int iconRes = -1;
	private int turnDistance;

	private ImageView directionIcon;
	private TextView leftNumText;
	private TextView leftText;
	private TextView roadNameText;

	public CarNavCrossingInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Runs during construction, before any subclass fields are initialised, so an override can
		// only rely on its argument.
		View view = createView(context);
		addView(view);
		
		directionIcon = (ImageView)findViewById(R.id.direction);
		leftNumText = (TextView)findViewById(R.id.left_num);
		leftText = (TextView)findViewById(R.id.left_text);
		roadNameText = (TextView)findViewById(R.id.road_name);
	}
	
	/**
	 * 从源信息拷贝新建
	 * @param source 数据源
	 */
	public void copyFrom(CarNavCrossingInfoView source) {
		if (source != null) {
			this.setIconRes(source.iconRes);
			this.setDistance(source.turnDistance);
			this.setRoadName((String)source.roadNameText.getText());
			this.setVisible(source.getVisibility() == View.VISIBLE ? true : false);
		}
	}
	
//	----------------存取--------------------
	
	/**
	 * 获取路口转向距离 
	 * @return 距离
	 */
	public int getDistance() {
		return turnDistance;
	}

	/**
	 * 获取当前道路名称
	 * @return 名字
	 */
	public String getRoadName() {
		return roadNameText == null ? null : (String)roadNameText.getText();
	}
	
	
//	------------View相关事件-------------------
	
	/**
	 * 获取转向箭头图标资源id
	 * */
	public int getIconRes() {
		return iconRes;
	}
	
	/**
	 * 设置显示或隐藏
	 * @param visible 是否显示
	 */
	public void setVisible(boolean visible) {
		this.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 设置转向箭头图标资源id
	 * @param resId 资源id
	 */
	public void setIconRes(int resId) {
		updateIcon(resId);
	}
	
	/**
	 * 设置转向距离
	 * @param distance 距离
	 */
	public void setDistance(int distance) {
		// Negative distances are ignored and keep the previous display. Under 10 only the "now"
		// text shows; under 1000 the number is shown in metres.
		if(distance >= 0) {
			turnDistance = distance;
			if(distance < 10) {
				leftNumText.setText("");
				leftText.setText(getLocalizedString(R.string.navi_now));
			}else if(distance < 1000){
				leftNumText.setText(String.valueOf(distance));
				leftText.setText(getLocalizedString(R.string.meter) + 
						getLocalizedString(R.string.after));
			}else {
				// From 1000 the value is shown in kilometres with one decimal, and a trailing zero
				// drops the decimal part: 2000 gives "2.0" and then "2", while 2500 stays "2.5".
				DecimalFormat format = new DecimalFormat("##0.0");

				String distanceString = format.format(distance/1000.0);
				if(distanceString.endsWith("0")){
					distanceString = distanceString.substring(0, distanceString.length() - 2);
				}
				leftNumText.setText(String.valueOf(distanceString));
				leftText.setText(getLocalizedString(R.string.kilometer)+
						getLocalizedString(R.string.after));
			}
		}
	}
	
	
	/**
	 * 设置转向道路名称
	 * @param name 名称，为空时显示“无名路”
	 */
	public void setRoadName(String name) {
		// An empty or null name falls back to a fixed placeholder road name.
		String showName = StringUtil.isEmpty(name) ? "无名路" : name;
		
		roadNameText.setText(showName);
	}
	
	
//	-------------------实现------------------
	
	protected View createView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.car_nav_crossing_info_view, null);
	}
	
	private void updateIcon(int resId) {
		// Repeated ids are skipped. The requested id is mapped through CarNavUtil, and the image
		// only changes when that gives a positive resource. iconRes records the request either
		// way, so a failed mapping is not retried for the same id.
		if (iconRes != resId) {
			int res = CarNavUtil.getNaviIconRes(resId);
			if (res > 0) {
				directionIcon.setImageResource(res);
			}
			iconRes = resId;
		}
	}
	
	private String getLocalizedString(int id) {
		return getContext().getString(id);
	}
		

}
