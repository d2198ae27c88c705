/*
 * Builds and runs the "me" screen: a nav-bar header over a scrolling body with the login row,
 * entry rows that carry "new" badges, the offline-mode switch, and the screen-on and Wi-Fi
 * download switches. inflateContentView assembles the views through initHeader and initBody,
 * registers a plugin-worker callback that onExit removes, and arranges for the offline switch to
 * be synced once offline data has initialised. Badges and disabled looks come from Settings flags
 * and are recomputed on creation, on resume and after activity results. Row clicks go to onClick,
 * flow dialogs return through onDialogFinished, and launched screens return through
 * onActivityResult with request code 2 or 3. Package-private fields are shared with the small
 * listener and task classes of this package.
 */
package com.tencent.map.ama.me;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.map.ama.about.AboutActivity;
import com.tencent.map.ama.account.data.AccountLoginManager;
import com.tencent.map.ama.account.data.CommonAddrManager;
import com.tencent.map.ama.favorite.ui.FavoriteListActivity;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.locationshare.ui.LocationShareActivity;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.offlinemode.ObservableScrollView;
import com.tencent.map.ama.offlinemode.OfflineModeGuideActivity;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;
import com.tencent.qrom.map.R;

/**
 * 我的
 *
 */
public class MeState extends MapState implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        OfflineDataManager.InitListener, OfflineModeHelper.OfflineDialogCallback {

    /**
     * Nav-bar root from initHeader; the body and the guide picture are placed BELOW it, so it
     * needs a real view id.
     */
    protected View header;

    /**
     * Inflated content under the header; initBody looks up every row inside it, and
     * GuideLayoutListener aligns the guide picture to its right edge.
     */
    protected View body;

    private NavBarBuilder headerBar;

    private View loginView;

    private ImageView loginImage;

    private TextView loginTitle;

    private TextView loginTip;

    private SettingItemImageTextView favoriteItem;

    private SettingItemImageTextView shareItem;

    private SettingItemImageTextView settingItem;

    private SettingItemImageTextView offlineMapItem;

    private SettingItemImageTextView trafficItem;

    /**
     * Package-private because GuideLayoutListener and OfflineSwitchSync read its position and
     * state and change it directly.
     */
    SettingItemTextSlideSwitchView offlineModeSwitch;

    private TextView offlineSettingText;

    private TextView offlineSettingFrame;

    private SettingItemTextSlideSwitchView screenOnSwitch;

    private SettingItemTextSlideSwitchView wifiDownloadSwitch;

    private SettingItemTextView mobileSettingItem;

    private SettingItemTextView aboutItem;

    /**
     * Current login wait dialog; showLoginDialog replaces it and CancelLoginListener dismisses it.
     */
    CustomerProgressDialog progressDialog;

    /**
     * Mirrors of the KEEP_SCREEN_ON and WIFI_AUTO_DOWNLOAD_ON_V_TWO settings, loaded in initBody
     * and updated with the switches in onCheckedChanged.
     */
    private boolean keepScreenOn;
    private boolean wifiAutoDownload;

    private View offlineMapNew;

    private View settingNew;

    View offlineModeNew;

    private View favoriteNew;

    private View trafficNew;

    private View shareNew;

    private View aboutNew;

    /**
     * Kept so that onExit unregisters only when inflateContentView has registered it.
     */
    private PluginWorkerCallBack pluginCallback;

    /**
     * Picture currently added by GuideLayoutListener, which removes the previous one before adding
     * a new one; null until the first placement.
     */
    ImageView guideImage;

    /**
     * Set by OfflineSwitchSync just before it changes the offline switch in code.
     */
    boolean switchChanging = false;

    public MeState(MapActivity pMapActivity) {
        super(pMapActivity, null, null);
    }

    @Override
    protected View inflateContentView(int pLayoutId) {

        RelativeLayout root = new RelativeLayout(mMapActivity);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // MapStateGroup adds the root with params of its own, so these margins are not kept: the bottom
        // padding of map_state_me_body.xml lets the last rows scroll clear of the foot tabs.
        layoutParam.setMargins(100, 0, 0, mMapActivity.getResources().getDimensionPixelSize(R.dimen.tab_height));
        root.setLayoutParams(layoutParam);

        // Header and body must exist before the rules below can refer to them; initBody also wires
        // the row listeners and draws the first badges.
        initHeader();

        initBody();

        if (header != null) {
            layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, the value that a verb rule such as ALIGN_PARENT_TOP
            // needs.
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            root.addView(header, layoutParam);
            // The BELOW rules of the body and the guide picture resolve the header by id, so an id
            // is assigned here when the nav bar has none.
            if (header.getId() == View.NO_ID) {
                header.setId(R.layout.nav_bar_with_back);
            }
        }

        if (body != null) {
            layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            if (header != null) {
                // The body starts the nav-bar shadow height below the header's bottom.
                layoutParam.topMargin = mMapActivity.getResources().getDimensionPixelSize(R.dimen.nav_bar_shdow_height);
                layoutParam.addRule(RelativeLayout.BELOW, header.getId());
            }
            root.addView(body, layoutParam);

            if (header != null) {
                // nav bar must at top
                header.bringToFront();
            }
        }

        pluginCallback = new MeCallback(this);
        // Removed in onExit with the same two numbers; each plugin result leads to a badge refresh
        // through MeCallback.
        PluginWorkerManager.getInstance().addPluginCallback(1003, pluginCallback, 6);

        // The switch is synced either way: if offline data is still initialising, onInitFinish
        // does it later; otherwise populate does it at once.
        if (!OfflineDataManager.getInstance().isInitFinished()) {
            OfflineDataManager.getInstance().addInitListener(this);
        }
        populate();

        // The guide picture is placed only while OFFLINE_MODE_GUIDE_DIALOG is false, and only
        // after a layout pass, because the switch has no window position before that.
        if (!Settings.getInstance().getBoolean("OFFLINE_MODE_GUIDE_DIALOG", false)) {
            offlineModeSwitch.getSwitch().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new GuideLayoutListener(this, root));
        }

        // Runs after refreshBadges and populate, so in offline mode the grayed-out share and
        // traffic rows hide the badges that refreshBadges drew.
        refreshEntryStates();

        return root;
    }

    @Override
    public void onResume() {

        // Settings, login or offline mode may have changed while another screen was shown, so the
        // disabled looks, login row and switch are recomputed on every resume.
        refreshEntryStates();

        populate();

    }

    final void refreshEntryStates() {

        shareNew = shareItem.findViewById(R.id.item_new);
        // With location sharing not enabled and the app in offline mode, the row gets the disabled
        // icon and colour and loses its badge. Otherwise the normal look returns and the badge
        // follows PUSH_LOCSHARE_NEW.
        if (!Settings.getInstance().getBoolean("TYPE_LOCATIONSHARE_SWITCH")
                && OfflineModeHelper.isOfflineMode()) {
            shareItem.setIcon(R.drawable.icon_me_share_dis);
            shareItem.setTextColor(mMapActivity.getResources().getColor(R.color.offline_mode_closing));
            shareNew.setVisibility(View.GONE);
        } else {
            shareItem.setIcon(R.drawable.icon_me_share);
            shareItem.setTextColor(mMapActivity.getResources().getColor(R.color.title));
            if (Settings.getInstance().getBoolean("PUSH_LOCSHARE_NEW"))
                shareNew.setVisibility(View.VISIBLE);
            else
                shareNew.setVisibility(View.GONE);
        }

        trafficNew = trafficItem.findViewById(R.id.item_new);
        // Same rule for the private traffic row, using TYPE_PRIVATETRAFFIC_SWITCH and
        // PUSH_PRIVATE_TRAFFIC_NEW.
        if (!Settings.getInstance().getBoolean("TYPE_PRIVATETRAFFIC_SWITCH")
                && OfflineModeHelper.isOfflineMode()) {
            trafficItem.setIcon(R.drawable.icon_me_privatetraffic_dis);
            trafficItem.setTextColor(mMapActivity.getResources().getColor(R.color.offline_mode_closing));
            trafficNew.setVisibility(View.GONE);
        } else {
            trafficItem.setIcon(R.drawable.icon_me_privatetraffic);
            trafficItem.setTextColor(mMapActivity.getResources().getColor(R.color.title));
            if (Settings.getInstance().getBoolean("PUSH_PRIVATE_TRAFFIC_NEW"))
                trafficNew.setVisibility(View.VISIBLE);
            else
                trafficNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void populate() {
        refreshLogin();
        // Before offline data has initialised, the switch is left alone; onInitFinish syncs it
        // then.
        if (OfflineDataManager.getInstance().isInitFinished()) {
            postSyncOfflineSwitch();
        }
    }

    private void postSyncOfflineSwitch() {
        // runOnUiThread runs the sync inline when already on the UI thread and posts it otherwise,
        // so the switch is always changed on the UI thread.
        mMapActivity.runOnUiThread(new OfflineSwitchSync(this));
    }

    @Override
    public boolean hasDiffOrientationLayout() {
        return true;
    }

    @Override
    public void onClick(View pView) {
        if (pView == loginView) {
            // Stops here when the helper reports that it showed the network error dialog instead.
            if (OfflineModeHelper.getInstance().showNetErrorGotoSettingDialog(mMapActivity)) {
                return;
            }
            if (SettingActivity.showBusLocation) {
                AccountJceManager.getInstance().registerLogoutListener(mMapActivity);
            }
            AccountLoginManager.getInstance().openLogin(mMapActivity, new PersonalLoginListener(this));
        } else if (pView == favoriteItem) {
            UserActionStat.statSimpleEvent("per_f_m");
            Settings.getInstance().put("PUSH_FAV_NEW", false);
            favoriteNew.setVisibility(View.GONE);
            Intent i = FavoriteListActivity.createIntent(mMapActivity);
            mMapActivity.startActivity(i);
        } else if (pView == trafficItem) {
            UserActionStat.statSimpleEvent("per_p_t");
            // The stored flag is cleared only when traffic is enabled, or when the app is not in
            // offline mode without Wi-Fi. The badge view is hidden either way, so a kept flag
            // brings the badge back on the next refreshBadges.
            if (Settings.getInstance().getBoolean("TYPE_PRIVATETRAFFIC_SWITCH")
                    || !OfflineModeHelper.isOfflineModeNotWifi()) {
                Settings.getInstance().put("PUSH_PRIVATE_TRAFFIC_NEW", false);
            }
            trafficNew.setVisibility(View.GONE);
            // Type 2 comes back through onDialogFinished, which opens plugin home 8.
            OfflineModeHelper.getInstance().showOfflineModeFlowDialog(mMapActivity,
                    R.string.offline_mode_dialog_message,
                    R.string.offline_mode_dialog_message_info_13,
                    2, this);
        } else if (pView == offlineMapItem) {
            UserActionStat.statSimpleEvent("per_ol_ct");
            // Both flags are needed to keep the badge hidden: refreshBadges shows it for pending
            // map data until HAS_CLICKED_OFFLINE_MAP_BUTTON is set, and otherwise for
            // PUSH_CITYDLOAD_NEW.
            Settings.getInstance().put("HAS_CLICKED_OFFLINE_MAP_BUTTON", true);
            Settings.getInstance().put("PUSH_CITYDLOAD_NEW", false);
            offlineMapNew.setVisibility(View.GONE);
            Intent i = OfflineDataDownloadActivity.createIntent(mMapActivity);
            mMapActivity.startActivity(i);

        } else if (pView == shareItem) {
            UserActionStat.statSimpleEvent("per_lo_c");
            // Same flag rule as the traffic row; type 1 makes onDialogFinished open
            // LocationShareActivity.
            if (Settings.getInstance().getBoolean("TYPE_LOCATIONSHARE_SWITCH")
                    || !OfflineModeHelper.isOfflineModeNotWifi()) {
                Settings.getInstance().put("PUSH_LOCSHARE_NEW", false);
            }
            shareNew.setVisibility(View.GONE);
            OfflineModeHelper.getInstance().showOfflineModeFlowDialog(
                    mMapActivity,
                    R.string.offline_mode_dialog_message,
                    R.string.offline_mode_dialog_message_info_20,
                    1, this);

        } else if (pView == settingItem) {
            UserActionStat.statSimpleEvent("per_s");
            Settings.getInstance().put("PUSH_SETTING_NEW", false);
            Settings.getInstance().put("HAS_CLICKED_SETTING_BUTTON", true);
            settingNew.setVisibility(View.GONE);
            Intent i = SettingActivity.createIntent(mMapActivity);
            // Request code 2 is handled in onActivityResult: RESULT_OK refreshes the login row,
            // and SettingActivity.resultCanceled moves the app to the map tab.
            mMapActivity.startActivityForResult(i, 2);
        } else if (pView == aboutItem) {
            UserActionStat.statSimpleEvent("per_s_about");
            Settings.getInstance().put("PUSH_ABOUT_NEW", false);
            Settings.getInstance().put("HAS_CLICKED_ABOUT_BUTTON", true);
            aboutNew.setVisibility(View.GONE);
            mMapActivity.startActivity(AboutActivity.getStartIntent(mMapActivity));
        } else if (pView == offlineModeSwitch) {
            // the switch itself is handled by its own touch and check listeners
        } else if (pView == offlineModeSwitch.getInfoIcon()) {
            Intent i = OfflineModeGuideActivity.createIntent(mMapActivity);
            // Opened for reading only and without a request code, so unlike the guide started by
            // checkEnterOfflineGuide, it never flips the switch.
            i.putExtra("ACTION_ONLY_READ", true);
            mMapActivity.startActivity(i);
        } else if (pView == mobileSettingItem) {
            UserActionStat.statSimpleEvent("per_s_c_b");
            CommonAddrManager.getInstance().startAddrSetting(mMapActivity, -1, null, 3);
        }
    }

    final void updateSettingTitle() {
        // In offline mode, the offline suffix string is appended to the settings title.
        if (OfflineModeHelper.isOfflineMode()) {
            headerBar.getTitleView().setText(
                    mMapActivity.getString(R.string.to_setting)
                            + mMapActivity.getString(R.string.offline_mode_dis_me_title));
        } else {
            headerBar.getTitleView().setText(R.string.to_setting);
        }
    }

    /**
     * Returns true when it has dealt with the toggle itself, by starting the guide or showing the
     * cannot-open toast, and false when the toggle may go ahead. The guide is skipped when offline
     * mode is already on, or when OFFLINE_MODE_GUIDE is set and the mode can open. Otherwise the
     * guide starts with request code 3, whose OK result flips the switch in onActivityResult.
     */
    final boolean checkEnterOfflineGuide() {

        if (OfflineModeHelper.isOfflineMode()
                || (Settings.getInstance().getBoolean("OFFLINE_MODE_GUIDE", false) && OfflineModeHelper
                        .getInstance().canOfflineModeOpen())) {
            return checkOfflineOpenable();
        } else {
            Intent i = OfflineModeGuideActivity.createIntent(mMapActivity);
            mMapActivity.startActivityForResult(i, 3);
            return true;
        }
    }

    private boolean checkOfflineOpenable() {
        // Blocks only turning the mode on: with the switch unchecked and the mode unable to open,
        // it shows the toast and returns true. With the switch checked it always returns false.
        if (!OfflineModeHelper.getInstance().canOfflineModeOpen() && !offlineModeSwitch.isChecked()) {

            Toast.makeText(mMapActivity, R.string.cannot_offline_mode, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any launched screen may have changed badge flags, so badges are redrawn before the
        // request is handled.
        refreshBadges();
        // The guide finished with OK, so the switch flips to the opposite state unless offline
        // mode still cannot open.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (!checkOfflineOpenable()) {
                boolean b = !offlineModeSwitch.isChecked();
                offlineModeSwitch.setChecked(b);
            }
        } else if (resultCode == SettingActivity.resultCanceled
                && requestCode == 2) {
            MapState state = mMapActivity.getState();
            if (state != null && state instanceof MapStateEmpty) {
                ((MapStateEmpty) state).selectTab(R.id.map);
                mMapActivity.baseView.getFootTabs().check(R.id.map);
            }
        } else if (resultCode == Activity.RESULT_OK
                && 2 == requestCode) {
            // The settings screen may have changed the login, so the login row is redrawn.
            refreshLogin();
        }
    }

    private void initHeader() {
        headerBar = NavBarBuilder.createWithTitleRes(mMapActivity, R.string.to_setting);
        headerBar.getBackView().setVisibility(View.GONE);
        header = headerBar.getRootView();
        // Runs after the header exists, because it writes into the title view.
        updateSettingTitle();
    }

    private void initBody() {
        body = this.inflate(R.layout.map_state_me_body);
        loginView = body.findViewById(R.id.login);
        loginImage = (ImageView) loginView.findViewById(R.id.login_imageview);
        loginTitle = (TextView) loginView.findViewById(R.id.login_title);
        loginTip = (TextView) loginView.findViewById(R.id.login_tip);

        favoriteItem = (SettingItemImageTextView) body.findViewById(R.id.fav);
        favoriteItem.setText(R.string.favorite);
        favoriteItem.findViewById(R.id.item_indicator).setVisibility(View.GONE);

        shareItem = (SettingItemImageTextView) body.findViewById(R.id.location_share);
        shareItem.setIcon(R.drawable.icon_me_share);
        shareItem.setText(R.string.location_share_name);
        shareItem.setBackgroundResource(R.drawable.detail_button_mid_bg);

        offlineMapItem = (SettingItemImageTextView) body.findViewById(R.id.offline_map);
        offlineMapItem.setText(R.string.offmap);
        offlineMapItem.findViewById(R.id.item_indicator).setVisibility(View.GONE);

        trafficItem = (SettingItemImageTextView) body.findViewById(R.id.private_traffic);
        trafficItem.setIcon(R.drawable.icon_me_privatetraffic);
        trafficItem.setText(R.string.private_traffic_name);
        trafficItem.setBackgroundResource(R.drawable.detail_button_bottom_bg);

        offlineModeSwitch = (SettingItemTextSlideSwitchView) body.findViewById(R.id.offline_mode);
        offlineModeSwitch.setText(R.string.offline_mode);

        // Each saved value is read before its switch's listener and initial state are set, so the
        // switch opens in its stored position.
        keepScreenOn = Settings.getInstance().getBoolean("KEEP_SCREEN_ON");
        screenOnSwitch = (SettingItemTextSlideSwitchView) body.findViewById(R.id.screenOnItem);
        screenOnSwitch.setText(R.string.keep_sreen_on);
        screenOnSwitch.setOnCheckedChangeListener(this);
        screenOnSwitch.setChecked(keepScreenOn);

        wifiAutoDownload = Settings.getInstance().getBoolean("WIFI_AUTO_DOWNLOAD_ON_V_TWO");
        wifiDownloadSwitch = (SettingItemTextSlideSwitchView) body.findViewById(R.id.wifiAutoDownloadItem);
        wifiDownloadSwitch.setText(R.string.wifi_auto_downlaod_setting);
        wifiDownloadSwitch.setOnCheckedChangeListener(this);
        wifiDownloadSwitch.setChecked(wifiAutoDownload);

        mobileSettingItem = (SettingItemTextView) body.findViewById(R.id.mobilesettingItem);
        mobileSettingItem.setText(R.string.common_addr_title);
        mobileSettingItem.findViewById(R.id.item_indicator).setVisibility(View.GONE);
        mobileSettingItem.setOnClickListener(this);

        aboutItem = (SettingItemTextView) body.findViewById(R.id.aboutItem);
        aboutItem.setText(R.string.about);
        aboutItem.findViewById(R.id.item_indicator).setVisibility(View.GONE);
        aboutItem.setOnClickListener(this);

        // One listener serves both the link span in the offline settings text and the frame around
        // it.
        OfflineModeClickListener offlineModeClickListener = new OfflineModeClickListener(this);

        offlineSettingText = (TextView) body.findViewById(R.id.offline_setting);
        SpannableStringBuilder spanText = new SpannableStringBuilder(offlineSettingText.getText());
        // The span runs from index 35 to the end of the text, so the text must be at least 35
        // characters long or substring throws. LinkSpan draws that part red without underline.
        spanText.setSpan(
                new LinkSpan(offlineModeClickListener, offlineSettingText.getText().toString()
                        .substring(35, offlineSettingText.getText().length())), 35,
                offlineSettingText.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        offlineSettingText.setText(spanText);
        // Without LinkMovementMethod, touches on the text would not reach the ClickableSpan.
        offlineSettingText.setMovementMethod(LinkMovementMethod.getInstance());

        offlineSettingFrame = (TextView) body.findViewById(R.id.offline_setting_frame);
        offlineSettingFrame.setOnClickListener(offlineModeClickListener);

        settingItem = (SettingItemImageTextView) body.findViewById(R.id.setting);
        settingItem.setIcon(R.drawable.icon_me_setting);
        settingItem.setText(R.string.setting);
        settingItem.setBackgroundResource(R.drawable.detail_button_top_bottom_bg);

        // Must follow all the row lookups above, since it reads the badge view of each row.
        refreshBadges();

        // These rows, like mobileSettingItem and aboutItem above, all go to onClick, which tells
        // them apart by identity.
        loginView.setOnClickListener(this);
        favoriteItem.setOnClickListener(this);
        trafficItem.setOnClickListener(this);
        offlineMapItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        offlineModeSwitch.setInfoOnClickListener(this);
        offlineModeSwitch.setOnTouchListener(new GuideTouchListener(this));
        offlineModeSwitch.setOnCheckedChangeListener(new LocalSearchSwitchListener(this));
        ((ObservableScrollView) body.findViewById(R.id.scrollview))
                .setScrollViewListener(new ScrollVisibilityListener(this));
    }

    /**
     * 刷新登录状态
     */
    final void refreshLogin() {
        Account account = AccountJceManager.getInstance().getAccount();

        // The row counts as logged in only when the account is non-null and hasLogin is true.
        if (account != null && AccountJceManager.getInstance().hasLogin()) {
            loginTip.setVisibility(View.GONE);
            // With a QQ number, the title is name(number): for example, name "user" and qq "10001"
            // give "user(10001)". With a null or empty number, only the name is shown.
            if (account.qq != null && account.qq.length() != 0) {
                this.loginTitle.setText(account.name + "(" + account.qq + ")");
            } else {
                this.loginTitle.setText(account.name);
            }

            // Without a face bitmap, the old picture is cleared and account info is requested,
            // with a RefreshObserver holding this state.
            if (account.faceBitmap == null) {
                this.loginImage.setImageBitmap(null);
                AccountLoginManager.getInstance().requestAccountInfo(new RefreshObserver(this));
            } else {
                this.loginImage.setImageBitmap(account.faceBitmap);
            }

        } else {
            // Logged out: the tip is shown, with the unlogin title and no picture.
            loginTip.setVisibility(View.VISIBLE);
            loginTitle.setText(R.string.unlogin);
            loginImage.setImageBitmap(null);
        }
    }

    final void showLoginDialog() {

        // A dialog still showing is dismissed first, and any exception from dismiss is ignored, so
        // only one dialog is ever up.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        progressDialog = new CustomerProgressDialog(mMapActivity);
        // Cancel stops the login through CancelLoginListener, which also dismisses this dialog.
        progressDialog.getNegativeButton().setOnClickListener(new CancelLoginListener(this));

        progressDialog.show();
    }

    /**
     * Clickable span that draws its text red without an underline and forwards clicks to the
     * listener it was given.
     */
    class LinkSpan extends ClickableSpan implements android.view.View.OnClickListener {

        private final String label;

        private final View.OnClickListener clickListener;

        public LinkSpan(View.OnClickListener onclick, String label) {
            this.label = label;
            this.clickListener = onclick;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(mMapActivity.getResources().getColor(R.color.offline_mode_red));
            textPaint.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Removed with the same two numbers used in inflateContentView.
        if (pluginCallback != null)
            PluginWorkerManager.getInstance().removePluginCallback(1003, 6);
    }

    /**
     * Recomputes each row's "new" badge from Settings flags. Each badge view is looked up again
     * and stored in its field for onClick and refreshEntryStates.
     */
    public void refreshBadges() {
        offlineMapNew = offlineMapItem.findViewById(R.id.item_new);
        // Pending map data updates show the badge until the offline map row is clicked. With
        // MAPDATA_UPDATE_NUM at 3 and no click, it shows. After a click, onClick has set
        // HAS_CLICKED_OFFLINE_MAP_BUTTON and cleared PUSH_CITYDLOAD_NEW, so it stays hidden.
        if (Settings.getInstance().getInt("MAPDATA_UPDATE_NUM") > 0
                && !Settings.getInstance().getBoolean("HAS_CLICKED_OFFLINE_MAP_BUTTON")) {
            ((TextView) offlineMapNew).setText(R.string.map_feedback_item_new_bg_text);
            offlineMapNew.setVisibility(View.VISIBLE);
        } else {
            offlineMapNew.setVisibility(View.GONE);
        }
        // Failing that, PUSH_CITYDLOAD_NEW alone can show it. isShown also needs every ancestor to
        // be visible, so this may set the same state again.
        if (!offlineMapNew.isShown() && Settings.getInstance().getBoolean("PUSH_CITYDLOAD_NEW")) {
            ((TextView) offlineMapNew).setText(R.string.map_feedback_item_new_bg_text);
            offlineMapNew.setVisibility(View.VISIBLE);
        }
        settingNew = settingItem.findViewById(R.id.item_new);
        // The settings badge shows for a new app version not yet seen through the settings row, or
        // for its push flag. Failing those, it shows for an active questionnaire while neither the
        // questionnaire nor the settings row has been clicked.
        if ((Settings.getInstance().getBoolean("HAS_NEW_APPLICATION_VERSION") && !Settings.getInstance()
                .getBoolean("HAS_CLICKED_SETTING_BUTTON"))
                || Settings.getInstance().getBoolean("PUSH_SETTING_NEW")) {
            settingNew.setVisibility(View.VISIBLE);
        } else if (FestivalOperationManager.getInstance().getFestivalInfo().isQuestionnaire
                && !Settings.getInstance().getBoolean("HAS_CLICKED_QUESTIONNAIRE_BUTTON")
                && !Settings.getInstance().getBoolean("HAS_CLICKED_SETTING_BUTTON")) {
            settingNew.setVisibility(View.VISIBLE);
        } else {
            settingNew.setVisibility(View.GONE);
        }

        // These rows just follow their push flags, though refreshEntryStates later hides the share
        // and traffic badges in offline mode.
        shareNew = shareItem.findViewById(R.id.item_new);
        if (Settings.getInstance().getBoolean("PUSH_LOCSHARE_NEW")) {
            shareNew.setVisibility(View.VISIBLE);
        } else {
            shareNew.setVisibility(View.GONE);
        }

        favoriteNew = favoriteItem.findViewById(R.id.item_new);
        if (Settings.getInstance().getBoolean("PUSH_FAV_NEW")) {
            favoriteNew.setVisibility(View.VISIBLE);
        } else {
            favoriteNew.setVisibility(View.GONE);
        }

        trafficNew = trafficItem.findViewById(R.id.item_new);
        if (Settings.getInstance().getBoolean("PUSH_PRIVATE_TRAFFIC_NEW")) {
            trafficNew.setVisibility(View.VISIBLE);
        } else {
            trafficNew.setVisibility(View.GONE);
        }

        offlineModeNew = offlineModeSwitch.findViewById(R.id.item_new);
        if (Settings.getInstance().getBoolean("PUSH_OFFLINEMODE_NEW")) {
            offlineModeNew.setVisibility(View.VISIBLE);
        } else {
            offlineModeNew.setVisibility(View.GONE);
        }

        aboutNew = aboutItem.findViewById(R.id.item_new);
        // Same version-or-push rule as the settings row, but tracked with
        // HAS_CLICKED_ABOUT_BUTTON, so each row's badge is dismissed on its own.
        if ((Settings.getInstance().getBoolean("HAS_NEW_APPLICATION_VERSION") && !Settings.getInstance()
                .getBoolean("HAS_CLICKED_ABOUT_BUTTON"))
                || Settings.getInstance().getBoolean("PUSH_ABOUT_NEW")) {
            aboutNew.setVisibility(View.VISIBLE);
        } else {
            aboutNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDialogFinished(int type) {
        // The types match those passed by the traffic row (2) and the share row (1) in onClick;
        // any other type does nothing.
        switch (type) {
            case 2:
                PluginWorkerManager.getInstance().startPluginHome(8, mMapActivity);
                break;
            case 1:
                Intent i = LocationShareActivity.createIntent(mMapActivity);
                mMapActivity.startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitFinish(boolean b) {
        // The flag passed in is not read; the switch is synced whatever it says.
        postSyncOfflineSwitch();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener sits on the inner switches, so they are told apart by comparing against
        // getSwitch().
        if (buttonView == screenOnSwitch.getSwitch()) {
            keepScreenOn = isChecked;
            // Applied to the map view at once and stored, so that initBody restores it next time.
            mMapActivity.mapView.setKeepScreenOn(isChecked);
            Settings.getInstance().put("KEEP_SCREEN_ON", isChecked);
            if (isChecked) {
                UserActionStat.statSimpleEvent("per_s_scr_s");
            } else {
                UserActionStat.statSimpleEvent("per_s_scr_c");
            }
        } else if (buttonView == wifiDownloadSwitch.getSwitch()) {
            wifiAutoDownload = isChecked;
            Settings.getInstance().put("WIFI_AUTO_DOWNLOAD_ON_V_TWO", isChecked);
        }
    }
}
