/*
 * Lets the user pick one bus route plan from the rows named in bus_feature_array and hands the
 * choice back to the caller. handleIntent reads the current plan code, and addOptionViews builds
 * one row per name, checking the row whose PLAN_CODES entry equals that code. A row tap sets a
 * RESULT_OK result holding the code and row name, then finishes. Row position is the shared key
 * between featureNames, PLAN_CODES and the container's children, so all three must keep the same
 * order.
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
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

public class BusRouteOptionActivity extends BaseActivity implements View.OnClickListener {
    // Route plan code for each entry of bus_feature_array, by position.
    private static final int[] PLAN_CODES = {3, 0, 2, 1, 5, 4};
    private int selectedPlan;
    private LinearLayout optionContainer;
    private String[] featureNames;

    /**
     * Builds the launch intent; plan is matched against PLAN_CODES, so a code not in that table
     * leaves every row unchecked.
     */
    public static Intent createIntent(Context context, int plan) {
        Intent intent = new Intent(context, BusRouteOptionActivity.class);
        intent.putExtra("EXTRA_BUS_ROUTE_PLAN", plan);
        return intent;
    }

    /**
     * Reads the plan code from a result intent, giving 0 both for a null intent and for an intent
     * without the extra.
     */
    public static int getRoutePlan(Intent intent) {
        return intent != null ? intent.getIntExtra("EXTRA_BUS_ROUTE_PLAN", 0) : 0;
    }

    @Override
    protected void initContentViews() {
        NavBarBuilder builder = NavBarBuilder.createWithTitleRes(this,
                R.string.route_option);
        builder.getBackView().setOnClickListener(
                new BusRouteOptionClickListener(this));
        navBar = builder.getRootView();
    }

    @Override
    protected void initNavigationViews() {
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setBackgroundColor(getResources().getColor(
                R.color.tos_common_white));

        navShadow = scrollView;

        optionContainer = new LinearLayout(this);
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(
                R.dimen.component_edge_margin);
        int paddingTop = getResources().getDimensionPixelSize(
                R.dimen.component_edge_margin_big);
        optionContainer.setPadding(padding, paddingTop, padding, padding);

        scrollView.addView(optionContainer);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra defaults to plan code 0, which PLAN_CODES puts at position 1, so that
        // row is checked; addOptionViews needs optionContainer, so initNavigationViews must have
        // run before this.
        selectedPlan = intent.getIntExtra("EXTRA_BUS_ROUTE_PLAN", 0);
        featureNames = getResources().getStringArray(R.array.bus_feature_array);
        addOptionViews();
    }

    /**
     * The back button: leaves without a new choice, so no result is set.
     */
    void confirmOption() {
        finishToBackActivity();
    }

    /**
     * Records the back-out event on every back exit, including the one from confirmOption, before
     * the base class finishes.
     */
    @Override
    public void finishToBackActivity() {
        UserActionStat.statSimpleEvent("nav_bus_op_sw");
        super.finishToBackActivity();
    }

    /**
     * Rows are added in array order and index doubles as the PLAN_CODES position, so the array
     * must hold no more than six names or PLAN_CODES[index] throws.
     */
    private void addOptionViews() {
        int index = 0;
        for (String featureName : featureNames) {
            View item = inflate(R.layout.route_search_policy_item);
            if (index == 0) {
                item.setBackgroundResource(R.drawable.tos_press);
            } else if (featureNames.length - 1 == index) {
                item.setBackgroundResource(R.drawable.tos_press);
            } else {
                item.setBackgroundResource(R.drawable.tos_press);
            }
            TextView tv = (TextView) item.findViewById(R.id.tv);
            tv.setText(featureName);
            ImageView iv = (ImageView) item.findViewById(R.id.iv);
            // Example: with selectedPlan 2 only the row at position 2 matches and shows the check;
            // every other row hides its icon with GONE.
            if (PLAN_CODES[index] == selectedPlan) {
                iv.setImageResource(R.drawable.list_select);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
            item.setOnClickListener(this);
            optionContainer.addView(item);
            index++;
        }
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped row by identity among the container's children; its child index is the
        // same position used for PLAN_CODES and featureNames.
        int count = optionContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (optionContainer.getChildAt(i) != v) {
                continue;
            }
            // Example: tapping the first row gives i 0 and plan code 3; the second gives 0.
            selectedPlan = PLAN_CODES[i];
            if (selectedPlan == 3) {
                UserActionStat.statSimpleEvent("nav_bus_s_re");
            } else if (selectedPlan == 0) {
                UserActionStat.statSimpleEvent("nav_bus_s_time");
            } else if (selectedPlan == 2) {
                UserActionStat.statSimpleEvent("nav_bus_s_walk");
            } else if (selectedPlan == 1) {
                UserActionStat.statSimpleEvent("nav_bus_s_trans");
            } else if (selectedPlan == 5) {
                UserActionStat.statSimpleEvent("nav_bus_s_subw");
            } else if (selectedPlan == 4) {
                UserActionStat.statSimpleEvent("nav_bus_y");
            }

            // The caller can read the code back with getRoutePlan and the display name under
            // EXTRA_BUS_ROUTE_PLAN_NAME.
            Intent result = new Intent();
            result.putExtra("EXTRA_BUS_ROUTE_PLAN", selectedPlan);
            result.putExtra("EXTRA_BUS_ROUTE_PLAN_NAME", featureNames[i]);
            setResult(RESULT_OK, result);

            try {
                finish();
            } catch (Exception e) {
            }
            break;
        }
    }
}
