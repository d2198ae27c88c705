/*
 * Shows one page of POI search results as a list, taken from the shared PoiResultHolder singleton,
 * with paging, fold/unfold and filter controls; tapping a row opens the map. Every view update
 * goes through refreshView, which reads the holder's current page. Paging and filtering work by
 * moving that current entry or by issuing a new search. Keyword searches go to MapService 1 and
 * nearby searches to MapService 2, mostly with this activity as listener. onResult stores the
 * result in the holder, then handleSearchResult either refreshes the list or clears it and
 * rebuilds the filter labels from lastSearch.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.discovery.circum.ui.CircumCategoryActivity;
import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.HeaderFooterAdapter;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.map.common.view.PoiFilterView;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.AbstractPoiSearchParam;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.map.service.poi.PoiQueryParam;
import com.tencent.map.service.poi.PoiSearchResult;
import com.tencent.qrom.map.R;

/**
 * Acts as its own listener for the back button and the progress dialog's cancel button (onClick),
 * list rows (onItemClick), search results (onResult) and the filter bar (onSelected,
 * onVisibilityChanged).
 */
public class PoiListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Listener, PoiFilterView.FilterChangeListener {
  ListView listView;
  private HeaderFooterAdapter poiAdapter;//提供给PoiListActivity的变量，获得的是  PoiListAdapter
  private boolean fromMap;
  /**
   * The request most recently sent from here; onResult drops any result that arrives while this is
   * still null.
   */
  private AbstractPoiSearchParam lastSearch;
  /**
   * The holder's current page when the views were built; finishToBackActivity compares against it
   * to see whether paging or filtering changed what the map should show.
   */
  private PoiSearchData initialResult;
  private NavBarBuilder titleBar = null;
  private TextView pageText;
  private TextView totalText;
  private Button prevButton;
  private Button nextButton;
  private View       footerView;
  private TextView   foldSummaryView;
  private View       backView;
  private PoiFilterView filterView;
  /**
   * Class name of the screen that launched this list; it only picks which statistics keys are
   * recorded, and null selects the default map_poi keys.
   */
  private String backActivity;
  CustomerProgressDialog progressDialog;
  /**
   * 创建activity的入口
   */
  @Override
  protected void onCreate(Bundle savedInstanceState){
    progressDialog = new CustomerProgressDialog(this);
    // Cancelling the dialog routes to onClick, which cancels pending requests on both search
    // services.
    progressDialog.getNegativeButton().setOnClickListener(this);
    progressDialog.setTitle(R.string.searching);

    super.onCreate(savedInstanceState);
  }
  public static Intent newIntent(Context c) {
    return new Intent(c, PoiListActivity.class);
  }

  /**
   * BaseActivity  创建标题内容
   */
  @Override
  protected void initContentViews() {
    titleBar = NavBarBuilder.createWithTitleRes(this, R.string.poi_list_title);
    this.navBar = titleBar.getRootView();
    backView = titleBar.getBackView();
    backView.setOnClickListener(this);
  }

  //创建列表内容
  @Override
  protected void initNavigationViews() {
    navShadow = this.inflate(R.layout.poi_list_body);//创建列表
    listView = (ListView) this.navShadow.findViewById(R.id.list);
    listView.setOnItemClickListener(this);

    //铺加载更多的标签
    footerView = this.inflate(R.layout.poilist_footer);
    // These footer controls are attached to the list only when the result has more than 10 items
    // (see refreshView).
    prevButton = (Button) this.footerView.findViewById(R.id.prevBtn);
    nextButton = (Button) this.footerView.findViewById(R.id.nextBtn);
    pageText = (TextView) this.footerView.findViewById(R.id.pageTV);
    totalText = (TextView) this.footerView.findViewById(R.id.totalTV);

    // Built in code instead of inflated; refreshView adds it as a footer for folded results, and
    // onItemClick compares the tapped view with it to trigger unfoldList.
    foldSummaryView = new TextView(this);
    foldSummaryView.setTextColor(getResources().getColor(R.color.des));
    foldSummaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimensionPixelSize(R.dimen.button_text));
    foldSummaryView.setGravity(Gravity.CENTER);
    foldSummaryView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.listitem_height));
    foldSummaryView.setBackgroundResource(R.drawable.listitem_bg);

    // Snapshot taken before any paging or filtering can replace the holder's current page.
    this.initialResult = PoiResultHolder.instance.getCurrent();
    //底部查上一页的几个按钮设置图片
    prevButton.setOnTouchListener(new PoiListFooterTouchListener(this));
    nextButton.setOnTouchListener(new PoiListHeaderTouchListener(this));
    filterView = (PoiFilterView) navShadow.findViewById(R.id.filter_view);
    filterView.setFilterChangeListener(this);
  }

  /**
   * 处理Intent
   */
  @Override
  protected void handleIntent(Intent i) {
    fromMap = i.getBooleanExtra("EXTRA_FROM_MAP", false);
    backActivity = i.getStringExtra("EXTRA_BACK_ACTIVITY");
    // refreshView closes the activity when the holder has no current page or result.
    this.refreshView();
  }

  /**
   * 底部按钮  查上一页  数据加载
   */
  final void goPrevPage() {
    // A non-null backActivity that is not the nearby category screen records no event at all.
    if (backActivity != null) {
      if(backActivity.equalsIgnoreCase(CircumCategoryActivity.class.getName())){
        UserActionStat.statSimpleEvent("dis_nea_pp");
      }
    } else {//默认
      UserActionStat.statSimpleEvent("map_poi_pr_pre");
    }
    PoiSearchData searchData = PoiResultHolder.instance.getCurrent();//获得页面 上的 数据
    if (searchData != null) {
      // Search ids are zero-based page indexes, so page 1 has id 0 and this looks for id -1. Only
      // cached pages are shown; unlike goNextPage, no request is made when the previous page is
      // missing.
      int pageId = PoiResultHolder.instance.getSearchId(searchData) - 1;
      PoiSearchData prevPageData = PoiResultHolder.instance
          .findBySearchId(pageId);
      if (prevPageData != null) {
        PoiResultHolder.instance.setCurrent(prevPageData);
        refreshView();
      }
    }
  }
  /**
   * 底部按钮  查下一页  数据加载
   */
  final void goNextPage() {
    if (backActivity != null) {
      if(backActivity.equalsIgnoreCase(CircumCategoryActivity.class.getName())){
        UserActionStat.statSimpleEvent("dis_nea_np");
      }
    } else {
      UserActionStat.statSimpleEvent("map_poi_pr_next");
    }
    PoiSearchData searchData = PoiResultHolder.instance.getCurrent();
    if (searchData != null) {
      // Example: on the first page (id 0) this asks for id 1. A cached page is shown at once;
      // otherwise page 1 is requested from the server.
      int pageId = PoiResultHolder.instance.getSearchId(searchData) + 1;//自加1

      PoiSearchData nextPageData = PoiResultHolder.instance
          .findBySearchId(pageId);

      if (nextPageData != null) {
        PoiResultHolder.instance.setCurrent(nextPageData);
        this.refreshView();
      } else {//为空,向服务器请求
        if (progressDialog != null) {
          progressDialog.show();
        }

        if (!searchData.isNearby()) {
          PoiQueryParam param = (PoiQueryParam) searchData.request;
          // pageNum and assistParam are set on a new object built from the stored request, not on
          // the stored request itself, and lastSearch records it for onResult.
          PoiQueryParam q = new PoiQueryParam(param);
          q.pageNum = pageId;
          q.assistParam = "&click=turnfoward";
          this.lastSearch = q;
          MapService service = MapService.getService(1);
          // The new page comes from the same source as the current one: a local result pages
          // locally, anything else (including a null result) goes to the network.
          if (searchData.result != null && searchData.result.isLocal) {
            service.searchLocal(q, this);
          } else {
            service.searchNet(q, this);
          }
        } else {
          NearbySearchParam param = (NearbySearchParam) searchData.request;
          // Nearby params are rebuilt field by field with the next page id, keeping keyword, city,
          // origin, tag, radius, sort and the nearby flag.
          NearbySearchParam q = new NearbySearchParam(param.keyword,
              param.city, param.origin, param.tag, pageId, param.radius,
              param.sort, param.nearby);
          this.lastSearch = q;
          q.foldResults = true;
          MapService service = MapService.getService(2);
          if (searchData.result != null && searchData.result.isLocal) {
            service.searchLocal(q, this);
          } else {
            service.searchNet(q, this);
          }
        }
      }
    }
  }

  /**
   * 处理点击事件
   */
  @Override
  public void onClick(View v) {
    if (v == backView) {
      this.finishToBackActivity();

    } else if (v == progressDialog.getNegativeButton()) {
      // Both services are cancelled because the dialog does not track which one started the
      // pending search.
      MapService.getService(2).cancel();// 取消上次请求
      MapService.getService(1).cancel();// 取消上次请求
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
    }
  }

  /**
   *  poi列表点击  
   */
  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id) {
    // for the first fold result
    if (foldSummaryView == v) {
      unfoldList();
    } else {
      // Defaults to list_click and is replaced for the nearby category and category search
      // screens, so statPoiClick files the tap under the launching screen.
      String statKey = "list_click";
      //数据统计
      if(backActivity!=null){
        if (backActivity.equalsIgnoreCase(CircumCategoryActivity.class.getName())) {
          UserActionStat.statSimpleEvent("dis_nea_cm_i_c");
          statKey = "round_search_class_click";

        } else if (backActivity.equalsIgnoreCase(PoiSearchCategoryActivity.class.getName())) {
          UserActionStat.statSimpleEvent("map_poi_pr_l_map");
          statKey = "round_search_list_click";
        }
      }else{
        UserActionStat.statSimpleEvent("map_poi_pr_l_map");
      }

      PoiSearchData pd = PoiResultHolder.instance.getCurrent();

      // The size check keeps rows past the result list out of the statistics. The position is
      // passed as 1-based.
      if (pd != null && pd.result.pois.size() > position) {
        UserActionStat.statPoiClick(statKey,
            pd.result.pois.get(position), position + 1);
      }
      //处理点击事件,显示Map界面,并跳转到点击位置
      Intent i = MapActivity.getIntentToMe(3, this);

      i.putExtra("EXTRA_SELECTED_POI", position);
      i.putExtra("EXTRA_REPOPULATE", true);
      // When the list was not opened from the map, this activity's own extras travel along as
      // EXTRA_BACK_BUNDLE_EXTRA so the map can come back here with the same setup.
      if (!fromMap) {
        i.putExtra("EXTRA_BACK_ACTIVITY",
            PoiListActivity.class.getName());
        Intent it = this.getIntent();
        Bundle b = it.getExtras();
        i.putExtra("EXTRA_BACK_BUNDLE_EXTRA", b);
        i.putExtra("EXTRA_CUSTOM_TITLE_BAR", 1);
        this.startActivity(i);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      } else {
        this.startActivity(i);
      }

      // The list closes after either branch; the map takes its place.
      this.finish();
    }

  }

  @Override
  public void finishToBackActivity() {
    // An open filter drop-down is reset first, so a back press from the filter also tidies it
    // before leaving.
    if (filterView.isFilterListShowing()) {
      //过滤列表正在显示时先重置
      filterView.reset();
    }

    if (backActivity != null) {
      if(backActivity.equalsIgnoreCase(CircumCategoryActivity.class.getName())){
        UserActionStat.statSimpleEvent("dis_nea_sw_b_z");
      }
    } else {
      UserActionStat.statSimpleEvent("map_poi_pr_sw_b");
    }
    //如果是从地图进入poi列表界面，结果有变化时需要回到地图
    if (fromMap) {
      // When paging or filtering replaced the page that was current on entry, the map is started
      // again with EXTRA_REPOPULATE so it shows the new results. Otherwise the list just closes
      // and the map keeps what it had.
      if (PoiResultHolder.instance.getCurrent() != null && !PoiResultHolder.instance
          .getCurrent().equals(this.initialResult)) {
        Intent i = MapActivity.getIntentToMe(3, this);
        i.putExtra("EXTRA_REPOPULATE", true);
        this.startActivity(i);
      } else {
        this.finish();
      }
    } else {
      super.finishToBackActivity();
    }
  }

  /**
   * refresh list view
   */
  private void refreshView() {
    // Drives the whole screen from the holder's current page, so any caller only needs to change
    // that page and call this.
    PoiSearchData pd = PoiResultHolder.instance.getCurrent();
    if (pd != null && pd.result != null) {
      TextView text = (TextView) navBar.findViewById(R.id.title);
      // A catalog name wins over the keyword, with the localized "all" word stripped from it.
      if (PoiResultHolder.instance.catalog != null
          && !StringUtil
          .isEmpty(PoiResultHolder.instance.catalog.name)) {
        text.setText(PoiResultHolder.instance.catalog.name.replaceAll(
            getString(R.string.all), ""));
      } else {
        text.setText(pd.request.keyword);
      }
      //设置数据源
      this.getPoiAdapter().setItems(pd.result.pois);
      // Posted rather than run now, so the scroll happens after the list has taken the new items.
      listView.post(new ScrollToTopTask(this));
      // Pages hold 10 items. Example: total 25 gives 25/10 = 2 plus 1 for the remainder, so 3
      // pages. Search id 2 shows page 3 of 3, which disables next; search id 0 shows page 1, which
      // disables prev. A total of 10 or less drops the paging footer.
      if (pd.result.total <= 10) {
        this.getPoiAdapter().removeFooterView(this.footerView);
      } else {
        this.getPoiAdapter().addFooterView(this.footerView);
        int currentPage = PoiResultHolder.instance.getSearchId(pd) + 1;
        int totalPages = pd.result.total / 10;
        if (pd.result.total % 10 != 0) {
          totalPages++;
        }

        this.pageText.setText(currentPage + "");
        totalText.setText(totalPages + "");
        //设置 上一页 是否可用
        if (currentPage == 1) {
          prevButton.setEnabled(false);
        } else {
          prevButton.setEnabled(true);
        }
        //设置 下一页 是否可用
        if (currentPage == totalPages) {
          nextButton.setEnabled(false);
        } else {
          nextButton.setEnabled(true);
        }
      }
      //折叠结果时显示折叠摘要
      if (PoiResultHolder.instance.resultType == 5) {
        this.foldSummaryView.setText(getString(R.string.fold_summary,
            pd.result.total));
        this.getPoiAdapter().addFooterView(this.foldSummaryView);
        this.getPoiAdapter().removeFooterView(this.footerView);
      } else {
        this.getPoiAdapter().removeFooterView(this.foldSummaryView);
      }


      // The filter bar appears only for network results that are nearby searches or catalog
      // searches. Local results and plain keyword results hide it together with the empty view and
      // the range hint.
      if(!pd.result.isLocal
          &&(pd.isNearby() || PoiResultHolder.instance.catalog != null)){
        filterView.showFilterArea();
        navShadow.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        //初始化距离过滤栏目文字
        if (pd.isNearby()) {
          // Filter slot 0 is distance, slot 1 is sort and slot 2 is category, as in onSelected.
          // Distance gets data only for nearby searches.
          filterView.setViewValue(0, pd, null);
        } else {
          filterView.setViewValue(0, null, null);
        }
        //初始化类别过滤栏目文字
        if (PoiResultHolder.instance.catalog != null
            && PoiResultHolder.instance.catalog.subCatalog != null
            && !PoiResultHolder.instance.catalog.subCatalog.isEmpty()) {
          filterView.setViewValue(2, pd, PoiResultHolder.instance.catalog);
        } else {
          filterView.setViewValue(2, pd, null);
        }
        //初始化排序过滤栏目文字
        filterView.setViewValue(1, pd, null);

        // Marks the stored nearby request as folding its results.
        if (pd != null && pd.isNearby()) {
          NearbySearchParam param = (NearbySearchParam) pd.request;
          if (param != null) {
            param.foldResults = true;
          }

        }
      }else{
        filterView.hideFilterArea();
        navShadow.findViewById(R.id.empty_view).setVisibility(View.GONE);
        navShadow.findViewById(R.id.range_hint_bg).setVisibility(View.GONE);
      }

    } else {
      // With nothing to show, the activity leaves the same way a back press does.
      this.finishToBackActivity();
    }
  }

  /**
   * Repeats the current search with folding off. Nearby searches restart at page 0 with the nearby
   * flag false; keyword searches copy the stored request, keep its page and set nearby to false.
   */
  private void unfoldList() {
    PoiSearchData pd = PoiResultHolder.instance.getCurrent();
    if (pd != null) {
      if (progressDialog != null) {
        progressDialog.show();
      }

      if (!pd.isNearby()) {
        PoiQueryParam param = (PoiQueryParam) pd.request;
        PoiQueryParam q = new PoiQueryParam(param);
        q.nearby = false;
        q.assistParam = "&click=unfold";
        this.lastSearch = q;
        MapService service = MapService.getService(1);
        if (pd.result != null && pd.result.isLocal) {
          service.searchLocal(q, this);
        } else {
          service.searchNet(q, this);
        }
      } else {
        NearbySearchParam param = (NearbySearchParam) pd.request;
        NearbySearchParam q = new NearbySearchParam(param.keyword,
            param.city, param.origin, param.tag, 0, param.radius,
            param.sort, false);
        q.extraParams ="&click=unfold";
        this.lastSearch = q;
        MapService service = MapService.getService(2);
        if (pd.result != null && pd.result.isLocal) {
          service.searchLocal(q, this);
        } else {
          service.searchNet(q, this);
        }
      }

    }
  }
  //提供出 private HeaderFooterAdapter poiAdapter; 变量
  public HeaderFooterAdapter getPoiAdapter() {
    // Created on first use and attached to the list at the same moment, so listView must already
    // exist (initNavigationViews) before any caller gets here.
    if (this.poiAdapter == null) {
      this.poiAdapter = new HeaderFooterAdapter(
          new PoiListAdapter(this));
      listView.setAdapter(this.poiAdapter);
    }
    return this.poiAdapter;
  }

  @Override
  public void onResult(int r, int status, Object data) {
    // data is cast to PoiSearchResult and stored in the holder before handleSearchResult decides
    // how to show it.
    if (this.lastSearch != null) {
      PoiResultHolder.instance.onSearchResult((PoiSearchResult) data);
      this.handleSearchResult(status, lastSearch);
    }
  }

  /**
   * filter callbacks
   */


  @Override
  public void onSelected(int filterCode, int distance, Catalog catalog, Sort sort) {

    // Code 0 reruns the search with a new radius, code 1 changes the sort, and any other code is
    // treated as a category choice.
    if (filterCode == 0) {
      this.searchByDistance(distance);
    } else if (filterCode == 1) {
      this.searchWithFilter(distance, catalog, sort, "&click=sort");
    } else {
      this.searchWithFilter(distance, catalog, sort, "&click=category");
    }
  }
  //分类 和  排序选择界面  显示 或 隐藏  回调
  @Override
  public void onVisibilityChanged(boolean show) {
    // The range hint background shows only while the sort or category drop-down is open.
    navShadow.findViewById(R.id.range_hint_bg).setVisibility(show?View.VISIBLE:View.GONE);

  }


  /**
   * Starts from the holder's searchParam rather than the current page's request and always
   * restarts at page 0. A chosen catalog replaces the keyword, with the localized "all" word
   * removed. Service search is called directly, so local versus network is not chosen here.
   */
  private void searchWithFilter(int distance, Catalog catalog, Sort sort, String clickTag) {
    PoiSearchData pd = PoiResultHolder.instance.getCurrent();
    if (pd != null) {

      if (progressDialog != null) {
        progressDialog.show();
      }

      String all = this.getString(R.string.all);
      if (!pd.isNearby()) {
        PoiQueryParam param = (PoiQueryParam) PoiResultHolder.instance.searchParam;
        PoiQueryParam q = new PoiQueryParam(param);
        q.keyword = catalog == null ? param.keyword : catalog.name.replace(all, "");
        q.sort = sort;
        q.pageNum = 0;
        q.assistParam = clickTag;
        this.lastSearch = q;
        MapService.getService(1).search(q, this);
      } else {
        NearbySearchParam param = (NearbySearchParam) PoiResultHolder.instance.searchParam;
        String keyword = catalog == null ? param.keyword : catalog.name.replace(all, "");
        NearbySearchParam q = new NearbySearchParam(keyword,
            param.city, param.origin, param.tag, 0, distance,
            sort, true);
        q.extraParams = clickTag ;
        // Only sort changes ask for folded nearby results; category changes leave folding off.
        if(clickTag!=null && clickTag.equals("&click=sort")){
          q.foldResults = true;
        }
        this.lastSearch = q;
        MapService.getService(2).search(q, this);
      }

    }
  }

  private void searchByDistance(int distance) {
    // Works only when the holder kept a nearby search. If the original keyword differs from the
    // current one, it is sent as uwd.
    if (PoiResultHolder.instance.nearbySearchParam != null) {
      PoiSearchData pd = PoiResultHolder.instance.getCurrent();
      if (pd != null) {
        Catalog catalog = pd.result.catalog;
        NearbySearchParam param = (NearbySearchParam) PoiResultHolder.instance.searchParam;
        NearbySearchParam q = new NearbySearchParam(param.keyword,
            param.city, param.origin, param.tag, 0, distance,
            param.sort, false);
        q.extraParams = "&click=distance";
        if (!q.keyword
            .equals(PoiResultHolder.instance.nearbySearchParam.keyword)) {
          q.uwd = PoiResultHolder.instance.nearbySearchParam.keyword;
        }
        if (progressDialog != null) {
          progressDialog.show();
        }
        this.lastSearch = q;
        // Unlike the other searches, the result goes to a PoiSearchResultListener that is given
        // the current catalog and this request.
        MapService.getService(2).search(q,
            new PoiSearchResultListener(this, catalog, q));

      }

    }

  }

  /**
   * handle result
   */
  final void handleSearchResult(int status, AbstractPoiSearchParam param) {
    //取消提示框
    try {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Status 0 shows the new current page, 1 is a network error and 2 is an empty result. Any
    // other value only closes the dialog.
    if (status == 0) {
      refreshView();
    } else if (status == 1) {//出错
      Toast.makeText(PoiListActivity.this, R.string.net_error, Toast.LENGTH_LONG).show();
      this.showResult(param);
    } else if (status == 2) {//没数据

      Toast.makeText(PoiListActivity.this, R.string.no_result, Toast.LENGTH_LONG).show();
      this.showResult(param);
    }
  }

  private void showResult(AbstractPoiSearchParam param) {
    //设置过滤栏目
    PoiSearchData psd = new PoiSearchData(param, null);
    filterView.setViewValue(2, psd, null);
    filterView.setViewValue(1, psd, null);
    if (param instanceof NearbySearchParam) {
      filterView.setViewValue(0, psd, null);
    }
    if (this.footerView != null) {
      this.getPoiAdapter().removeFooterView(this.footerView);
    }
    this.getPoiAdapter().clear();
    this.getPoiAdapter().notifyDataSetChanged();
  }

  class ViewHolder {
    TextView   nameView;

    TextView   addressView;

    TextView   tagView;
    TextView   priceView;
    TextView   ratingView;
    TextView   countView;

    TextView   distanceView;
    View       arrowView;

    View[]     dividerViews;

  }
}
