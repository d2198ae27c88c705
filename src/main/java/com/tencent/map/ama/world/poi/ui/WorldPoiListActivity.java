/*
 * Shows the paged search result held in PoiResultManager as a list with a pager and a filter bar.
 * refreshPage redraws title, list, pager and filter from the manager's current page; paging moves
 * that page and redraws, and picking a POI opens MapActivity with it and finishes. Filter changes
 * build a new PoiSearchRequest and send it to the searcher; onResult stores the answer in the
 * manager and then redraws or shows an empty state. The static selectedIndex carries the list
 * position between instances and is applied by SelectPoiRunnable after each redraw.
 */
package com.tencent.map.ama.world.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.world.mapDisplay.HandbookSearcher;
import com.tencent.map.ama.world.mapDisplay.PoiSearchRequest;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.ama.world.poi.PoiBitmapCache;
import com.tencent.map.ama.world.poi.result.PoiResultManager;
import com.tencent.map.ama.world.poi.ui.view.PoiListPage;
import com.tencent.map.ama.world.poi.ui.view.WorldPoiFilterView;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.qrom.map.R;

public class WorldPoiListActivity extends BaseActivity
        implements android.view.View.OnClickListener, HandbookSearcher.ResultListener, PoiListPage.PageListener,
        WorldPoiFilterView.FilterChangeListener {

    PoiListPage listPage;
    /**
     * Static, so a new instance of this screen restores the position saved when a POI was picked;
     * reset to 0 when paging, backing out or a new result arrives.
     */
    static int selectedIndex = 0;
    private View actionView; // NavBar返回按钮
    /**
     * Set by each filter search and cleared by the dialog's negative button; onResult ignores
     * answers while it is null.
     */
    private PoiSearchRequest pendingParams; // 等待结果的参数;
    /**
     * Page shown on entry, compared on back to tell whether a filter search replaced the result.
     */
    private PoiSearchData initialPage;
    private HandbookSearcher searcher;
    private CustomerProgressDialog progressDialog;
    private WorldPoiFilterView filterView;
    private boolean fromMap = false;
    private String dataPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data path passed by PoiSearchHandler and sent as keyword2 with every follow-up search.
        dataPath = getIntent().getStringExtra("EXTRA_WORLD_MAP_DATA_PATH");
    }

    @Override
    public void onDestroy() {
        // Recycles and drops the shared cached bitmaps when this screen is destroyed.
        PoiBitmapCache.getInstance().clear();
        super.onDestroy();
    }

    public static Intent createIntent(Context packageContext) {
        return new Intent(packageContext, WorldPoiListActivity.class);
    }

    @Override
    protected void initContentViews() {
        NavBarBuilder builder = NavBarBuilder.createWithTitleRes(this, R.string.poi_list_title);
        navBar = builder.getRootView();
        actionView = builder.getBackView();
        actionView.setOnClickListener(this);
    }

    @Override
    protected void initNavigationViews() {
        navShadow = inflate(R.layout.world_poi_list_body);
        listPage = (PoiListPage) navShadow.findViewById(R.id.poi_list);
        listPage.setPageListener(this);
        filterView = (WorldPoiFilterView) navShadow.findViewById(R.id.filter_view);
        filterView.setFilterChangeListener(this);
        initialPage = PoiResultManager.getInstance().getCurrentPage();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // True when opened from the map; it decides how selecting a POI and going back return to
        // MapActivity.
        fromMap = intent.getBooleanExtra("EXTRA_FROM_MAP", false);
        refreshPage();
    }

    @Override
    public void onClick(View v) {
        if (v == actionView) {
            finishToBackActivity();
        } else if (v == progressDialog.getNegativeButton()) {
            pendingParams = null;
            dismissProgress();
        }
    }

    @Override
    public void onPoiSelected(int position) {
        PoiSearchData currentPage = PoiResultManager.getInstance().getCurrentPage();
        // position indexes the current page's POIs, not the whole result.
        if (PoiResultManager.hasPois(currentPage)) {
            WorldPoi poi = (WorldPoi) currentPage.result.pois.get(position);
            Intent intentTo = MapActivity.getIntentToMe(22, this);
            intentTo.putExtra("extra_poi_data", poi.toJsonString());
            intentTo.putExtra("EXTRA_REPOPULATE", true);
            // Without a map to return to, this class name and this screen's extras are passed as
            // the back target.
            if (!fromMap) {
                intentTo.putExtra("EXTRA_BACK_ACTIVITY", WorldPoiListActivity.class.getName());
                intentTo.putExtra("EXTRA_BACK_BUNDLE_EXTRA", getIntent().getExtras());
                intentTo.putExtra("EXTRA_CUSTOM_TITLE_BAR", 1);
                startActivity(intentTo);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                startActivity(intentTo);
            }
            // Saved before finishing so the next instance scrolls back to the same place.
            selectedIndex = listPage.getFirstVisiblePosition();
            finish();
        }
    }

    @Override
    public void onPrevPage() {
        // A new page starts from its first item.
        selectedIndex = 0;
        showPrevious();
    }

    @Override
    public void onNextPage() {
        selectedIndex = 0;
        showNext();
    }

    @Override
    public void onFoldSummaryClick() {
        noOp();
    }

    @Override
    public void finishToBackActivity() {
        // Back first closes an open filter list and stays on this screen.
        if (filterView.isFilterListShowing()) {
            filterView.resetFilter();
        } else {
            if (fromMap) {
                if (PoiResultManager.getInstance().getCurrentPage() != null) {
                    // The current page changed since entry, so the map is started with repopulate
                    // instead of simply finishing.
                    if (!PoiResultManager.getInstance().getCurrentPage().equals(initialPage)) {
                        Intent intentTo = MapActivity.getIntentToMe(3, this);
                        intentTo.putExtra("EXTRA_REPOPULATE", true);
                        startActivity(intentTo);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                super.finishToBackActivity();
            }
            selectedIndex = 0;
        }
    }

    @Override
    public void onResult(PoiResult data) {
        // Null means no search is pending or it was cancelled, so the answer is dropped.
        if (pendingParams != null) {
            // Stored even when empty, which clears the manager's pages and catalog.
            PoiResultManager.getInstance().setResult(pendingParams, data);
            if (data == null || data.pois == null || data.pois.isEmpty()) {
                handleSearchResult(2, pendingParams);
            } else {
                handleSearchResult(0, pendingParams);
            }
        }
    }

    @Override
    public void onFilterChanged(int filterViewSection, int filterListItemIndex, Catalog poiCatlog, Sort poiSort) {
        // Section 0 re-runs the last category and range without a sort; any other section searches
        // with the picked catalog and sort.
        if (filterViewSection == 0) {
            requestSort(filterListItemIndex);
        } else if (filterViewSection == 1) {
            requestSearch(filterListItemIndex, poiCatlog, poiSort, "&click=sort");
        } else {
            requestSearch(filterListItemIndex, poiCatlog, poiSort, "&click=category");
        }
    }

    @Override
    public void onFilterPanelToggled(boolean show) {
        navShadow.findViewById(R.id.range_hint_bg).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void refreshPage() {
        PoiSearchData currentPage = PoiResultManager.getInstance().getCurrentPage();
        // Nothing to show, so the screen backs out instead of drawing an empty list.
        if (!PoiResultManager.hasPois(currentPage)) {
            finishToBackActivity();
            return;
        }
        // 标题取分类名，没有则取搜索类别。
        TextView title = (TextView) navBar.findViewById(R.id.title);
        if (PoiResultManager.getInstance().getCatalog() == null
                || StringUtil.isEmpty(PoiResultManager.getInstance().getCatalog().name)) {
            title.setText(((PoiSearchRequest) currentPage.request).category);
        } else {
            // The R.string.all text is stripped from the catalog name before it becomes the title.
            title.setText(PoiResultManager.getInstance().getCatalog().name.replaceAll(getString(R.string.all), ""));
        }
        // 设置分页栏
        listPage.setPoiList(currentPage.result.pois);
        // Posted so the saved selection applies later on the UI thread, after the new list is set.
        listPage.post(new SelectPoiRunnable(this));
        if (currentPage.result.total <= 10) {
            listPage.hidePager();
        } else {
            listPage.showPager();
            // Example: total 25 on the second page gives index 2 and count 2 plus 1 for the
            // remainder, so page 2 of 3.
            int index = PoiResultManager.getInstance().indexOf(currentPage) + 1;
            int count = currentPage.result.total / 10;
            count = (currentPage.result.total % 10) == 0 ? count : count + 1;
            listPage.setPageNumber(index, count);
        }
        if (PoiResultManager.getInstance().getIndex() == 1) {
            listPage.setFoldSummary(currentPage.result.total);
            listPage.showFoldSummary();
        } else {
            listPage.hideFoldSummary();
        }
        // 更新快捷筛选条件
        if (currentPage.isNearby() || PoiResultManager.getInstance().getCatalog() != null) {
            filterView.onDismiss();
            navShadow.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            if (currentPage.isNearby()) {
                filterView.setViewValue(0, currentPage, null);
            } else {
                filterView.setViewValue(0, null, null);
            }
            if (PoiResultManager.getInstance().getCatalog() == null
                    || PoiResultManager.getInstance().getCatalog().subCatalog == null
                    || PoiResultManager.getInstance().getCatalog().subCatalog.isEmpty()) {
                filterView.setViewValue(2, currentPage, null);
            } else {
                filterView.setViewValue(2, currentPage,
                        PoiResultManager.getInstance().getCatalog());
            }
            filterView.setViewValue(1, currentPage, null);
            if (currentPage.isNearby()) {
                // The nearby request kept with the page is marked to fold results, changing that
                // stored object itself.
                NearbySearchParam params = (NearbySearchParam) currentPage.request;
                if (params != null) {
                    params.foldResults = true;
                }
            }
        } else {
            filterView.hideFilterArea();
            navShadow.findViewById(R.id.empty_view).setVisibility(View.GONE);
            navShadow.findViewById(R.id.range_hint_bg).setVisibility(View.GONE);
        }
    }

    private void showPrevious() {
        // At the first page previousPage returns null and the screen stays as it is.
        PoiSearchData prevPage = PoiResultManager.getInstance().previousPage();
        if (PoiResultManager.hasPois(prevPage)) {
            refreshPage();
        }
    }

    private void showNext() {
        // On the last page nextPage returns null and nothing is redrawn.
        PoiSearchData nextPage = PoiResultManager.getInstance().nextPage();
        if (PoiResultManager.hasPois(nextPage)) {
            refreshPage();
        }
    }

    private void noOp() {
    }

    /**
     * 请求重新搜索(参数基于上次的参数再修改)。
     */
    private void requestSearch(int filterListItemIndex, Catalog catlog, Sort sort, String uamasp) {
        PoiSearchData currentPage = PoiResultManager.getInstance().getCurrentPage();
        // Without a current page no search is sent and no dialog is shown.
        if (currentPage != null) {
            showProgress();
            PoiSearchRequest params = new PoiSearchRequest();
            params.keyword2 = dataPath;
            if (catlog != null) { //如果有太关键字，就可以直接以某个分类为关键字搜索
                // The R.string.all text is removed, so a catalog named with that text plus X
                // searches as X.
                params.category = catlog.name.replace(getString(R.string.all), "");
            }
            params.sort = sort;
            if (sort != null) {
                // sort.stype must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                params.range = Integer.parseInt(sort.stype);
            }
            PoiSearchRequest lastParams = (PoiSearchRequest) PoiResultManager.getInstance().getService();
            // Country and city come from the last stored request, not the pending one.
            if (lastParams != null) {
                params.country = lastParams.country;
                params.city2 = lastParams.city2;
            }
            LocationObserver.LocationResult locationRet = LocationAPI.getInstance().getLatestLocation();
            // With status -1 no origin is set. Coordinates are scaled by 1E6 and truncated to int,
            // e.g. latitude 12.5 becomes 12500000.
            if (locationRet.status != -1) {
                GeoPoint curPoint = new GeoPoint((int) (locationRet.latitude * 1E6), (int) (locationRet.longitude * 1E6));
                params.origin = new Poi();
                params.origin.point = curPoint;
            }
            pendingParams = params;
            getSearcher().searchHandbook(params);
        }
    }

    /**
     * 重新排序即在原有分类/搜索结果基础上重新排序。
     */
    private void requestSort(int filterListItemIndex) {
        // Needs a held catalog and page. It reuses the category and range of the previous pending
        // request, or of the last stored request when none is pending, with no sort set.
        if (PoiResultManager.getInstance().getCatalog() != null
                && PoiResultManager.getInstance().getCurrentPage() != null) {
            showProgress();
            PoiSearchRequest params = new PoiSearchRequest();
            params.keyword2 = dataPath;
            PoiSearchRequest lastParams = (PoiSearchRequest) PoiResultManager.getInstance().getService();
            PoiSearchRequest prevParams = pendingParams != null ? pendingParams : lastParams;
            if (prevParams != null) {
                params.category = prevParams.category;
                params.range = prevParams.range;
            }
            // Country and city come from the last stored request even when a pending one exists.
            if (lastParams != null) {
                params.country = lastParams.country;
                params.city2 = lastParams.city2;
            }
            LocationObserver.LocationResult locationRet = LocationAPI.getInstance().getLatestLocation();
            if (locationRet.status != -1) {
                GeoPoint curPoint = new GeoPoint((int) (locationRet.latitude * 1E6), (int) (locationRet.longitude * 1E6));
                params.origin = new Poi();
                params.origin.point = curPoint;
            }
            pendingParams = params;
            getSearcher().searchHandbook(params);
        }
    }

    private void handleSearchResult(int result, PoiSearchRequest request) {
        // A failure to dismiss is printed and ignored so the result is still shown.
        try {
            dismissProgress();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Code 0 redraws from the stored result; codes 1 and 2 show a network-error or no-result
        // toast and empty the list.
        if (result == 0) {
            selectedIndex = 0;
            refreshPage();
        } else if (result == 1) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_LONG).show();
            showEmptyState(request);
        } else if (result == 2) {
            Toast.makeText(this, R.string.no_result, Toast.LENGTH_LONG).show();
            showEmptyState(request);
        }
    }

    private void showEmptyState(PoiSearchRequest request) {
        // A data object with no request and no result stands for "no result" when resetting the
        // filter sections.
        PoiSearchData emptyResultData = new PoiSearchData(null, null);
        filterView.setViewValue(2, emptyResultData, null);
        filterView.setViewValue(1, emptyResultData, null);
        listPage.hidePager();
        listPage.clearPois();
    }

    private void showProgress() {
        // Created once; its negative button routes to onClick, which drops the pending search.
        if (progressDialog == null) {
            progressDialog = new CustomerProgressDialog(this);
            progressDialog.getNegativeButton().setOnClickListener(this);
            progressDialog.setTitle(R.string.searching);
        }
        progressDialog.show();
    }

    /**
     * Checks isShowing so a dismiss with no dialog shown does nothing.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private HandbookSearcher getSearcher() {
        // Created lazily once; this activity receives every answer through onResult.
        if (searcher == null) {
            searcher = new HandbookSearcher(this);
        }
        return searcher;
    }
}
