/*
 * Shows a grid of nearby-search categories around a center point and runs a nearby search when a
 * category is tapped. inflateContentView builds the header and category view each time it is
 * called, registers with SearchCategoryManager, and picks the center from the activity's cached
 * center, an existing centerPoi, or the current location or map center. onNewIntent can replace
 * centerPoi and city before that happens, and onExit unregisters, cancels service 2 and clears the
 * center and layout tracking. onItemClicked starts a search on service 2 with this state as
 * listener, sometimes after an offline-data dialog. onResult then opens either the map activity or
 * a POI list, passing the scroll position so the category list can be restored.
 */
package com.tencent.map.ama.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapInitHelper;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.discovery.circum.ui.CircumSearchActivity;
import com.tencent.map.ama.offlinedata.download.OfflineCityInfo;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.ui.PoiListActivity;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchCategoryManager;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.SearchCategoryItem;
import com.tencent.map.common.view.SearchCategoryView;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.map.service.poi.PoiSearchResult;
import com.tencent.qrom.map.R;

public class MapStateCircum extends MapState implements View.OnClickListener,MapInitHelper.InitCallback,Listener, SearchCategoryItem.ItemClickListener{
	
	SearchCategoryView bodyView = null;
	private Poi centerPoi = null;
	CustomerProgressDialog progressDialog = new CustomerProgressDialog(mMapActivity);
	private View contentView,noticeView;
	private View headView;
	private View emptyBottom;
	private ImageView backButton;
	/**
	 * 0 means no layout has been seen since the last onExit; inflateContentView compares each
	 * later layout against it to decide cityChanged.
	 */
	private int layoutType = 0;
	private String city;
	private boolean cityChanged = false;
	
	public MapStateCircum(MapActivity activity, MapState backState, Intent intent) {
		super(activity, backState, intent);
	}
	
	@Override
	protected View inflateContentView(int layout) {
		// Example: a first call with layout 5 stores 5 and leaves cityChanged false; a later call
		// with 7 sets it true and skips the center setup below; another call with 7 clears it
		// again.
		if(layoutType == 0){
			layoutType = layout;
		}else{
			if(layout != layoutType){
				cityChanged = true;
			}else{
				cityChanged = false;
			}
			layoutType = layout;
		}
		progressDialog.hideNegativeButton();
		
		contentView = inflate(R.layout.circum_state);
		
		headView = contentView.findViewById(R.id.head_view);
		TextView titleView = (TextView)headView.findViewById(R.id.title);
    	ImageView rightButton = (ImageView)headView.findViewById(R.id.right);
    	titleView.setText("附近");
    	rightButton.setOnClickListener(this);
    	backButton = (ImageView)headView.findViewById(R.id.back);
    	backButton.setVisibility(View.GONE);
    	backButton.setOnClickListener(this);
    	
    	emptyBottom = contentView.findViewById(R.id.empty_bottom);
    	noticeView = headView.findViewById(R.id.circum_search_notice);
    	
    	headView.bringToFront();
    	headView.setOnTouchListener(new CircumTouchListener(this));
	
		bodyView = (SearchCategoryView)contentView.findViewById(R.id.body_view);
		bodyView.setOnItemClickListener(this);
		
		SearchCategoryManager.getInstance().registerTaskListener(this);
		// The center cached by onResult (mNeedCache) is taken back only once, and only if no
		// center was set by onNewIntent. Clearing the flag stops it being reused on a later
		// inflation.
		if(mMapActivity.mNeedCache){
			mMapActivity.mNeedCache = false;
			if(centerPoi == null){
				centerPoi = mMapActivity.mCenter;
			}
		}
		// When the layout changed, centerPoi and city keep their previous values and the notice
		// text is not set on the newly inflated view.
		if(!cityChanged){
			// No center was supplied, so the location-based POI is used and the state counts as
			// opened from the tab. Otherwise a supplied center shows the back button and hides the
			// empty bottom area.
			if(centerPoi == null){
				centerPoi = buildLocationPoi();
				// city is computed only here and in onNewIntent, so a center restored from the
				// activity cache keeps whatever city was stored before.
				city = MapActivity.tencentMap.getCity(centerPoi.point);
				TextView notice = (TextView)noticeView;
				notice.setText(centerPoi.name);
				mMapActivity.mIsFromTab = true;
			}else{
				backButton.setVisibility(View.VISIBLE);
				emptyBottom.setVisibility(View.GONE);
				mMapActivity.mIsFromTab = false;
			}
			TextView notice = (TextView)noticeView;
			notice.setText(centerPoi.name);
		}
		return contentView;
	}

	@Override
	public void populate() {

	}
	
	@Override
	public void onNewIntent(Intent intent) {
		try {
			if(intent != null){
				// A parse failure is caught and printed. A null result leaves city unchanged but
				// clears centerPoi.
				centerPoi = Poi.fromJsonString(intent.getStringExtra("EXTRA_CENTER_POI"));
				if(centerPoi != null){
					city = mMapActivity.tencentMap.getCity(centerPoi.point);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onExit() {
		UserActionStat.statSimpleEvent("dis_nea_sw_b_f");
		SearchCategoryManager.getInstance().unregisterTaskListener(this);
		// Cancels the service that onItemClicked uses for its searches.
		MapService.getService(2).cancel();
		if(backButton != null){
			backButton.setVisibility(View.GONE);
		}
		// Together with the two resets below, this makes the next inflateContentView treat its
		// layout as the first one and rebuild the center.
		if(centerPoi != null){
			centerPoi = null;
		}
		cityChanged = false;
		layoutType = 0;
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.right:
			startCircumSearch();
			break;
		case R.id.button_negative:
			progressDialog.dismiss();
			MapService.getService(2).cancel();
			break;
		case R.id.back:
			mMapActivity.setState(mBackState);
			break;
		}
	}
	
	/**
	 * Does nothing while centerPoi is null; the center goes as JSON under the same extra key that
	 * onNewIntent reads.
	 */
	private void startCircumSearch(){
		if(centerPoi != null){
			Intent intent = CircumSearchActivity.createIntent(mMapActivity);
			intent.putExtra("EXTRA_CENTER_POI", centerPoi.toJsonString());
			if(bodyView != null){
				// Called before scrollPosition and scrollOffset are read, so the bundle carries
				// the current scroll state.
				bodyView.saveScrollState();
			}
			Bundle bundle = new Bundle();
			if (bodyView != null) {
				bundle.putInt("list_visible_index", bodyView.scrollPosition);
				bundle.putInt("list_top_position", bodyView.scrollOffset);
			}
			intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", bundle);
			mMapActivity.startActivity(intent);
		}
	}

	@Override
	public void onItemClicked(String category) {
		if (centerPoi != null) {
			NearbySearchParam param = new NearbySearchParam(category, city, centerPoi, centerPoi.name, 0, true);
			MapService service = MapService.getService(2);
			// The offline check applies only when the center is not the user's own location,
			// matched by comparing the POI name with the my_location string.
			if (OfflineModeHelper.isOfflineMode() && !mMapActivity.getString(R.string.my_location).equals(centerPoi.name)) {
				OfflineCityInfo cityInfo = null;
				if(city != null){
					cityInfo = OfflineDataManager.getInstance().buildCityInfo(city);
				}
				// The search goes ahead when the offline manager knows nothing about the city or
				// the city has POI data. Otherwise a download dialog is shown, holding the service
				// and param, and no search starts here.
				if (cityInfo == null || cityInfo.hasPoiData) {
				} else {
					String[] cities = new String[1];
					cities[0] = city;
					OfflineModeHelper.getInstance().showOfflineDataDialog(mMapActivity, cities, new DownloadDialogListener(this, service, param));
					return;
				}
			}
			if (progressDialog != null) {
				progressDialog.show();
			}
			// The same name comparison decides the route: the user's location always uses
			// searchNet, any other center uses search.
			if (mMapActivity.getString(R.string.my_location).equals(centerPoi.name)) {
				service.searchNet(param, this);
			} else {
				service.search(param, this);
			}
		}
	}

	@Override
	public void onResult(int type, int error, Object result) {
		// If dismissing throws, the result is dropped and neither navigation nor a toast happens.
		if(progressDialog != null && progressDialog.isShowing()){
    		try {
    			progressDialog.dismiss();
			} catch (Exception e) {
				return;
			}
		}
		// Error 2 shows "no result"; any other nonzero error, or error 0 with a null result, shows
		// the network error toast.
		if (error == 0 && result != null) {
			PoiResultHolder.instance.onSearchResult((PoiSearchResult) result);
			PoiSearchData data = PoiResultHolder.instance.getCurrent();

			if (data != null && data.result != null) {
				PoiResultHolder.instance.catalog = data.result.topCatalog;
				PoiResultHolder.instance.nearbySearchParam = data.request;
				if (bodyView != null) {
					bodyView.saveScrollState();
				}
				// isShowMap chooses between opening MapActivity in mode 3 with a custom title bar
				// and opening the POI list. Both get the same scroll bundle.
				if (data.result.isShowMap) {
					// When the state was not opened from the tab, the center is stored on the
					// activity with mNeedCache set, so the next inflateContentView restores it.
					if (!mMapActivity.mIsFromTab) {
						mMapActivity.mCenter = centerPoi;
						mMapActivity.mNeedCache = true;
					}
					Intent intent = MapActivity.getIntentToMe(3, mMapActivity);
					Bundle bundle = new Bundle();
					if (bodyView != null) {
						bundle.putInt("list_visible_index", bodyView.scrollPosition);
						bundle.putInt("list_top_position", bodyView.scrollOffset);
					}
					intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", bundle);
					intent.putExtra("EXTRA_REPOPULATE", true);
					intent.putExtra("EXTRA_CUSTOM_TITLE_BAR", 2);
					mMapActivity.startActivity(intent);
					mMapActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else {
					if (!mMapActivity.mIsFromTab) {
						mMapActivity.mCenter = centerPoi;
						mMapActivity.mNeedCache = true;
					}
					Intent intent = PoiListActivity.newIntent(mMapActivity);
					Bundle bundle = new Bundle();
					if (bodyView != null) {
						bundle.putInt("list_visible_index", bodyView.scrollPosition);
						bundle.putInt("list_top_position", bodyView.scrollOffset);
					}
					intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", bundle);
					mMapActivity.startActivity(intent);
				}
			}
		} else if (error == 2) {
			Toast.makeText(mMapActivity, R.string.no_result, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mMapActivity, R.string.net_error, Toast.LENGTH_LONG).show();
		}
	}
		
	/**
	 * Location status 0, 1 or 2 gives a "my location" POI, with degrees scaled to integer
	 * micro-degrees; for example, latitude 39.9 becomes 39900000, truncated by the cast. Any other
	 * status falls back to the map center.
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
	public void onComplete() {
		// Runs CircumUpdateTask through runOnUiThread, so the update happens on the UI thread.
		mMapActivity.runOnUiThread(new CircumUpdateTask(this));
	}
}
