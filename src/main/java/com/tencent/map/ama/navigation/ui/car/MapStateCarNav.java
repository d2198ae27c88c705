/*
 * Runs the car navigation screen: it builds the guidance views, starts a CarNavController on first
 * populate, and gives that controller methods for pushing road names, distances, enlarged junction
 * pictures, lane hints, speed tips, GPS status and dialogs into the views. The views are rebuilt
 * each time inflateContentView runs with a layout mode; once navigation has started, each init
 * step copies state from the previous view instance so guidance survives the rebuild. The started
 * flag, the realNav flag set from the intent and layoutMode decide both layout and behaviour.
 * Dialogs are tracked by integer id so each kind has at most one tracked instance.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.map.ama.locationx.GpsLocationKeeper;
import com.tencent.map.ama.navigation.core.NavState;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.navigation.support.NavVolumeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.navigation.message.LaneGuideInfo;
import com.tencent.qrom.map.R;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class MapStateCarNav extends MapState {

	// View区域
	private View contentView;
	// 1 为竖屏，2 为横屏
	private int layoutMode = 1;
	private CarNavInfoBar infoBar;
	private TextView routeStatusText;
	private CarNavCrossingInfoView crossingInfoView;
	private CarNavEnlargePicView enlargePicView;
	private CarNavRouteDetailView routeDetailView;
	private CarNavLaneView laneView;
	CarNavTipView tipView;
	HUDView hudView;
	public CarNavBottomInfo bottomInfo;
	private CarNavMenuDialog menuDialog;
	/**
	 * Maps a DIALOG_* id to the Dialog last shown for it; created lazily by showDialog.
	 */
	private SparseArray dialogs;
	// 数据
	CarNavController navController;
	/**
	 * Shared by startCountdown and createArriveDialog; each cancels the running timer before
	 * replacing it, so at most one countdown is live.
	 */
	CountDownTimer countdownTimer;
	/**
	 * Comes from the "real_nav" intent extra, default true; when false, navigation is simulated,
	 * which forces portrait, removes HUD click listeners and changes the bottom bar controls.
	 */
	boolean realNav = true;
	/**
	 * True from the first populate until onExit; while true, the init methods copy state from the
	 * old views instead of setting up a fresh trip.
	 */
	private boolean started = false;
	/**
	 * Replaced on every inflation; onExit removes whichever instance is current.
	 */
	private ZoomScaleSurfaceListener surfaceListener;

	public MapStateCarNav(MapActivity ma, MapState backState, Intent backData) {
		super(ma, backState, backData);
	}

	@Override
	protected View inflateContentView(int mode) {
		// Stored before the init calls because initEnlargePicView, initBottomBar and initTipView
		// read the new mode.
		layoutMode = mode;
		contentView = mMapActivity.inflate(R.layout.map_state_car_nav);
		routeStatusText = (TextView) contentView.findViewById(R.id.recompute_info);
		initInfoBar();
		initCrossingView();
		// Must run before initBottomBar, which hides the bottom bar when the new enlarge view is
		// already visible.
		initEnlargePicView();
		// Drops the reference to the old detail view and reopens it on the new layout if it was
		// open.
		removeRouteDetail();
		initBottomBar();
		initHud();
		initLaneView();
		initTipView(layoutMode);
		// Null on the very first inflation, because the controller is only created in populate.
		if (navController != null) {
			navController.setNavCameraMode(layoutMode);
		}
		return contentView;
	}

	@Override
	public void populate() {
		if (started) {
			// 已经开始导航控制器已存在，更新底部栏
			if (navController != null && bottomInfo != null) {
				if (realNav) {
					bottomInfo.setIsInBrowsed(false);
				} else {
					// Simulation controls mirror the controller: pause shows when the controller
					// is idle, and skip is enabled while voice is paused.
					bottomInfo.setIsSimulatePause(navController.isNavIdle());
					bottomInfo.setIsSimulateSkipEnabled(navController.isVoicePaused());
				}
			}
		} else {
			// 未开始导航创建控制器，开始导航
			bottomInfo.setIsMenu(realNav);
			if (realNav) {
				bottomInfo.setIsInBrowsed(false);
			} else {
				bottomInfo.setIsSimulatePause(false);
			}
			mMapActivity.baseView.findViewById(R.id.status_bar).setBackgroundColor(
					mMapActivity.getResources().getColor(R.color.tos_common_nav_bg));
			// Created only once per session; later calls take the started branch and only resync
			// the bottom bar.
			navController = new CarNavController(this);
			navController.startNavigation(realNav, layoutMode);
			started = true;
		}
	}

	@Override
	public void onNewIntent(Intent data) {
		super.onNewIntent(data);
		// Read after the superclass handles the intent; an intent without the extra means real
		// navigation.
		realNav = data.getBooleanExtra("real_nav", true);
	}

	@Override
	public void onResume() {
		// 设置状态栏背景颜色
		mMapActivity.baseView.findViewById(R.id.status_bar).setBackgroundColor(
				mMapActivity.getResources().getColor(R.color.tos_common_nav_bg));
		if (navController != null) {
			navController.onRefreshUi();
		}
		// The GPS prompt is shown only for real navigation, because simulation needs no fix.
		if (!SystemUtil.isGpsOpen() && realNav) {
			showDialog(DIALOG_GPS);
		}
		// 状态栏黑色字体
		Intent intent4theme = new Intent();
		intent4theme.setPackage("com.android.systemui");
		intent4theme.setAction("qrom.systemui.statusbar.theme");
		intent4theme.putExtra("color", "black");
		mMapActivity.sendBroadcast(intent4theme);
	}

	@Override
	public void onPause() {
		if (navController != null) {
			navController.markBackgroundPending();
		}
		if (realNav) {
			// Real navigation restarts location updates when the screen goes to the background.
			GpsLocationKeeper.getInstance().restartLocation();
		}
	}

	@Override
	public void onStop() {
		if (navController != null) {
			navController.onAppForeground();
		}
	}

	@Override
	public void onBackKey() {
		// Back is handled in three stages: close an open route detail, then leave the HUD (paused
		// UI refresh) by hiding it and resuming refresh, and only then ask the controller to stop
		// navigation.
		if (routeDetailView != null && routeDetailView.isShowing()) {
			// 关闭路线详情
			routeDetailView.hide();
		} else if (navController != null && navController.isUiRefreshPaused()) {
			// Restores the navigation status bar colour when leaving the HUD.
			mMapActivity.baseView.findViewById(R.id.status_bar).setBackgroundColor(
					mMapActivity.getResources().getColor(R.color.tos_common_nav_bg));
			if (hudView != null) {
				hudView.setVisibility(View.GONE);
			}
			navController.setUiRefreshPaused(false);
		} else if (navController != null) {
			navController.stopNav();
		}
	}

	@Override
	public void onExit() {
		// Cleared first so that a later populate starts a new controller and session.
		started = false;
		mMapActivity.mapView.getMapController().removeSurfaceChangedListener(surfaceListener);
		if (navController != null) {
			navController.onStopNavRequest();
			// Dropped after the stop request so later callbacks that check for null do nothing.
			navController = null;
		}
		// 状态栏白色字体
		Intent intent4theme = new Intent();
		intent4theme.setPackage("com.android.systemui");
		intent4theme.setAction("qrom.systemui.statusbar.theme");
		intent4theme.putExtra("color", "white");
		mMapActivity.sendBroadcast(intent4theme);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the two volume keys are consumed, each changing navigation volume by one step; all
		// other keys return false and keep their default handling.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			NavVolumeHelper.adjustVolume(1);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			NavVolumeHelper.adjustVolume(-1);
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	public boolean isModelState() {
		return true;
	}

	@Override
	public void layoutAnimate() {
		View buttonBar = contentView.findViewById(R.id.bottom_bar);
		Animation slideIn = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_in_bottom);
		buttonBar.startAnimation(slideIn);
	}

	@Override
	public int getRequestedOrientation() {
		// Simulated navigation is always portrait; real navigation defers to the superclass.
		return realNav ? super.getRequestedOrientation() : Configuration.ORIENTATION_PORTRAIT;
	}

	@Override
	public boolean hasDiffOrientationLayout() {
		return true;
	}

	@Override
	public boolean isSupportLeftHanded() {
		return true;
	}

	@Override
	public int getHeaderHeight() {
		// Portrait reserves the signpost height at the top; landscape reserves nothing.
		if (layoutMode == 1) {
			return mMapActivity.getResources().getDimensionPixelSize(R.dimen.signpost_height);
		} else {
			return 0;
		}
	}

	@Override
	public int getFooterHeight() {
		if (layoutMode == 1) {
			// Uses the measured bottom bar height, which Android reports as 0 until the bar has
			// been laid out.
			return contentView.findViewById(R.id.bottom_bar).getHeight();
		} else {
			return mMapActivity.getResources().getDimensionPixelSize(R.dimen.car_nav_landscape_btn_height);
		}
	}

	@Override
	public int getLeftWidth() {
		// Only landscape reserves a left column, sized from a dimension resource.
		if (layoutMode == 2) {
			return mMapActivity.getResources().getDimensionPixelSize(R.dimen.car_nav_crossing_seg_signs);
		} else {
			return 0;
		}
	}

	/**********************************
	 * 关联调用->目标类 Controller & View
	 **********************************/
	public MapActivity getMapActivity() {
		return mMapActivity;
	}

	public void goBack() {
		// Falls back to an empty map state when there is nothing to return to; the back intent, if
		// any, is started after the state switch.
		if (mBackState == null) {
			mBackState = new MapStateEmpty(mMapActivity);
		}
		mMapActivity.setState(mBackState);
		if (mBackIntent != null) {
			mMapActivity.startActivity(mBackIntent);
		}
	}

	/**
	 * Returns the views to plain guidance: crossing info shown, enlarged picture and lanes hidden,
	 * bottom bar shown with pause and skip cleared.
	 */
	public void resetNavViews() {
		if (crossingInfoView != null) {
			crossingInfoView.setVisible(true);
		}
		if (enlargePicView != null) {
			enlargePicView.setVisible(false);
		}
		if (laneView != null) {
			laneView.setVisibility(View.GONE);
		}
		if (bottomInfo != null) {
			bottomInfo.setVisible(true);
			bottomInfo.setIsSimulatePause(false);
			// 不跳过
			bottomInfo.setIsSimulateSkipEnabled(false);
		}
	}

	public void pauseSimulation() {
		if (bottomInfo != null) {
			bottomInfo.setIsSimulatePause(true);
		}
	}

	public void setSkipEnabled(boolean enabled) {
		if (bottomInfo != null) {
			bottomInfo.setIsSimulateSkipEnabled(enabled);
		}
	}

	public void showOverview() {
		if (infoBar != null) {
			// Fills the info bar with the whole current route from RouteNavData and zeroes the
			// bottom bar progress.
			infoBar.setOverviewInfo(mMapActivity, RouteNavData.getInstance().getRoute());
			infoBar.showOverview();
		}
		if (bottomInfo != null) {
			bottomInfo.setProgress(0);
		}
		if (crossingInfoView != null) {
			crossingInfoView.setVisible(false);
		}
		if (enlargePicView != null) {
			enlargePicView.setVisible(false);
		}
	}

	public void showCrossingView() {
		if (infoBar != null) {
			infoBar.setVisible(false);
		}
		if (crossingInfoView != null) {
			crossingInfoView.setVisible(true);
		}
		if (enlargePicView != null) {
			enlargePicView.setVisible(false);
		}
	}

	public void onGoOn() {
		if (bottomInfo != null) {
			bottomInfo.setIsInBrowsed(false);
		}
		// Records a user-action statistic event each time the user resumes following guidance.
		UserActionStat.statSimpleEvent("nav_dr_v_go_on");
	}

	public void showBrowsed() {
		if (bottomInfo != null) {
			bottomInfo.setIsInBrowsed(true);
		}
	}

	public void updateGpsState(boolean ok) {
		if (ok) {
			if (hudView != null) {
				hudView.hideError();
			}
			// isDialogShowing looks only at the GPS dialog entry.
			if (isDialogShowing()) {
				dismissDialog(DIALOG_GPS);
			}
			if (infoBar != null && infoBar.getVisibility() == View.VISIBLE) {
				// 不再显示GPS提示
				infoBar.setVisible(false);
			}
			// Crossing info returns only when no enlarged picture is showing and it is hidden; if
			// enlargePicView is null the first condition passes.
			if ((enlargePicView == null || enlargePicView.getVisibility() != View.VISIBLE)
					&& crossingInfoView != null && crossingInfoView.getVisibility() != View.VISIBLE) {
				// 显示路口信息
				crossingInfoView.setVisible(true);
			}
		} else {
			if (hudView != null) {
				hudView.showError(mMapActivity.getResources().getString(R.string.navi_getting_gps));
			}
			// Unlike updateGpsStateWithMode, this variant also raises the GPS dialog and always
			// passes -1 to showSatelliteInfo.
			showDialog(DIALOG_GPS);
			// 显示等待GPS状态
			if (infoBar != null) {
				infoBar.setVisible(true);
			}
			if (crossingInfoView != null) {
				crossingInfoView.setVisible(false);
			}
			if (enlargePicView != null) {
				enlargePicView.setVisible(false);
			}
			infoBar.showSatelliteInfo(-1);
		}
	}

	/**
	 * Same view changes as updateGpsState, but with no GPS dialog and with mode passed to the info
	 * bar's satellite display.
	 */
	public void updateGpsStateWithMode(boolean ok, int mode) {
		if (ok) {
			if (hudView != null) {
				hudView.hideError();
			}
			if (isDialogShowing()) {
				dismissDialog(DIALOG_GPS);
			}
			if (infoBar != null && infoBar.getVisibility() == View.VISIBLE) {
				// 不再显示GPS提示
				infoBar.setVisible(false);
			}
			if ((enlargePicView == null || enlargePicView.getVisibility() != View.VISIBLE)
					&& crossingInfoView != null && crossingInfoView.getVisibility() != View.VISIBLE) {
				// 显示路口信息
				crossingInfoView.setVisible(true);
			}
		} else {
			if (hudView != null) {
				hudView.showError(mMapActivity.getResources().getString(R.string.navi_getting_gps));
			}
			// 显示等待GPS状态
			if (infoBar != null) {
				infoBar.setVisible(true);
			}
			if (crossingInfoView != null) {
				crossingInfoView.setVisible(false);
			}
			if (enlargePicView != null) {
				enlargePicView.setVisible(false);
			}
			if (infoBar != null) {
				infoBar.showSatelliteInfo(mode);
			}
		}
	}

	public void showEnlargePic(Drawable drawable, boolean isEnlarge) {
		// Needs navController to be set. Does nothing while UI refresh is paused, so the HUD is
		// not overlaid.
		if (drawable == null || navController.isUiRefreshPaused()) {
			return;
		}
		if (enlargePicView != null) {
			enlargePicView.setIsEnlargePic(isEnlarge);
			enlargePicView.setVisible(true);
			enlargePicView.setEnlargePic(drawable);
		}
		// Copies distance, road name and icon from the crossing view into the enlarge view; only
		// positive values and non-empty names are copied, so a distance of 0 keeps the enlarge
		// view's own value.
		if (crossingInfoView != null) {
			int dis = crossingInfoView.getDistance();
			if (dis > 0) {
				enlargePicView.setDistance(dis);
			}
			String roadName = crossingInfoView.getRoadName();
			if (!StringUtil.isEmpty(roadName)) {
				enlargePicView.setRoadName(roadName);
			}
			int resId = crossingInfoView.getIconRes();
			if (resId > 0) {
				enlargePicView.setIconRes(resId);
			}
		}
		if (infoBar != null) {
			infoBar.setVisible(false);
		}
		if (crossingInfoView != null) {
			crossingInfoView.setVisible(false);
		}
		if (laneView != null) {
			laneView.setVisibility(View.GONE);
		}
		if (tipView != null) {
			// Tip image type 1 goes with an enlarged picture (isEnlarge true) and type 2 with the
			// other picture kind; restoreNavView resets it to 0.
			if (isEnlarge) {
				tipView.setImageType(1);
			} else {
				tipView.setImageType(2);
			}
		}
		if (bottomInfo != null) {
			bottomInfo.setVisible(false);
		}

	}

	public void restoreNavView() {
		// Also skipped while UI refresh is paused; the views stay as they are until refresh
		// resumes.
		if (navController.isUiRefreshPaused()) {
			return;
		}
		if (crossingInfoView != null) {
			crossingInfoView.setVisible(true);
		}
		if (enlargePicView != null) {
			enlargePicView.setVisible(false);
		}
		if (laneView != null) {
			laneView.setVisibility(View.VISIBLE);
		}
		if (tipView != null) {
			tipView.setImageType(0);
		}
		if (bottomInfo != null) {
			bottomInfo.setVisible(true);
		}
	}

	public void dismissHud() {
		if (hudView != null) {
			hudView.setVisibility(View.GONE);
		}
		// After hiding the HUD, it shows the arrival dialog, whose creation also starts its
		// countdown.
		showDialog(DIALOG_ARRIVE);
	}

	public void startCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Runs for 5000 ms with a tick every 1000 ms, about five ticks, replacing any earlier
		// countdown.
		countdownTimer = new NavCountdownTimer(this, 5 * 1000, 1000);
		countdownTimer.start();
	}

	public void showOffRoute(boolean isRequesting) {
		// The off-route text is visible only while a new route is being requested;
		// showRouteComputing reuses the same text view.
		routeStatusText.setText(R.string.off_route);
		routeStatusText.setVisibility(isRequesting ? View.VISIBLE : View.GONE);
	}

	public void hideOffRoute() {
		if (routeStatusText.getVisibility() != View.GONE) {
			routeStatusText.setVisibility(View.GONE);
		}
	}

	public void showTtsErrorDialog() {
		showDialog(DIALOG_TTS_ERROR);
	}

	/**********************************
	 * 初始化方法
	 **********************************/
	private void initInfoBar() {
		// The previous instance is kept so its state can be copied into the newly inflated bar.
		CarNavInfoBar old = infoBar;
		infoBar = (CarNavInfoBar) contentView.findViewById(R.id.info_bar);
		if (realNav) {
			infoBar.setOnClickListener(new HudButtonClickListener(this));
		} else {
			infoBar.setOnClickListener(null);
		}
		// A fresh trip shows the destination name only when there is no back intent and the
		// destination has a non-empty name; otherwise satellite info is shown with -1.
		if (!started) {
			boolean hasDestination = false;
			// 开始新的导航
			if (mBackIntent == null) {
				// 显示目的地
				Poi dest = RouteNavData.getInstance().getDestination();
				if (dest != null && !StringUtil.isEmpty(dest.name)) {
					hasDestination = true;
					infoBar.setDestination(dest.name);
					infoBar.showDestination();
				}
			}
			if (!hasDestination) {
				infoBar.showSatelliteInfo(-1);
			}
		} else {
			// On rebuild, the bar copies the old one; simulation also reloads the route overview.
			infoBar.copyFrom(old);
			if (!realNav) {
				// 显示总体路线信息
				infoBar.setOverviewInfo(mMapActivity, RouteNavData.getInstance().getRoute());
			}
		}
	}

	private void initCrossingView() {
		CarNavCrossingInfoView old = crossingInfoView;
		crossingInfoView = (CarNavCrossingInfoView) contentView.findViewById(R.id.crossing_info_view);
		// The crossing view is clickable only in real navigation; simulation sets the listener to
		// null.
		if (realNav) {
			crossingInfoView.setOnClickListener(new HudClickListener(this));
		} else {
			crossingInfoView.setOnClickListener(null);
		}
		if (started) {
			crossingInfoView.copyFrom(old);
		}
	}

	private void initEnlargePicView() {
		CarNavEnlargePicView old = enlargePicView;
		enlargePicView = (CarNavEnlargePicView) contentView.findViewById(R.id.enlarge_pic_view);
		if (started) {
			enlargePicView.copyFrom(old);
		}
		// Set on every inflation, not only on rebuilds, so the picture follows the current layout
		// mode.
		enlargePicView.setOrientation(layoutMode);
		
		enlargePicView.setImageOnClickListener(new NavControlClickListener((MapStateCarNav) MapStateCarNav.this));
	}

	private void removeRouteDetail() {
		if (started) {
			boolean show = false;
			if (routeDetailView != null) {
				show = routeDetailView.isShowing();
			}
			routeDetailView = null;
			if (show) {
				showRouteDetail();
			}
		}
	}

	private void initBottomBar() {
		CarNavBottomInfo old = bottomInfo;
		bottomInfo = (CarNavBottomInfo) contentView.findViewById(R.id.bottom_bar);
		// initWithMode receives the old bar, which is null on the first inflation.
		bottomInfo.initWithMode(layoutMode, old);
		// 正在显示放大图，隐藏底部栏
		if (enlargePicView.getVisibility() == View.VISIBLE) {
			bottomInfo.setVisible(false);
		}
		if (started) {
			bottomInfo.syncDistanceFrom(old);
		}
		bottomInfo.setOnClickedListener(new BottomBarClickListener(this));
	}

	private void initHud() {
		HUDView old = hudView;
		hudView = (HUDView) contentView.findViewById(R.id.hud);
		hudView.setOnCloseBtnClickListener(new HudListener(this));
		if (started) {
			hudView.copyFrom(old);
			// If the HUD was active during the rebuild, it stays visible and a camera reset is
			// posted to run after the view is attached.
			if (navController != null && navController.isUiRefreshPaused()) {
				hudView.setVisibility(View.VISIBLE);
				hudView.post(new ResetCameraTask(this));
			}
		}
	}

	private void initLaneView() {
		CarNavLaneView old = laneView;
		laneView = (CarNavLaneView) contentView.findViewById(R.id.lane_view);
		if (started) {
			laneView.copyLanesFrom(old);
		}
	}

	/**
	 * The parameter shadows the layoutMode field but carries the same value from
	 * inflateContentView.
	 */
	private void initTipView(int layoutMode) {
		CarNavTipView old = tipView;
		tipView = (CarNavTipView) contentView.findViewById(R.id.tip_view);
		if (started) {
			tipView.copyFrom(old);
		}
		// Simulation always passes type 1 to the zoom listener; for example, a landscape
		// simulation still passes 1 instead of 2.
		int type = layoutMode;
		if (!realNav) {
			type = 1;
		}
		surfaceListener = new ZoomScaleSurfaceListener(this, type);
		mMapActivity.mapView.getMapController().addSurfaceChangedListener(surfaceListener);
	}

	/**********************************
	 * 内部使用方法
	 **********************************/
	final void showRouteDetail() {
		// Looked up lazily and cached; removeRouteDetail clears the cache so the view is found
		// again in a new layout.
		if (routeDetailView == null) {
			routeDetailView = (CarNavRouteDetailView) contentView.findViewById(R.id.route_detail_view);
		}
		routeDetailView.showRoute(RouteNavData.getInstance().getRoute());
	}

	private static final int DIALOG_GPS = 0;
	private static final int DIALOG_EXIT = 1;
	private static final int DIALOG_ARRIVE = 2;
	private static final int DIALOG_TTS_ERROR = 3;
	private static final int DIALOG_WAIT_ROUTE = 10;

	public void showDialog(int dialogId) {
		if (dialogs == null) {
			dialogs = new SparseArray<Dialog>();
		}
		// Dismisses any showing dialog with the same id first, so repeated calls replace the
		// dialog instead of stacking it.
		dismissDialog(dialogId);
		Dialog d = null;
		switch (dialogId) {
		case DIALOG_GPS:
			d = createGpsDialog();
			break;
		case DIALOG_EXIT:
			d = createExistNaviDialog();
			break;
		case DIALOG_ARRIVE:
			d = createArriveDialog();
			break;
		case DIALOG_TTS_ERROR:
			d = createTtsErrorDialog();
			break;
		case DIALOG_WAIT_ROUTE:
			d = createRouteProgressDialog();
			break;
		// An unknown id creates nothing, so nothing is shown or stored.
		default:
			break;
		}
		if (d != null) {
			// A dialog that throws while being shown is logged and not stored in the map.
			try {
				d.show();
				dialogs.put(dialogId, d);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void dismissDialog(int dialogId) {
		if (dialogs != null) {
			Dialog d = (Dialog) dialogs.get(dialogId);
			if (d != null) {
				// The entry is removed only when the dialog is still showing; a dialog closed some
				// other way stays mapped until the next call for its id.
				if (d.isShowing()) {
					d.dismiss();
					dialogs.remove(dialogId);
				}
			}
		}
	}

	private ConfirmDialog createGpsDialog() {
		ConfirmDialog d = new ConfirmDialog(mMapActivity);
		d.setTitle(R.string.wrong_get_gps);
		d.setMsg(R.string.open_gps);
		d.setListener(new WifiSettingDialogListener(this));
		return d;
	}

	private ConfirmDialog createExistNaviDialog() {
		ConfirmDialog d = new ConfirmDialog(mMapActivity);
		d.setTitle(R.string.confirm);
		d.setMsg(R.string.confirm_exist_navi);
		d.setListener(new ExitDialogListener(this));
		return d;
	}

	private ConfirmDialog createArriveDialog() {
		ConfirmDialog d = new ConfirmDialog(mMapActivity);
		d.setTitle(R.string.arrive_to);
		d.setMsg(R.string.confirm_exist_navi);
		d.hideNegtiveButton();
		d.setListener(new NavConfirmListener(this));
		// The button label joins the confirm text with the "second" string formatted with 5,
		// matching the five-second timer below.
		d.setPositiveButton(mMapActivity.getString(R.string.confirm)
				+ mMapActivity.getString(R.string.second, 5));
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// The timer gets the dialog so it can act on it while counting down from 5000 ms in 1000
		// ms steps; any earlier countdown is cancelled first.
		countdownTimer = new CountdownConfirmTimer(this, 5 * 1000, 1000, d).start();
		return d;
	}

	private ConfirmDialog createTtsErrorDialog() {
		ConfirmDialog d = new ConfirmDialog(mMapActivity);
		d.setTitle(R.string.attention);
		d.setMsg(R.string.tts_file_error);
		d.hideNegtiveButton();
		d.getPositiveButton().setText(R.string.submit_result_btn);
		d.setListener(new EmptyDialogListener(this));
		d.setOnDismissListener(new DialogDismissListener(this));
		return d;
	}

	private CustomerProgressDialog createRouteProgressDialog() {
		CustomerProgressDialog d = new CustomerProgressDialog(mMapActivity);
		d.setTitle(R.string.get_route_computing);
		d.getNegativeButton().setOnClickListener(new ProgressCancelClickListener(this, d));
		d.setOnCancelListener(new ProgressCancelListener(this));
		return d;
	}

	/**********************************
	 * Menu相关方法
	 **********************************/
	final void showMenu() {
		// Labels and icons are added in pairs, so the two lists stay index-aligned with five
		// entries each.
		List<String> menus = new LinkedList<String>();
		List<Drawable> icons = new LinkedList<Drawable>();
		menus.add(mMapActivity.getResources().getString(R.string.nav_menu_route_overview));
		icons.add(mMapActivity.getResources().getDrawable(R.drawable.nav_voice_overview));
		menus.add(mMapActivity.getResources().getString(R.string.nav_menu_route_detail));
		icons.add(mMapActivity.getResources().getDrawable(R.drawable.nav_route_detail));

		// The satellite entry offers the opposite of the map's current satellite state.
		if (mMapActivity.mapView.getMapController().isSatellite()) {
			menus.add(mMapActivity.getResources().getString(R.string.nav_menu_satellite_off));
		} else {
			menus.add(mMapActivity.getResources().getString(R.string.nav_menu_satellite_on));
		}
		icons.add(mMapActivity.getResources().getDrawable(R.drawable.nav_satellite));

		menus.add(mMapActivity.getResources().getString(R.string.nav_menu_hud_on));
		icons.add(mMapActivity.getResources().getDrawable(R.drawable.nav_hud_on));

		Settings setting = Settings.getInstance();
		// The voice entry's label depends on the stored setting; both branches use the same icon.
		if (setting.getBoolean("CAR_NAV_VOICE_BROADCAST_PAUSED")) {
			menus.add(mMapActivity.getResources().getString(R.string.nav_menu_voice_broadcast_on));
			icons.add(mMapActivity.getResources().getDrawable(R.drawable.nav_voice_off));
		} else {
			menus.add(mMapActivity.getResources().getString(R.string.nav_menu_voice_broadcast_off));
			icons.add(mMapActivity.getResources().getDrawable(R.drawable.nav_voice_off));
		}

		// The menu dialog is created once with its click listener; later calls only replace its
		// items and show it again.
		if (menuDialog != null) {
			menuDialog.setMenuItems(menus, icons);
			menuDialog.show();
		} else {
			menuDialog = new CarNavMenuDialog(mMapActivity);
			menuDialog.setCanceledOnTouchOutside(true);
			menuDialog.setMenuItems(menus, icons);
			menuDialog.setItemClickListener(new MenuItemClickListener(this));
			menuDialog.show();
		}
	}

	public boolean isDialogShowing() {
		boolean shown = false;
		if (dialogs != null) {
			Dialog gpsDialog = (Dialog) dialogs.get(DIALOG_GPS);
			shown = gpsDialog != null && gpsDialog.isShowing();
		}
		return shown;
	}

	public void setRoadName(String roadName) {
		if (hudView != null) {
			hudView.setLocationName(roadName);
		}
		if (crossingInfoView != null) {
			crossingInfoView.setRoadName(roadName);
		}
		if (enlargePicView != null) {
			enlargePicView.setRoadName(roadName);
		}
	}

	/**
	 * Passes the value as the HUD sign type and as the icon resource of the crossing and enlarge
	 * views.
	 */
	public void setTurnDistance(int iconRes) {
		if (hudView != null) {
			hudView.setSignType(iconRes);
		}
		if (crossingInfoView != null) {
			crossingInfoView.setIconRes(iconRes);
		}
		if (enlargePicView != null) {
			enlargePicView.setIconRes(iconRes);
		}
	}

	/**
	 * Passes the value as the distance for the HUD, crossing and enlarge views.
	 */
	public void setRemainTime(int time) {
		if (hudView != null) {
			hudView.setDistance(time);
		}
		if (crossingInfoView != null) {
			crossingInfoView.setDistance(time);
		}
		if (enlargePicView != null) {
			enlargePicView.setDistance(time);
		}
	}

	/**
	 * Passes the value to the HUD's time-distance display and to the bottom bar distance.
	 */
	public void setProgress(int remainDis) {
		if (hudView != null) {
			hudView.setTimeDistance(remainDis);
		}
		if (bottomInfo != null) {
			bottomInfo.setDistance(remainDis);
		}
	}

	public void setSpeedTipVisible(boolean visible) {
		if (hudView != null) {
			hudView.setSpeedVisible(visible);
		}
		if (tipView != null) {
			if (visible) {
				tipView.setVisibility(View.VISIBLE);
				// When the tip is shown over an enlarged picture, its image type follows that
				// picture's kind; hiding the tip resets the type to 0.
				if (enlargePicView != null && enlargePicView.getVisibility() == View.VISIBLE) {
					if (enlargePicView.isEnlargePic()) {
						tipView.setImageType(1);
					} else {
						tipView.setImageType(2);
					}
				}
			} else {
				tipView.setVisibility(View.GONE);
				tipView.setImageType(0);
			}
		}
	}

	public void showNaviInfoIcon(NavState state) {
		int icon = 0;
		// Priorities 1 to 3 map to fixed drawables. Priority 4 looks up a speed-limit drawable by
		// name, and any other value gives no icon.
		switch (state.priority) {
		case 1:
			icon = R.drawable.navi_info_toll;
			break;
		case 2:
			icon = R.drawable.navi_info_rest;
			break;
		case 3:
			icon = R.drawable.navi_info_light;
			break;
		case 4:
			try {
				// 动态加载资源文件
				Field f = Class.forName(R.drawable.class.getName()).getField("navi_info_speed_" + state.count);
				icon = f.getInt(null);
			} catch (Exception e) {
				icon = 0;
			}
			break;
		default:
			icon = 0;
		}
		// A positive resource id shows the tip and the HUD speed limit; 0 hides both.
		if (icon > 0) {
			if (hudView != null) {
				hudView.setSpeedLimit(icon);
			}
			if (tipView != null) {
				tipView.setResId(icon);
				if (enlargePicView != null && enlargePicView.getVisibility() == View.VISIBLE) {
					if (enlargePicView.isEnlargePic()) {
						tipView.setImageType(1);
					} else {
						tipView.setImageType(2);
					}
				} else {
					tipView.setImageType(0);
				}
				tipView.setVisibility(View.VISIBLE);
			}
		} else {
			if (hudView != null) {
				hudView.setSpeedVisible(false);
			}
			if (tipView != null) {
				tipView.setVisibility(View.GONE);
			}
		}
	}

	public void showLaneInfo(LaneGuideInfo segment) {
		// Null input, an empty lane or flag string, or strings of different lengths leave the lane
		// view unchanged; for example, a 4-character lane with a 3-character flag returns early.
		if (segment == null) {
			return;
		}
		if (StringUtil.isEmpty(segment.lane) || StringUtil.isEmpty(segment.flag)) {
			return;
		}
		// 保证两个数组的大小一样
		int length = segment.lane.length();
		if (segment.flag.length() != length) {
			return;
		}
		char[] lanes = segment.lane.toCharArray();
		char[] laneGo = segment.flag.toCharArray();
		// Each lane character is paired with the flag character at the same index.
		laneView.setLanes(lanes, laneGo);
	}

	public void resetLanes() {
		laneView.clearLanes();
	}

	public void showRouteComputing() {
		routeStatusText.setText(R.string.get_route_computing);
		routeStatusText.setVisibility(View.VISIBLE);
	}
}
