/*
 * Hosts the discount screens inside the map and keeps one view per state code of the
 * DiscountStateManager. inflateContentView inflates the layout and then calls refreshState.
 * refreshState looks up or creates the view for the manager's current state (1 gives DiscountPage,
 * 258 gives DiscountDetailView). It turns off the previous view if it differs, attaches the new
 * one to the content view and hands it the dis_back/hide_range flags through the intent. Flags
 * read by initMapState are passed on at every refresh. The back key goes to the current view.
 */
package com.tencent.map.plugin.worker.discount;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.map.plugin.constant.PluginConfig;
import com.tencent.qrom.map.R;

public class DiscountWorkerState extends PluginWorkerMapState {
    private DiscountStateManager discountManager;
    public boolean hideRange;
    public boolean showBack;
    /**
     * Maps a state code to its view, so returning to a state reuses the view built earlier instead
     * of building a new one.
     */
    private SparseArray stateViews;
    private View contentView;
    private DiscountViewState currentView;

    public DiscountWorkerState(MapActivity mapActivity, MapState mapState, Intent intent, SimplePluginWorker simplePluginWorker) {
        super(mapActivity, mapState, intent, simplePluginWorker);
        this.stateViews = new SparseArray();
        this.discountManager = new DiscountStateManager(this);
        // Location of the plugin jar, built from the shared worker directory.
        this.jarPath = PluginConfig.STR_WORKER_PATH + "Discount.jar";
    }

    @Override
    public void initMapState(Bundle bundle) {
        this.showBack = bundle.getBoolean("dis_back");
        this.hideRange = bundle.getBoolean("hide_range");
    }

    @Override
    public void refreshState(Intent intent) {
        // inflateContentView passes null, so an empty intent is made to carry the flags put on it
        // below.
        if(intent == null) {
            intent = new Intent();
        }

        DiscountViewState cached = (DiscountViewState)this.stateViews.get(this.discountManager.getCurrentState());
        // Only a different view is turned off, so refreshing the state that is already showing
        // does not switch off its own view.
        if(this.currentView != null && cached != this.currentView) {
            this.currentView.offStateView();
        }

        this.currentView = cached;
        if(this.currentView == null) {
            switch(this.discountManager.getCurrentState()) {
            case 1:
                this.currentView = new DiscountPage(this.mMapActivity, (ViewGroup)this.contentView, this.discountManager);
                break;
            case 258:
                this.currentView = new DiscountDetailView(this.mMapActivity, (ViewGroup)this.contentView, this.discountManager);
                break;
            default:
                break;
            }
        }

        // Depends on contentView, which is set by inflateContentView before its first refreshState
        // call.
        this.currentView.add2Map((ViewGroup)this.contentView);
        intent.putExtra("dis_back", this.showBack);
        intent.putExtra("hide_range", this.hideRange);
        this.currentView.initStateView(intent);
        // Stored on every refresh, which also caches views that were created just above.
        this.stateViews.put(this.discountManager.getCurrentState(), this.currentView);
    }

    @Override
    public void handleResult(PluginWorkerOutPara para) {
    }

    @Override
    protected View inflateContentView(int layoutId) {
        // Ignores layoutId and always inflates plugin_all_main from resource set 3. The refresh
        // must come after contentView is assigned.
        this.contentView = PluginRes.getIns().getInflater(3, R.layout.plugin_all_main);
        this.refreshState(null);
        return this.contentView;
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public void onBackKey() {
        if(this.currentView != null) {
            this.currentView.onBackKey();
        }

    }
}
