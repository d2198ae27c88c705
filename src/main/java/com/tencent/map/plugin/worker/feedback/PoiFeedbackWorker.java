/*
 * Hosts the POI feedback flow as a map plugin state. The POI id, name, address, phone and
 * coordinates arrive in a Bundle, are kept in fields, and are copied into an Intent each time the
 * current view is rebuilt. A FeedbackStateManager holds the current state code, and refreshState
 * swaps in the matching view class inside the inflated content layout. Back-key presses go to the
 * active view, and switchState forwards state changes to the manager.
 */
package com.tencent.map.plugin.worker.feedback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.map.plugin.constant.PluginConfig;
import com.tencent.map.plugin.worker.feedback.view.FeedbackDetailView;
import com.tencent.map.plugin.worker.feedback.view.FeedbackTypeView;
import com.tencent.map.plugin.worker.feedback.view.OtherFeedbackView;
import com.tencent.map.plugin.worker.feedback.view.SelectPointFeedbackView;
import com.tencent.qrom.map.R;

public class PoiFeedbackWorker extends PluginWorkerMapState {

    /********
     * Model
     *****************/
    private String poiId;
    private String poiName;
    private String poiAddr;
    private String poiPhone;
    private float poiX;
    private float poiY;

    /********
     * View
     **************/
    private View contentView;

    /******** Worker ***********************/
    private FeedbackStateManager stateManager = new FeedbackStateManager(this);
    /**
     * This is the view for the current state: it is null until the first refreshState and is
     * replaced on each later refresh.
     */
    private FeedbackViewState stateView;

    public PoiFeedbackWorker(MapActivity activity, MapState mapState, Intent intent, SimplePluginWorker thirdPartWorker) {
        super(activity, mapState, intent, thirdPartWorker);
        // Points the inherited jarPath at Feedback.jar under the shared worker directory.
        jarPath = PluginConfig.STR_WORKER_PATH + "Feedback.jar";
    }

    @Override
    public void initMapState(Bundle bundle) {
        // Missing string keys leave these fields null, while a missing poi_x or poi_y reads as
        // 0.0f because that is Bundle.getFloat's default.
        poiId = bundle.getString("poi_id");
        poiName = bundle.getString("poi_name");
        poiAddr = bundle.getString("poi_addr");
        poiPhone = bundle.getString("poi_phone");
        poiX = bundle.getFloat("poi_x");
        poiY = bundle.getFloat("poi_y");
    }

    @Override
    public void refreshState(Intent intent) {
        // inflateContentView passes null here, so a fresh Intent is made to carry the POI extras.
        if (intent == null) {
            intent = new Intent();
        }
        // These are the same keys that initMapState read, so each new view's initStateView
        // receives the POI data.
        intent.putExtra("poi_id", poiId);
        intent.putExtra("poi_name", poiName);
        intent.putExtra("poi_addr", poiAddr);
        intent.putExtra("poi_phone", poiPhone);
        intent.putExtra("poi_x", poiX);
        intent.putExtra("poi_y", poiY);

        // The outgoing view gets offStateView before its replacement is built and attached.
        if (stateView != null) {
            stateView.offStateView();
        }
        // Only state codes 1, 260, 261 and 263 build a new view; any other code leaves stateView
        // as it was.
        switch (stateManager.getCurrentState()) {
            case 1:
                stateView = new FeedbackTypeView(mMapActivity, stateManager);
                break;
            case 260:
                stateView = new SelectPointFeedbackView(mMapActivity, stateManager);
                break;
            case 261:
                stateView = new FeedbackDetailView(mMapActivity, stateManager);
                break;
            case 263:
                stateView = new OtherFeedbackView(mMapActivity, stateManager);
                break;
            default:
                break;
        }
        // contentView must already be inflated at this point, because the new view is attached to
        // it as a ViewGroup before initStateView receives the Intent.
        stateView.add2Map((ViewGroup) contentView);
        stateView.initStateView(intent);
    }

    @Override
    public void handleResult(PluginWorkerOutPara para) {
    }

    @Override
    protected View inflateContentView(int pluginId) {
        // contentView is assigned before refreshState(null) runs, because refreshState attaches
        // the first state view to it.
        contentView = PluginRes.getIns().getInflater(7, R.layout.feedback_main);
        refreshState(null);
        return contentView;
    }

    @Override
    public void onExit() {
        super.onExit();
        // The active view is turned off after the superclass's exit handling has run.
        stateView.offStateView();
    }

    @Override
    public boolean isModelState() {
        return true;
    }

    @Override
    public void onBackKey() {
        if (stateView != null) {
            stateView.onBackKey();
        }
    }

    @Override
    public boolean isSupportLeftHanded() {
        return true;
    }

    @Override
    public int getHeaderHeight() {
        return PluginRes.getIns().getDimensionPixelSize(7, R.dimen.plugin_all_nav_bar_height);
    }

    @Override
    public int getRequestedOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_USER;
    }

    @Override
    public int getSoftInputMode() {
        // For example, SDK 19 (KITKAT) or higher gets SOFT_INPUT_ADJUST_PAN, while SDK 18 gets
        // SOFT_INPUT_ADJUST_RESIZE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    @Override
    public void back2Map() {
        // The map view is made visible before the superclass's back2Map runs.
        mMapActivity.mapView.setVisibility(View.VISIBLE);
        super.back2Map();
    }

    public void switchState(int state, Intent intent) {
        // The manager's flag is set to true before every changeState call made through this
        // method.
        stateManager.setFlag(true);
        stateManager.changeState(state, intent);
    }
}
