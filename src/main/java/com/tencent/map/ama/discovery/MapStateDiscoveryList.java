/*
 * Lists the discovery entries from DiscoveryManager and turns taps into feature launches.
 * inflateContentView builds the list with DiscoveryAdapter, registers a plugin callback and takes
 * over DiscoveryManager's listener; onExit removes the callback and hands the listener back to the
 * activity. handleDiscoveryAction records a stat, shows an offline-mode flow dialog tagged with a
 * type code from 3 to 8, and may clear that entry's "new" setting. The dialog reports the code to
 * onDialogFinished, which launches the matching feature. The world-map action (29) opens directly
 * without a dialog, and populate sets the centerPoi that the nearby entry (code 3) passes on.
 */
package com.tencent.map.ama.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.adver.ui.StreetDiscoveryActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.discovery.circum.ui.CircumCategoryActivity;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.world.WorldMapCityOverviewActivity;
import com.tencent.map.ama.world.citymap.WorldMapSettings;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

public class MapStateDiscoveryList extends MapState implements View.OnClickListener, OfflineModeHelper.OfflineDialogCallback {

	private View contentView = null;
	private TextView titleView = null;
	private TextView backView = null;
	private ListView listView = null;
	
	DiscoveryAdapter adapter = null;
	
	private Poi centerPoi = null;
	
	/** discovery items */
	List discoveryItems = null;
	private PluginWorkerCallBack pluginCallback;

	public MapStateDiscoveryList(MapActivity activity, MapState backState, Intent intent) {
		super(activity, backState, intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected View inflateContentView(int layout) {
		// The raw List from the manager goes straight into the adapter, which is why the method
		// suppresses unchecked warnings.
		discoveryItems = DiscoveryManager.getInstance().getItems();

		contentView = mMapActivity.inflate(R.layout.map_state_discovery_list);
		titleView = (TextView) contentView.findViewById(R.id.title);
		// In offline mode the title gets the offline suffix appended to the discovery label.
		if(OfflineModeHelper.isOfflineMode()){
			titleView.setText(mMapActivity.getString(R.string.discovery)+mMapActivity.getString(R.string.offline_mode_dis_me_title));
		}else{
			titleView.setText(R.string.discovery);
		}
		backView = (TextView) contentView.findViewById(R.id.back);
		backView.setVisibility(View.GONE);
		listView = (ListView) contentView.findViewById(R.id.lv_discovery);
		listView.setOnItemClickListener(new DiscoveryItemClickListener(this));
		listView.setCacheColorHint(0);

		// set data
		adapter = new DiscoveryAdapter(mMapActivity, R.layout.map_state_discovery_item);
		adapter.setItems(discoveryItems);
		listView.setAdapter(adapter);
		
		// register plugin module callback
		pluginCallback = new PluginResultCallback(MapStateDiscoveryList.this);
		// Registered under the pair 1002 and 6; onExit removes it with the same pair.
		PluginWorkerManager.getInstance().addPluginCallback(1002, pluginCallback, 6);
		
		// register discovery items update callback
		DiscoveryManager.getInstance().setListener(new DiscoveryItemsListener(this));

		return contentView;
	}

	@Override
	public void onResume() {
		// Redraws the list on every resume so settings changed by the launched features are
		// reflected.
		refreshAdapter();
	}

	@Override
	public void populate() {
		// If this state does not call populate, centerPoi stays null and the nearby intent is sent
		// without a center.
		centerPoi = buildLocationPoi();
	}

	final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}


	@Override
	public void onClick(View view) {
	}
	
	/**
	 * Same rule as the nearby state: status 0, 1 or 2 uses the latest fix scaled to micro-degrees
	 * (for example, 116.4 becomes 116400000); any other status uses the map center.
	 */
	public Poi buildLocationPoi(){
		LocationObserver.LocationResult lr = LocationAPI.getInstance().getLatestLocation();
		Poi poi = new Poi();
		if(lr.status == 2 || lr.status == 0 || lr.status == 1){
			poi.name = mMapActivity.getString(R.string.my_location);
			poi.point = new GeoPoint((int)(lr.latitude*1e6),(int)(lr.longitude*1e6));                                               
		}else{
			poi.name = mMapActivity.getString(R.string.map_center);
			poi.point = MapActivity.tencentMap.getCenter();
		}
		return poi;
	}
	
	@Override
	public void onExit() {
		super.onExit();
		// A non-null callback means inflateContentView ran, so there is something to remove.
		if(pluginCallback != null){
			PluginWorkerManager.getInstance().removePluginCallback(1002, 6);
		}
		// Hands the items callback back to the activity, which set it before this state took it.
		DiscoveryManager.getInstance().setListener(mMapActivity);
	}
	
	// 动作流程处理方法
	final void handleDiscoveryAction(int action) {
		// Each of actions 21 and 24 to 28 pairs a stat event, a dialog message and a dialog code.
		// Its "new" setting is cleared only when the feature switch is on or offline mode is off,
		// so in offline mode with the switch off the setting stays.
		switch (action) {
		case 28:
			UserActionStat.statSimpleEvent("dis_nea_c");
	    	OfflineModeHelper.getInstance().showOfflineModeFlowDialog(mMapActivity, R.string.offline_mode_dialog_message,R.string.offline_mode_dialog_message_info_8, 3,this);
			if(Settings.getInstance().getBoolean("TYPE_AROUND_SWITCH") || !OfflineModeHelper.isOfflineMode()){
				Settings.getInstance().put("PUSH_AROUND_NEW", false);
			}
			break;
		case 27:
			UserActionStat.statSimpleEvent("dis_taxi_bar");
	    	OfflineModeHelper.getInstance().showOfflineModeFlowDialog(mMapActivity, R.string.offline_mode_dialog_message,R.string.offline_mode_dialog_message_info_45, 4,this);
			if(Settings.getInstance().getBoolean("TYPE_TAXI_SWITCH") || !OfflineModeHelper.isOfflineMode()){
				Settings.getInstance().put("PUSH_TAXI_NEW", false);
			}
			break;

		case 26:
			UserActionStat.statSimpleEvent("dis_gb");
	    	OfflineModeHelper.getInstance().showOfflineModeFlowDialog(mMapActivity, R.string.offline_mode_dialog_message, R.string.offline_mode_dialog_message_info_180,5,this);
			if(Settings.getInstance().getBoolean("TYPE_GROUPBUY_SWITCH") || !OfflineModeHelper.isOfflineMode()){
				Settings.getInstance().put("PUSH_GROUPBUY_NEW", false);
			}
			break;

		case 25:
			UserActionStat.statSimpleEvent("dis_yh_bar");
	    	OfflineModeHelper.getInstance().showOfflineModeFlowDialog(mMapActivity, R.string.offline_mode_dialog_message, R.string.offline_mode_dialog_message_info_11,6,this);
			if(Settings.getInstance().getBoolean("TYPE_DISCOUNT_SWITCH") || !OfflineModeHelper.isOfflineMode()){
				Settings.getInstance().put("PUSH_DISCOUNT_NEW", false);
			}
			break;
		case 21:
			UserActionStat.statSimpleEvent("dis_rcd_load");
	    	OfflineModeHelper.getInstance().showOfflineModeFlowDialog(mMapActivity, R.string.offline_mode_dialog_message, R.string.offline_mode_dialog_message_info_356,7,this);
			if(Settings.getInstance().getBoolean("TYPE_STREET_SWITCH") || !OfflineModeHelper.isOfflineMode()){
				Settings.getInstance().put("PUSH_STREET_NEW", false);
			}
			break;
		case 24:
			UserActionStat.statSimpleEvent("dis_pc");
			OfflineModeHelper.getInstance().showOfflineModeFlowDialog(mMapActivity, R.string.offline_mode_dialog_message, R.string.offline_mode_dialog_message_info_860,8,this);
			if(Settings.getInstance().getBoolean("TYPE_POSTOFFICE_SWITCH") || !OfflineModeHelper.isOfflineMode()){
				Settings.getInstance().put("PUSH_POSTOFFICE_NEW", false);
			}
			break;
		case 29: {
			UserActionStat.statSimpleEvent("wp_enter");
			Intent intent = new Intent(mMapActivity, WorldMapCityOverviewActivity.class);
			mMapActivity.startActivity(intent);
			WorldMapSettings.getInstance().setFlag("HAS_CLICKED_WORLD_MAP_BUTTON", true);
			// 记录用户使用过世界地图
			Settings.getInstance().put("WORLD_MAP_USED", true);
			break;
		}
		default:
			break;
		}

		// Runs after every action, including unknown ones, so the list redraws once a "new"
		// setting has been cleared.
		refreshAdapter();
	}

	@Override
	public void onDialogFinished(int offlineModeType) {
		// The codes match those passed to the dialog in handleDiscoveryAction; any other code does
		// nothing.
		switch(offlineModeType){
		case 3:// 附近
			Intent intent = CircumCategoryActivity.createIntent(mMapActivity);
			if(centerPoi != null){
				intent.putExtra("EXTRA_CENTER_POI", centerPoi.toJsonString());
			}
			intent.putExtra("is_from_circum", true);
			mMapActivity.startActivity(intent);
			break;
		case 4:// 叫车
		    PluginWorkerManager.getInstance().startTaxiHome(mMapActivity);
			break;
		case 5:// 团购
			PluginWorkerManager.getInstance().startPluginHome(2, mMapActivity);
			break;
		case 6:// 优惠
			// Plugin 3 receives a two-element list of true values, while plugin 5 below receives
			// null.
			List objs = new ArrayList();
			objs.add(true);
			objs.add(true);
			PluginWorkerManager.getInstance().startPluginHome(3, objs, mMapActivity);
			break;
		case 7:// 街景
	    	Intent streetDiscoveryIntent = StreetDiscoveryActivity.createIntent(mMapActivity);
	    	mMapActivity.startActivity(streetDiscoveryIntent);
			break;
		case 8:// 邮局
			PluginWorkerManager.getInstance().startPluginHome(5,null, mMapActivity);
			break;
		}
	}
}
