/*
 * Builds the settings screen: initNavigationViews inflates the body layout, binds its rows and
 * sends clicks to onClick and switch toggles to onCheckedChanged, and handleIntent then loads the
 * stored switch values from Settings. Most choices are written straight into Settings, which is
 * also where refreshNewDots reads the new-item flags, both at setup and on every resume. The bus
 * section appears only for accounts with certain employee types, and what it shows depends on the
 * account's bus mode and a stored line name. A plugin callback is registered in onResume and
 * removed in onDestroy. The app wall SDK is set up unless the channel is one of five listed codes.
 */
package com.tencent.map.ama.me;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.appwallsdk.QQAppWallSDK;
import com.tencent.appwallsdk.activity.AppwallActivity;
import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.about.AboutActivity;
import com.tencent.map.ama.account.data.CommonAddrManager;
import com.tencent.map.ama.feedback.FeedbackActivity;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.statistics.DeviceInfo;
import com.tencent.map.ama.statistics.NetFlowActivity;
import com.tencent.map.ama.statistics.NetFlowStatistics;
import com.tencent.map.ama.statistics.QuestionnaireActivity;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.tencentbus.ui.CityBusSelectActivity;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.WebViewActivity;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Request code for the bus line picker started from onClick; onActivityResult matches
	 * returning results against it.
	 */
	private static int requestCode = 1;
	/**
	 * When a result with this code comes back for requestCode, this screen reports resultCanceled
	 * to its own caller and closes.
	 */
	public static int resultOk = 1;
	public static int resultCanceled = 2;
	/**
	 * Static, so it is read once when the class loads and shared by every instance;
	 * onCheckedChanged and showBusLine update both this field and the stored key so the two stay
	 * in step.
	 */
	public static boolean showBusLocation = Settings.getInstance().getBoolean("TENCENTBUS_SHOW_LOCATION");
	/**
	 * A new callback is created on each resume; onDestroy only checks that one was set before
	 * unregistering.
	 */
	private PluginWorkerCallBack pluginCallback;

	public static Intent createIntent(Context context) {
		return new Intent(context, SettingActivity.class);
	}

	/**
	 * Read from the festival info in initNavigationViews; it decides whether the questionnaire row
	 * shows and, with the clicked flag, whether its new dot shows.
	 */
	private boolean hasQuestionnaire = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-evaluated on every resume so flags changed while the screen was hidden are picked up;
		// this relies on the views bound in initNavigationViews.
		refreshNewDots();
        // 流量数据
        flowInfoText.setText(getResources().getString(R.string.flow_info, NetFlowStatistics.instance.getThisMonthFlowText()));
        // Pushes the shared static value into the switch before refreshTencentBus, which may force
        // the stored value to false but then also hides this switch.
        tencentBusShowSwitch.setChecked(showBusLocation);
        refreshTencentBus();
        
        // Registers a fresh callback with the plugin manager; onDestroy removes it using the same
        // two numbers.
        pluginCallback = new PluginResultCallback(this);
        PluginWorkerManager.getInstance().addPluginCallback
			(1004, pluginCallback, 6);
	}
	
	@Override
	protected void initContentViews() {
		NavBarBuilder builder = NavBarBuilder.createWithTitleRes(this, R.string.setting);
		titleBarView = builder.getBackView();
		titleBarView.setOnClickListener(this);
		
		navBar = builder.getRootView();
		
	}
	
	@Override
	protected void initNavigationViews() {
		// Read before any row is bound because refreshNewDots, called further down, depends on it.
		hasQuestionnaire = FestivalOperationManager.getInstance().getFestivalInfo().isQuestionnaire;
		navShadow = inflate(R.layout.setting_body);
		// Each row is looked up in the inflated body and given its text and a top, middle or
		// bottom row background.
		gpsItem = (SettingItemTextView) navShadow.findViewById(R.id.gpsItem);
		gpsItem.setText(R.string.gps_setting);
		gpsItem.setBackgroundResource(R.drawable.detail_button_top_bg);
		
		wifiItem = (SettingItemTextView) navShadow.findViewById(R.id.wifiItem);
		wifiItem.setText(R.string.wifi_setting);
		wifiItem.setBackgroundResource(R.drawable.detail_button_mid_bg);
		
		screenOnSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.screenOnItem);
		screenOnSwitch.setText(R.string.keep_sreen_on);
		screenOnSwitch.setBackgroundResource(R.drawable.detail_button_mid_bg);
		
		singleZoomSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.singleButtonZoom);
		singleZoomSwitch.setText(R.string.single_zoom_btn);
		singleZoomSwitch.setBackgroundResource(R.drawable.detail_button_mid_bg);
		
		leftHandedSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.leftHandedItem);
		leftHandedSwitch.setText(R.string.left_handed);
		leftHandedSwitch.setBackgroundResource(R.drawable.detail_button_mid_bg);
		
		pushSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.pushItem);
		pushSwitch.setText(R.string.push_control);
		pushSwitch.setBackgroundResource(R.drawable.detail_button_mid_bg);
		
		wifiAutoDownloadSwitch = (SettingItemTextSlideSwitchView) navShadow
				.findViewById(R.id.wifiAutoDownloadItem);
		wifiAutoDownloadSwitch.setText(R.string.wifi_auto_downlaod_setting);
		wifiAutoDownloadSwitch.setBackgroundResource(R.drawable.detail_button_mid_bg);
		
		mobileSettingItem = (SettingItemTextView) navShadow.findViewById(R.id.mobilesettingItem);
		mobileSettingItem.setText(R.string.mobile_setting);
		mobileSettingItem.setBackgroundResource(R.drawable.detail_button_bottom_bg);
		
		adItem = (SettingItemTextView) navShadow.findViewById(R.id.adItem);
		adItem.setText(R.string.ad);
		adItem.setBackgroundResource(R.drawable.detail_button_top_bg);
		feedbackItem = (SettingItemTextView) navShadow.findViewById(R.id.feedbackItem);
		feedbackItem.setText(R.string.feedback);
		feedbackItem.setBackgroundResource(R.drawable.detail_button_mid_bg);
		
		aboutItem = (SettingItemTextView) navShadow.findViewById(R.id.aboutItem);
		aboutItem.setText(R.string.about);
		aboutItem.setBackgroundResource(R.drawable.detail_button_bottom_bg);
		
		questionnaireItem = (SettingItemTextView) navShadow.findViewById(R.id.questionnaireItem);
		questionnaireItem.setText(R.string.questionnaire);
		questionnaireItem.setBackgroundResource(R.drawable.detail_button_mid_bg);
		/*
		 * 运营活动条目
		 */
		operatingItem = (SettingItemTextView) navShadow.findViewById(R.id.operatingItem);
		// No text is set here; refreshNewDots fills it in from the stored operating name when the
		// entry is shown.
		operatingItem.setBackgroundResource(R.drawable.detail_button_top_bg);
		
		// Placed after the questionnaire, about, ad, feedback and operating rows are bound and
		// after hasQuestionnaire is read, since refreshNewDots uses all of them.
		refreshNewDots();
		clearBufferItem = (SettingItemTextView) navShadow.findViewById(R.id.clearBufferItem);
		clearBufferItem.setText(R.string.clear_data);
		clearBufferItem.setBackgroundResource(R.drawable.detail_button_top_bg);
		
		netflowItem = navShadow.findViewById(R.id.netflowItem);
		flowInfoText = (TextView) navShadow.findViewById(R.id.newflow_info);
		tencentBusSelectLine = navShadow.findViewById(R.id.tencentbus_select_line);
		tencentBusShowSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.tencentbus_show);
		tencentBusShowSwitch.setText(R.string.tencent_show_bus_position);
		tencentBusShowSwitch.setBackgroundResource(R.drawable.detail_button_bottom_bg);
		
		gpsItem.setOnClickListener(this);
		wifiItem.setOnClickListener(this);
		clearBufferItem.setOnClickListener(this);
		netflowItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		adItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		tencentBusSelectLine.setOnClickListener(this);
		questionnaireItem.setOnClickListener(this);
		mobileSettingItem.setOnClickListener(this);
		operatingItem.setOnClickListener(this);
		
		// Each listener goes to the row's inner switch, which is why onCheckedChanged compares its
		// argument against getSwitch().
		screenOnSwitch.setOnCheckedChangeListener(this);
		singleZoomSwitch.setOnCheckedChangeListener(this);
		leftHandedSwitch.setOnCheckedChangeListener(this);
		tencentBusShowSwitch.setOnCheckedChangeListener(this);
		pushSwitch.setOnCheckedChangeListener(this);
		wifiAutoDownloadSwitch.setOnCheckedChangeListener(this);
		
		mobileSettingItem.setOnClickListener(this);
		// For the five listed channel codes the ad row is hidden without touching the app wall
		// SDK; otherwise the SDK is set up with adItem as its trigger view, and the row is hidden
		// if the SDK reports the wall disabled.
		String ch = DeviceInfo.getChannel();
		if ("00302".equals(ch) || "00103".equals(ch) || "00101".equals(ch) || "00307".equals(ch) || "73233".equals(ch)) {
			adItem.setVisibility(View.GONE);
		} else {
	        QQAppWallSDK.init(10739L, getBaseContext());
	        QQAppWallSDK.setTriggerView(adItem);
	        QQAppWallSDK.setAutoInstall(true);
	        if (!QQAppWallSDK.isAppWallEnable()) {
	        	adItem.setVisibility(View.GONE);
	        }
		}
	}
	
	@Override
	protected void handleIntent(Intent intent) {
		// Rows for hardware the device lacks are hidden.
		if (!SystemUtil.isGpsExist()) {
			gpsItem.setVisibility(View.GONE);
		}
		if (!SystemUtil.isWifiExist()) {
			wifiItem.setVisibility(View.GONE);
		}
		// Keys read with the one-argument getBoolean take that method's default; left-handed and
		// push default to true, and wifi auto download defaults to false.
		keepScreenOn = Settings.getInstance().getBoolean("KEEP_SCREEN_ON");
		singleZoomOn = Settings.getInstance().getBoolean("SING_ZOOM_BTN_ON");
		leftHandedOn = Settings.getInstance().getBoolean("LEFT_HANDED_ON", true);
		pushServiceOn = Settings.getInstance().getBoolean("PUSH_SERVICE_ON", true);
		wifiAutoDownloadOn = Settings.getInstance().getBoolean("WIFI_AUTO_DOWNLOAD_ON_V_TWO", false);
		screenOnSwitch.setChecked(keepScreenOn);
		singleZoomSwitch.setChecked(singleZoomOn);
		leftHandedSwitch.setChecked(leftHandedOn);
		pushSwitch.setChecked(pushServiceOn);
		wifiAutoDownloadSwitch.setChecked(wifiAutoDownloadOn);
		// The left-handed row only shows while the single zoom button is on; onCheckedChanged
		// keeps this in step when that switch is toggled.
		leftHandedSwitch.setVisibility(singleZoomOn ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void finishToBackActivity() {
		// Records the exit event before the base class leaves the screen; the back click goes
		// through here too.
		UserActionStat.statSimpleEvent("per_s_ext");
		super.finishToBackActivity();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finishToBackActivity();
			break;
		case R.id.mobilesettingItem:
			UserActionStat.statSimpleEvent("per_s_c_b");
			CommonAddrManager.getInstance().startAddrSetting(this, -1, null, 3);
			break;
		case R.id.aboutItem:
			UserActionStat.statSimpleEvent("per_s_about");
			// Clearing PUSH_ABOUT_NEW and setting HAS_CLICKED_ABOUT_BUTTON makes both terms of the
			// about-dot test in refreshNewDots false, so the dot stays hidden until a new
			// PUSH_ABOUT_NEW is stored.
			Settings.getInstance().put("PUSH_ABOUT_NEW", false);// 是否显示push新条目
			Settings.getInstance().put("HAS_CLICKED_ABOUT_BUTTON", true);
			aboutNewDot.setVisibility(View.GONE);
			startActivity(AboutActivity.getStartIntent(this));
			break;
		case R.id.tencentbus_select_line:
			// Bus mode 0 opens the line picker for a result, which onActivityResult handles; any
			// other mode opens MapActivity with a plugin type extra.
			if (AccountJceManager.getInstance().getAccount().tencent_bus_mode == 0) {
				Intent intent = new Intent(SettingActivity.this, CityBusSelectActivity.class);
				startActivityForResult(intent,requestCode);
			}else {
				Intent intent = MapActivity.getIntentToMe(16,SettingActivity.this);
				intent.putExtra("plugin_type", 4);
				startActivity(intent);
			}
			break;
		case R.id.gpsItem:
			UserActionStat.statSimpleEvent("per_s_gps_c");
			SystemUtil.openWifiGpsSetting(this, 1);
			break;
		case R.id.wifiItem:
			UserActionStat.statSimpleEvent("per_s_wifi_c");
			SystemUtil.openWifiGpsSetting(this, 0);
			break;
		case R.id.clearBufferItem:
			openClearBuffer();
			break;
		case R.id.netflowItem:
			{
				UserActionStat.statSimpleEvent("per_s_net");
				Intent intentnet = new Intent(this, NetFlowActivity.class);
				startActivity(intentnet);
			}
			break;
		case R.id.operatingItem:
			// Clears the operating new flag, then opens the stored web URL titled with the stored
			// name; refreshNewDots only shows this row when that URL is non-empty.
			Settings.getInstance().put("PUSH_OPERATING_NEW", false);
			startActivity(WebViewActivity.newIntent(this
					, Settings.getInstance().getString("PUSH_OPERATING_WEBURL")
					,Settings.getInstance().getString("PUSH_OPERATING_NAME")));
			break;
		case R.id.adItem:
			startActivity(new Intent(this, AppwallActivity.class));
			break;
		case R.id.questionnaireItem:
			// As with the about row, the clicked flag makes the first term of the
			// questionnaire-dot test false, so the dot returns only if PUSH_QUESTION_NEW is set
			// again.
			Settings.getInstance().put("PUSH_QUESTION_NEW", false);
			Settings.getInstance().put("HAS_CLICKED_QUESTIONNAIRE_BUTTON", true);
			questionnaireNewDot.setVisibility(View.GONE);
			startActivity(QuestionnaireActivity.createIntent(this));
			break;
		case R.id.feedbackItem:
			UserActionStat.statSimpleEvent("per_s_f");
			Settings.getInstance().put("PUSH_FRRDBACK_NEW", false);// 是否显示反馈new
			feedbackNewDot.setVisibility(View.GONE);
			// If no activity can handle the feedback intent, a short toast is shown instead of
			// letting the exception end the screen.
			try {
				startActivity(FeedbackActivity.createIntent(this));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.browser_not_found, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	private void openClearBuffer() {
		Intent intent = ClearBufferActivity.createIntent(this);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		QQAppWallSDK.destory();
		
		// Unregisters only when onResume has registered a callback.
		if (pluginCallback != null) {
			PluginWorkerManager.getInstance().removePluginCallback
				(1004, 6);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Qualified with the class name because the parameter of the same name shadows the static
		// field.
		if (requestCode == SettingActivity.requestCode && resultCode == resultOk) {
			this.setResult(resultCanceled);
			finish();
		}
	}

	private void refreshTencentBus() {
		// The container is looked up on every call, and the whole bus section is hidden unless
		// isTencentBusEmployee passes.
		View tencentBusLayoutSetting = navShadow.findViewById(R.id.tencentbus_container);
		if (isTencentBusEmployee()) {
			tencentBusLayoutSetting.setVisibility(View.VISIBLE);
			String busLineName = getTencentBusLineName();
			showBusLine(busLineName);
		} else {
			tencentBusLayoutSetting.setVisibility(View.GONE);
		}
	}

	private boolean isTencentBusEmployee() {
		Account account = AccountJceManager.getInstance().getAccount();
		// A null account does not qualify; only employee types 1 and 3 pass.
		boolean b = account != null
				&& (account.employeeType == 1 || account.employeeType == 3);
		return b;
	}
	
	private String getTencentBusLineName() {
		return Settings.getInstance().getString("TENCENTBUS_LINENAME");
	}	
	
	private void showBusLine(String busline) {
		 TextView busLineName =  (TextView) tencentBusSelectLine.findViewById(R.id.tencentbus_line_tv);
		// There are three cases. A non-null account with a non-zero bus mode shows the line name
		// without the switch. An empty stored name shows the not-set text without the switch.
		// Anything else, including a null name, which is not equal to "", shows the name and the
		// switch. In the first two cases showBusLocation is forced to false and stored.
		if (AccountJceManager.getInstance().getAccount() != null 
				&& AccountJceManager.getInstance().getAccount().tencent_bus_mode != 0) {
			tencentBusShowSwitch.setVisibility(View.GONE);
			// The select row takes the top-and-bottom background when it stands alone and the top
			// one when the switch, which has the bottom background, is shown too.
			tencentBusSelectLine.setBackgroundResource(R.drawable.detail_button_top_bottom_bg);
			busLineName.setText(busline);
			showBusLocation = false;
			Settings.getInstance().put("TENCENTBUS_SHOW_LOCATION", showBusLocation);
		}else if("".equals(busline)){
			tencentBusShowSwitch.setVisibility(View.GONE);
			tencentBusSelectLine.setBackgroundResource(R.drawable.detail_button_top_bottom_bg);
			busLineName.setText(R.string.tencent_not_set_busline);
			showBusLocation = false;
			Settings.getInstance().put("TENCENTBUS_SHOW_LOCATION", showBusLocation);
		}
		else {
			busLineName.setText(busline);
			tencentBusShowSwitch.setVisibility(View.VISIBLE);
			tencentBusSelectLine.setBackgroundResource(R.drawable.detail_button_top_bg);
		}
	}
	/**
	 * 刷新问卷调查、关于、推荐、反馈和运营活动条目的new标志；
	 * 运营活动过期或无链接时隐藏该条目并清除其设置
	 */
	public void refreshNewDots() {
		// Java parses the test as (not clicked AND hasQuestionnaire) OR PUSH_QUESTION_NEW. For
		// example, a pushed flag shows the dot even when the row itself is hidden by
		// hasQuestionnaire being false.
		questionnaireNewDot = questionnaireItem.findViewById(R.id.item_new);
		if(!Settings.getInstance().getBoolean("HAS_CLICKED_QUESTIONNAIRE_BUTTON") &&
				hasQuestionnaire || Settings.getInstance().getBoolean("PUSH_QUESTION_NEW")) {
			questionnaireNewDot.setVisibility(View.VISIBLE);
		} else {
			questionnaireNewDot.setVisibility(View.GONE);
		}
		questionnaireItem.setVisibility(hasQuestionnaire ? View.VISIBLE : View.GONE);
		aboutNewDot = aboutItem.findViewById(R.id.item_new);
		// Shown for a new application version the user has not opened About for, or whenever
		// PUSH_ABOUT_NEW is set.
		if((Settings.getInstance().getBoolean("HAS_NEW_APPLICATION_VERSION") &&
				!Settings.getInstance().getBoolean("HAS_CLICKED_ABOUT_BUTTON")) || 
				Settings.getInstance().getBoolean("PUSH_ABOUT_NEW")) {
			aboutNewDot.setVisibility(View.VISIBLE);
		} else {
			aboutNewDot.setVisibility(View.GONE);
		}
		recommendNewDot = adItem.findViewById(R.id.item_new);
		if(Settings.getInstance().getBoolean("PUSH_RECOMMEND_NEW")) {
			recommendNewDot.setVisibility(View.VISIBLE);
		} else {
			recommendNewDot.setVisibility(View.GONE);
		}
		feedbackNewDot = feedbackItem.findViewById(R.id.item_new);
		if(Settings.getInstance().getBoolean("PUSH_FRRDBACK_NEW")) {// 是否显示反馈new
			feedbackNewDot.setVisibility(View.VISIBLE);
		} else {
			feedbackNewDot.setVisibility(View.GONE);
		}
		/*
		 * 运营活动
		 */
		operatingNewDot = operatingItem.findViewById(R.id.item_new);
		if(Settings.getInstance().getBoolean("PUSH_OPERATING_NEW")) {// 是否显示运营活动new
			operatingNewDot.setVisibility(View.VISIBLE);
		} else {
			operatingNewDot.setVisibility(View.GONE);
		}
		// The operating entry shows only if an end time is stored, is non-zero, is still in the
		// future and a web URL is stored. An entry whose end time has passed fails the third check
		// and is cleared below.
		if(Settings.getInstance().contains("PUSH_OPERATING_ENDTIME")
		   && Settings.getInstance().getLong("PUSH_OPERATING_ENDTIME")!=0
		   && System.currentTimeMillis() < Settings.getInstance().getLong("PUSH_OPERATING_ENDTIME")
		   && !StringUtil.isEmpty(Settings.getInstance().getString("PUSH_OPERATING_WEBURL"))) {
			operatingItem.setVisibility(View.VISIBLE);
			operatingItem.setText(Settings.getInstance().getString("PUSH_OPERATING_NAME"));
			// adItem takes the middle background while the operating row is visible and the top
			// one when it is hidden.
			adItem.setBackgroundResource(R.drawable.detail_button_mid_bg);
		} else {
			operatingItem.setVisibility(View.GONE);
			adItem.setBackgroundResource(R.drawable.detail_button_top_bg);
			// Resets every operating key, so an expired or incomplete entry is not shown again
			// until new values are stored.
			Settings.getInstance().put("PUSH_OPERATING_NEW",false);
			Settings.getInstance().put("PUSH_OPERATING_NAME","");
			Settings.getInstance().put("PUSH_OPERATING_WEBURL","");
			Settings.getInstance().put("PUSH_OPERATING_ENDTIME", 0L);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Matches by identity against each row's inner switch, because that is where
		// setOnCheckedChangeListener attached this listener.
		if(buttonView == screenOnSwitch.getSwitch()) {
			keepScreenOn = isChecked;
			Settings.getInstance().put("KEEP_SCREEN_ON", isChecked);
			if (isChecked) {
				UserActionStat.statSimpleEvent("per_s_scr_s");
			} else {
				UserActionStat.statSimpleEvent("per_s_scr_c");
			}
		} else if(buttonView == singleZoomSwitch.getSwitch()) {
			singleZoomOn = isChecked;
			Settings.getInstance().put("SING_ZOOM_BTN_ON", isChecked);
			// Keeps the left-handed row visible only while single zoom is on, as handleIntent does
			// at load.
			leftHandedSwitch.setVisibility(singleZoomOn ? View.VISIBLE : View.GONE);
		} else if(buttonView == leftHandedSwitch.getSwitch()) {
			leftHandedOn = isChecked;
			Settings.getInstance().put("LEFT_HANDED_ON", isChecked);
			if (isChecked) {
				UserActionStat.statSimpleEvent("map_ct_s_l_on");
			} else {
				UserActionStat.statSimpleEvent("map_ct_s_l_off");
			}
		} else if(buttonView == tencentBusShowSwitch.getSwitch()) {
			// Updates the shared static as well as the stored key, so onResume restores the same
			// state.
			showBusLocation = isChecked;
			Settings.getInstance().put("TENCENTBUS_SHOW_LOCATION", isChecked);
		} else if(buttonView == pushSwitch.getSwitch()) {
			pushServiceOn = isChecked;
			Settings.getInstance().put("PUSH_SERVICE_ON", isChecked);
			// 开启服务
			if (isChecked) {
				List<Context> contexts = new ArrayList<Context>();
				contexts.add(getApplicationContext());
				PluginWorkerManager.getInstance().startPluginHome(
						6, contexts);
			}
		} else if(buttonView == wifiAutoDownloadSwitch.getSwitch()) {
			wifiAutoDownloadOn = isChecked;
			Settings.getInstance().put("WIFI_AUTO_DOWNLOAD_ON_V_TWO", isChecked);
		}
	}
	
	private View aboutNewDot;
	private View questionnaireNewDot;
	private View recommendNewDot;
	private View feedbackNewDot;
	private View operatingNewDot;
	private View titleBarView;
	private View netflowItem;
	private TextView flowInfoText;
	private View tencentBusSelectLine;
	private SettingItemTextView gpsItem;
	private SettingItemTextView wifiItem;
	private SettingItemTextSlideSwitchView screenOnSwitch;
	private SettingItemTextSlideSwitchView singleZoomSwitch;
	private SettingItemTextSlideSwitchView leftHandedSwitch;
	private SettingItemTextSlideSwitchView pushSwitch;
	private SettingItemTextSlideSwitchView wifiAutoDownloadSwitch;
	private SettingItemTextView mobileSettingItem;
	private SettingItemTextView adItem;
	private SettingItemTextView feedbackItem;
	private SettingItemTextView aboutItem;
	private SettingItemTextView questionnaireItem;
	private SettingItemTextView operatingItem;
	private SettingItemTextSlideSwitchView tencentBusShowSwitch;
	private SettingItemTextView clearBufferItem;
	private boolean keepScreenOn;
	private boolean singleZoomOn;
	private boolean leftHandedOn;
	private boolean pushServiceOn;
	private boolean wifiAutoDownloadOn;
}
