/*
 * Map state for the taxi plugin: it inflates the taxi layout, keeps one TaxiViewState per numeric
 * state code, and shows the view for TaxiStateManager's current code. refreshState finds or
 * creates that view, takes down the previous one, attaches the new one and caches it under the
 * code. Plugin request results arrive in handleResult, which decodes taxi lists and draws them
 * through TaxiMarkerOverlay. Header and footer heights are taken from the active view, and
 * back2Map takes that view down, restores the saved zoom and switches traffic off again.
 */
package com.tencent.map.plugin.worker.taxi;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.map.plugin.constant.PluginConfig;
import com.tencent.map.plugin.worker.taxi.commitorder.CallingStateView;
import com.tencent.map.plugin.worker.taxi.commitorder.CommitOrderView;
import com.tencent.map.plugin.worker.taxi.commitorder.FinishOrderView;
import com.tencent.map.plugin.worker.taxi.commitorder.NavMainStateView;
import com.tencent.map.plugin.worker.taxi.commitorder.PersonalInfoView;
import com.tencent.map.plugin.worker.taxi.commitorder.PoiSearchState;
import com.tencent.map.plugin.worker.taxi.commitorder.StatementStateView;
import com.tencent.map.plugin.worker.taxi.commitorder.TaxiLoginView;
import com.tencent.map.plugin.worker.taxi.commitorder.VoiceOrderState;
import com.tencent.map.plugin.worker.taxi.commitorder.VoiceOrderView;
import com.tencent.map.plugin.worker.taxi.commitorder.WaitingStateView;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class TaxiMapState extends PluginWorkerMapState {

	private TaxiViewState stateView;// 当前状态的视图
	private TaxiStateManager stateManager;// 状态切换管理器
	private View contentView = null;
	private SparseArray stateViews = new SparseArray();// 一个轻量级的HashMap，key是int值，value是TaxiViewState对象
	/**
	 * Read in inflateContentView before startLocate runs, and restored in back2Map.
	 */
	private int zoom; // 之前地图级别

	public TaxiMapState(MapActivity mainActivity, MapState backMapState, Intent pluginData, SimplePluginWorker pluginWorker) {
		super(mainActivity, backMapState, pluginData, pluginWorker);
		// The manager gets this map state first; refreshState reads the current state code from
		// it.
		stateManager = new TaxiStateManager(this);
		// An overlay is created only if the base constructor did not already set one.
		if (workerOverlay == null)
			workerOverlay = new TaxiMarkerOverlay(mMapActivity.mapView, this);
		jarPath = PluginConfig.STR_WORKER_PATH + "Taxi.jar";
	}

	@Override
	protected View inflateContentView(int state) {
		// This layout is the parent of every state view, so it has to exist before
		// refreshState(null) builds the first view.
		contentView = PluginRes.getIns().getInflater(1,
				R.layout.taxi_main);
		refreshState(null);
		// 定位图层置顶
		mMapActivity.mapView.bringLocationOverlayToTop();
		zoom = PluginUtil.getZoom(mMapActivity);
		PluginUtil.startLocate(mMapActivity, 16);
		PluginUtil.setTrafficSwitcher(mMapActivity, true);
		return contentView;
	}

	@Override
	public boolean isModelState() {
		return true;
	}

	@Override
	public void onBackKey() {
		// The back key goes to the active view, which decides what happens next.
		if (stateView != null) {
			stateView.onBackKey();
		}
	}

	/**
         * {@inheritDoc} 地图地图状态初始化后 做的一些操作
	 * 
	 */
	@Override
	public void initMapState(Bundle bundle) {
		mMapActivity.mapView.addOverlay(workerOverlay);
	}

	@Override
	public int getRequestedOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	@Override
	public void refreshState(Intent data) {
		// A null Intent becomes an empty one, so initStateView never receives null.
		if (data == null) {
			data = new Intent();
		}
		// Views are cached by state code and reused, so a view keeps its fields when its state is
		// entered again.
		TaxiViewState newStateView = (TaxiViewState) stateViews
				.get(stateManager.getCurrentState());
		if (stateView != null) {
			// The old view is taken down only when a different view replaces it; refreshing the
			// same state runs add2Map and initStateView again without offStateView.
			if (newStateView != stateView) {
				stateView.offStateView();
			}
		}
		stateView = newStateView;
		if (stateView == null) {
			// Only these eleven codes create a view; for any other uncached code stateView stays
			// null and add2Map below throws a NullPointerException.
			switch (stateManager.getCurrentState()) {
			case 1:// 可用出租车状态
				stateView = new NavMainStateView(mMapActivity,
						(ViewGroup) contentView, stateManager);
				stateManager.locateCurrentPosition();
				break;
			case 2:// 订单完成状态
				stateView = new FinishOrderView(mMapActivity,
						(ViewGroup) contentView, stateManager);
				break;
			case 3:// 免责声明
				stateView = new StatementStateView(mMapActivity,
						(ViewGroup) contentView, stateManager);
				break;
			case 257:// 语音叫车状态
				stateView = new VoiceOrderState(mMapActivity,
						(ViewGroup) contentView, stateManager);
				break;
			case 258:// 输入详细订单信息状态
				stateView = new CommitOrderView(mMapActivity,
						(ViewGroup) contentView, stateManager);
				// Locating starts only when no POI is selected yet, so a start point already
				// chosen is kept.
				if (stateManager.getSelectedPoi() == null) {
					stateManager.locateCurrentPosition();
				}
				break;
			case 259:// 登录状态，开始叫车流程
				stateView = new TaxiLoginView(mMapActivity,
						(ViewGroup) contentView, stateManager);
				break;
			case 260:// 呼叫中状态
				stateView = new CallingStateView(mMapActivity,
						(ViewGroup) contentView, stateManager);
				break;
			case 261:// 排队等待状态
				stateView = new WaitingStateView(mMapActivity,
						(ViewGroup) contentView, stateManager);
				break;
			case 262:// 个人信息状态，用户已经登录过后的状态
				stateView = new PersonalInfoView(mMapActivity,
						(ViewGroup) contentView, stateManager);
				break;
			case 263:// 选择起始地状态
				// Here locating is requested before the search view is built, unlike cases 1 and
				// 258.
				stateManager.locateCurrentPosition();
				stateView = new PoiSearchState(mMapActivity,
						(ViewGroup) contentView, stateManager);
				break;
			case 264:// 超时后重发或取消
				stateView = new VoiceOrderView(mMapActivity,
						(ViewGroup) contentView, stateManager);
				break;

			}
		}
		stateView.add2Map((ViewGroup) contentView);
		stateView.initStateView(data);
		stateViews.put(stateManager.getCurrentState(), stateView);
	}

	/**
     * {@inheritDoc} 接收到请求返回回来的数据
	 * 
	 */
	@Override
	public void handleResult(PluginWorkerOutPara outPara) {
		// Results for funcID 1003 go to showAvailableTaxis and those for 1007 to showBusyTaxis;
		// any other funcID is ignored.
		switch (outPara.funcID) {
		case 1003:
			// On the label code the payload is decoded as a list of taxis; on the
			// allowClearUserData code it is not read as a list.
			if (android.R.attr.label == outPara.iRet) {
				ArrayList availableTaxis = (ArrayList) Taxi
						.byteToObject(outPara.getData());
				((TaxiMarkerOverlay) workerOverlay)
						.showAvailableTaxis(availableTaxis);
				populate();
				// The order state receives the number of taxis found, for example 0 when the list
				// is empty; locating is then marked as active.
				stateManager.setOrderState(availableTaxis.size());
				stateManager.setLocating(true);
			} else  if (android.R.attr.allowClearUserData == outPara.iRet) {
					stateManager.setLocating(false);
			}
			break;
		case 1007:
			if (android.R.attr.label == outPara.iRet) {
				ArrayList availableTaxis = (ArrayList) Taxi
						.byteToObject(outPara.getData());
				((TaxiMarkerOverlay) workerOverlay).showBusyTaxis(availableTaxis);
				populate();
			} else if (android.R.attr.allowClearUserData == outPara.iRet) {
				// On the failure code for 1007 the decoded payload is shown as text in a toast.
				showToast(String.valueOf(Taxi.byteToObject(outPara.getData())));
			}
			break;
		}

	}

	public int getRefreshInterval() {
		return 16;
	}

	public void showTaxis(ArrayList taxis) {
		((TaxiMarkerOverlay) workerOverlay).showAvailableTaxis(taxis);
	}

	/**
	 * The index wraps around the marker count, e.g. index 7 with 3 markers marks marker 1; with no
	 * markers nothing changes. Other markers keep their current icons.
	 */
	public void selectItem(int index) {
		TaxiMarkerOverlay overlay = (TaxiMarkerOverlay) workerOverlay;
		int count = overlay.getItems().size();
		if (count > 0) {
			overlay.setItemIcon(overlay.getItem(index % count));
		}
	}

	/** While waiting for a reply the taxis light up in turn, one step per second waited. */
	public void setWaitingProgress(int progress) {
		TaxiMarkerOverlay overlay = (TaxiMarkerOverlay) workerOverlay;
		int count = overlay.getItems().size();
		if (count > 0) {
			// Every icon goes back to the poi_2 image before one marker gets poi_1, so one marker
			// stands out per step; e.g. progress 4 with 3 markers marks marker 1.
			overlay.resetIcons();
			overlay.setItemIcon(overlay.getItem(progress % count));
		}
	}

	/**
	 * Puts every marker back to the poi_2 image.
	 */
	public void highlightTaxis() {
		((TaxiMarkerOverlay) workerOverlay).resetIcons();
	}

	public void clearTaxis() {
		((TaxiMarkerOverlay) workerOverlay).clearItems();
	}

	public void changeState(int newState, Intent data) {
		// The pending flag is set before the manager is asked to switch states.
		stateManager.setPending(true);
		stateManager.changeState(newState, data);
	}

	public int getCurrentState() {
		return stateManager.getCurrentState();
	}

	@Override
	public boolean onTap(float x, float y) {
		if (stateView != null) {
			// The active view sees the tap first; the base class still handles it and its result
			// is returned.
			stateView.onTap(x, y);
		}
		return super.onTap(x, y);
	}

	@Override
	public void back2Map() {
		// stateView is used without a null check, so back2Map needs refreshState to have run at
		// least once.
		stateView.offStateView();
		PluginUtil.setZoom(mMapActivity, zoom);
		PluginUtil.removeBubble();
		PluginUtil.setTrafficSwitcher(mMapActivity, false);
		super.back2Map();
	}

	@Override
	public boolean isSupportLeftHanded() {
		return true;
	}

	/**
	 * 退出后调用
	 */
	@Override
	public void onExit() {
		super.onExit();
	}

	@Override
	public int getFooterHeight() {
		// Five view types report a footer height; any other view, or none, falls back to the base
		// value.
		if (stateView instanceof NavMainStateView) {
			return ((NavMainStateView) stateView).getBottomHeight();
		} else if (stateView instanceof WaitingStateView) {
			return ((WaitingStateView) stateView).getBottomHeight();
		} else if (stateView instanceof CallingStateView) {
			return ((CallingStateView) stateView).getOrderButtonHeight();
		} else if (stateView instanceof VoiceOrderView) {
			return ((VoiceOrderView) stateView).getOrderButtomHeight();
		} else if(stateView instanceof VoiceOrderState){
			return ((VoiceOrderState) stateView).getOrderButtonHeight();
		}
		return super.getFooterHeight();
	}

	@Override
	public int getHeaderHeight() {
		// The same five view types supply the header height; others use the base value.
		if (stateView instanceof NavMainStateView) {
			return ((NavMainStateView) stateView).getTopHeight();
		} else if (stateView instanceof WaitingStateView) {
			return ((WaitingStateView) stateView).getTitleBarHeight();
		} else if (stateView instanceof CallingStateView) {
			return ((CallingStateView) stateView).getRelativeLayoutHeight();
		} else if (stateView instanceof VoiceOrderView) {
			return ((VoiceOrderView) stateView).getRelativeLayoutHeight();
		} else if (stateView instanceof VoiceOrderState){
			return ((VoiceOrderState) stateView).getTopLayoutHeight();
		}
		return super.getHeaderHeight();
	}

	@Override
	public void onViewChanged() {
		super.onViewChanged();
	}

}
