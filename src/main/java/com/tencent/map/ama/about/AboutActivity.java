/*
 * Builds the about screen: a nav bar with a back button, and a body with help, recommend, upgrade
 * and legal-terms rows, all handled by one onClick. The upgrade row's label and new-version badge
 * come from two Settings flags. refreshUpgradeItem reads them when the body is built, and again on
 * the UI thread after a plugin worker calls back. Each onResume registers a fresh
 * AboutActivityCallback with PluginWorkerManager. Tapping the upgrade row clears one flag, hides
 * the badge and starts AppUpgradeService, and onDestroy calls AppUpgradeService.clearActivity.
 */
package com.tencent.map.ama.about;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.me.SettingItemTextView;
import com.tencent.map.ama.statistics.DeviceInfo;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.upgrade.AppUpgradeService;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.WebViewActivity;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.qrom.map.R;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept so onClick can tell senders apart by reference; each is assigned in one of the two init
     * methods.
     */
    private View backButton;
    private SettingItemTextView helpItem;
    private SettingItemTextView recommendItem;
    private SettingItemTextView upgradeItem;
    private TextView legalTermItem;
    private ImageView programmeIcon;
    /**
     * Looked up inside upgradeItem by refreshUpgradeItem, so it is null until that method has run;
     * initNavigationViews runs it before any row listener is set.
     */
    private View upgradeNewBadge;

    /**
     * Plain explicit intent with no extras; handleIntent reads nothing, so callers need not add
     * any.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void initContentViews() {

        // The back view is wired to this activity, so a tap reaches onClick and calls
        // finishToBackActivity.
        NavBarBuilder builder = NavBarBuilder.createWithTitleRes(this,
                R.string.about);
        backButton = builder.getBackView();
        backButton.setOnClickListener(this);
        navBar = builder.getRootView();
    }

    @Override
    protected void initNavigationViews() {

        // Every row below is looked up in this inflated body, so the layout must contain all five
        // ids used here.
        navShadow = inflate(R.layout.about_body);

        helpItem = (SettingItemTextView) navShadow.findViewById(R.id.helpItem);
        helpItem.setText(R.string.help_title);
        helpItem.setBackgroundResource(R.drawable.detail_button_top_bg);

        recommendItem = (SettingItemTextView) navShadow
                .findViewById(R.id.recommendItem);
        recommendItem.setText(R.string.recommend_friend);
        recommendItem.setBackgroundResource(R.drawable.detail_button_mid_bg);

        upgradeItem = (SettingItemTextView) navShadow
                .findViewById(R.id.upgradeItem);
        upgradeItem.setText(R.string.check_upgrade);
        upgradeItem.setBackgroundResource(R.drawable.detail_button_mid_bg);
        // Must run after upgradeItem is assigned, since it finds the badge inside that row; the
        // channel check then hides the whole row when DeviceInfo reports one fixed channel code.
        refreshUpgradeItem();
        if ("00103".equals(DeviceInfo.getChannel())) {
            upgradeItem.setVisibility(View.GONE);
        }

        legalTermItem = (TextView) navShadow
                .findViewById(R.id.legalTermItem);
        programmeIcon = (ImageView) navShadow.findViewById(R.id.programme_icon);

        helpItem.setOnClickListener(this);
        recommendItem.setOnClickListener(this);
        upgradeItem.setOnClickListener(this);
        legalTermItem.setOnClickListener(this);
        programmeIcon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new callback is registered on every resume, with the fixed arguments 1005 and 6; its
        // result refreshes the upgrade row on the UI thread.
        AboutActivityCallback callback = new AboutActivityCallback(this);
        PluginWorkerManager.getInstance().addPluginCallback(1005, callback, 6);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference; a click on programmeIcon, or on any view not listed,
        // does nothing.
        if (v == backButton) {
            finishToBackActivity();
        } else if (v == helpItem) {
            UserActionStat.statSimpleEvent("per_s_hlp");
            String url = "http://support.example/touch/product/map_platform_app.html?ADTAG=veda.map.app&tj_src=app";
            Intent inetent = WebViewActivity.newIntent(this, url, getString(R.string.app_name));
            startActivity(inetent);
        } else if (v == recommendItem) {
            UserActionStat.statSimpleEvent("per_s_r2f");
            SystemUtil.openSMS(this, getString(R.string.recommendation));
        } else if (v == upgradeItem) {
            // 检查版本更新
            UserActionStat.statSimpleEvent("per_s_upg");
            // Requests a push, clears the flag refreshUpgradeItem also checks and resets the row
            // at once. The badge then stays hidden unless HAS_NEW_APPLICATION_VERSION is still
            // true at the next refresh.
            PluginUtil.requestPush();
            Settings.getInstance().put("PUSH_ABOUT_NEWVER_NEW", false);
            upgradeItem.setText(R.string.check_upgrade);
            upgradeNewBadge.setVisibility(View.GONE);

            // The second argument is false here; what it selects is decided inside
            // AppUpgradeService.
            Intent appIntent = AppUpgradeService.createIntent(this, false);
            startService(appIntent);
        } else if (v == legalTermItem) {
            Intent intent = WebViewActivity.newIntent(this, "file:///android_asset/EULA_SETTINGS.html", getString(R.string.app_name));
            startActivity(intent);
        } else if (v == programmeIcon) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including when no upgrade was started from this screen.
        AppUpgradeService.clearActivity();
    }

    /**
     * Shows the upgrade label and badge if HAS_NEW_APPLICATION_VERSION or PUSH_ABOUT_NEWVER_NEW is
     * true; otherwise it shows the plain check label and hides the badge. For example, with only
     * the push flag true the badge shows until the row is tapped.
     */
    public void refreshUpgradeItem() {
        upgradeNewBadge = upgradeItem.findViewById(R.id.item_new);

        if (Settings.getInstance().getBoolean("HAS_NEW_APPLICATION_VERSION")
                || Settings.getInstance().getBoolean("PUSH_ABOUT_NEWVER_NEW")) {
            // 有新版本
            upgradeItem.setText(R.string.upgrade_version);
            upgradeNewBadge.setVisibility(View.VISIBLE);
        } else {
            // 没有新版本
            upgradeItem.setText(R.string.check_upgrade);
            upgradeNewBadge.setVisibility(View.GONE);
        }

    }

}
