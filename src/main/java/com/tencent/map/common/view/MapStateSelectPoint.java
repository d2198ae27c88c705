/*
 * Runs a modal map state in which the user pans the map under a fixed marker to choose a point,
 * then uses the place found there as a route start, a route end or a street view entry.
 * onNewIntent picks one of three panels from the startup module extra. inflateContentView builds
 * the title bar and an empty bottom area, and populate puts the panel's footer into that area and
 * registers for map stable and special events. Each stable event passes the map center to the
 * panel, which schedules a delayed geo search through its shared runner. onExit unregisters both
 * listeners, undoes the view shift and dismisses the panel; onNewIntent has to set a panel before
 * populate, or the state backs out at once.
 */
package com.tencent.map.common.view;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.IMapStabledListener;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.Observer;
import com.tencent.qrom.map.R;

public class MapStateSelectPoint extends MapState implements IMapStabledListener, Observer {
    private ImageView backButton = null;
    private TextView titleView = null;
    private ImageView markerView = null;
    private LinearLayout bottomArea = null;

    /**
     * Chosen in onNewIntent for module 1, 2 or 3 and cleared in onExit, so each callback checks it
     * for null before use.
     */
    private SelectPointPanel panel;

    /**
     * Holds a copy of the last center handed to the panel; it is replaced rather than mutated, so
     * a point already passed on does not change later.
     */
    private GeoPoint lastCenter = new GeoPoint();

    private int startupModule;
    private boolean fromPlugin;
    private String pluginList;
    private boolean fromMobileSetting;

    boolean resultPending = false;  // 置为true后等待下次地图稳定状态

    public MapStateSelectPoint(MapActivity activity, MapState backState, Intent intent) {
        super(activity, backState, intent);
    }

    @Override
    protected View inflateContentView(int state) {
        View view = mMapActivity.inflate(R.layout.map_state_select_point);

        View topContainer = view.findViewById(R.id.topContainer);
        topContainer.setOnTouchListener(new MapPointTouchConsumer(this));

        backButton = (ImageView) view.findViewById(R.id.back);
        backButton.setOnClickListener(new BackKeyClickListener(this));

        titleView = (TextView) view.findViewById(R.id.title);

        markerView = (ImageView) view.findViewById(R.id.marker_select);

        bottomArea = (LinearLayout) view.findViewById(R.id.bottom_area);
        bottomArea.setOnTouchListener(new MapPointTouchBlocker(this));

        mMapActivity.mapView.clearOverlayFocus(null);

        // The base view moves up by the card content height minus the tab height; for example, 300
        // px minus 50 px moves it 250 px, and onExit undoes this with restoreMoveUp.
        int locateOffset = mMapActivity.getResources()
                .getDimensionPixelSize(R.dimen.flip_card_content_height)
                - mMapActivity.getResources().getDimensionPixelSize(R.dimen.tab_height);

        mMapActivity.baseView.moveUp(locateOffset);

        return view;
    }

    @Override
    public void populate() {
        // Without a panel (no recognised startup module) there is nothing to show, so the state
        // leaves through the back key path instead of populating.
        if (panel == null) {
            onBackKey();
            return;
        }
        // createView also makes isReady true, which onStable and onResult require before they
        // touch the panel.
        bottomArea.addView(panel.createView());
        bottomArea.requestLayout();

        // This listener and the special event observer below are both removed again in onExit.
        mMapActivity.mapView.getMapController().addMapStableListener(this);

        mMapActivity.mapView.addSpecialEventObserver(this);

        titleView.setText(panel.getTitleRes());
        markerView.setImageResource(panel.getIconRes());

        // onShow runs after createView because the panels set text on the footer views that
        // createView looked up.
        panel.onShow();
        // The map is at rest when the picker opens: the point under the marker is looked up now, not
        // only after the map has moved.
        onStable();
    }

    @Override
    public void onNewIntent(Intent intent) {

        // Each of these extras is read only when present, so a later intent without it keeps the
        // earlier value; fromMobileSetting instead falls back to false when its extra is absent.
        if (intent.hasExtra("EXTRA_STARTUP_MODULE")) {
            startupModule = intent.getIntExtra("EXTRA_STARTUP_MODULE", 0);
            // Any other module number leaves the previous panel in place, which is null on first
            // use.
            switch (startupModule) {
                case 1:
                    panel = new StartPointPanel(mMapActivity);
                    break;
                case 2:
                    panel = new DestPointPanel(mMapActivity);
                    break;
                case 3:
                    panel = new StreetRoadPanel(mMapActivity);
                    break;
            }
        }
        if (intent.hasExtra("ACTION_FROM_PLUGIN")) {
            fromPlugin = intent.getBooleanExtra("ACTION_FROM_PLUGIN", false);
        }
        if (intent.hasExtra("ACTION_FROM_PLUGIN_LIST")) {
            pluginList = intent.getStringExtra("ACTION_FROM_PLUGIN_LIST");
        }
        fromMobileSetting = intent.getBooleanExtra("ACTION_FROM_MOBILESETTING", false);
        super.onNewIntent(intent);
    }

    @Override
    public void onExit() {
        // Unregistering first stops further stable or special events from reaching a panel that is
        // about to be nulled.
        mMapActivity.mapView.getMapController().removeMapStableListener(this);
        mMapActivity.mapView.removeSpecialEventObserver(this);
        mMapActivity.baseView.showLocate();
        mMapActivity.baseView.restoreMoveUp();
        if (panel != null) {
            panel.onDismiss();
        }
        panel = null;
    }

    @Override
    public void onBackKey() {
        super.onBackKey();
    }

    @Override
    public boolean isModelState() {
        return true;
    }

    @Override
    public boolean isSupportLeftHanded() {
        return true;
    }

    @Override
    public int getFooterHeight() {
        // Valid only after inflateContentView has set bottomArea.
        return bottomArea.getHeight();
    }

    // 地图状态稳定后，去取地图中心点的Poi
    @Override
    public void onStable() {
        // Any stable event clears the pending flag that event 16 sets.
        resultPending = false;

        // Until the panel's view exists there is no footer to update, so the lookup is skipped.
        if (panel == null || !panel.isReady()) {
            return;
        }
        GeoPoint mapCenter = MapActivity.tencentMap.getCenter();

        // Both branches ask the panel to look up the current center; only a changed center is
        // copied into lastCenter, so a stable event at the same spot still starts a new lookup.
        if (mapCenter != null && (lastCenter == null || !lastCenter.equals(mapCenter))) {
            lastCenter = new GeoPoint(mapCenter);
            panel.updateLocation(lastCenter);
        } else if (mapCenter != null) {
            panel.updateLocation(mapCenter);
        }
    }

    // 事件15取消待执行的查询，事件16延迟等待地图稳定
    @Override
    public void onResult(int what, Object obj) {
        // Events that arrive before the panel is ready are dropped.
        if (panel == null || !panel.isReady()) {
            return;
        }
        switch (what) {
            case 15:
                panel.cancel();
                break;
            case 16:

                // A fresh Handler posts to the looper of the calling thread; the
                // StableCheckRunnable built with this state runs one second later.
                resultPending = true;
                (new Handler()).postDelayed(new StableCheckRunnable(this), 1000);

                break;
        }
    }

    /**
     * One runner per panel is reused for every lookup, so removeCallbacks on it drops every
     * pending post at once, and whichever post runs calls the callback that was set last.
     */
    private class CallbackRunner implements Runnable {
        private Callback callback;
        public void setCallback(Callback callback) {
            this.callback = callback;
        }
        @Override
        public void run() {
            if (callback != null) {
                callback.call();
            }
        }

    }

    interface Callback {
        void call();
    }

    private interface SelectPointPanel {

        int getTitleRes();

        int getIconRes();

        View createView();

        void onShow();

        void onDismiss();

        // panel is ready when createView has been called.
        boolean isReady();

        void cancel();

        void updateLocation(GeoPoint geo);

    }

    /**
     * Holds the debounce logic shared by the panels; status starts at 4, and subclasses set 3
     * after a successful lookup and 2 after a failed one.
     */
    abstract class BasePanel implements SelectPointPanel {
        protected int status = 4;
        protected MapActivity activity;
        protected Handler handler;
        protected CallbackRunner runner;

        public BasePanel(MapActivity activity) {
            this.activity = activity;
            handler = new Handler();
            runner = new CallbackRunner();
        }

        @Override
        public void cancel() {
            if (handler != null && runner != null) {
                handler.removeCallbacks(runner);
            }
        }

        @Override
        public void updateLocation(GeoPoint pos) {
            if (handler != null && runner != null) {
                // The callback gets its own point, built from the E6 coordinates, so it keeps this
                // position even if the caller's object changes.
                final GeoPoint geo = new GeoPoint(pos.getLatitudeE6(), pos.getLongitudeE6());
                runner.setCallback(new GeoSearchCallback(this, geo));
                // The lookup waits 500 ms; a cancel within that time removes it, and a new
                // updateLocation replaces the callback that the pending post will run.
                handler.postDelayed(runner, 500);
            }
        }

        protected abstract void onPoiResult(int error, Object poi);

        protected abstract void showLoading();

    }

    /**
     * This footer for start and end selection shows the found place and a confirm button, which
     * onPoiResult enables on success and which cancel and showLoading disable.
     */
    abstract class RoadInputPanel extends BasePanel {

        protected View footerView = null;
        protected Button enterButton = null;
        protected View pointInfo = null;
        protected TextView addressTitle = null;
        protected TextView addressText = null;
        protected View loadingView = null;

        /**
         * Set only by a successful onPoiResult; commitSelection reads it.
         */
        protected Poi poi = null;

        public RoadInputPanel(MapActivity activity) {
            super(activity);
        }

        @Override
        public int getIconRes() {
            return R.drawable.marker_selected;
        }

        @Override
        public View createView() {
            footerView = activity.inflate(R.layout.footer_road_input);
            enterButton = (Button) footerView.findViewById(R.id.setting_address);

            enterButton.setOnClickListener(new ConfirmClickListener(this));

            pointInfo = footerView.findViewById(R.id.point_info);
            addressTitle = (TextView) footerView.findViewById(R.id.address_title);
            addressText = (TextView) footerView.findViewById(R.id.address);
            loadingView = footerView.findViewById(R.id.loading);
            return footerView;
        }

        @Override
        public void onShow() {
            addressTitle.setText(R.string.select_point_tip);
        }

        @Override
        public void onDismiss() {

        }

        @Override
        public void cancel() {
            super.cancel();
            if (enterButton != null) {
                enterButton.setBackgroundColor(0x33e6e6e6);// 当无法点击时，背景设置为灰色
                enterButton.setEnabled(false);
            }
        }

        @Override
        public boolean isReady() {
            return footerView != null;
        }

        @Override
        protected void onPoiResult(int status, Object data) {
            // If createView has not run yet there are no views to update, so this fails fast.
            if (loadingView == null) {
                throw new RuntimeException("mAddressContainer is null");
            }
            loadingView.setVisibility(View.GONE);
            pointInfo.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.VISIBLE);
            // Success needs both status 0 and a Poi object; a nonzero status or any other data
            // shows the network error text and leaves the button as it was.
            if (status == 0 && data != null && data instanceof Poi) {
                poi = (Poi) data;
                this.status = 3;
                addressTitle.setText(poi.name);
                addressText.setText(poi.addr);
                // The opaque background marks the enabled state, against the 0x33 alpha used when
                // disabled.
                enterButton.setBackgroundColor(0xffe6e6e6);
                enterButton.setEnabled(true);
            } else {
                UserActionStat.statSimpleEvent("sv_fail");
                this.status = 2;
                addressTitle.setText(R.string.street_road_net_error);
                addressText.setText(R.string.street_rood_net_error_tip);
            }

        }

        protected abstract void commitSelection();

        @Override
        protected void showLoading() {
            if (pointInfo == null) {
                throw new RuntimeException("mAddressContainer is null");
            }
            pointInfo.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            enterButton.setBackgroundColor(0x33e6e6e6);// 当无法点击时，背景设置为灰色
            enterButton.setEnabled(false);
        }

    }

    private class StartPointPanel extends RoadInputPanel {

        public StartPointPanel(MapActivity activity) {
            super(activity);
        }

        @Override
        public void onShow() {
            super.onShow();
            enterButton.setText(R.string.use_as_start);
        }

        @Override
        public int getTitleRes() {
            return R.string.select_depart;
        }

        /**
         * Stores the place as the start with mode 2 and state 6 and returns to the previous state;
         * only for plugin callers does it then forward the POI to that state with input type 1,
         * and it adds the plugin list only when that list is non-empty.
         */
        @Override
        public void commitSelection() {
            RouteEndpoints.getInstance().setStartPoiMode(2, poi);
            RouteEndpoints.getInstance().setStartState(6);
            activity.setState(mBackState);
            if (fromPlugin) {
                Intent intent = new Intent();
                intent.putExtra("ACTION_FROM_PLUGIN", true);
                intent.putExtra("ACTION_FROM_MOBILESETTING", fromMobileSetting);
                intent.putExtra("POI", poi.toJCEPOI());
                intent.putExtra("location_input_type", 1);
                if (pluginList != null && pluginList.length() > 0) {
                    intent.putExtra("ACTION_FROM_PLUGIN_LIST", pluginList);
                }
                mBackState.onNewIntent(intent);
            }
        }

    }

    private class DestPointPanel extends RoadInputPanel {

        public DestPointPanel(MapActivity activity) {
            super(activity);
        }

        @Override
        public int getTitleRes() {
            return R.string.select_dest;
        }

        @Override
        public void onShow() {
            super.onShow();
            enterButton.setText(R.string.use_as_end);
        }

        /**
         * Works like the start panel but writes the end point and sends input type 2.
         */
        @Override
        public void commitSelection() {
            RouteEndpoints.getInstance().setEndPoiMode(2, poi);
            RouteEndpoints.getInstance().setEndState(6);
            activity.setState(mBackState);
            if (fromPlugin) {
                Intent intent = new Intent();
                intent.putExtra("ACTION_FROM_PLUGIN", true);
                intent.putExtra("ACTION_FROM_MOBILESETTING", fromMobileSetting);
                intent.putExtra("POI", poi.toJCEPOI());
                intent.putExtra("location_input_type", 2);
                if (pluginList != null && pluginList.length() > 0) {
                    intent.putExtra("ACTION_FROM_PLUGIN_LIST", pluginList);
                }
                mBackState.onNewIntent(intent);
            }
        }

    }

    /**
     * While this street view panel is shown, satellite, 3D and traffic are switched off and the
     * street view road layer is on; onDismiss turns back on only the modes that were on before.
     */
    class StreetRoadPanel extends BasePanel {

        Poi poi;

        private final int trafficFlag = 1;
        private final int satelliteFlag = 2;
        private final int threeDFlag = 4;
        /**
         * Bit mask of the modes switched off in onShow; with satellite and traffic on it is 2 | 1
         * = 3, so onDismiss restores those two and leaves the map in 2D.
         */
        private int savedFlags = 0;

        private View footerView = null;
        private View addressView = null;
        private ImageView enterIcon = null;
        private TextView enterText = null;

        private View pointInfo = null;
        private TextView addressTitle = null;
        private TextView addressText = null;
        private View loadingView = null;

        public StreetRoadPanel(MapActivity activity) {
            super(activity);
        }

        @Override
        public int getTitleRes() {
            return R.string.street_road_title;
        }

        @Override
        public int getIconRes() {
            return R.drawable.btn_camera;
        }

        @Override
        public View createView() {
            footerView = activity.inflate(R.layout.footer_street_road);
            addressView = footerView.findViewById(R.id.setting_address);
            addressView.setOnClickListener(new StreetEntryClickListener(this));
            enterIcon = (ImageView) footerView.findViewById(R.id.setting_iv);
            enterText = (TextView) footerView.findViewById(R.id.setting_tv);

            // address
            pointInfo = footerView.findViewById(R.id.point_info);
            addressTitle = (TextView) footerView.findViewById(R.id.address_title);
            addressText = (TextView) footerView.findViewById(R.id.address);
            loadingView = footerView.findViewById(R.id.loading);

            return footerView;
        }

        @Override
        public void onShow() {

            if (getMapController().isSatellite()) {
                savedFlags |= satelliteFlag;
                getMapController().setSatellite(false);
            }
            if (getMapController().is3D()) {
                savedFlags |= threeDFlag;
                getMapController().post2D();
            }
            if (MapActivity.tencentMap.isTrafficOpen()) {
                savedFlags |= trafficFlag;
                MapActivity.tencentMap.setTraffic(false);
            }
            addressTitle.setText(R.string.select_point_tip);
            setEnterEnabled(false);
            MapActivity.tencentMap.setStreetViewRoad(true);
        }

        @Override
        public void onDismiss() {

            MapActivity.tencentMap.setStreetViewRoad(false);

            if ((savedFlags & satelliteFlag) == satelliteFlag) {
                getMapController().setSatellite(true);
            }
            if ((savedFlags & trafficFlag) == trafficFlag) {
                MapActivity.tencentMap.setTraffic(true);
            }

            if ((savedFlags & threeDFlag) == threeDFlag) {
                getMapController().post3D();
            }
            // Reset so that the next onShow records only the modes that are on at that time.
            savedFlags = 0;
        }

        private MapController getMapController() {
            return activity.mapView.getMapController();
        }

        @Override
        public void cancel() {
            super.cancel();
            setEnterEnabled(false);
        }

        /**
         * Keeps the entry's enabled state, icon and text color in step.
         */
        private void setEnterEnabled(boolean enable) {
            addressView.setEnabled(enable);
            if (enable) {
                enterIcon.setImageResource(R.drawable.btn_street_road_enter_normal);
                enterText.setTextColor(activity.getResources().getColor(R.color.button_txt));
            } else {
                enterIcon.setImageResource(R.drawable.btn_street_road_enter_disable);
                enterText.setTextColor(activity.getResources().getColor(R.color.disable));
            }
        }

        @Override
        public boolean isReady() {
            return footerView != null;
        }

        @Override
        protected void onPoiResult(int error, Object poi) {
            // A result that is not a Poi is ignored, and the loading view stays up.
            if (poi instanceof Poi) {
                this.poi = (Poi) poi;
                loadingView.setVisibility(View.GONE);
                pointInfo.setVisibility(View.VISIBLE);
                addressText.setVisibility(View.VISIBLE);
                // A found place enables the entry only when it has street view; otherwise the
                // no-street text shows and the entry is not enabled, though status is still 3.
                if (error == 0 && this.poi != null) {
                    status = 3;
                    if (this.poi.hasStreetView()) {
                        addressTitle.setText(this.poi.name);
                        addressText.setText(this.poi.addr);
                        setEnterEnabled(true);
                    } else {
                        UserActionStat.statSimpleEvent("sv_null");
                        addressTitle.setText(R.string.street_road_no_street);
                        addressText.setText(R.string.street_road_no_street_tip);
                    }

                } else {
                    UserActionStat.statSimpleEvent("sv_fail");
                    this.status = 2;
                    addressTitle.setText(R.string.street_road_net_error);
                    addressText.setText(R.string.street_rood_net_error_tip);
                }
            }
        }

        @Override
        protected void showLoading() {
            pointInfo.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            setEnterEnabled(false);
        }

    }

}
