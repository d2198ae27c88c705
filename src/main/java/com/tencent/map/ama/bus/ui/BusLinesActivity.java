package com.tencent.map.ama.bus.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusLineDetail;
import com.tencent.map.ama.bus.cache.BusLinePage;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.common.Listener;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.ItemAdapter;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.map.service.MapService;
import com.tencent.map.service.bus.BusLineDetailSearchParam;
import com.tencent.map.service.bus.BusLinesSearchParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lists bus lines matching a keyword, one result page at a time, with BusLineCache as
 * the store shared with the map state. handleIntent shows a cached page when its query matches the
 * keyword. Otherwise it clears the cache and searches from page 0. The prev and next buttons move
 * the cache's page index, and next issues a new search when the page isn't cached yet. Tapping a
 * line either opens the map detail or requests the line's detail first.
 */
public class BusLinesActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private View footerView;
	private View toPoiListView;
	private View prevButton;
	private View nextButton;
	private TextView pageText;
	private TextView totalText;
	private ListView listView;
	private ItemAdapter adapter;

	/**
	 * Read from EXTRA_FROM_MAP. It decides where finishToBackActivity goes.
	 */
	private boolean fromMap;
	/**
	 * The page requested when the screen was opened. Back navigation compares it with the cache's
	 * current page.
	 */
	private int pageNo;

	/**
	 * Created once, for dialog id 1 in onCreateDialog, and reused after that.
	 */
	CustomerProgressDialog progressDialog;

	private Listener searchListener = new BusLinesLoadListener(this);
	private Listener lineListener = new BusLineDetailListener(this);

	/**
	 * handleIntent reads these extras back. showMapDetail also uses this method to build the
	 * bundle that returns to this screen.
	 */
	public static Intent createIntent(Context context, String city, String keyword, int pageNo) {
		Intent intent = new Intent(context, BusLinesActivity.class);
		intent.putExtra("EXTRA_CITY", city);
		intent.putExtra("EXTRA_KEYWORD", keyword);
		intent.putExtra("EXTRA_PAGENO", pageNo);
		return intent;
	}

	@Override
	protected void initContentViews() {
		NavBarBuilder builder = NavBarBuilder.createWithTitleRes(this, R.string.n_busline_result);
		builder.getBackView().setOnClickListener(new RetryClickListener(this));
		navBar = builder.getRootView();
	}

	@Override
	protected void initNavigationViews() {
		navShadow = inflate(R.layout.busls_list_body);
		listView = (ListView) navShadow.findViewById(R.id.list);
		footerView = inflate(R.layout.poilist_footer);
		pageText = (TextView)footerView.findViewById(R.id.pageTV);
		totalText = (TextView)footerView.findViewById(R.id.totalTV);
		toPoiListView = navShadow.findViewById(R.id.to_poi_list);
		prevButton = footerView.findViewById(R.id.prevBtn);
		nextButton = footerView.findViewById(R.id.nextBtn);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		// The shortcut to the POI list is hidden when there is no current POI result or when that
		// result has no POIs.
		if (PoiResultHolder.instance.getCurrent() == null
				|| PoiResultHolder.instance.getCurrent().result == null
				|| PoiResultHolder.instance.getCurrent().result.pois.size() <= 0) {
			toPoiListView.setVisibility(View.GONE);
		} else {
			TextView text = (TextView)toPoiListView.findViewById(R.id.summary);
			// Html.fromHtml renders any markup in the formatted resource strings.
			text.setText(Html.fromHtml(getString(R.string.busls_to_poi_summary, PoiResultHolder.instance.getCurrent().request.keyword)));
			TextView num = (TextView)toPoiListView.findViewById(R.id.num);
			num.setText(Html.fromHtml(getString(R.string.num_summary, PoiResultHolder.instance.getCurrent().result.total)));
			toPoiListView.setOnClickListener(this);
		}

		listView.setOnItemClickListener(this);
	}

	@Override
	protected void handleIntent(Intent intent) {
		this.fromMap = intent.getBooleanExtra("EXTRA_FROM_MAP", false);
		this.pageNo = intent.getIntExtra("EXTRA_PAGENO", 0);

		BusLinePage page = BusLineCache.getInstance().getPage(this.pageNo);
		String city = intent.getStringExtra("EXTRA_CITY");
		String keyword = intent.getStringExtra("EXTRA_KEYWORD");

		// A cache hit needs a page at pageNo that has a query whose busLineName equals the
		// keyword. Example: coming back with pageNo 2 and the same keyword shows cached page 2
		// without a request.
		if(page != null && page.query != null && page.query.busLineName.equals(keyword)) {
			BusLineCache.getInstance().setPageIndex(this.pageNo);
			refreshPage();
		}else{
			// On a miss, the pages and details of the old query are dropped. The search then
			// restarts at page 0 whatever pageNo asked for.
			BusLineCache.getInstance().clear();
			this.searchLine(city, keyword, 0);
		}
	}

	/**
	 * Redraws the list from the cache's current page. The paging footer is added once, and only
	 * when there is more than one page. Example: with 3 pages at index 2, the footer shows "3" of
	 * "3", prev is enabled and next is disabled.
	 */
	final void refreshPage() {
		int index = BusLineCache.getInstance().getPageIndex();
		if(this.listView.getFooterViewsCount() <= 0 && BusLineCache.getInstance().getPageCount() > 1) {
			this.listView.addFooterView(this.footerView);
		}
		if(listView.getAdapter() == null) {
			// getLineAdapter also assigns the adapter field, so adapter is non-null on the next
			// line.
			listView.setAdapter(this.getLineAdapter());
		}
		adapter.setItems(getCurrentStops());
		pageText.setText(String.valueOf(index + 1));
		totalText.setText(String.valueOf(BusLineCache.getInstance().getPageCount()));
		prevButton.setEnabled(index > 0);
		nextButton.setEnabled(index < BusLineCache.getInstance().getPageCount() - 1);
	}

	private ItemAdapter getLineAdapter() {
		if(this.adapter == null) {
			this.adapter = new ItemAdapter(new BusLineItemAdapter(this));
		}
		return this.adapter;
	}

	private List getCurrentStops() {
		int index = BusLineCache.getInstance().getPageIndex();
		BusLinePage page = BusLineCache.getInstance().getPage(index);
		// Returns an empty list when the current index is beyond the loaded pages.
		return page != null ? page.items : new ArrayList(0);
	}
	
	@Override
	public void onClick(View v) {
		if (toPoiListView == v) {
			// 去polist
			Intent intent = MapActivity.getIntentToMe(3, this);
			intent.putExtra(
					"EXTRA_BACK_ACTIVITY",
					BusLinesActivity.class.getName());
			intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", getIntent().getExtras());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}else if(v.getId() == R.id.prevBtn) {
			// There is no lower bound check here. This relies on refreshPage disabling prev at
			// page 0.
			int index = BusLineCache.getInstance().getPageIndex() - 1;
			BusLineCache.getInstance().setPageIndex(index);
			refreshPage();
		}else if(v.getId() == R.id.nextBtn) {
			int index = BusLineCache.getInstance().getPageIndex() + 1;
			BusLinePage page = BusLineCache.getInstance().getPage(index);
			// A cached page is shown at once. Otherwise the missing page number is requested with
			// the city and line name from page 0's query.
			if(page != null) {
				BusLineCache.getInstance().setPageIndex(index);
				refreshPage();
			}else{
				page = BusLineCache.getInstance().getPage(0);
				if(page.query != null) {
					this.searchLine(page.query.city, page.query.busLineName, index);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int index = BusLineCache.getInstance().getPageIndex();
		// The index comes from the cache's current page, the same page refreshPage put into the
		// adapter.
		List items = BusLineCache.getInstance().getPage(index).items;
		// The paging footer sits after the last item and is not a line.
		if(position >= items.size()) {
			return;
		}
		BusLine busLine = (BusLine)items.get(position);
		if(busLine != null) {
			UserActionStat.statSimpleEvent("map_bline_click");
			// Details are keyed by line uid, matching how putDetail stores them.
			BusLineDetail detail = BusLineCache.getInstance().getDetail(busLine.uid);
			if(detail == null) {
				showDialog(1);
				String city = busLine.city;
				// A line with a blank city falls back to the map's current city.
				if(StringUtils.isBlank(city)) {
					city = MapActivity.tencentMap.getCurCity();
				}
				MapService service = MapService.getService(8);
				BusLineDetailSearchParam param = new BusLineDetailSearchParam(city, busLine);
				PoiSearchData holder = PoiResultHolder.instance.getCurrent();
				// The source follows the current POI result: with no result, search; with a local
				// result, searchLocal; otherwise, searchNet. searchLine uses the same rule.
				if(holder == null || holder.result == null) {
					service.search(param, lineListener);
				}else if(holder.result.isLocal) {
					service.searchLocal(param, lineListener);
				}else{
					service.searchNet(param, lineListener);
				}
			}else{
				// The detail is already cached, so the map is opened directly.
				showMapDetail(position);
			}
		}
	}

	@Override
	public void finishToBackActivity() {
		UserActionStat.statSimpleEvent("map_bline_r_sw_b");
		if(this.fromMap) {
			// Coming from the map, the map detail is reopened at the first line when the user has
			// paged away from the entry page. On the same page, the screen just finishes. Not
			// coming from the map, it opens map mode 5.
			if(this.pageNo != BusLineCache.getInstance().getPageIndex()) {
				this.showMapDetail(0);
	       }else{
	           this.finish();
	       }
		}else{
			startActivity(MapActivity.getIntentToMe(5, this));
	   }
	}

	@Override
	protected void onDestroy() {
		// Cancels service 13, the one searchLine sends page requests through.
		MapService.getService(13).cancel();
		super.onDestroy();
	}

	/**
	 * Opens the map detail state for one line of the current page. The back bundle records page
	 * 0's city and line name with the current page index, so the way back lands on the same page.
	 * MapStateBusLines.onNewIntent reads EXTRA_PAGE and EXTRA_INDEX. Nothing happens when page 0
	 * or its query is missing.
	 */
	void showMapDetail(int itemIndex) {
		BusLinePage page = BusLineCache.getInstance().getPage(0);
		if(page!= null && page.query != null) {
			Intent linesIntent = BusLinesActivity.createIntent(this,
					page.query.city, page.query.busLineName, BusLineCache.getInstance().getPageIndex());
			Bundle bundle = linesIntent.getExtras();
	       Intent intent = MapActivity.getIntentToMe(6, this);
	       intent.putExtra("EXTRA_BACK_ACTIVITY", getClass().getName());
	       intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", bundle);
	       intent.putExtra("EXTRA_PAGE", BusLineCache.getInstance().getPageIndex());
	       intent.putExtra("EXTRA_INDEX", itemIndex);
	       intent.putExtra("EXTRA_REPOPULATE", true);
			startActivity(intent);
			this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	private void searchLine(String city, String name, int index) {
		// No request and no dialog when the map isn't available. The request carries the current
		// screen bound and the page number.
		if(MapActivity.tencentMap != null) {
			showDialog(1);
			BusLinesSearchParam param = new BusLinesSearchParam(
					city, MapActivity.tencentMap.getCurScreenBound(), name, index);
			MapService service = MapService.getService(13);
			PoiSearchData holder = PoiResultHolder.instance.getCurrent();
			if (holder == null || holder.result == null) {
				service.search(param, this.searchListener);
			} else if (holder.result.isLocal) {
				service.searchLocal(param, this.searchListener);
			} else {
				service.searchNet(param, this.searchListener);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 1, the search progress dialog, is handled. Any other id gets null.
		if(1 == id) {
			if(this.progressDialog == null) {
				this.progressDialog = new CustomerProgressDialog(this);
				this.progressDialog.setTitle(R.string.searching);
				progressDialog.getNegativeButton().setOnClickListener(
						new CancelClickListener(this));
			}
			return this.progressDialog;
		}
		return null;
	}
}
