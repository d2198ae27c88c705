/*
 * Shows search categories around a center point and, when one is tapped, runs a nearby search
 * whose result opens either the map or a POI list. The center arrives as JSON in EXTRA_CENTER_POI,
 * and the city derived from it feeds both the search and the offline-data check. The activity
 * registers with SearchCategoryManager in initNavigationViews and unregisters on back,
 * finishToBackActivity or destroy; each onComplete posts CategoryRefreshTask to reload the
 * categories. Results arrive in onResult, which stores them in the shared PoiResultHolder before
 * navigating. When it opens the search screen or a search result, the category list's scroll
 * position is written into the intent extras and passed on as EXTRA_BACK_BUNDLE_EXTRA.
 */
package com.tencent.map.ama.discovery.circum.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapInitHelper;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.offlinedata.download.OfflineCityInfo;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchCache;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.ui.PoiListActivity;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchCategoryManager;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBar;
import com.tencent.map.common.view.SearchCategoryItem;
import com.tencent.map.common.view.SearchCategoryView;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.map.service.poi.PoiSearchResult;
import com.tencent.qrom.map.R;

public class CircumCategoryActivity extends BaseActivity implements View.OnClickListener, MapInitHelper.InitCallback, Listener, SearchCategoryItem.ItemClickListener {
    private Button inputBox;
    private View backButton;
    /**
     * Package-visible so CategoryRefreshTask can reload it; it stays null until
     * initNavigationViews inflates it, so callers check for null first.
     */
    SearchCategoryView categoryView = null;
    private Poi centerPoi = null;
    private String city;
    /**
     * Package-visible so OfflineDialogCallback can show it before retrying a search online.
     */
    CustomerProgressDialog progressDialog;// 搜索进度条
    // 当前查询结果，存储了查询信息和查询结果
    private PoiSearchData searchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Built once; its negative button is routed to onClick, which dismisses it and cancels the
        // request on MapService.getService(2).
        progressDialog = new CustomerProgressDialog(this);
        progressDialog.getNegativeButton().setOnClickListener(this);
        progressDialog.setTitle(R.string.searching);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Restores the list position last saved by saveScrollState in onPause, openSearch or
        // onResult.
        if(categoryView != null) {
        	categoryView.restoreScrollState();
        }
    }
    
    @Override
    public void onPause() {
    	if(categoryView != null) {
    		categoryView.saveScrollState();
    	}
    	super.onPause();
    }
    
    @Override
    public void onDestroy() {
    	// Unregistering here also covers exits that bypass the back button and
    	// finishToBackActivity.
    	SearchCategoryManager.getInstance().unregisterTaskListener(this);
    	super.onDestroy();
    }
    
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CircumCategoryActivity.class);
        return intent;
    }

    @Override
    protected void initContentViews() {
        getIntent();

        // Title bar whose back button and right search button both route to onClick; the right
        // button opens CircumSearchActivity through openSearch.
        NavBar gv = NavBar.create(this, R.string.circum_title, true, R.string.search);
        navBar = gv.getRootView();
        backButton = gv.getBackButton();
        backButton.setOnClickListener(this);
        inputBox = gv.getRightButton();
        inputBox.setPadding(0, 0, 0, 0);
        inputBox.setOnClickListener(this);
    }

    @Override
    protected void initNavigationViews() {
        categoryView = (SearchCategoryView) inflate(R.layout.search_category_view);
        categoryView.setOnItemClickListener(this);
        
        // The extras may carry list_visible_index and list_top_position, the keys openSearch and
        // onResult write into the bundle they pass on as EXTRA_BACK_BUNDLE_EXTRA; a missing key
        // defaults to 0.
        Intent intent = getIntent();
        if(intent != null) {
        	Bundle bundle = intent.getExtras();
        	if(bundle != null) {
        		int index = bundle.getInt("list_visible_index", 0);
            	int top = bundle.getInt("list_top_position", 0);
            	categoryView.setScrollState(index, top);
        	}        	
        }

        navShadow = categoryView;

        // Snapshot of the holder's current result on entry; finishToBackActivity compares it with
        // the current result to tell whether a search from here replaced it.
        searchResult = PoiResultHolder.instance.getCurrent();
        SearchCategoryManager.getInstance().registerTaskListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            try {
                // An exception is only logged; without a center point, openSearch and
                // onItemClicked do nothing.
                centerPoi = Poi.fromJsonString(intent.getStringExtra("EXTRA_CENTER_POI"));
                if (centerPoi != null) {
                    city = MapActivity.tencentMap.getCity(centerPoi.point);
                    // The notice shows the center's name only if categoryView already exists when
                    // this runs.
                    if (categoryView != null) {
                        categoryView.setNotice(centerPoi.name);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finishToBackActivity() {
        UserActionStat.statSimpleEvent("dis_nea_sw_b_f");
        SearchCategoryManager.getInstance().unregisterTaskListener(this);
        // Cancels any search still running before leaving.
        MapService.getService(2).cancel();
        // Example: entered with no result, so search state is wiped and the screen finishes;
        // entered with result A and a search here made B current, so A.equals(B) fails and
        // MapActivity is started instead of finishing; still A, so it simply finishes.
        if (searchResult == null) {
            // 如果不存在查询结果，则将搜索记录状态全部重置
            clearSearchState();
            finish();
        } else if (!searchResult.equals(PoiResultHolder.instance.getCurrent())) {
            // 如果查询结果存在，并且不等于当前查询结果
            startActivity(MapActivity.getIntentToMe(0, this));
        } else {
            finish();
        }
    }

    /**
     * 重置当前搜索状态，清除路线缓存和PoiSearch缓存
     */
    private void clearSearchState() {
        PoiResultHolder.instance.clear();
        BusLineCache.getInstance().clear();
        PoiSearchCache.INSTANCE.reset();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            	// Unlike finishToBackActivity, this path neither cancels a running search nor
            	// checks the stored result.
            	UserActionStat.statSimpleEvent("dis_nea_sw_b_f");
                SearchCategoryManager.getInstance().unregisterTaskListener(this);
                finish();
                break;
            case R.id.right:
                openSearch();
                break;
                
            case R.id.button_negative:
                progressDialog.dismiss();
                MapService.getService(2).cancel();
                break;
        }
    }

    private void openSearch() {
        // Without a center nothing opens, since the search screen receives it as JSON.
        if (centerPoi != null) {
            Intent intent = CircumSearchActivity.createIntent(this);
            intent.putExtra("EXTRA_CENTER_POI", centerPoi.toJsonString());
            intent.putExtra("EXTRA_BACK_ACTIVITY", CircumCategoryActivity.class.getName());
            if(categoryView != null) {
            	// Saved first so scrollPosition and scrollOffset are read after the current state
            	// is stored; they go into this screen's intent extras, forwarded as
            	// EXTRA_BACK_BUNDLE_EXTRA.
            	categoryView.saveScrollState();
            }
            
            Bundle bundle = getIntent().getExtras();
            if(categoryView != null) {
            	bundle.putInt("list_visible_index", categoryView.scrollPosition);
            	bundle.putInt("list_top_position", categoryView.scrollOffset);
            }
           
            intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClicked(String keyword) {
        if (centerPoi != null) {
            NearbySearchParam param = new NearbySearchParam(keyword, city, centerPoi, centerPoi.name,
                    0, true);
            MapService service = MapService.getService(2);
            
            // In offline mode, a center other than my location triggers a check: if the city's
            // offline info says it has no POI data, a dialog replaces the search and
            // OfflineDialogCallback later searches online or opens the download screen. A null
            // city or null city info falls through to the normal search.
            if (OfflineModeHelper.isOfflineMode() && !getString(R.string.my_location).equals(centerPoi.name)) {
                // 离线模式需要提示下载离线数据
                OfflineCityInfo cityInfo = null;
                if (city != null) {
                    cityInfo = OfflineDataManager.getInstance().buildCityInfo(city);
                }
                if (cityInfo != null && !cityInfo.hasPoiData) {
                    String[] cityArr = new String[] {
                        city,
                    };
                    OfflineModeHelper.getInstance().showOfflineDataDialog(this, cityArr, new OfflineDialogCallback(this, service, param));
                    return;
                }
            }

            // 显示搜索等待条
            if (progressDialog != null) {
                progressDialog.show();                
            }

            // A my-location center always uses searchNet; any other center uses search. Results
            // for both come back to onResult.
            if (getString(R.string.my_location).equals(centerPoi.name)) {
                service.searchNet(param, this);
            } else {
                service.search(param, this);
            }
        }
    }

    /**
     * key2 is the status: 0 with data is success; 2 shows the no-result toast; anything else,
     * including 0 with null data, shows the network-error toast.
     */
    @Override
    public void onResult(int key1, int key2, Object data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
            	// If dismissing throws, the method returns and the whole result is dropped, not
            	// only the dialog.
            	progressDialog.dismiss();
			} catch (Exception e) {
				return;
			}
        }
        if (key2 == 0 && data != null) {
            PoiSearchResult result = (PoiSearchResult) data;
            // The holder takes the raw result, then the current search data is read back from it.
            PoiResultHolder.instance.onSearchResult(result);
            PoiSearchData poiData = PoiResultHolder.instance.getCurrent();
            // With no current data or no result inside it, nothing opens and no toast is shown.
            if (poiData != null && poiData.result != null) {
                // The holder also keeps the result's top catalog and the request that produced it,
                // next to the result itself.
                PoiResultHolder.instance.catalog = poiData.result.topCatalog;
                PoiResultHolder.instance.nearbySearchParam = poiData.request;

                if (categoryView != null) {
                    categoryView.saveScrollState();
                }

                // isShowMap picks the destination: the map with a slide-in animation, or
                // PoiListActivity. Both receive the scroll position in EXTRA_BACK_BUNDLE_EXTRA and
                // this class name as EXTRA_BACK_ACTIVITY.
                if (poiData.result.isShowMap) {
                    Intent intent = MapActivity.getIntentToMe(3, this);
                    intent.putExtra("EXTRA_BACK_ACTIVITY", CircumCategoryActivity.class.getName());
                    Bundle bundle = getIntent().getExtras();
                    if( categoryView != null) {
                    	bundle.putInt("list_visible_index", categoryView.scrollPosition);
                    	bundle.putInt("list_top_position", categoryView.scrollOffset);
                    }
                   
                    intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", bundle);
                    intent.putExtra("EXTRA_REPOPULATE", true);
                    intent.putExtra("EXTRA_CUSTOM_TITLE_BAR", 2);
                    startActivity(intent);
                    
                	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Intent intent = PoiListActivity.newIntent(this);
                    intent.putExtra("EXTRA_BACK_ACTIVITY", CircumCategoryActivity.class.getName());
                    Bundle bundle = getIntent().getExtras();
                    if(categoryView != null) {
                    	bundle.putInt("list_visible_index", categoryView.scrollPosition);
                    	bundle.putInt("list_top_position", categoryView.scrollOffset);
                    }
                   
                    intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", bundle);
                    startActivity(intent);
                }
            } 
        } else {
            if (key2 == 2) {
                Toast.makeText(CircumCategoryActivity.this, R.string.no_result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(CircumCategoryActivity.this, R.string.net_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onComplete() {
        // Posted with runOnUiThread so the category view is touched on the UI thread whatever
        // thread reports completion.
        runOnUiThread(new CategoryRefreshTask(this));
    }

}
