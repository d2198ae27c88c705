/*
 * A pop-up map menu that, each time it becomes visible, updates its traffic, satellite and 2D/3D
 * buttons from the current map state, then animates in or out from the side set by leftHanded.
 * Every click first dismisses the menu through the host activity and then acts. Turning traffic or
 * satellite off happens at once. Turning either on goes through the offline-mode dialog, whose
 * callback onDialogFinished receives 10 for traffic or 11 for satellite and completes the switch.
 * The view must live in a MapActivity, since its context is cast to one.
 */
package com.tencent.map.app;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.CityChangeActivity;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.device.DeviceModelFlags;
import com.tencent.map.device.MapHelper;
import com.tencent.qrom.map.R;

public class MapMenu extends FrameLayout implements View.OnClickListener, OfflineModeHelper.OfflineDialogCallback {

	private MapActivity activity;

	private View menuContent;
	private View trafficButton;
	private View trafficIcon;
	private View satelliteButton;
	private View modeButton;
	/**
	 * Read by isShowing; this class never changes it itself, but it passes itself to both
	 * animation listeners.
	 */
	boolean showing = false;
	private boolean leftHanded = false;

	public MapMenu(Context context) {
		super(context);
		initViews();
	}

	public MapMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MapMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// Inflated without a parent and then added, so the findViewById calls below search this
		// layout's new child.
		menuContent = inflate(getContext(), R.layout.map_menu_content, null);
		addView(menuContent);
		trafficButton = findViewById(R.id.traffic);
		trafficIcon = trafficButton.findViewById(R.id.icon);
		satelliteButton = findViewById(R.id.satellite);
		modeButton = findViewById(R.id.mode);
		trafficButton.setOnClickListener(this);
		satelliteButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		// Distance measuring and snapshot are hidden and get no click listener here.
		findViewById(R.id.dis_measure).setVisibility(View.GONE);
		findViewById(R.id.snapshot).setVisibility(View.GONE);
		findViewById(R.id.city_change).setOnClickListener(this);
		// The menu itself is also clickable, so a tap on its background reaches onClick, which
		// dismisses the menu and falls to the default case.
		setOnClickListener(this);

		// Throws ClassCastException unless the view is created with a MapActivity context.
		activity = (MapActivity) getContext();
	}

	@Override
	public void setVisibility(int visibility) {

		// Does work only on a real change, so setting the same visibility again does not restart
		// an animation.
		if (visibility != getVisibility()) {
			super.setVisibility(visibility);

			if (visibility == VISIBLE) {
				ImageView icon = (ImageView) satelliteButton.findViewById(R.id.icon);
				// The disabled satellite icon appears only when the satellite switch setting is
				// off and offline mode is on.
				if (!Settings.getInstance().getBoolean(
						"TYPE_SATELLITE_SWITCH")
						&& OfflineModeHelper.isOfflineMode())
					icon.setBackgroundResource(R.drawable.button_satellite_dis);
				else
					icon.setBackgroundResource(R.drawable.button_satellite_bg);
				satelliteButton.setSelected(activity.mapView.getMap()
						.isSatelliteMode());
				// Traffic is usable only if the current city supports it; otherwise the button is
				// deselected and shown disabled.
				if (activity.mapView.getMap().canCurrentCityOpenTraffic()) {
					trafficIcon
							.setBackgroundResource(R.drawable.button_traffic_bg);
					trafficButton.setSelected(activity.mapView.getMap()
							.isTrafficOpen());
					trafficButton.setOnTouchListener(null);
				} else {
					trafficButton.setSelected(false);
					trafficIcon
							.setBackgroundResource(R.drawable.button_traffic_disable);
				}

				// Marked selected when either the skew or the rotation angle is non-zero.
				modeButton.setSelected(activity.mapView.getMapController().getSkewAngle() != 0
				        || activity.mapView.getMapController().getRotateAngle() != 0);

				Animation anim;
				// Left-handed mode uses the right-side animations, and the default uses the
				// left-side ones.
				if (leftHanded) {
					anim = AnimationUtils.loadAnimation(activity,
							R.anim.menu_pop_up_right);
				} else {
					anim = AnimationUtils
							.loadAnimation(activity, R.anim.menu_pop_up_left);
				}
				anim.setAnimationListener(new MenuShowListener(this));
				startAnimation(anim);
			} else {

				Animation anim;
				if (leftHanded) {
					anim = AnimationUtils.loadAnimation(activity,
							R.anim.menu_pop_down_right);
				} else {
					anim = AnimationUtils.loadAnimation(activity,
							R.anim.menu_pop_down_left);
				}
				anim.setAnimationListener(new MenuHideListener(this));
				startAnimation(anim);

			}
		}
	}

	public boolean isShowing() {
		return showing;
	}

	/**
	 * Compares the event's x and y with this view's bounds in its parent; the checks are strict,
	 * so a touch exactly on an edge counts as outside.
	 */
	public boolean isTouchInside(MotionEvent ev) {
		int l = getLeft();
		int t = getTop();
		int r = l + getWidth();
		int b = t + getHeight();
		float x = ev.getX();
		float y = ev.getY();
		if (x > l && x < r && y > t && y < b) {
			return true;
		}
		return false;
	}

	/**
	 * The background is chosen from the old value: turning leftHanded on sets menu_bg_left, and
	 * turning it off sets menu_bg_right. Passing the current value does nothing.
	 */
	public void setLeftHanded(boolean v) {
		if (leftHanded != v) {
			if (leftHanded) {
				menuContent.setBackgroundResource(R.drawable.menu_bg_right);
			} else {
				menuContent.setBackgroundResource(R.drawable.menu_bg_left);
			}
			leftHanded = v;
		}
	}

	@Override
	public void onClick(View v) {

		// Runs for every click, including taps on the menu background, before the button is
		// identified.
		activity.baseView.dismissMenu();

		Intent intent;
		switch (v.getId()) {
		case R.id.traffic:
			// Selected means traffic is on, so this branch turns it off directly with no dialog.
			if (v.isSelected()) {
				// 关闭路况
				activity.performClickTrafficBtn(v);
			} else { //省流或者省钱模式下提示用户
				OfflineModeHelper.getInstance().showOfflineModeFlowDialog(
						activity, R.string.offline_mode_dialog_message,
						R.string.offline_mode_dialog_message_info_15,
						10, this);
			}
			break;
		case R.id.dis_measure:
			UserActionStat.statSimpleEvent("map_tc_t_dis");
			intent = MapActivity.getIntentToMe(8,
					activity);
			activity.startActivity(intent);
			break;
		case R.id.snapshot:
			UserActionStat.statSimpleEvent("map_tc_sht");
			if(DeviceModelFlags.isX903) {
				MapHelper.getInstance().showSnapshotError(activity);
			} else {
				ScreenshotHandler.getInstance(activity).takeScreenshot();
			}
			break;
		case R.id.city_change:
			if (OfflineDataManager.getInstance().isInitFinished()) {
				UserActionStat.statSimpleEvent("map_tc_city_ch");
				activity.startActivity(CityChangeActivity
						.createIntent(activity));
			}
			break;
		case R.id.satellite:
			if (v.isSelected()) {
				// 需要统计
				UserActionStat.statSimpleEvent("map_tc_l_sm_c");
				v.setSelected(false);
				activity.mapView.getMapController().setSatellite(false);
			} else { // 省流量模式没有卫星图,提示切换离线模式
				UserActionStat.statSimpleEvent("map_tc_l_sm_o");
				OfflineModeHelper.getInstance().showOfflineModeFlowDialog(
						activity, R.string.offline_mode_dialog_message,
						R.string.offline_mode_dialog_message_info_570,
						11, this);
			}
			break;
		case R.id.mode:
			// 在超强模式下，需要切回2D模式
			if(MapLocationController.getInstance(activity).mLocateMode == 3){
				UserActionStat.statSimpleEvent("map_tc_l_2d");
				MapLocationController.getInstance(activity).onResume();
				break;
			}
			// 头正模式
			if (v.isSelected()) {
				// 切换到2D模式
				UserActionStat.statSimpleEvent("map_tc_l_2d");
				v.setSelected(false);
				activity.mapView.getMapController().post2D();
			} else {
				// 切换到3D模式
				UserActionStat.statSimpleEvent("map_tc_l_3d");
				// The selection is updated at once, before the 3D change is posted to the map
				// controller.
				v.setSelected(true);
				activity.mapView.getMapController().post3D();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onDialogFinished(int type) {
		// The types match the values passed to showOfflineModeFlowDialog. Traffic repeats the
		// traffic button click. Satellite selects the button and turns satellite on only if it is
		// not already on.
		switch (type) {
			case 10:
				activity.performClickTrafficBtn(trafficButton);
				break;
			case 11:
				satelliteButton.setSelected(true);
				if (!activity.mapView.getMapController().isSatellite()) {
					activity.mapView.getMapController().setSatellite(true);
				}
				break;
			default:
				break;
		}
	}


}
