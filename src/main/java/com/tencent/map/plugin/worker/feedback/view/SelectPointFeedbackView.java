/*
 * Screen for marking a corrected position for a POI at the map centre. initView builds the bottom
 * panel and dialogs, moves the map layer up and creates the handler. initStateView keeps the
 * intent, centres the map on the POI's stored coordinates and registers for map-stable and special
 * events. Event 15 marks a selection, and each later onStable posts an AddressRefreshTask for the
 * new centre. Submitting reports the original and new positions through the feedback manager.
 * SubmitCallback, showSubmitResult and ClearAndDismissTask show and close the result, and
 * offStateView unregisters both listeners and restores the layer.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.IMapStabledListener;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.Observer;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.worker.feedback.FeedbackViewState;
import com.tencent.map.plugin.worker.feedback.FeedbackStateManager.ReportCallback;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.LocalSearchParam;
import com.tencent.qrom.map.R;

/**
 * 位置选择,地图上面有一个选择位置候选，移动地图选定位置后点击提交意见并显示位置
 */

public class SelectPointFeedbackView extends FeedbackViewState implements IMapStabledListener, Observer {

	// 状态：
	// 1. 进入时初始为STABLE
	// 2. 地图稳定后设置为STABLE
	// 3. 收到事件15后设置为MARKED

	private static int STATE_STABLE = 1;

	static int STATE_MARKED = 2;
	
	/**
	 * Delay before ClearAndDismissTask closes the result dialog.
	 */
	static private int RESULT_DELAY_MS = 1500;

	/**
	 * Largest distance from the POI that isWithinRange accepts; a distance exactly equal to it
	 * still passes.
	 */
	private static int MAX_DISTANCE_METERS = 10;

	// 提示标题
	private TextView titleText;

	// 返回按钮
	private TextView backText;

	// 地图中间的标注图标
	private ImageView markerImage;

	// 底部布局，用来显示位置地址及相关信息
	private LinearLayout bottomArea;

	// 设置地址按钮
	private Button settingButton;

	TextView addressTitleText;

	// 地址名
	TextView addressText;

	// 显示地址信息的
	private ViewGroup pointInfoLayout;

	// 加载
	private ViewGroup loadingLayout;

	/**
	 * Set by initStateView and read by isWithinRange and submitSelectedPoint for the POI extras,
	 * so it must be set before either runs.
	 */
	private Intent intent;

	// 修改状态
	int state = STATE_STABLE;

	// 位置发生变化，应该重新获取中心点
	private boolean shouldReportCenter = false;

	// 选择点事件是否生效
	boolean selectionEnabled = true;

	/**
	 * Created in initView; onStable and finishAfterDelay post to it, so both need initView to have
	 * run first.
	 */
	private Handler handler;

	public SelectPointFeedbackView(MapActivity ctx, PluginViewStateManager manager) {
		super(ctx, manager);
	}

	@Override
	public void onClick(View v) {
		// Only the setting button is routed here; the back text has its own BackKeyClickListener.
		if (v == settingButton) {
			submitSelectedPoint();
		}
	}

	@Override
	public void onBackKey() {
		getFeedbackManager().backState(null);
	}

	@Override
	public View initView() {
		View mainView = PluginRes.getIns().getInflater(7,
				R.layout.feedback_select_point);

		mainView.findViewById(R.id.topContainer).setOnTouchListener(new MapTouchBlocker(this));

		backText = (TextView) mainView.findViewById(R.id.back);
		backText.setOnClickListener(new BackKeyClickListener(this));
		titleText = (TextView) mainView.findViewById(R.id.title);

		markerImage = (ImageView) mainView.findViewById(R.id.marker_select);

		bottomArea = (LinearLayout) mainView.findViewById(R.id.bottom_area);

		// 底部设置地址布局
		bottomArea.setOnTouchListener(new DialogTouchBlocker(this));
		settingButton = (Button) bottomArea.findViewById(R.id.setting_address);
		settingButton.setOnClickListener(this);
		addressTitleText = (TextView) bottomArea.findViewById(R.id.address_title);
		addressText = (TextView) bottomArea.findViewById(R.id.address);
		pointInfoLayout = (ViewGroup) bottomArea.findViewById(R.id.point_info);
		loadingLayout = (ViewGroup) bottomArea.findViewById(R.id.loading);

		// 清除POI
		mapActivity.mapView.clearOverlayFocus(null);
		// 把图层上移到中心点
		int distance = PluginRes.getIns().getDimensionPixelSize(7,
				R.dimen.feedback_flip_card_content_height);
		// The layer is moved up by the card content height, and offStateView undoes this with
		// restoreMoveUp.
		mapActivity.baseView.moveUp(distance);

		submitDialog = new CustomerProgressDialog(mapActivity);
		successDialog = new CustomerProgressDialog(mapActivity);
		
		createHandler();

		return mainView;
	}

	private void createHandler() {
		handler = new Handler();
	}

	@Override
	public void initStateView(Intent intent) {
		this.intent = intent;
		// poi_x is read into gpsY and poi_y into gpsX, so the GeoPoint below gets poi_y first and
		// poi_x second, the same order that isWithinRange builds.
		float gpsY = intent.getFloatExtra("poi_x", 0);
		float gpsX = intent.getFloatExtra("poi_y", 0);

		// 把中心点移动到当前要反馈的地址点
		GeoPoint mapCenter = new GeoPoint((int) (gpsX * 1e6), (int) (gpsY * 1e6));

		mapActivity.mapView.getMapController().animateToCenter(mapCenter);
		// Both registrations are removed in offStateView, so each initStateView should be paired
		// with an offStateView.
		mapActivity.mapView.getMapController().addMapStableListener(this);
		mapActivity.mapView.addSpecialEventObserver(this);

		titleText.setText(PluginRes.getIns().getString(7,
				R.string.feedback_mark_location));

		// 显示地址信息的
		pointInfoLayout.setVisibility(View.VISIBLE);

		// 隐藏加载布局
		loadingLayout.setVisibility(View.GONE);

		// The address stays hidden and submit stays disabled until a selection is made.
		addressText.setVisibility(View.GONE);
		settingButton.setText(PluginRes.getIns().getString(7,
				R.string.feedback_btn_mark_location));
		addressTitleText.setText(PluginRes.getIns().getString(7,
				R.string.feedback_select_point_hint));
		disableSubmitButton();
	}

	@Override
	public void offStateView() {
		mapActivity.mapView.getMapController().removeMapStableListener(this);
		mapActivity.mapView.removeSpecialEventObserver(this);
		mapActivity.baseView.restoreMoveUp();
	}

	/**
	 * 显示地址获取动画
	 */
	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		pointInfoLayout.setVisibility(View.GONE);
	}

	/**
	 * 隐藏地址获取动画
	 */
	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
		pointInfoLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStable() {
		// Every stable map resets the state to STABLE, even after a marking.
		state = STATE_STABLE;
		// shouldReportCenter is private and is only set to true in onResult, so after the first
		// event 15 every later stable map schedules a refresh.
		if (shouldReportCenter) {
			final GeoPoint position = PluginUtil.getCenter();
			// The centre is captured now and handed to AddressRefreshTask, which runs 500 ms
			// later.
			handler.postDelayed(new AddressRefreshTask(this, position), 500);
		}
	}

	/**
	 * 根据位置查询地址
	 */
	void requestAddress(final GeoPoint position) {
		// Converts E6 integers back to degrees; for example, 116500000 gives 116.5.
		float longitude = (float)(position.getLongitudeE6()/1e6);
		float latitude = (float)(position.getLatitudeE6()/1e6);
		
		String uin = null;
		Account account = PluginUtil.getSavedAccount();
		// Only logged-in accounts (loginType 1) send a user id; otherwise uin stays null.
		if (account != null && account.loginType == 1) {
			uin = account.userId;
		}
		
		getFeedbackManager().queryPoiByLocation(longitude, latitude, uin, new AddressLookupCallback(this, position));
	}

	void searchNearbyPoi(final GeoPoint position) {
		MapService service = MapService.getService(3);
		LocalSearchParam param = new LocalSearchParam(position);
		// PoiResultListener receives the search results together with the queried point.
		service.search(param, new PoiResultListener(this, position));
	}

	/**
	 * 判断地点选择是否在有效范围内
	 * 
	 * @param select
	 *            选择的位置
	 * @return 是否在指定范围内
	 */
	final boolean isWithinRange(GeoPoint select) {
		// 地点的位置
		float gpsX = intent.getFloatExtra("poi_x", 0);
		float gpsY = intent.getFloatExtra("poi_y", 0);
		// Built in the same coordinate order as initStateView, so the POI's own position measures
		// a distance of 0.
		GeoPoint location = new GeoPoint((int) (gpsY * 1e6), (int) (gpsX * 1e6));
		double distance = TransformUtil.distanceBetweenPoints(select, location);

		return distance <= MAX_DISTANCE_METERS;
	}

	@Override
	public void onResult(int what, Object obj) {
		// Only event 15 is handled; every other code is ignored.
		switch (what) {
		case 15:
			shouldReportCenter = true;
			state = STATE_MARKED;
			// A new selection invalidates any address already shown, so submit stays disabled
			// until enableSubmitButton is called again.
			disableSubmitButton();
			break;
		}
	}

	/**
	 * 设置设置地址按钮为可点击状态
	 */
	final void enableSubmitButton() {
		// The background and the enabled state change together, so the button's look matches
		// whether it accepts clicks.
		settingButton.setBackgroundDrawable(PluginRes.getIns().getDrawable(
				7, R.drawable.feedback_select_point_button_bg));
		settingButton.setEnabled(true);
	}

	/**
	 * 设置设置地址按钮为不可点击状态
	 */
	final void disableSubmitButton() {
		settingButton.setBackgroundDrawable(PluginRes.getIns().getDrawable(
				7, R.drawable.feedback_select_point_button_disable));
		settingButton.setEnabled(false);
	}

	/**
	 * 提交选点反馈
	 */
	private void submitSelectedPoint() {
		// POI ID
		String poiId = intent.getStringExtra("poi_id");
		// 建筑物名称
		String buildingName = intent.getStringExtra("poi_name");
		// 建筑物地址
		String oriAddress = intent.getStringExtra("poi_addr");

		float oriGpsX = intent.getFloatExtra("poi_x", 0);
		float oriGpsY = intent.getFloatExtra("poi_y", 0);

		// 提交地址
		GeoPoint center = PluginUtil.getCenter();
		float gpsX = (float)(center.getLongitudeE6()/1e6);
		float gpsY = (float)(center.getLatitudeE6()/1e6);
		// The address is whatever the label shows at submit time.
		String address = addressText.getText().toString();

		String ybdId = null;
		String contactNum = null;
		Account account = PluginUtil.getSavedAccount();
		if (account != null && account.loginType == 1) {
			ybdId = account.userId;
			contactNum = account.qq;
		} else {
			// Users who are not logged in send the contact number from the intent's contact_num
			// extra.
			contactNum = intent.getStringExtra("contact_num");
		}

		// The dialog is shown before the request, so the callback's dismiss finds it showing.
		showSubmittingDialog();

		// 上传选点信息
		getFeedbackManager().reportPositionError(poiId, buildingName, oriAddress, oriGpsX, oriGpsY, gpsX, gpsY, address, ybdId,
				contactNum, submitListener);
	}

	/**
	 * Created as a field initializer, so SubmitCallback exists before the first submit.
	 */
	private ReportCallback submitListener = new SubmitCallback(this);

	/**
	 * Both dialogs are created in initView and reused across submissions.
	 */
	CustomerProgressDialog submitDialog;

	CustomerProgressDialog successDialog;

	/**
	 * 显示提交的结果
	 */
	void showSubmitResult(boolean result) {
		// The two branches differ only in the message; the progress bar and negative button are
		// hidden in both.
		if (result) {
			// 显示成功提示框
			successDialog.setTitle(PluginRes.getIns().getString(7,
					R.string.feedback_submit_success_and_thanks));
			successDialog.hideProgressAndNegaButton();
			successDialog.show();
			finishAfterDelay(result);
		} else {
			// 显示失败提示框
			successDialog.setTitle(PluginRes.getIns().getString(7,
					R.string.feedback_submit_fail));
			successDialog.hideProgressAndNegaButton();
			successDialog.show();
			finishAfterDelay(result);
		}
	}

	/**
	 * 延迟提交结果显示
	 */
	private void finishAfterDelay(boolean result) {
		// ClearAndDismissTask runs RESULT_DELAY_MS (1500 ms) after the result dialog is shown.
		handler.postDelayed(new ClearAndDismissTask(this, result), RESULT_DELAY_MS);
	}

	/**
	 * 显示提交提示框
	 */
	private void showSubmittingDialog() {
		submitDialog.setTitle(PluginRes.getIns().getString(7,
				R.string.feedback_dialog_submitting));
		// A new DismissClickListener is attached each time the dialog is shown.
		submitDialog.getNegativeButton().setOnClickListener(new DismissClickListener(this));
		submitDialog.show();
	}

	/**
	 * 隐藏提交提示框
	 */
	final void dismissSubmittingDialog() {
		// Guarded because the dialog may already have been closed through its negative button.
		if (submitDialog != null && submitDialog.isShowing()) {
			submitDialog.dismiss();
		}
	}
}
