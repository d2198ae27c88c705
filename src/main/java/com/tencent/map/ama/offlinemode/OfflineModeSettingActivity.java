/*
 * Settings screen with nine on/off switches, each tied to its own boolean key in Settings.
 * initNavigationViews inflates the layout, labels each row, gives it a background for its place in
 * its group and registers this activity as the change listener. handleIntent loads the stored
 * values into the switches, and onCheckedChanged writes each change straight back under the
 * matching key. Only the back view has a click action.
 */
package com.tencent.map.ama.offlinemode;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.me.SettingItemTextSlideSwitchView;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

/**
 * 功能：设置
 */
public class OfflineModeSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The nav bar's back view; its clicks reach onClick.
     */
    private View titleView;
    /**
     * Each row is matched in onCheckedChanged by comparing the changed button with the row's
     * getSwitch(). Adding a row therefore needs a field here, a lookup in initNavigationViews, a
     * load in handleIntent and a branch in onCheckedChanged, all using the same key.
     */
    private SettingItemTextSlideSwitchView satelliteSwitch;
    private SettingItemTextSlideSwitchView aroundSwitch;
    private SettingItemTextSlideSwitchView taxiSwitch;
    private SettingItemTextSlideSwitchView groupBuySwitch;
    private SettingItemTextSlideSwitchView discountSwitch;
    private SettingItemTextSlideSwitchView streetViewSwitch;
    private SettingItemTextSlideSwitchView postOfficeSwitch;
    private SettingItemTextSlideSwitchView locationShareSwitch;
    private SettingItemTextSlideSwitchView privateTrafficSwitch;

    public static Intent createIntent(Context context) {
        return new Intent(context, OfflineModeSettingActivity.class);
    }

    @Override
    protected void initContentViews() {
        NavBarBuilder navBarBuilder = NavBarBuilder.createWithTitleRes(this, R.string.offline_mode_setting_title);
        titleView = navBarBuilder.getBackView();
        titleView.setOnClickListener(this);

        navBar = navBarBuilder.getRootView();
    }

    @Override
    protected void initNavigationViews() {
        navShadow = inflate(R.layout.offline_mode_setting);

        satelliteSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.satelliteItem);
        satelliteSwitch.setText(R.string.satellite);
        // By resource name, backgrounds follow a row's position in its group. Satellite stands
        // alone with top_bottom. The around through postoffice rows run top, mid and bottom.
        // Location share and private traffic form a second top and bottom pair.
        satelliteSwitch.setBackgroundResource(R.drawable.detail_button_top_bottom_bg);

        aroundSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.aroundItem);
        aroundSwitch.setText(R.string.circum);
        aroundSwitch.setBackgroundResource(R.drawable.detail_button_top_bg);

        taxiSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.taxiItem);
        taxiSwitch.setText(R.string.taxi_assist);
        taxiSwitch.setBackgroundResource(R.drawable.detail_button_mid_bg);

        groupBuySwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.groupbuyItem);
        groupBuySwitch.setText(R.string.group_buy);
        groupBuySwitch.setBackgroundResource(R.drawable.detail_button_mid_bg);

        discountSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.discountItem);
        discountSwitch.setText(R.string.favourable);
        discountSwitch.setBackgroundResource(R.drawable.detail_button_mid_bg);

        streetViewSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.streetdisItem);
        streetViewSwitch.setText(R.string.cir_street_view);
        streetViewSwitch.setBackgroundResource(R.drawable.detail_button_mid_bg);

        postOfficeSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.postofficeItem);
        postOfficeSwitch.setText(R.string.postoffice);
        postOfficeSwitch.setBackgroundResource(R.drawable.detail_button_bottom_bg);

        locationShareSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.locationshareItem);
        locationShareSwitch.setText(R.string.location_share_name);
        locationShareSwitch.setBackgroundResource(R.drawable.detail_button_top_bg);

        privateTrafficSwitch = (SettingItemTextSlideSwitchView) navShadow.findViewById(R.id.privatetrafficItem);
        privateTrafficSwitch.setText(R.string.private_traffic_name);
        privateTrafficSwitch.setBackgroundResource(R.drawable.detail_button_bottom_bg);

        // All nine rows share this activity as their one listener, so onCheckedChanged has to work
        // out which row changed.
        satelliteSwitch.setOnCheckedChangeListener(this);
        aroundSwitch.setOnCheckedChangeListener(this);
        taxiSwitch.setOnCheckedChangeListener(this);
        groupBuySwitch.setOnCheckedChangeListener(this);
        discountSwitch.setOnCheckedChangeListener(this);
        streetViewSwitch.setOnCheckedChangeListener(this);
        postOfficeSwitch.setOnCheckedChangeListener(this);
        locationShareSwitch.setOnCheckedChangeListener(this);
        privateTrafficSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing key reads as false, so every feature shows as off until the user turns it on.
        satelliteSwitch.setChecked(Settings.getInstance().getBoolean("TYPE_SATELLITE_SWITCH", false));
        aroundSwitch.setChecked(Settings.getInstance().getBoolean("TYPE_AROUND_SWITCH", false));
        taxiSwitch.setChecked(Settings.getInstance().getBoolean("TYPE_TAXI_SWITCH", false));
        groupBuySwitch.setChecked(Settings.getInstance().getBoolean("TYPE_GROUPBUY_SWITCH", false));
        discountSwitch.setChecked(Settings.getInstance().getBoolean("TYPE_DISCOUNT_SWITCH", false));
        streetViewSwitch.setChecked(Settings.getInstance().getBoolean("TYPE_STREET_SWITCH", false));
        postOfficeSwitch.setChecked(Settings.getInstance().getBoolean("TYPE_POSTOFFICE_SWITCH", false));
        locationShareSwitch.setChecked(Settings.getInstance().getBoolean("TYPE_LOCATIONSHARE_SWITCH", false));
        privateTrafficSwitch.setChecked(Settings.getInstance().getBoolean("TYPE_PRIVATETRAFFIC_SWITCH", false));
    }

    @Override
    public void onClick(View v) {
        // Only the back id has an action; any other clicked id is ignored.
        switch (v.getId()) {
            case R.id.back:
                finishToBackActivity();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Compares references against each row's inner switch in order, and the first match writes
        // its key. A button from no row changes nothing. Example: turning the taxi row on stores
        // TYPE_TAXI_SWITCH as true, which handleIntent reads back next time.
        if (buttonView == satelliteSwitch.getSwitch()) {
            Settings.getInstance().put("TYPE_SATELLITE_SWITCH", isChecked);
        } else if (buttonView == aroundSwitch.getSwitch()) {
            Settings.getInstance().put("TYPE_AROUND_SWITCH", isChecked);
        } else if (buttonView == taxiSwitch.getSwitch()) {
            Settings.getInstance().put("TYPE_TAXI_SWITCH", isChecked);
        } else if (buttonView == groupBuySwitch.getSwitch()) {
            Settings.getInstance().put("TYPE_GROUPBUY_SWITCH", isChecked);
        } else if (buttonView == discountSwitch.getSwitch()) {
            Settings.getInstance().put("TYPE_DISCOUNT_SWITCH", isChecked);
        } else if (buttonView == streetViewSwitch.getSwitch()) {
            Settings.getInstance().put("TYPE_STREET_SWITCH", isChecked);
        } else if (buttonView == postOfficeSwitch.getSwitch()) {
            Settings.getInstance().put("TYPE_POSTOFFICE_SWITCH", isChecked);
        } else if (buttonView == locationShareSwitch.getSwitch()) {
            Settings.getInstance().put("TYPE_LOCATIONSHARE_SWITCH", isChecked);
        } else if (buttonView == privateTrafficSwitch.getSwitch()) {
            Settings.getInstance().put("TYPE_PRIVATETRAFFIC_SWITCH", isChecked);
        }
    }
}
