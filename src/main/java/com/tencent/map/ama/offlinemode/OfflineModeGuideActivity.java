/*
 * Guide screen for offline mode. On each resume it asks OfflineModeHelper whether offline mode can
 * open and sets the button and warning text to match. Tapping the button then either records that
 * the guide was accepted and returns RESULT_OK, or opens the download screen for the current city.
 * A read-only intent flag hides the button. While OfflineDataManager is still initializing, a
 * non-cancelable progress dialog covers the screen until onInitFinish dismisses it.
 */
package com.tencent.map.ama.offlinemode;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.offlinedata.download2.CityChangeMonitor;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

/**
 * OfflineModeGuideActivity
 * 功能：打开引导
 * 1）文字介绍
 * 2）必须要有离线数据,点击去设置按钮
 */
public class OfflineModeGuideActivity extends BaseActivity implements View.OnClickListener, OfflineDataManager.InitListener {

    private NavBarBuilder titleBar;
    private View titleView;

    private Button offlineModeButton;
    private TextView warningView;
    /**
     * Recomputed on every onResume; it decides whether the button confirms the guide or starts a
     * download.
     */
    private boolean offlineModeAvailable;
    /**
     * Comes from the ACTION_ONLY_READ extra. When true, the button is hidden and only text is
     * shown.
     */
    private boolean readOnly = false;

    private CustomerProgressDialog progressDialog;

    public static Intent createIntent(Context context) {
        return new Intent(context, OfflineModeGuideActivity.class);
    }

    @Override
    protected void initContentViews() {
        titleBar = NavBarBuilder.createWithTitleRes(this, R.string.offline_mode_guide_title);
        titleView = titleBar.getBackView();
        titleView.setOnClickListener(this);
        navBar = titleBar.getRootView();
    }

    @Override
    protected void initNavigationViews() {
        navShadow = inflate(R.layout.offline_mode_guide_body);
        offlineModeButton = (Button) navShadow.findViewById(R.id.offline_mode_btn);
        offlineModeButton.setOnClickListener(this);
        warningView = (TextView) navShadow.findViewById(R.id.offline_mode_warning);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // 尝试只读展示，点击无响应
        readOnly = intent.getBooleanExtra("ACTION_ONLY_READ", false);
        // handleIntent uses offlineModeButton and warningView, so those views must already be
        // inflated.
        if (readOnly) {
            offlineModeButton.setVisibility(View.GONE);
            warningView.setText(R.string.offline_mode_guide_body_warning);
            warningView.setTextColor(getResources().getColor(R.color.hint));
        } else {
            offlineModeButton.setVisibility(View.VISIBLE);
        }

        // The listener is added before the dialog shows. A dialog from an earlier intent is reused
        // and not shown twice, so repeated intents do not stack dialogs.
        if (!OfflineDataManager.getInstance().isInitFinished()) {
            OfflineDataManager.getInstance().addInitListener(this);
            if (progressDialog == null) {
                progressDialog = new CustomerProgressDialog(this);
            }
            progressDialog.setTitle(R.string.offline_mode_loading);
            // With cancel off and no negative button, the dialog can only close through
            // onInitFinish.
            progressDialog.setCancelable(false);
            progressDialog.hideNegativeButton();
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.offlineModeAvailable = OfflineModeHelper.getInstance().canOfflineModeOpen();
        if (this.offlineModeAvailable) {
            offlineModeButton.setText(R.string.offline_mode_guide_body_btn_dload);
            warningView.setText(R.string.offline_mode_guide_body_warning);
            warningView.setTextColor(getResources().getColor(R.color.hint));
        } else {
            offlineModeButton.setText(R.string.offline_mode_guide_body_btn_nodload);
            warningView.setText(R.string.offline_mode_guide_body_warning2);
            // Colors everything from fixed index 13 to the end of the text in offline_mode_red.
            // The warning2 string must therefore be at least 13 characters long, or setSpan
            // throws.
            SpannableStringBuilder style = new SpannableStringBuilder(warningView.getText());
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.offline_mode_red)), 13, warningView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            warningView.setText(style);
        }

        // Checked after the availability branch so read-only wins: the plain hint warning returns
        // and the button stays hidden whatever availability said.
        if (readOnly) {
            offlineModeButton.setVisibility(View.GONE);
            warningView.setText(R.string.offline_mode_guide_body_warning);
            warningView.setTextColor(getResources().getColor(R.color.hint));
        } else {
            offlineModeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishToBackActivity() {
        // Logs a leave event before the normal back handling.
        UserActionStat.statSimpleEvent("per_fr_me");
        super.finishToBackActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishToBackActivity();
                break;
            case R.id.offline_mode_btn:
                // If available, it stores OFFLINE_MODE_GUIDE as true, returns RESULT_OK with no
                // data and closes. If not available, it starts a download only once init has
                // finished; before that, the tap does nothing.
                if (offlineModeAvailable) {
                    Settings.getInstance().put("OFFLINE_MODE_GUIDE", true);
                    setResult(RESULT_OK, null);
                    finish();
                } else if (OfflineDataManager.getInstance().isInitFinished()) {
                    startDownload();
                }
                break;
        }
    }

    /**
     * Logs the download event, passes the current city name to the download screen, and closes
     * this guide so it does not stay below it.
     */
    private void startDownload() {
        UserActionStat.statSimpleEvent("per_fr_dl");
        String cityName = CityChangeMonitor.getCurrentCity();
        Intent intent = OfflineDataDownloadActivity.createIntent(this);
        intent.putExtra("current_city_name", cityName);
        startActivity(intent);
        finish();
    }

    @Override
    public void onInitFinish(boolean initSuccess) {
        progressDialog.dismiss();
    }

}
