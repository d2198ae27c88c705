/*
 * Shows three on/off rows for car routes, labelled by the with_traffic, route_option_no_highway
 * and route_option_free_fee strings, each backed by a Settings key. initNavigationViews creates
 * the rows, handleIntent reads each stored value to pick the on or off switch image, and onClick
 * flips the stored value and redraws that row's image at once. Because every change is written to
 * Settings on the tap, the caller has to reread Settings after this screen closes. handleIntent
 * needs the three row fields, so initNavigationViews must run first.
 */
package com.tencent.map.ama.route.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

public class CarRouteOptionActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout optionContainer;
    private View trafficOption;
    private View highwayOption;
    private View freeFeeOption;

    /**
     * No extras are needed because the current state comes from Settings, not the intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CarRouteOptionActivity.class);
    }

    @Override
    protected void initContentViews() {
        NavBarBuilder builder = NavBarBuilder.createWithTitleRes(this,
                R.string.car_route_option);
        builder.getBackView().setOnClickListener(
                new CarRouteOptionClickListener(this));
        navBar = builder.getRootView();
    }

    @Override
    protected void initNavigationViews() {
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(getResources().getColor(
                R.color.tos_common_white));

        navShadow = scrollView;

        optionContainer = new LinearLayout(this);
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        getResources().getDimensionPixelSize(
                R.dimen.component_edge_margin);
        getResources().getDimensionPixelSize(
                R.dimen.component_edge_margin_big);
        scrollView.addView(optionContainer);
        // Rows appear in the order they are added: traffic, then no-highway, then free-fee.
        trafficOption = addOptionItem(getResources().getString(
                R.string.with_traffic));
        // In offline mode the traffic row is hidden rather than left out, so trafficOption is
        // never null for handleIntent and onClick.
        if (OfflineModeHelper.isOfflineMode()) {
            trafficOption.setVisibility(View.GONE);
        } else {
            trafficOption.setVisibility(View.VISIBLE);
        }
        highwayOption = addOptionItem(getResources().getString(
                R.string.route_option_no_highway));
        freeFeeOption = addOptionItem(getResources().getString(
                R.string.route_option_free_fee));
    }

    @Override
    protected void handleIntent(Intent intent) {
        // CAR_FEATURE_OPTION is treated as a two-state value, 0 for off and 3 for on; an unset key
        // reads as 0, and any other stored value leaves the image as inflated.
        int option = Settings.getInstance().getInt("CAR_FEATURE_OPTION", 0);
        ImageView iv = (ImageView) trafficOption.findViewById(R.id.iv);
        if (option == 0) {
            iv.setBackgroundResource(R.drawable.tos_button_off);
        } else if (option == 3) {
            iv.setBackgroundResource(R.drawable.tos_button_on);
        }
        // Both boolean keys default to false, so a first visit shows these switches off.
        boolean on = Settings.getInstance().getBoolean("HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE", false);
        iv = (ImageView) highwayOption.findViewById(R.id.iv);
        if (on) {
            iv.setBackgroundResource(R.drawable.tos_button_on);
        } else {
            iv.setBackgroundResource(R.drawable.tos_button_off);
        }
        boolean freeFeeOn = Settings.getInstance().getBoolean("HAS_FREE_FEE_OPTION_IN_CAR_ROUTE", false);
        iv = (ImageView) freeFeeOption.findViewById(R.id.iv);
        if (freeFeeOn) {
            iv.setBackgroundResource(R.drawable.tos_button_on);
        } else {
            iv.setBackgroundResource(R.drawable.tos_button_off);
        }
    }

    /**
     * Inflates one row, sets its label, registers this activity as click listener and appends it
     * below the previous row with a small top margin; the returned view is what onClick compares
     * against by identity.
     */
    private View addOptionItem(String text) {
        View item = inflate(R.layout.route_search_policy_item);
        item.setBackgroundResource(R.drawable.tos_press);

        TextView tv = (TextView) item.findViewById(R.id.tv);
        tv.setText(text);
        item.setOnClickListener(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.component_edge_margin_small), 0, 0);
        optionContainer.addView(item, params);
        return item;
    }

    /**
     * The back button: the toggles are already stored in Settings, so it only leaves (with RESULT_OK).
     */
    void handleOptionClick() {
        finishToBackActivity();
    }

    /**
     * Records the event before the base class finishes; the result carries no extras, so callers
     * learn nothing beyond RESULT_OK.
     */
    @Override
    public void finishToBackActivity() {
        UserActionStat.statSimpleEvent("nav_dr_op_sw_b");
        setResult(RESULT_OK);
        super.finishToBackActivity();
    }

    /**
     * Each branch writes the flipped value to Settings before changing the image, so the stored
     * state is kept even if the screen closes straight after the tap.
     */
    @Override
    public void onClick(View v) {
        if (highwayOption == v) {
            UserActionStat.statSimpleEvent("nav_dr_s_nog");
            boolean on = Settings.getInstance().getBoolean("HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE", false);
            on = !on;
            Settings.getInstance().put("HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE", on);
            ImageView iv = (ImageView) highwayOption.findViewById(R.id.iv);
            if (on) {
                iv.setBackgroundResource(R.drawable.tos_button_on);
            } else {
                iv.setBackgroundResource(R.drawable.tos_button_off);
            }
        } else if (freeFeeOption == v) {
            UserActionStat.statSimpleEvent("nav_dr_s_nfee");
            boolean on = Settings.getInstance().getBoolean("HAS_FREE_FEE_OPTION_IN_CAR_ROUTE", false);
            on = !on;
            Settings.getInstance().put("HAS_FREE_FEE_OPTION_IN_CAR_ROUTE", on);
            ImageView iv = (ImageView) freeFeeOption.findViewById(R.id.iv);
            if (on) {
                iv.setBackgroundResource(R.drawable.tos_button_on);
            } else {
                iv.setBackgroundResource(R.drawable.tos_button_off);
            }
        } else if (trafficOption == v) {
            UserActionStat.statSimpleEvent("nav_dr_s_dis");
            // Example: stored 0 becomes 3 and shows on; stored 3 becomes 0 and shows off; any
            // other value, such as 1, also becomes 0.
            int option = Settings.getInstance().getInt("CAR_FEATURE_OPTION", 0);
            if (option == 0) {
                option = 3;
            } else {
                option = 0;
            }
            Settings.getInstance().put("CAR_FEATURE_OPTION", option);
            ImageView iv = (ImageView) trafficOption.findViewById(R.id.iv);
            if (option == 0) {
                iv.setBackgroundResource(R.drawable.tos_button_off);
            } else if (option == 3) {
                iv.setBackgroundResource(R.drawable.tos_button_on);
            }
        }
    }
}
