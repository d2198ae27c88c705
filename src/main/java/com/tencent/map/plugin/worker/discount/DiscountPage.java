/*
 * Drives the discount list screen. It builds the view once and wires the list, pull-to-refresh and
 * three filter dropdowns (range, type, sort) to listener classes, then asks the state manager to
 * search with the current range, sort, catalog and page. The page then reacts to handler messages:
 * 1001 for a loaded page or no more pages, 1002, 1006 and 1007 for filter rows, 1008 for tab
 * labels, 1009 for the empty state, 1010 to 1012 to disable a tab, and 1004 and 1005 for the
 * progress bar and location label. Paging lives in offset, maxPage and page, which listeners reset
 * to reload from page one.
 */
package com.tencent.map.plugin.worker.discount;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * the page of discount list
 * 
 * @Description :优惠搜索列表页面
 */
public class DiscountPage extends DiscountViewState {

    /**
     * 返回按钮是否显示为返回优惠的文字
     */
    private static boolean isBackToDiscount = false;

    /**
     * 范围筛选开关，为true时显示范围筛选
     */
    private static boolean hideRange = true;

    /**
     * The root argument is not used; the view is built later by initView.
     */
    public DiscountPage(MapActivity owner, ViewGroup root, DiscountStateManager stateManager) {
        super(owner, stateManager);
    }

    /**
     * show progress dialog when loading discount list
     * 
     * @Description :进度条显示
     */
    private void showProgress() {
        PluginUtil.showProcessBar(mapActivity, PluginRes.getIns().getString(3,
                R.string.plugin_all_searching), null);
    }

    /**
     * hide progress dialog when the result discount list is loaded or failed
     * loading
     * 
     * @Description :当搜索完成或者失败时结束进度条显示
     */
    final void hideProgress() {
        PluginUtil.dismissProcessBar();
    }

    /**
     * Package-visible so the listener classes can start and end refreshing on it.
     */
    PullToRefreshListView listView = null; // 优惠列表
    private View backButton;
    private View emptyView;
    /**
     * Raw result rows. resetList, initList and messages 1001 and 1009 each hand the adapter a
     * fresh copy, so changes here appear only after the next copy and notify.
     */
    ArrayList items = new ArrayList<>();
    private DiscountAdapter adapter = null;
    private TextView titleView;
    private View infoButton;
    private DiscountCallback dataCallback;
    /**
     * The intent from the most recent initStateView call.
     */
    Intent intent;

    @Override
    public void onClick(View view) {
        // category_list_name is not one of showFilter's tab ids, so it falls to the branch that
        // hides all dropdowns.
        switch (view.getId()) {
            case R.id.plugin_btn_back:
                onBackKey();
                break;
            case R.id.category_list_name: // 隐藏列表
                showFilter(view.getId());
                break;
            case R.id.range:
                PluginUtil.accumulateUserData("dis_yh_range_c");
                showFilter(view.getId());
                // Clearing this flag changes how message 1002 wires the region rows from then on.
                regionFirst = false;
                break;
            case R.id.catagory:
                PluginUtil.accumulateUserData("dis_yh_cate_c");
                showFilter(view.getId());
                break;
            case R.id.sort:
                PluginUtil.accumulateUserData("dis_yh_sort_c");
                showFilter(view.getId());
                break;
            default:
                // Do nothing
        }
    }

    @Override
    public void onBackKey() {
        // Back first closes any open dropdown; only when none is open does it clear the list and
        // leave the state.
        if (isFilterShown()) {
            hideFilters();
        } else {
            // 返回上一个界面，清空数据和初始化页面
            resetList();
            initEmptyView();
            getManager().backState(null);
        }
    }

    /**
     * Empties the rows, gives the adapter an empty copy and rewinds paging to page 1 of at most 1,
     * so the next loadPage issues a fresh first-page search.
     */
    private void resetList() {
        // 清空数据
        items.clear();
        adapter.setItems(new ArrayList(items));
        adapter.notifyDataSetChanged();

        // 重置加载参数
        offset = 0;
        maxPage = 1;
        page = 1;
    }

    @Override
    public View initView() {
        // The progress bar is shown on every call, including when the cached view is returned;
        // offStateView and message 1004 dismiss it.
        showProgress();

        // The view is built only once; later calls reuse it, so listeners and selectors are wired
        // a single time.
        if (contentView != null) {
            return contentView;
        }

        contentView = PluginRes.getIns().getInflater(3, R.layout.discount_list_main);
        // The root consumes every touch that reaches it, so none is passed on to views beneath the
        // page.
        contentView.setOnTouchListener(new ListTouchBlockListener(this));

        // back button which handles click event
        backButton = (Button) contentView.findViewById(R.id.plugin_btn_back);
        backButton.setOnClickListener(this);

        // 隐藏设置界面
        infoButton = (Button) contentView.findViewById(R.id.plugin_info);
        infoButton.setVisibility(View.INVISIBLE);

        titleView = (TextView) contentView.findViewById(R.id.plugin_title);
        titleView.setText(PluginRes.getIns().getString(3, R.string.discount_app_name));

        // init the discount list and adapter
        initList();

        // 初始化回调
        initCallback();

        range = (TextView) contentView.findViewById(R.id.range);
        range.setOnClickListener(this);
        category = (TextView) contentView.findViewById(R.id.catagory);
        category.setOnClickListener(this);
        sort = (TextView) contentView.findViewById(R.id.sort);
        sort.setOnClickListener(this);

        // 创建区域过滤条件-arrays
        regionSelector = (SelectTreeLikeView) contentView.findViewById(R.id.category_list_region);
        regionSelector.addVisibilityChangeLinster(new RangeVisibilityListener(this));
        // 默认选中第二项
        regionSelector.setCurrentPress(1);

        // 创建类型过滤条件-动态数据
        typeSelector = (SelectTreeLikeView) contentView.findViewById(R.id.category_list_type);
        typeSelector.addVisibilityChangeLinster(new CategoryVisibilityListener(this));
        // 创建排序过滤条件-动态数据
        sortSelector = (SelectTreeLikeView) contentView.findViewById(R.id.category_list_sort);
        sortSelector.addVisibilityChangeLinster(new SortVisibilityListener(this));
        return contentView;
    }

    /**
     * Mode BOTH lets a pull down reload page one and a pull up load the next page, both through
     * DiscountRefreshListener.
     */
    private void initList() {
        listView = (PullToRefreshListView) contentView.findViewById(R.id.discount_list);
        // 支持上拉和下拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setOnItemClickListener(new DiscountItemClickListener(this));
        listView.setOnRefreshListener(new DiscountRefreshListener(this));

        // 添加默认界面
        initEmptyView();

        // 绑定数据源
        adapter = new DiscountAdapter(mapActivity, R.layout.discount_list_item, new ArrayList(items));
        adapter.setHost(getManager());
        listView.getRefreshableView().setAdapter(adapter);

        // The empty view starts hidden; message 1009 shows it when a search finds nothing.
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 初始化回调
     */
    private void initCallback() {
        dataCallback = new SearchResultHandler(this);
    }

    /**
     * The empty view is inflated once and reused; each call re-attaches it to the list and hides
     * it, which is why onBackKey calls it after clearing rows.
     */
    private void initEmptyView() {
        // 添加默认界面
        if (emptyView == null) {
            emptyView = PluginRes.getIns().getInflater(3, R.layout.discount_resultless);
        }

        if (emptyView != null) {
            listView.setEmptyView(emptyView);
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * ****************************加载数据**************************************
     */
    /** 加载起始页 */
    final void refresh() {
        // Callers reset offset, maxPage and page before calling refresh, so it loads page one.
        loadPage();
    }

    /** 加载数据 */
    synchronized final void loadPage() {
        // While a search is marked as pending, the call returns without searching; synchronized
        // keeps two callers from both passing this check.
        if (loading) {
            // 数据加载中，请稍侯
            return;
        }
        // Past the last page no search is made: message 1001 with true ends the refresh indicator.
        // On page 1, which requires maxPage below 1, message 1005 first updates the location
        // label.
        if (page > maxPage) {
            if (page == 1) {
                handler.sendEmptyMessage(1005);
            }
            handler.sendMessage(handler.obtainMessage(1001, true));
            // 已经滑到最后一页了
            return;
        }

        loading = true;
        // The range is the key's text minus its last character, so "500m" gives 500; with no key,
        // 0 is passed. An empty key or a non-integer remainder throws. The page index is
        // zero-based: page 1 is requested as 0.
        getManager().search(mapActivity, dataCallback, rangeKey != null ? Integer.valueOf(rangeKey.substring(0,
                rangeKey.length() - 1)) : 0, sortType, catalogName, page - 1, hideRange);
    }

    /**
     * ****************************生命周期**************************************
     */

    boolean loading = false;
    private SelectTreeLikeView regionSelector = null;
    private SelectTreeLikeView typeSelector = null;
    private SelectTreeLikeView sortSelector = null;
    TextView range;
    TextView category;
    TextView sort;
    /**
     * While null, every search uses range 0.
     */
    String rangeKey;
    /**
     * Category filter sent with each search; CategoryItemClickListener sets it to the picked name.
     */
    String catalogName;
    /**
     * When nonzero, message 1002 relabels the range tab and tries to preselect a matching region
     * row.
     */
    int distance = 0;
    /**
     * SortItemClickListener sets this to the stype of the Sort whose desc matches the pick.
     */
    String sortType = null;
    /**
     * Row labels of the region dropdown, read once when the page is constructed.
     */
    private String[] rangeNames = PluginRes.getIns().getStringArray(3, R.array.discount_circum_range);

    /**
     * Runs each time the state is entered. It needs initView to have run first, since it uses
     * listView, backButton, range and the selectors.
     */
    @Override
    public void initStateView(Intent hostIntent) {
        // 设置焦点
        listView.requestFocus();

        loading = false;
        intent = hostIntent;

        // An absent extra keeps the static value from an earlier entry, so a flag set once
        // persists into later entries.
        if (intent.hasExtra("dis_back")) {
            isBackToDiscount = intent.getBooleanExtra("dis_back", false);
        }

        if (intent.hasExtra("hide_range")) {
            hideRange = intent.getBooleanExtra("hide_range", true);
        }

        // 返回按钮文字
        if (isBackToDiscount) {
            ((Button) backButton).setText(PluginRes.getIns().getString(3, R.string.plugin_all_back_dis));
        } else {
            ((Button) backButton).setText(PluginRes.getIns().getString(3, R.string.discount_back));
        }

        // When hideRange is true the range tab is visible, and when false it is removed; the same
        // flag is passed to every search.
        if (hideRange) {
            range.setVisibility(View.VISIBLE);
        } else {
            range.setVisibility(View.GONE);
        }

        // Entering the state always starts with all dropdowns closed.
        regionSelector.setVisibility(View.GONE);
        typeSelector.setVisibility(View.GONE);
        sortSelector.setVisibility(View.GONE);

        // 列表为空时加载数据
        if (items != null && items.size() == 0) {
            // Only an empty list triggers a search here, so returning with rows keeps them and
            // their paging. This search does not go through loadPage, so it neither checks nor
            // sets the loading flag or the page limit.
            getManager().search(mapActivity, dataCallback, rangeKey != null ? Integer.valueOf(rangeKey.substring(0,
                    rangeKey.length() - 1)) : 0, sortType, catalogName, page - 1, hideRange);
        }
    }

    @Override
    public void offStateView() {
        // Leaving the state dismisses any progress bar still shown.
        this.hideProgress();
    }

    @Override
    public boolean handleMessageImpl(Message msg) {

        // For 1001, obj is a Boolean. True only ends the refresh. False advances page by one so
        // the next loadPage asks for the following page; for example, after page 1 loads, page
        // becomes 2 and a pull up requests index 1.
        switch (msg.what) {
            // 刷新
            case 1001:
                // no more pages?
                if (((Boolean) msg.obj).booleanValue()) {
                    // 没有更多数据，结束刷新
                    listView.onRefreshComplete();
                } else {
                    // 加载成功，页数加一并刷新列表
                    page++;
                    // items is filled on the search thread: the list shows copies of it, handed over on this thread with their notification
                    adapter.setItems(new ArrayList(items));
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();

                    // 设置筛选项限制
                    category.setTextColor(PluginRes.getIns().getColor(3, R.color.plugin_all_text_neutralgrey));
                    // A loaded page re-enables range and category, which messages 1010 and 1011
                    // may have disabled.
                    category.setEnabled(true);
                    range.setTextColor(PluginRes.getIns().getColor(3, R.color.plugin_all_text_neutralgrey));
                    range.setEnabled(true);

                    // 支持排序时启用排序项
                    if (sortSupported) {
                        sort.setTextColor(PluginRes.getIns().getColor(3, R.color.plugin_all_text_neutralgrey));

                        // sortHint keeps the last picked sort name from message 1008 with arg1 3,
                        // so a reload shows the chosen sort instead of the default hint.
                        if (sortHint == null) {
                            sortHint = PluginRes.getIns().getString(3, R.string.discount_hint_sort);
                        }

                        sort.setText(sortHint);
                        sort.setEnabled(true);
                    } else {
                        // Without sort support the tab is disabled and shows a fixed hint in the
                        // grey colour.
                        sort.setEnabled(false);
                        sort.setText(PluginRes.getIns().getString(3, R.string.discount_hint_sort_with_1));
                        sort.setTextColor(PluginRes.getIns().getColor(3, R.color.plugin_all_text_grey));
                    }
                }
                break;
            case 1004:
                // 结束进度条显示
                this.hideProgress();
                break;
            case 1005:

                // If a location exists, the pull-down label becomes the location title followed by
                // the manager's current address; the rows are redrawn either way.
                if (getManager().getLocation() != null) {
                    // 更新位置信息
                    String address = getManager().getLocation().locAddr;
                    listView.getLoadingLayoutProxy().setLastUpdatedLabel(
                            PluginRes.getIns().getString(3, R.string.plugin_all_location_title) + address,
                            PullToRefreshBase.Mode.PULL_FROM_START);
                }
                adapter.notifyDataSetChanged();
                break;
            // 区域筛选数据
            case 1002:
                // Message 1002 builds one group holding a row per rangeNames entry under a single
                // key.
                HashMap groupFake = new HashMap<>();

                List childFake = new ArrayList<>();
                for (String rangeName : rangeNames) {
                    childFake.add(new CategoryData(rangeName));
                }
                groupFake.put("STR_KEY_MAIN_CATAGORY_NAME", childFake);

                // Distances 500, 1000, 2000 and 5000 select rows 0 to 3. Any other nonzero value
                // keeps the current row but still relabels the tab, so 1500 gives the text 1500
                // followed by the unit string.
                if (distance != 0) {
                    switch (distance) {
                        case 500:
                            regionSelector.setCurrentPress(0);
                            regionIndex = 0;
                            break;
                        case 1000:
                            regionSelector.setCurrentPress(1);
                            regionIndex = 1;
                            break;
                        case 2000:
                            regionSelector.setCurrentPress(2);
                            regionIndex = 2;
                            break;
                        case 5000:
                            regionSelector.setCurrentPress(3);
                            regionIndex = 3;
                            break;
                    }
                    // 更新范围显示文字
                    Message m = handler.obtainMessage(1008);
                    m.arg1 = 1;
                    m.obj = distance + PluginRes.getIns().getString(3, R.string.discount_mi);
                    // The label is set through a queued 1008 message, handled after this one
                    // returns.
                    handler.sendMessage(m);
                }

                // 初始数据
                if (regionFirst) {
                    // Until the range tab is first clicked, rows use RegionDefaultClickListener
                    // and regionIndex; after that they use RegionItemClickListener and the
                    // selector's current press.
                    regionSelector.setData(1,groupFake, new RegionDefaultClickListener(this), regionIndex);
                } else {
                    regionSelector.setData(1, groupFake, new RegionItemClickListener(this),
                            regionSelector.getCurrentPress());
                }
                break;
            // 更新类型
            case 1006: {
                // Message 1006 lists an "all" row first, with id 0 and click type 3, then one row
                // per catalog name; nothing happens while catalogs is null.
                if (catalogs != null) {
                    HashMap group = new HashMap<>();
                    List child = new ArrayList<>();
                    CategoryData all = new CategoryData(PluginRes.getIns().getString(3,
                            R.string.discount_category_list1));
                    all.setId(0);
                    all.setClickType(3);
                    child.add(all);
                    for (final Catalog catalog : (List<Catalog>) catalogs) {
                        child.add(new CategoryData(catalog.name));
                    }
                    group.put("STR_KEY_MAIN_CATAGORY_NAME", child);
                    typeSelector.setData(1, group, new CategoryItemClickListener(this),
                            typeSelector.getCurrentPress());
                }
            }
                break;
            case 1007: {
                // Message 1007 enables the sort tab and lists one row per Sort desc;
                // SortItemClickListener later maps the picked desc back to its stype.
                if (sorts != null) {
                    sort.setEnabled(true);
                    HashMap group = new HashMap<>();
                    List child = new ArrayList<>();
                    for (final Sort sort : (ArrayList<Sort>) sorts) {
                        child.add(new CategoryData(sort.desc));
                    }
                    group.put("STR_KEY_MAIN_CATAGORY_NAME", child);
                    sortSelector.setData(1, group, new SortItemClickListener(this),
                            sortSelector.getCurrentPress());
                }
            }
                break;
            // Message 1008 sets a tab's text from obj: arg1 1 sets range, 2 sets category, and 3
            // sets sort and also stores the text as sortHint. Other arg1 values do nothing.
            case 1008:
                // 更新筛选项显示文字
                switch (msg.arg1) {
                    case 1:
                        range.setText((CharSequence) msg.obj);
                        break;
                    case 2:
                        category.setText((CharSequence) msg.obj);
                        break;
                    case 3:
                        sort.setText((CharSequence) msg.obj);
                        sortHint = (String) msg.obj;
                        break;
                }
                break;
            // obj true means no results: the empty view is shown and the adapter gets a fresh copy
            // of items. False hides the empty view and leaves the adapter untouched.
            case 1009:
                // 结束刷新
                listView.onRefreshComplete();
                if (((Boolean) msg.obj).booleanValue()) {
                    // 无结果，显示空视图
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.setItems(new ArrayList(items));
                    adapter.notifyDataSetChanged();
                } else {
                    // 隐藏，有数据
                    emptyView.setVisibility(View.GONE);
                }
                break;
            // Messages 1010 to 1012 grey out and disable range, category and sort in turn; a
            // successful 1001 re-enables range and category, and sort only when it is supported.
            case 1010:
                range.setTextColor(PluginRes.getIns().getColor(3, R.color.plugin_all_text_grey));
                range.setEnabled(false);
                break;
            case 1011:
                category.setTextColor(PluginRes.getIns().getColor(3, R.color.plugin_all_text_grey));
                category.setEnabled(false);
                break;
            case 1012:
                sort.setTextColor(PluginRes.getIns().getColor(3, R.color.plugin_all_text_grey));
                sort.setEnabled(false);
                break;
        }

        // Every message is passed on to the superclass after it is handled here.
        return super.handleMessageImpl(msg);
    }

    /* 搜索结果 */
    List catalogs = null;
    /**
     * Sort options read as ArrayList<Sort> by message 1007 and by SortItemClickListener.
     */
    ArrayList sorts = null;
    /**
     * Row preselected in the region dropdown; it starts at 1, like setCurrentPress(1) in initView.
     */
    private int regionIndex = 1;
    boolean regionFirst = true;
    /**
     * Decides in message 1001 whether the sort tab is enabled.
     */
    boolean sortSupported = false;
    private String sortHint = null;

    /**
     * Opens or closes one dropdown: the other two are hidden first, then the chosen one toggles
     * with an out or in animation. Any id other than range, catagory or sort, including -1, closes
     * all three without animation.
     */
    final void showFilter(int id) {
        switch (id) {
            case R.id.range:
                if (typeSelector.getVisibility() == View.VISIBLE) {
                    typeSelector.setVisibility(View.GONE);
                }

                if (sortSelector.getVisibility() == View.VISIBLE) {
                    sortSelector.setVisibility(View.GONE);
                }

                if (regionSelector.getVisibility() == View.VISIBLE) {
                    regionSelector.playOutAnimation();
                    regionSelector.setVisibility(View.GONE);
                } else {
                    regionSelector.setVisibility(View.VISIBLE);
                    regionSelector.requestLayout();
                    regionSelector.playInAnimation();
                }
                break;
            case R.id.catagory:
                if (regionSelector.getVisibility() == View.VISIBLE) {
                    regionSelector.setVisibility(View.GONE);
                }

                if (sortSelector.getVisibility() == View.VISIBLE) {
                    sortSelector.setVisibility(View.GONE);
                }

                if (typeSelector.getVisibility() == View.VISIBLE) {
                    typeSelector.playOutAnimation();
                    typeSelector.setVisibility(View.GONE);
                } else {
                    typeSelector.setVisibility(View.VISIBLE);
                    typeSelector.requestLayout();
                    typeSelector.playInAnimation();
                }
                break;
            case R.id.sort:
                if (regionSelector.getVisibility() == View.VISIBLE) {
                    regionSelector.setVisibility(View.GONE);
                }

                if (typeSelector.getVisibility() == View.VISIBLE) {
                    typeSelector.setVisibility(View.GONE);
                }

                if (sortSelector.getVisibility() == View.VISIBLE) {
                    sortSelector.playOutAnimation();
                    sortSelector.setVisibility(View.GONE);
                } else {
                    sortSelector.setVisibility(View.VISIBLE);
                    sortSelector.requestLayout();
                    sortSelector.playInAnimation();
                }
                break;
            case -1: // 强制隐藏
            default:
                if (regionSelector.getVisibility() == View.VISIBLE) {
                    regionSelector.setVisibility(View.GONE);
                }

                if (typeSelector.getVisibility() == View.VISIBLE) {
                    typeSelector.setVisibility(View.GONE);
                }

                if (sortSelector.getVisibility() == View.VISIBLE) {
                    sortSelector.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * True when any of the three dropdowns is visible; back and row taps use it to close dropdowns
     * instead of acting.
     */
    final boolean isFilterShown() {
        return regionSelector.getVisibility() == View.VISIBLE || typeSelector.getVisibility() == View.VISIBLE
                || sortSelector.getVisibility() == View.VISIBLE;
    }

    public void hideFilters() {
        showFilter(-1);
    }

    /** 偏移量 */
    int offset = 0;

    /** 最大页数 */
    int maxPage = 1;

    /** 当前页数 */
    int page = 1;

    boolean ready = false;

}
