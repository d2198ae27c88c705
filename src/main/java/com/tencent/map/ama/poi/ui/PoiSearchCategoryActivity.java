/*
 * Screen listing search categories. handleIntent reads the search bound, sent as a flattened Rect,
 * and takes the current city from the map. Picking a category builds a query from both and runs it
 * on map service 1. In offline mode, when the city lacks place data, an offline-data dialog is
 * offered first. onResult stores the result in PoiResultHolder and opens either the map or the
 * place list, handing back its own extras plus the list's scroll state, which initNavigationViews
 * reads to restore the list. The activity also listens to SearchCategoryManager and refreshes the
 * category view on the UI thread when a task completes.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapInitHelper;
import com.tencent.map.ama.offlinedata.download.OfflineCityInfo;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchCategoryManager;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBar;
import com.tencent.map.common.view.SearchCategoryItem;
import com.tencent.map.common.view.SearchCategoryView;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.PoiQueryParam;
import com.tencent.map.service.poi.PoiSearchResult;
import com.tencent.qrom.map.R;

public class PoiSearchCategoryActivity extends BaseActivity implements View.OnClickListener,
		MapInitHelper.InitCallback, Listener, SearchCategoryItem.ItemClickListener {

	/**
	 * Null until initNavigationViews inflates it, so the lifecycle and result code check it before
	 * use.
	 */
	SearchCategoryView category = null;

	private View titleButton;

	public static Intent createIntent(Context context) {
		return new Intent(context, PoiSearchCategoryActivity.class);
	}

	/**
	 * Current map city, set in handleIntent and used as the city of every category query.
	 */
	String city;
	CustomerProgressDialog progressDialog;

	/**
	 * Map area for category searches, parsed from the EXTRA_SEARCH_BOUND string written by
	 * Rect.flattenToString.
	 */
	private Rect searchBound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new CustomerProgressDialog(this);
		// The dialog's negative button shares onClick with the back button, and that branch
		// cancels the running search.
		progressDialog.getNegativeButton().setOnClickListener(this);
		progressDialog.setTitle(R.string.searching);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Scroll state is restored on resume and saved on pause, and the save happens before
		// super.onPause.
		if (category != null) {
			category.restoreScrollState();
		}
	}

	@Override
	public void onPause() {
		if (category != null) {
			category.saveScrollState();
		}
		super.onPause();
	}


	@Override
	protected void initContentViews() {
		NavBar navBar = NavBar.create(this, R.string.more, true, R.string.search);
		this.navBar = navBar.getRootView();
		titleButton = navBar.getBackButton();
		titleButton.setOnClickListener(this);
		// The right nav button is hidden, leaving back as the only active control.
		View rightView = navBar.getRightButton();
		if (null != rightView) {
			rightView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initNavigationViews() {
		category = (SearchCategoryView)inflate(R.layout.search_category_view);
		category.setOnItemClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// These are the keys onResult writes into the bundle it hands to the next screen.
				// Missing keys default to the top of the list.
				int scrollPosition = bundle.getInt("list_visible_index", 0);
				int scrollOffset = bundle.getInt("list_top_position", 0);
				category.setScrollState(scrollPosition, scrollOffset);
			}
		}
		navShadow = category;
		// Registration is undone in the back click and in finishToBackActivity.
		SearchCategoryManager.getInstance().registerTaskListener(this);
	}

	@Override
	protected void handleIntent(Intent intent) {

		if (intent != null) {
			// Any exception while reading the bound or the city is printed and ignored, and the
			// later steps of this block are skipped.
			try {
				searchBound = Rect.unflattenFromString(intent
						.getStringExtra("EXTRA_SEARCH_BOUND"));
				city = MapActivity.tencentMap.getCurCity();
				if (category != null) {
					category.hideNotice();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Logs the event and unregisters the listener before finishing, the same as
			// finishToBackActivity.
			UserActionStat.statSimpleEvent("dis_nea_sw_b_f");
			SearchCategoryManager.getInstance().unregisterTaskListener(this);
			this.finish();
			break;
		case R.id.button_negative: {
			// Cancels the search started in onItemClicked, which runs on the same service.
			progressDialog.dismiss();
			MapService.getService(1).cancel();
		}
			break;
		default:
			break;
		}

	}

	@Override
	public void finishToBackActivity() {
		UserActionStat.statSimpleEvent("dis_nea_sw_b_f");
		SearchCategoryManager.getInstance().unregisterTaskListener(this);
		super.finishToBackActivity();
	}

	@Override
	public void onItemClicked(String categoryName) {
		PoiQueryParam searchParam = new PoiQueryParam(categoryName, city,
				searchBound);
		// The assist tag marks the query as a recommended-category click.
		searchParam.assistParam = "&click=recommend";
		MapService service = MapService.getService(1);

		// The search is handed to the offline-data dialog listener instead of running now only in
		// offline mode, and only when the city's info is known and lacks place data. A null city
		// or unknown city info falls through to a normal search.
		if (OfflineModeHelper.isOfflineMode()) {
			OfflineCityInfo cityInfo = null;
			if (city != null) {
				cityInfo = OfflineDataManager.getInstance().buildCityInfo(city);
			}
			if (cityInfo != null && !cityInfo.hasPoiData) {
				String[] cities = new String[] { city };
				OfflineModeHelper.getInstance().showOfflineDataDialog(this,
						cities,
						new OfflineDialogListener(this, service, searchParam));
				return;
			}
		}

		// The progress dialog stays up until onResult or the negative button closes it.
		if (progressDialog != null) {
			progressDialog.show();
		}
		service.search(searchParam, this);
	}

	@Override
	public void onResult(int action, int error, Object result) {
		// The dialog is closed before any outcome is handled, whatever the error code.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Code 0 handles a result, 2 shows the no-result toast, and any other code shows the
		// network-error toast.
		if (error == 0) {
			PoiResultHolder.instance.onSearchResult((PoiSearchResult) result);
			PoiSearchData data = PoiResultHolder.instance.getCurrent();
			if (data != null && data.result != null) {
				// The top catalog and the request are stored on the shared holder next to the
				// result.
				PoiResultHolder.instance.catalog = data.result.topCatalog;
				PoiResultHolder.instance.nearbySearchParam = data.request;
				if (category != null) {
					// Saving here makes scrollPosition and scrollOffset current before they are
					// copied into the bundle.
					category.saveScrollState();
				}
				// 结果需要在地图上展示时进入地图页，否则进入 poi 列表
				if (data.result.isShowMap) {
					Intent intent = MapActivity.getIntentToMe(3, this);
					intent.putExtra("EXTRA_BACK_ACTIVITY",
							PoiSearchCategoryActivity.class.getName());
					// The activity's own extras are updated with the list scroll state. They go
					// out as EXTRA_BACK_BUNDLE_EXTRA, with this class named as
					// EXTRA_BACK_ACTIVITY.
					Bundle bundle = getIntent().getExtras();
					if (category != null) {
						bundle.putInt("list_visible_index",
								category.scrollPosition);
						bundle.putInt("list_top_position",
								category.scrollOffset);
					}
					intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", bundle);
					intent.putExtra("EXTRA_REPOPULATE", true);
					intent.putExtra("EXTRA_CUSTOM_TITLE_BAR", 2);
					startActivity(intent);
					this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else {
					// The list branch passes the same back extras but not the repopulate or
					// title-bar extras.
					Intent intent = PoiListActivity.newIntent(this);
					intent.putExtra("EXTRA_BACK_ACTIVITY",
							PoiSearchCategoryActivity.class.getName());
					Bundle bundle = getIntent().getExtras();
					if (category != null) {
						bundle.putInt("list_visible_index",
								category.scrollPosition);
						bundle.putInt("list_top_position",
								category.scrollOffset);
					}
					intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", bundle);
					startActivity(intent);
				}
			}
		} else if (error == 2) {
			Toast.makeText(this, R.string.no_result, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onComplete() {
		// The refresh is posted to the UI thread rather than done in this callback.
		runOnUiThread(new CategoryRefreshTask(this));
	}

}
