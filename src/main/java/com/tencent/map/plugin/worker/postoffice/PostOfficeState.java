/*
 * Map-state screen for the post office plugin. It hides the map view, inflates one content layout
 * and swaps sub-views inside it according to the PostOfficeStateManager's current state id.
 * refreshState reuses the cached view for that id or builds one, attaches it and initializes it
 * with an intent, and takes the previous view off when the view changes. The back key goes to the
 * current view. back2Map switches to an empty map state when the previous state was itself a
 * plugin state.
 */
package com.tencent.map.plugin.worker.postoffice;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.map.app.MapStatePluginAgent;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.map.plugin.constant.PluginConfig;
import com.tencent.map.plugin.worker.postoffice.view.LoginView;
import com.tencent.map.plugin.worker.postoffice.view.PostEditView;
import com.tencent.map.plugin.worker.postoffice.view.PostOfficeContactView;
import com.tencent.map.plugin.worker.postoffice.view.PostOfficeSendState;
import com.tencent.qrom.map.R;

public class PostOfficeState extends PluginWorkerMapState
{
  private PostOfficeViewState currentView;
  /**
   * Views are cached by state id, so each kind is built once and reused.
   */
  private SparseArray<PostOfficeViewState> stateViews = new SparseArray();

  /**
   * The manager receives this state and is handed to every view. refreshState reads the current
   * state id from it.
   */
  private PostOfficeStateManager stateManager = new PostOfficeStateManager(this);
  private View contentView;

  public PostOfficeState(MapActivity activity, MapState backState, Intent data, SimplePluginWorker worker) {
    super(activity, backState, data, worker);
    this.jarPath = (PluginConfig.STR_WORKER_PATH + "PostOffice.jar");
  }

  public void initMapState(Bundle data)
  {
  }

  public void refreshState(Intent intent)
  {
    // A null intent is replaced with an empty one, so views never get null from refreshState.
    // onResume, however, calls initStateView with null directly.
    if (intent == null) {
      intent = new Intent();
    }
    PostOfficeViewState newView = (PostOfficeViewState)this.stateViews.get(this.stateManager.getCurrentState());
    // offStateView runs only when the view actually changes. Refreshing the same state
    // re-initializes the view without taking it off first.
    if ((this.currentView != null) && (newView != this.currentView)) {
      this.currentView.offStateView();
    }
    this.currentView = newView;
    if (this.currentView == null) {
      // Only ids 1, 258, 259 and 260 build a view, so refreshState relies on the manager holding
      // one of these ids.
      switch (this.stateManager.getCurrentState()) {
      case 1:
        this.currentView = new PostOfficeSendState(this.mMapActivity, (ViewGroup)this.contentView, this.stateManager);
        break;
      case 258:
        this.currentView = new PostOfficeContactView(this.mMapActivity, (ViewGroup)this.contentView, this.stateManager);
        break;
      case 259:
        this.currentView = new PostEditView(this.mMapActivity, (ViewGroup)this.contentView, this.stateManager);
        break;
      case 260:
        this.currentView = new LoginView(this.mMapActivity, (ViewGroup)this.contentView, this.stateManager);
      }
    }
    // Even a cached view is attached and initialized again, and is then stored under the current
    // id.
    this.currentView.add2Map((ViewGroup)this.contentView);
    this.currentView.initStateView(intent);
    this.stateViews.put(this.stateManager.getCurrentState(), this.currentView);
  }

  public void handleResult(PluginWorkerOutPara result)
  {
  }

  protected View inflateContentView(int layoutRes)
  {
    // The map view stays hidden while this screen shows, and onBackKey and back2Map make it
    // visible again. The layout is always postoffice_main from resource id 5.
    this.mMapActivity.mapView.setVisibility(View.GONE);
    this.contentView = PluginRes.getIns().getInflater(5, R.layout.postoffice_main);
    // refreshState attaches views to contentView, so contentView must be assigned before this
    // call.
    refreshState(null);
    return this.contentView;
  }
  public void onExit() {
    super.onExit();
  }

  public void onBackKey()
  {
    this.mMapActivity.baseView.clearCommonOverlayFocus();
    // The map view is made visible after the current view handles the back key, even when there is
    // no current view.
    if (this.currentView != null) this.currentView.onBackKey();
    this.mMapActivity.mapView.setVisibility(View.VISIBLE);
  }
  public boolean isModelState() {
    return true;
  }
  public void back2Map() {
    // Replacing a plugin back state with MapStateEmpty means the super.onBackKey call that follows
    // leaves to an empty map state, not into a plugin state.
    if (((this.mBackState instanceof PluginWorkerMapState)) || ((this.mBackState instanceof MapStatePluginAgent))) {
      this.mBackState = new MapStateEmpty(this.mMapActivity);
    }
    super.onBackKey();
    this.mMapActivity.mapView.setVisibility(View.VISIBLE);
  }
  public boolean isSupportLeftHanded() {
    return true;
  }
  public int getHeaderHeight() {
    return 0;
  }

  public void onResume() {
    // Only the send view is re-initialized on resume, and it receives a null intent.
    if ((this.currentView instanceof PostOfficeSendState)) {
      this.currentView.initStateView(null);
    }
    super.onResume();
  }
  public int getSoftInputMode() {
    // Pan mode moves the window so the focused field stays visible above the soft keyboard.
    return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
  }
}
