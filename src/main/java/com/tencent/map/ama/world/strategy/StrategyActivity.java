/*
 * Web screen for a city strategy page. createIntent packs the page URL, city name and pinyin into
 * extras; the parent web activity loads the URL, and the share handler later reads the name and
 * pinyin back. initContentViews replaces the parent's title bar with a nav bar whose back button
 * finishes the activity and whose share button starts sharing. A static field exposes the most
 * recently built instance, and onDestroy clears it only if it still points at this one.
 */
package com.tencent.map.ama.world.strategy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.share.ShareHelper;
import com.tencent.map.common.view.NavBar;
import com.tencent.qrom.map.R;

public class StrategyActivity extends WorldMapWebViewActivity {
    public static StrategyActivity instance;

    static String cityPinyinKey = "extra_city_pinyin";
    static String cityNameKey = "extra_city_name";
    private View shareButton;
    ShareHelper shareManager = new ShareHelper();

    public static Intent createIntent(Context context, String url, String cityName, String cityPinyin) {
        Intent intent = new Intent(context, StrategyActivity.class);
        // The URL key must match the one the parent's handleIntent reads, or no page is loaded.
        intent.putExtra("com.tencent.map.intent.extra_url", url);
        intent.putExtra(cityNameKey, cityName);
        intent.putExtra(cityPinyinKey, cityPinyin);
        return intent;
    }

    @Override
    protected void initContentViews() {
        super.initContentViews();
        NavBar builder = NavBar.create(this, R.string.strategy, true, R.string.share);
        builder.applyPadding(this);

        navBar = builder.getRootView();
        final View backBtn = builder.getBackButton();
        shareButton = builder.getRightButton();
        TextView titleView = builder.getTitleView();
        titleView.setText(R.string.strategy);
        // Static field, set again each time the views are built, so it refers to the most recently
        // built activity until that activity is destroyed.
        instance = this;
        backBtn.setOnClickListener(new CloseClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
