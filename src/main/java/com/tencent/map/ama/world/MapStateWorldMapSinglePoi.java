/*
 * Shows one overseas POI as a map state. onNewIntent reads the POI from a JSON extra, and populate
 * then centers the map on it, opens a detail drawer and puts its marker on the map through a
 * display controller. If no POI is set before populate runs, the state backs out at once.
 * inflateContentView asks for portrait orientation and onExit sets it back to unspecified. A back
 * press is taken first by the controller's refresh, then by closing an open detail drawer, and
 * only then leaves the state.
 */
package com.tencent.map.ama.world;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.view.PoiDrawerView;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.CardFactory;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.ElementAdapter;
import com.tencent.map.model.ElementOverlay;
import com.tencent.map.model.MapElement;
import com.tencent.qrom.map.R;

/**
 * 海外单个Poi状态页
 * 
 */
public class MapStateWorldMapSinglePoi extends MapState implements View.OnClickListener, ElementOverlay.ItemClickListener {

    /** 状态根View */
    private View contentView;
    View navBar = null;
    private TextView titleView = null;

    private View backButton = null;

    com.tencent.map.ama.world.mapDisplay.WorldPoi poi = null;
    com.tencent.map.ama.world.mapDisplay.ui.WorldMapPoiDisplayController poiListView;
    MapCenterHelper locator = null;

    public MapStateWorldMapSinglePoi(MapActivity activity, MapState parent, Intent param) {
        super(activity, parent, param);
        // The locator is built from the activity's map view here, so it already exists when
        // populate centers on the POI.
        locator = new MapCenterHelper(activity.mapView);
    }

    @Override
    protected View inflateContentView(int resource) {
        mMapActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        contentView = inflate(R.layout.map_state_single_poi);
        navBar = contentView.findViewById(R.id.nav_bar);
        titleView = (TextView) contentView.findViewById(R.id.title);
        // Title precedence is classes, then name, then englishName; for example, empty classes and
        // a name of "X" gives "X". With no POI the title is not set at all.
        if (poi != null) {
            if (StringUtil.isEmpty(poi.classes)) {
                if (!StringUtil.isEmpty(poi.name)) {
                    titleView.setText(poi.name);
                } else {
                    titleView.setText(poi.englishName);
                }
            } else {
                titleView.setText(poi.classes);
            }
        }
        backButton = contentView.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        mMapActivity.mapView.clearOverlayFocus(null);
        return contentView;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A missing extra leaves any earlier poi in place rather than clearing it.
        String poistring = intent.getStringExtra("extra_poi_data");
        if (poistring != null) {
            poi = com.tencent.map.ama.world.mapDisplay.WorldPoi.fromJsonString(poistring);
        }
    }

    @Override
    public void populate() {
        // There is nothing to display without a POI, so the state backs out before touching the
        // locator or the controller.
        if (poi == null) {
            onBackKey();
            return;
        }
        locator.centerOnPoint(poi.point);
        showDetail(new com.tencent.map.ama.world.mapDisplay.ui.PoiListAdapter());
        // The controller is created after the detail drawer and is scoped to the POI's city and
        // country, and this state receives its marker clicks through onItemClick.
        poiListView = new com.tencent.map.ama.world.mapDisplay.ui.WorldMapPoiDisplayController(mMapActivity, null,
                poi.city, poi.country);
        poiListView.setItemClickListener(this);
        poiListView.showMarker(poi);
    }

    FlipCardView detailView;

    public void showDetail(CardFactory factory) {
        if (poi == null) {
            onBackKey();
            return;
        }

        detailView = new PoiDrawerView(mMapActivity, factory);
        detailView.setSelectListener(new SinglePoiScrollListener(this));
        detailView.setItem(4, poi);
        // The refresh task is posted on the drawer's panel view and runs 1000 ms after the drawer
        // is set up.
        detailView.getPanelView().postDelayed(new SinglePoiRefreshTask(this), 1000);

        mMapActivity.showDetailView(detailView, null);
    }

    @Override
    public void hideHeader() {
        // The superclass runs first, and then the nav bar slides out of the top; the listener
        // reacts when the animation ends.
        super.hideHeader();

        Animation anim = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_out_top);
        anim.setAnimationListener(new HideSinglePoiAnimationListener(this));
        navBar.startAnimation(anim);
    }

    @Override
    public void showHeader() {
        super.showHeader();

        Animation anim = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_in_top);
        anim.setAnimationListener(new ShowSinglePoiAnimationListener(this));
        navBar.startAnimation(anim);
    }

    // 页面按钮点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // This calls the superclass directly, so the controller refresh and drawer
                // dismissal steps of this class's onBackKey are skipped.
                super.onBackKey();
                break;
        }
    }

    // 返回按钮
    @Override
    public void onBackKey() {
        // Each back press is used by the first step that applies: a controller refresh that
        // reports true, then dismissing an active drawer, and otherwise leaving the state and
        // destroying the controller.
        if (poiListView != null && poiListView.refresh()) {
            return;
        }

        if (detailView != null && detailView.isActive()) {
            detailView.dismiss();
        } else {
            super.onBackKey();
            if (poiListView != null) {
                poiListView.destroy();
            }
        }
    }

    @Override
    public void onExit() {
        mMapActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        super.onExit();
        if (poiListView != null) {
            poiListView.destroy();
        }
    }

    @Override
    public boolean isSupportLeftHanded() {
        return true;
    }

    @Override
    public boolean hasLocateRestriction() {
        return true;
    }

    @Override
    public void onItemClick(ElementAdapter adapter, MapElement element, int position) {
        // The element is assumed to be a BitmapMarkerElement whose tag is a Poi. If selectItem
        // reports a selection, a new card for that POI is shown; otherwise the detail view is
        // hidden.
        BitmapMarkerElement marker = (BitmapMarkerElement) element;
        if (poiListView.selectItem(position)) {
            FlipCardView view = new FlipCardView(mMapActivity, new com.tencent.map.ama.world.mapDisplay.ui.PoiListAdapter());
            view.setItem(0, (Poi) marker.getTag());
            view.setSelectListener(new ModeSwitchListener(this, view));
            mMapActivity.showDetailView(view);
        } else {
            mMapActivity.hideDetailView();
        }
    }

    @Override
    // 是否模式状态
    public boolean isModelState() {
        return true;
    }

    @Override
    // 返回顶部的高度
    public int getTopHeight() {
        Resources res = mMapActivity.getResources();
        // The result is the nav bar height plus an extra edge margin, in pixels; for example, 48
        // plus 8 gives 56.
        int height = res.getDimensionPixelOffset(R.dimen.nav_bar_height);
        height += res.getDimensionPixelOffset(R.dimen.component_edge_margin_extra);
        return height;
    }
}
