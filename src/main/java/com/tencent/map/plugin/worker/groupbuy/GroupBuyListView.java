/*
 * Screen state that lists deals in a pull-to-refresh list under three filter labels for region,
 * category and sort, each of which opens a tree-like selection panel. initView builds the views
 * once and queues messages that fill the panels. initStateView loads filter data if any of the
 * three lists is missing or empty, and starts a search when no deals are held; both go through the
 * group-buy manager with dealsCallback. UI changes are made in handleMessageImpl, where
 * MSG_TOGGLE_RELOAD with false advances the page and hands the adapter a copy of deals. Picture
 * downloads end in onTaskCompleted, which decodes the file, caches the bitmap and posts it for the
 * row holder found by URL.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;
import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CategoryInfo;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.RegionInfo;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SortInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GroupBuyListView extends BaseGroupBuyState implements DownloaderTaskListener {
	private TextView titleView;// 标题
	private Button backButton;// 返回
	private Button infoButton;// 信息按钮，不显示
	/** the widget that shows a listview */
	PullToRefreshListView listView;
	
	/** the view shows empty data */
	private View emptyView;
	
	private DealListAdapter adapter;
	private ListResultCallback dealsCallback;
	/**
	 * Set when the first page is handed to the adapter; until then, clicks on the three filter
	 * labels are counted but open no panel.
	 */
	private boolean loaded = false;

	/** 几个过滤条件（商圈、类目和排序）的显示文本 */
	TextView rangeView, categoryView, sortView;
	/** 更换商圈，类目，排序的面板View */
	private SelectTreeLikeView regionPanel = null, categoryPanel = null,
			sortPanel = null;
	/**
	 * Sent as the region and category of every search; rangeView and categoryView display them
	 * only when non-empty.
	 */
	String rangeLabel, categoryLabel;

	/** 包含所有地区商圈category的数据   */
	ArrayList regions/* RegionInfo */;
	/** 包含所有类目 category的数据 */
	ArrayList categories/* CategoryInfo */;
	/** 包含所有排序 category的数据 */
	ArrayList sorts;

	/**
	 * Master deal list; the adapter is only ever given fresh copies of it, so changes here appear
	 * only after a copy is handed over and notified.
	 */
	ArrayList deals /* DealDetailInfo */= new ArrayList();
	/**
	 * Next page to request: starts at 1, is reset to 1 by clearDeals and goes up by one each time
	 * a page is handed to the adapter.
	 */
	int page = 1;
	/**
	 * When true, requestDeals sends a search; when false, it only ends the pending refresh.
	 * initStateView and clearDeals set it to true.
	 */
	boolean loading = false;
	boolean forceReload = false;

	/**
	 * Id of the chosen sort option; MSG_UPDATE_SORT shows the display text of the sort with this
	 * id, and 0 skips that lookup.
	 */
	int sortId = 1;

	public GroupBuyListView(MapActivity context, ViewGroup windowGroup,
			GroupBuyStateManager gbManager) {
		super(context, gbManager);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.plugin_btn_back:
			onBackKey();
			break;
		// The panel name area maps to the default branch of togglePanel, which closes whichever
		// panel is open.
		case R.id.category_list_name:
			// hide panels
			togglePanel(view.getId());
			break;
		// Each filter label counts the click in usage data even before the first page loads, but
		// it opens its panel only once loaded is set.
		case R.id.range:
			PluginUtil.accumulateUserData("dis_gb_loc");
			if (loaded) {
				togglePanel(view.getId());
			}
			break;
		case R.id.catagory:
			PluginUtil.accumulateUserData("dis_gb_content");
			if (loaded) {
				togglePanel(view.getId());
			}
			break;
		case R.id.sort:
			PluginUtil.accumulateUserData("dis_gb_sort");
			if (loaded) {
				togglePanel(view.getId());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 显示或者隐藏指定的面板
	 * 
	 * @param panelId
	 *            要显示的面板的id
	 */
	final void togglePanel(int panelId) {
		// Opening one panel first hides the other two without animation, so at most one panel is
		// visible; the chosen panel then toggles, animating out if visible and in if hidden. All
		// three panels must already have been assigned by initView.
		switch (panelId) {
		case R.id.range:
			if (categoryPanel.getVisibility() == View.VISIBLE) {
				categoryPanel.setVisibility(View.GONE);
			}
			if (sortPanel.getVisibility() == View.VISIBLE) {
				sortPanel.setVisibility(View.GONE);
			}

			if (regionPanel.getVisibility() == View.VISIBLE) {
				regionPanel.playOutAnimation();
				regionPanel.setVisibility(View.GONE);
			} else {
				regionPanel.setVisibility(View.VISIBLE);
				regionPanel.requestLayout();
				regionPanel.playInAnimation();
			}
			break;
		case R.id.catagory:
			if (regionPanel.getVisibility() == View.VISIBLE) {
				regionPanel.setVisibility(View.GONE);
			}
			if (sortPanel.getVisibility() == View.VISIBLE) {
				sortPanel.setVisibility(View.GONE);
			}

			if (categoryPanel.getVisibility() == View.VISIBLE) {
				categoryPanel.playOutAnimation();
				categoryPanel.setVisibility(View.GONE);
			} else {
				categoryPanel.setVisibility(View.VISIBLE);
				categoryPanel.requestLayout();
				categoryPanel.playInAnimation();
			}
			break;
		case R.id.sort:
			if (regionPanel.getVisibility() == View.VISIBLE) {
				regionPanel.setVisibility(View.GONE);
			}
			if (categoryPanel.getVisibility() == View.VISIBLE) {
				categoryPanel.setVisibility(View.GONE);
			}

			if (sortPanel.getVisibility() == View.VISIBLE) {
				sortPanel.playOutAnimation();
				sortPanel.setVisibility(View.GONE);
			} else {
				sortPanel.setVisibility(View.VISIBLE);
				sortPanel.requestLayout();
				sortPanel.playInAnimation();
			}
			break;
		default:
			// Any other id, such as the -1 from hidePanels, closes every visible panel with its
			// out-animation.
			if (regionPanel.getVisibility() == View.VISIBLE) {
				regionPanel.playOutAnimation();
				regionPanel.setVisibility(View.GONE);
			}
			if (categoryPanel.getVisibility() == View.VISIBLE) {
				categoryPanel.playOutAnimation();
				categoryPanel.setVisibility(View.GONE);
			}
			if (sortPanel.getVisibility() == View.VISIBLE) {
				sortPanel.playOutAnimation();
				sortPanel.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * 认知是否有面板在显示
	 * 
	 * @return <code>true</code>只要有面板显示就返回真，<code>false</code>说明没有面板显示
	 */
	final boolean isPanelShowing() {
		return regionPanel.getVisibility() == View.VISIBLE
				|| categoryPanel.getVisibility() == View.VISIBLE
				|| sortPanel.getVisibility() == View.VISIBLE;
	}

	/**
	 * 隐藏显示的面板。
	 */
	public void hidePanels() {
		togglePanel(-1);
	}

	@Override
	public void onBackKey() {
		// A back press first closes an open panel; only when none is open does it empty the list,
		// reset paging and leave through the manager.
		if (isPanelShowing()) {
			hidePanels();
		} else {
			// With deals emptied, the next initStateView finds no deals and starts a fresh search
			// from page 1.
			clearDeals();
			updateEmptyView();
			getGroupBuyManager().backState(null);
		}
	}

	@Override
	public View initView() {
		// The loading bar is shown on every call, including when the cached view is returned.
		showLoading();
		// The views are built once; later calls reuse them with their panels, adapter and
		// listeners.
		if (contentView != null) {
			return contentView;
		}
		
		contentView = PluginRes.getIns().getInflater(2, R.layout.groupbuy_list_main);
		// for block click through
		contentView.setOnTouchListener(new ConsumeTouchListener(this));
		
		backButton = (Button) contentView.findViewById(R.id.plugin_btn_back);
		backButton.setText(PluginRes.getIns().getString(2, R.string.plugin_all_back_dis));
		backButton.setOnClickListener(this);

		infoButton = (Button) contentView.findViewById(R.id.plugin_info);
		infoButton.setVisibility(View.INVISIBLE);
		
		titleView = (TextView) contentView.findViewById(R.id.plugin_title);
		titleView.setText(PluginRes.getIns().getString(2, R.string.groupbuy_app_name));
		// do with listview
		setupListView();
		// Creates dealsCallback, which initStateView and requestDeals later pass to the manager.
		initDataSource();
		// to init filters
		rangeView = (TextView) contentView.findViewById(R.id.range);
		categoryView = (TextView) contentView.findViewById(R.id.catagory);
		sortView = (TextView) contentView.findViewById(R.id.sort);
		rangeView.setOnClickListener(this);
		categoryView.setOnClickListener(this);
		sortView.setOnClickListener(this);

		// create panels
		regionPanel = (SelectTreeLikeView) contentView
				.findViewById(R.id.category_list_region);
		regionPanel.addVisibilityChangeLinster(new FirstTabVisibilityListener(this));
		categoryPanel = (SelectTreeLikeView) contentView
				.findViewById(R.id.category_list_type);
		categoryPanel
				.addVisibilityChangeLinster(new SecondTabVisibilityListener(this));
		sortPanel = (SelectTreeLikeView) contentView
				.findViewById(R.id.category_list_sort);
		sortPanel.addVisibilityChangeLinster(new ThirdTabVisibilityListener(this));

		// These messages are handled later on the handler; each fills its panel only if its data
		// list is non-null at that time.
		handler.sendEmptyMessage(MSG_UPDATE_REGION);
		handler.sendEmptyMessage(MSG_UPDATE_CATAGORY);
		handler.sendEmptyMessage(MSG_UPDATE_SORT);
		return contentView;
	}

	/**
	 * Handler message codes read in handleMessageImpl; the twelve codes run from 1001 to 1012 with
	 * none repeated.
	 */
	private final static int MSG_TOGGLE_RELOAD = 1001;
	private final static int MSG_UPDATE_DOWNLOAD_PIC = 1003;
	private final static int MSG_CLOSE_LOADING = 1004;
	private final static int LOCATION_STATUS_CHANGED = 1005;
	private final static int MSG_UPDATE_REGION = 1002;
	private final static int MSG_UPDATE_CATAGORY = 1006;
	private final static int MSG_UPDATE_SORT = 1007;
	private final static int MSG_UPDATE_FILTER_TEXT = 1008;
	private final static int MSG_TOGGLE_EMPTY_VIEW = 1009;
	private final static int MSG_DISABLE_RANGE = 1010;
	private final static int MSG_DISABLE_CATEGORY = 1011;
	private final static int MSG_DISABLE_SORT = 1012;

	private void showLoading() {
		PluginUtil.showProcessBar(mapActivity, PluginRes.getIns().getString(2, R.string.plugin_all_searching), null);
	}

	private void hideLoading() {
		PluginUtil.dismissProcessBar();
	}

	private void updateEmptyView() {
		// The empty view is inflated once and reused; each call attaches it to the list again and
		// hides it.
		if (emptyView == null) {
			PluginRes pluginRes = PluginRes.getIns();
			emptyView = pluginRes.getInflater(2, R.layout.plugin_all_resultless, null, false);
		}
		if (null != emptyView) {
			listView.setEmptyView(emptyView);
			emptyView.setVisibility(View.GONE);
		}
	}
	private void setupListView() {

		listView = (PullToRefreshListView) contentView
				.findViewById(R.id.groupbuy_list);
		// BOTH mode lets a pull from either end of the list reach the refresh listener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getRefreshableView().setOnItemClickListener(
				new DealItemClickListener(this));

		listView.setOnRefreshListener(new DealRefreshListener(this));
		// create a "empty" view.
		updateEmptyView();
		// The adapter starts with a copy of deals, which is empty unless deals already holds
		// items.
		adapter = new DealListAdapter(mapActivity, R.layout.groupbuy_list_item, new ArrayList(deals));
		adapter.setDownloadListener(this);
		adapter.setItemCallback(getGroupBuyManager());
		listView.getRefreshableView().setAdapter(adapter);
		emptyView.setVisibility(View.GONE);
	}

	private void initDataSource() {
		dealsCallback = new DataCallback(this);
	}

	final void reloadDeals() {
		requestDeals();
	}

	/**
	 * If loading is set, this refetches missing filter data and then requests page number page
	 * with the current labels and sort. If loading is clear, no request is sent: it posts
	 * MSG_TOGGLE_RELOAD with true, which only ends the pull animation, and on page 1 it also
	 * refreshes the location label.
	 */
	final void requestDeals() {
		if (loading) {
			// Filter data counts as missing if any of the three lists is null or empty; for
			// example, three regions with an empty sorts list still triggers loadCategories.
			if ((null == regions || null == categories || null == sorts)
					|| (regions.size() < 1 || categories.size() < 1 || sorts
							.size() < 1)) {
				getGroupBuyManager().loadCategories(dealsCallback);
			}
			// 请求数据
			getGroupBuyManager().searchDeals(dealsCallback, rangeLabel,
					categoryLabel, sortId, page);
		} else {
			if (page == 1) {
				handler.sendEmptyMessage(LOCATION_STATUS_CHANGED);
			}
			handler.sendMessage(handler.obtainMessage(MSG_TOGGLE_RELOAD, true));
		}
	}

	@Override
	public void initStateView(Intent intent) {
		// Every entry into the state starts with all three panels closed.
		listView.requestFocus();
		regionPanel.setVisibility(View.GONE);
		categoryPanel.setVisibility(View.GONE);
		sortPanel.setVisibility(View.GONE);
		if ((null == regions || null == categories || null == sorts)
				|| (regions.size() < 1 || categories.size() < 1 || sorts.size() < 1)) {
			getGroupBuyManager().loadCategories(dealsCallback);
		}
		// A search runs only when no deals are held, so re-entering with a filled list keeps its
		// items and page instead of reloading.
		if (null != deals && deals.size() == 0) {
			loading = true;
			forceReload = false;
			getGroupBuyManager().searchDeals(dealsCallback, rangeLabel,
					categoryLabel, sortId, page);
		}
	}

	@Override
	public void offStateView() {
		hideLoading();
	}

	private void clearDeals() {
		// Empties both the master list and the adapter's copy, then sets loading and page so the
		// next search asks for page 1.
		deals.clear();
		adapter.setItems(new ArrayList(deals));
		adapter.notifyDataSetChanged();
		loading = true;
		page = 1;
	}

	@Override
	public boolean handleMessageImpl(Message msg) {
		// Each case breaks out to the call to super.handleMessageImpl, whose result is returned,
		// so the base class sees every message, including these.
		switch (msg.what) {
		case LOCATION_STATUS_CHANGED: {
			// The address goes into the header shown when pulling from the start; with no location
			// known, the label keeps its old text.
			if (getGroupBuyManager().getLocation() != null) {
				String locAddr = getGroupBuyManager().getLocation().locAddr;
				listView.getLoadingLayoutProxy().setLastUpdatedLabel(
						PluginRes.getIns().getString(2, R.string.plugin_all_location_title) + locAddr,
						PullToRefreshBase.Mode.PULL_FROM_START);
			}
			adapter.notifyDataSetChanged();
			break;
		}
		case MSG_UPDATE_DOWNLOAD_PIC: {
			// The bitmap comes in msg.obj and the URL in the bundle; the bitmap is applied only if
			// a holder is still registered for that URL.
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String url;
				url = bundle.getString("STR_KEY_DOWNLOAD_PIC_URL");
				if (!PluginUtil.isStringEmpty(url)) {
					DealItemViewHolder holder = adapter.findHolder(url);
					if (holder != null) {
						Bitmap bitmap = (Bitmap) msg.obj;
						if (bitmap != null) {
							holder.dealImage.setImageBitmap(bitmap);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
			break;
		}
		case MSG_CLOSE_LOADING: {
			hideLoading();
			break;
		}
		case MSG_TOGGLE_RELOAD: {
			// With true, this only ends the refresh. With false, a new page has arrived: page
			// advances, the adapter gets a copy of deals, loaded is set and the three filter
			// labels are re-enabled. For example, after the first page, page goes from 1 to 2, so
			// the next request asks for page 2.
			if ((Boolean) msg.obj) {
				// refresh complete
				listView.onRefreshComplete();
			} else {// loading
				page++;
				// the list shows copies of deals, handed over on this thread with their notification
				adapter.setItems(new ArrayList(deals));
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				this.loaded = true;
				// enable panels
				categoryView.setTextColor(PluginRes.getIns().getColor(2, R.color.plugin_all_text_neutralgrey));
				categoryView.setEnabled(true);
				rangeView.setTextColor(PluginRes.getIns().getColor(2, R.color.plugin_all_text_neutralgrey));
				rangeView.setEnabled(true);
				sortView.setTextColor(PluginRes.getIns().getColor(2, R.color.plugin_all_text_neutralgrey));
				sortView.setEnabled(true);
			}
			break;
		}
		case MSG_UPDATE_REGION: {
			// Builds two-level region data. The top list starts with an id-0 submit entry,
			// followed by one entry per district. Each district name maps to its children: an
			// "all" entry marked selected, then its business areas in order. For example, district
			// A with two areas gives [all A, area1, area2]. The top list is stored under
			// STR_KEY_MAIN_CATAGORY_NAME.
			if (regions != null) {
				if (rangeLabel != null && rangeLabel.length() != 0) {
					rangeView.setText(rangeLabel);
				}
				HashMap dataSource = new HashMap();
				ArrayList topCagegories = new ArrayList();
				// 清除用户选择
				final CategoryData topPart = new CategoryData(PluginRes.getIns().getString(2, R.string.groupbuy_category_list1));
				topPart.setClickType(CategoryData.CLICK_TYPE_SUBMITE);
				topPart.setId(0);
				topCagegories.add(topPart);
				for (Iterator iterator = regions.iterator(); iterator
						.hasNext();) {
					RegionInfo region = (RegionInfo) iterator.next();
					topCagegories.add(new CategoryData(region.sDistrict_name));
					ArrayList children = new ArrayList();
					final CategoryData allItem = new CategoryData(PluginRes.getIns().getString(2, R.string.groupbuy_category_all)
							+ region.sDistrict_name);
					allItem.setState(CategoryData.STATE_INT_SELECTED);
					children.add(allItem);
					// 将可用的子分类放入数据中
					for (Iterator j = region.vBuzArea.iterator(); j.hasNext();) {
						String subName = (String) j.next();
						children.add(new CategoryData(subName));
					}
					// Districts that share a name share a map key, so the later one's children
					// replace the earlier one's.
					dataSource.put(region.sDistrict_name, children);
				}
				// 设置主类型的数据
				dataSource.put("STR_KEY_MAIN_CATAGORY_NAME",
						topCagegories);
				regionPanel.setData(2, dataSource, new CategoryFilterListener(this));
			}
			break;
		}
		case MSG_UPDATE_CATAGORY: {
			// Same two-level layout as the region panel, built from first-level category names and
			// the second-level names under each.
			if (categories != null) {
				if (categoryLabel != null && categoryLabel.length() != 0) {
					categoryView.setText(categoryLabel);
				}
				final HashMap dataSource = new HashMap();
				ArrayList topCagegories = new ArrayList();
				final CategoryData topPart = new CategoryData(PluginRes.getIns().getString(2, R.string.groupbuy_category_list2));
				topPart.setId(0);
				topPart.setClickType(CategoryData.CLICK_TYPE_SUBMITE);
				topCagegories.add(topPart);
				for (Iterator iterator = categories.iterator(); iterator
						.hasNext();) {
					CategoryInfo cat = (CategoryInfo) iterator.next();
					topCagegories.add(new CategoryData(cat.sCategory_l1));
					ArrayList children = new ArrayList();
					final CategoryData allItem = new CategoryData(PluginRes.getIns().getString(2, R.string.groupbuy_category_all)
							+ cat.sCategory_l1);
					allItem.setState(CategoryData.STATE_INT_SELECTED);
					children.add(allItem);
					// 将可用的子分类放入数据中
					for (Iterator j = cat.vCategory_l2.iterator(); j.hasNext();) {
						String subName = (String) j.next();
						children.add(new CategoryData(subName));
					}
					dataSource.put(cat.sCategory_l1, children);
				}
				// 设置主类型的数据
				dataSource.put("STR_KEY_MAIN_CATAGORY_NAME",
						topCagegories);
				categoryPanel.setData(2, dataSource, new SubCategoryFilterListener(this));
			}
			break;
		}
		case MSG_UPDATE_SORT: {
			if (sorts != null) {
				// The label takes the display text of every sort whose id equals sortId, so with
				// duplicate ids the last match wins; a null display text leaves the label
				// unchanged.
				if (sortId != 0) {
					for (Iterator iterator = sorts.iterator(); iterator
							.hasNext();) {
						SortInfo sort = (SortInfo) iterator.next();
						if (sortId == sort.getIId()) {
							if (sort.getSDisplay() != null) {
								sortView.setText(sort.getSDisplay());
							}
						}
					}
				}
				// The sort panel has a single level listing each sort's display text in received
				// order.
				HashMap dataSource = new HashMap();
				ArrayList values = new ArrayList();
				for (Iterator iterator = sorts.iterator(); iterator.hasNext();) {

					SortInfo sort = (SortInfo) iterator.next();
					CategoryData sortCategory = new CategoryData(sort.sDisplay);
					values.add(sortCategory);
				}
				dataSource.put("STR_KEY_MAIN_CATAGORY_NAME",
						values);
				sortPanel.setData(1, dataSource, new SortItemClickListener(this));
			}
			break;
		}
		case MSG_UPDATE_FILTER_TEXT: {
			// arg1 picks the label, with 2 for category and 3 for sort; any other value is
			// ignored. msg.obj must be a CharSequence.
			switch (msg.arg1) {
			case 1: // top position
				// rangeView,categoryView,sortView
				rangeView.setText((CharSequence) msg.obj);
				break;
			case 2:
				categoryView.setText((CharSequence) msg.obj);
				break;
			case 3:
				sortView.setText((CharSequence) msg.obj);
				break;

			default:
				break;
			}
			break;
		}
		case MSG_TOGGLE_EMPTY_VIEW: {
			// The refresh animation always ends here; true shows the empty view and pushes a fresh
			// copy of deals to the adapter, and false hides the empty view.
			listView.onRefreshComplete();
			if ((Boolean) msg.obj) {
				emptyView.setVisibility(View.VISIBLE);
				adapter.setItems(new ArrayList(deals));
				adapter.notifyDataSetChanged();
			} else {
				emptyView.setVisibility(View.GONE);
			}
			break;
		}
		case MSG_DISABLE_RANGE: {
			// Each disable message greys out one label and disables it; MSG_TOGGLE_RELOAD with
			// false turns all three back on.
			rangeView.setTextColor(PluginRes.getIns().getColor(2, R.color.plugin_all_text_grey));
			rangeView.setEnabled(false);
			break;
		}
		case MSG_DISABLE_CATEGORY: {
			categoryView.setTextColor(PluginRes.getIns().getColor(2, R.color.plugin_all_text_grey));
			categoryView.setEnabled(false);
			break;
		}
		case MSG_DISABLE_SORT: {
			sortView.setTextColor(PluginRes.getIns().getColor(2, R.color.plugin_all_text_grey));
			sortView.setEnabled(false);
			break;
		}
		}
		return super.handleMessageImpl(msg);
	}

	@Override
	public void onTaskCanceled(DownloaderTask task) {
	}

	@Override
	public void onTaskCancelling(DownloaderTask task) {
	}

	@Override
	public void onTaskCompleted(DownloaderTask task) {
		// 如果确认UI上还有对应的控件，则试着解析图片，并放入缓存
		String filePath = task.getSavePath();
		// The lookup uses the task URL, the same key getView registered, so a URL that no row
		// asked for is skipped without being decoded.
		DealItemViewHolder holder = adapter.findHolder(task.getUrl());
		if (holder != null) {
			Bitmap bm = BitmapFactory.decodeFile(filePath);
			// If decoding fails and returns null, nothing is cached or posted, and the row keeps
			// its placeholder picture.
			if (bm != null) {
				getGroupBuyManager().getIconHelper().putCacheBitmap(
						task.getUrl(), bm);
				// The bitmap also travels in msg.obj, so the handler can set it directly without
				// reading the cache.
				Message msg = handler.obtainMessage(MSG_UPDATE_DOWNLOAD_PIC, bm);
				Bundle data = new Bundle();
				data.putString("STR_KEY_DOWNLOAD_PIC_URL", task.getUrl());
				data.putString("STR_KEY_DOWNLOAD_PIC_PATH", filePath);
				msg.setData(data);
				msg.sendToTarget(); // 发送消息给UI线程
			}
		}
	}

	@Override
	public void onTaskDetected(DownloaderTask task) {
	}

	@Override
	public void onTaskFailed(DownloaderTask task) {
	}

	@Override
	public void onTaskPending(DownloaderTask task) {
	}

	@Override
	public void onTaskPreHandle(DownloaderTask task) {
	}

	@Override
	public void onTaskReceived(DownloaderTask task) {
	}

	@Override
	public void onTaskStarted(DownloaderTask task) {
	}
}
