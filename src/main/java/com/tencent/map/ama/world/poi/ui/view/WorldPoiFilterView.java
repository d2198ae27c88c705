/*
 * Bar of three filters (distance range, catalog and sort), each opening a shared PoiFilterListView
 * when tapped, plus a range hint that slides in. Tapping an item selects it, deselects the other
 * two and builds its choice list from resources or from PoiResultManager's current page and
 * catalog; tapping it again dismisses the list. Select listeners report back through
 * notifySelection, which hides the hint, calls the weakly held FilterChangeListener and marks a
 * filter as applied. minRange, multiLevelCatalog and filterApplied are shared state that
 * resetFilter clears. The filter items exist only after onFinishInflate, so each method checks for
 * them.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.world.poi.result.PoiResultManager;
import com.tencent.map.common.view.PoiFilterListView;
import com.tencent.qrom.map.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unchecked")
public class WorldPoiFilterView extends LinearLayout implements
		View.OnClickListener {
	FilterItem rangeFilter;
	FilterItem sortFilter;
	FilterItem catalogFilter;
	TextView rangeHintView;
	private View filterArea;
	private PoiFilterListView filterList;

	/**
	 * When true, the catalog list shows the current catalog as a single group with its subcatalogs
	 * as children, instead of one flat list.
	 */
	boolean multiLevelCatalog;

	private WeakReference listenerRef;

	/**
	 * Smallest range the range list may start from; -1 until setMinRange is called and again after
	 * resetFilter.
	 */
	int minRange = -1;
	/**
	 * Set by notifySelection and cleared by resetFilter; while it is true, showRangeHint runs for
	 * any server version.
	 */
	private boolean filterApplied = false;
	
	public static interface FilterChangeListener {
		public void onFilterChanged(int range, int max, Catalog catalog,
				Sort sort);

		public void onFilterPanelToggled(boolean isShow);
	}

	public static interface FilterValueSetter {
		public void apply(View v, PoiSearchData data, Object value);
	}

	/**
	 * Pairs a filter's view with the setter that writes a value into it; without a setter,
	 * applyValue does nothing.
	 */
	class FilterItem {
		private View view;
		private FilterValueSetter valueSetter;

		public FilterItem(View view, FilterValueSetter valueSetter) {
			this.view = view;
			this.valueSetter = valueSetter;
		}

		public View getView() {
			return view;
		}

		public void applyValue(PoiSearchData data, Object value) {
			if (valueSetter != null) {
				valueSetter.apply(view, data, value);
			}
		}
	}

	public WorldPoiFilterView(Context context) {
		this(context, null);
	}

	public WorldPoiFilterView(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	@Override
	protected void onFinishInflate() {
		{
			View rangeItem = findViewById(R.id.range);
			rangeItem.setOnClickListener(this);
			rangeFilter = new FilterItem(rangeItem,
					new DistanceFilterRenderer(this));
		}

		{
			View catalogItem = findViewById(R.id.catagory);
			catalogItem.setOnClickListener(this);
			catalogFilter = new FilterItem(catalogItem,
					new CatalogFilterRenderer(this));
		}

		{
			TextView sortItem = (TextView) findViewById(R.id.sort);
			sortItem.setOnClickListener(this);
			sortFilter = new FilterItem(sortItem,
					new SortFilterRenderer(this));
		}
	}

	public void onDismiss() {
	}

	public void hideFilterArea() {
		findViewById(R.id.filter_area).setVisibility(GONE);
	}

	public void setFilterChangeListener(FilterChangeListener listener) {
		this.listenerRef = new WeakReference(listener);
	}

	final void showRangeHint(int currentRange, int defaultRange,
			int serverVersion) {
		// Returns unless a filter was applied or serverVersion is 1 or 2, and also returns when
		// the range item is missing.
		if (!(filterApplied || serverVersion == 1
				|| serverVersion == 2)
				|| rangeFilter == null || rangeFilter.getView() == null) {
			return;
		}

		if (rangeHintView == null) {
			rangeHintView = (TextView) findViewById(R.id.range_hint);
		}

		// A hint already on screen is left as it is.
		if (rangeHintView.getVisibility() == View.VISIBLE) {
			return;
		}

		String unit = getResources().getString(R.string.meter);
		String[] items = getResources().getStringArray(R.array.circum_range);
		// total is the last circum_range entry with the meter unit removed, and it must then be an
		// integer or Integer.valueOf throws; for example, an entry of 3000 followed by the unit
		// gives 3000.
		int total = Integer.valueOf(
				items[items.length - 1].replace(unit, "")).intValue();

		// Before any filter is applied, versions 1 and 2 report the largest range instead of the
		// given one.
		if (!filterApplied && (serverVersion == 1 || serverVersion == 2)) {
			currentRange = total;
		}

		String text;
		// Version 1 picks the no-result text below the largest range and the less-result text at
		// it. Version 2 always uses no-result with the across-city text. Other versions name
		// defaultRange with the unit.
		if (serverVersion == 1) {
			if (currentRange < total) {
				text = String.format(getResources().getString(
						R.string.range_hint), currentRange, getResources()
						.getString(R.string.range_no_result), getResources()
						.getString(R.string.across_city));
			} else {
				text = String.format(getResources().getString(
						R.string.range_hint), currentRange, getResources()
						.getString(R.string.range_less_result), getResources()
						.getString(R.string.across_city));
			}
		} else if (serverVersion == 2) {
			text = String.format(getResources().getString(R.string.range_hint),
					currentRange, getResources().getString(
							R.string.range_no_result), getResources()
							.getString(R.string.across_city));
		} else {
			text = String.format(getResources().getString(R.string.range_hint),
					currentRange, getResources().getString(
							R.string.range_no_result), defaultRange + unit);
		}

		rangeHintView.setText(text);
		Animation anim = AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_in_top);
		anim.setAnimationListener(new FilterShowAnimationListener(this));
		rangeHintView.startAnimation(anim);

		// View.postDelayed runs FilterShowRunnable on the UI thread, and the 3000 ms delay starts
		// together with the slide-in animation.
		rangeHintView.postDelayed(new FilterShowRunnable(this), 3000);
	}

	private void setRangeHintShown(boolean shown) {
		// Does anything only while the hint is visible.
		if (rangeHintView == null
				|| rangeHintView.getVisibility() != View.VISIBLE) {
			return;
		}

		// false hides the hint at once and tells the listener the panel closed; true plays the
		// slide-out animation with the hide listener.
		if (!shown) {
			notifyFilterPanelToggled(false);
			rangeHintView.setVisibility(View.GONE);
			return;
		}

		Animation anim = AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_out_top);
		anim.setAnimationListener(new FilterHideAnimationListener(this));
		rangeHintView.startAnimation(anim);
	}

	final void notifyFilterPanelToggled(boolean isShow) {
		if (listenerRef != null) {
			FilterChangeListener listener = (FilterChangeListener) listenerRef
					.get();
			if (listener != null) {
				listener.onFilterPanelToggled(isShow);
			}
		}
	}

	public void setViewValue(int viewId, PoiSearchData data, Object value) {
		// 0 targets range, 2 targets catalog, and any other id, such as 1, targets sort.
		if (viewId == 0) {
			if (rangeFilter != null) {
				rangeFilter.applyValue(data, value);
			}
		} else if (viewId == 2) {
			if (catalogFilter != null) {
				catalogFilter.applyValue(data, value);
			}
		} else {
			if (sortFilter != null) {
				sortFilter.applyValue(data, value);
			}
		}
	}

	/**
	 * Turns the range, catalog and sort items on or off together.
	 */
	public void setFiltersEnabled(boolean enabled) {
		// Items not yet created are skipped.
		FilterItem[] items = {rangeFilter, catalogFilter, sortFilter};
		for (FilterItem item : items) {
			if (item != null && item.getView() != null) {
				item.getView().setEnabled(enabled);
			}
		}
	}

	public void setMinRange(int range, int serverVersion) {
		// Stored even when the range item is missing, so showRangeList still uses it.
		minRange = range;
		if (rangeFilter == null || rangeFilter.getView() == null) {
			return;
		}

		String text = range + getResources().getString(R.string.meter);
		final View v = rangeFilter.getView();
		// The tag holds the range text so showRangeList can find the matching entry.
		v.setTag(text);

		// Versions 1 and 2 show the across-city text and lock the range item.
		if (serverVersion == 1 || serverVersion == 2) {
			((TextView) v).setText(R.string.across_city);
			v.setEnabled(false);
		} else {
			((TextView) v).setText(text);
			v.setEnabled(true);
		}
	}

	public boolean isFilterListShowing() {
		if (filterList != null) {
			return filterList.isShowing();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// A second tap on a selected item deselects it and closes the list.
		boolean selected = v.isSelected();
		if (selected) {
			v.setSelected(false);
			hideFilterList();
			return;
		}

		v.setSelected(true);
		// Each branch records a stat event, clears the other two items' selection so only one
		// stays selected, and opens its own list; the default branch serves the catalog item.
		switch (v.getId()) {
		case R.id.range:
			UserActionStat.statSimpleEvent("dis_nea_d_c");
			if (catalogFilter != null && catalogFilter.getView() != null) {
				catalogFilter.getView().setSelected(false);
			}
			if (sortFilter != null && sortFilter.getView() != null) {
				sortFilter.getView().setSelected(false);
			}
			showRangeList();
			break;
		case R.id.sort:
			UserActionStat.statSimpleEvent("dis_nea_s_c");
			if (rangeFilter != null && rangeFilter.getView() != null) {
				rangeFilter.getView().setSelected(false);
			}
			if (catalogFilter != null && catalogFilter.getView() != null) {
				catalogFilter.getView().setSelected(false);
			}
			showSortList();
			break;
		default:
			UserActionStat.statSimpleEvent("dis_nea_sl_c");
			if (rangeFilter != null && rangeFilter.getView() != null) {
				rangeFilter.getView().setSelected(false);
			}
			if (sortFilter != null && sortFilter.getView() != null) {
				sortFilter.getView().setSelected(false);
			}
			showCatalogList();
			break;
		}
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(inflater.inflate(R.layout.world_poi_filter_view, null), lp);
		filterArea = findViewById(R.id.filter_area);
		filterList = (PoiFilterListView) findViewById(R.id.filter_list);
	}

	private void showRangeList() {
		if (rangeFilter == null) {
			return;
		}

		View target = rangeFilter.getView();
		if (target == null) {
			return;
		}

		String[] items = getResources().getStringArray(R.array.circum_range);
		String unit = getResources().getString(R.string.meter);
		String tag = (String) target.getTag();
		// first range not below the minimum range, -1 if none
		int idxGroup = -1;
		// Last entry equal to the tag, or 0 if none.
		int idxChild = 0;

		// groupIdx and chileIdx restart from idxGroup and idxChild on each pass, so the first
		// qualifying range sticks while a later tag match overrides an earlier one. Example:
		// values 500, 1000 and 2000 with minRange 800 give idxGroup 1.
		for (int i = 0, groupIdx = idxGroup, chileIdx = idxChild; i < items.length; i++, groupIdx = idxGroup, chileIdx = idxChild) {
			String text = items[i];
			if (text.equals(tag)) {
				chileIdx = i;
			}

			if (groupIdx < 0) {
				String distance = text.replace(unit, "");
				// Each entry must be an integer once the unit is removed, or this throws.
				int value = Integer.valueOf(distance).intValue();
				if (value >= minRange) {
					groupIdx = i;
				}
			}
			idxGroup = groupIdx;
			idxChild = chileIdx;
		}

		RangeSelectListener listener = new RangeSelectListener(this, target, tag,
				unit);
		filterList.show(Arrays.asList(items), listener, false, idxGroup, idxChild,
				0);
	}

	private void showSortList() {
		if (sortFilter == null) {
			return;
		}

		View target = sortFilter.getView();
		if (target == null) {
			return;
		}

		Resources res = getResources();
		Sort recommend = new Sort();
		recommend.desc = res.getString(R.string.recommend_sort);

		List items = new ArrayList();
		PoiResultManager manager = PoiResultManager.getInstance();
		PoiSearchData data = manager.getCurrentPage();
		// Without a current page the list is empty. Otherwise the recommend entry comes first when
		// the result offers it, followed by the result's sorts.
		if (data != null && data.result != null) {
			if (data.result.hasRecommendSort) {
				items.add(recommend);
			}
			items.addAll(data.result.sorts);
		}

		Sort value = null;
		// The tag holds the last chosen Sort; without one, the recommend entry is assumed.
		Object tag = target.getTag();
		if (tag != null) {
			value = (Sort) tag;
		} else {
			value = recommend;
		}

		int idxChild = 0;
		if (value != null) {
			// Takes the first equal entry, or 0 if none; the match depends on Sort.equals.
			for (int i = 0; i < items.size(); i++) {
				if (value.equals(items.get(i))) {
					idxChild = i;
					break;
				}
			}
		}

		SortSelectListener listener = new SortSelectListener(this, target,
				value);
		filterList.show(items, listener, false, 0, idxChild, 0);
	}

	private void showCatalogList() {
		if (catalogFilter == null) {
			return;
		}

		View target = catalogFilter.getView();
		if (target == null) {
			return;
		}

		PoiResultManager manager = PoiResultManager.getInstance();
		Catalog data = (Catalog) target.getTag();
		// selected index in the top-level list
		int idxGroup = 0;
		// selected index in the sub catalog list
		int idxChild = 0;

		List items1;
		// Flat list: an all entry from withAllOption followed by the subcatalogs, with idxGroup at
		// the entry equal to the tag.
		if (!multiLevelCatalog) {
			items1 = new ArrayList();
			Catalog all = this.withAllOption(manager.getCatalog());
			items1.add(all);
			if (manager.getCatalog() != null) {
				List subCate = manager.getCatalog().subCatalog;
				if (subCate != null) {
					items1.addAll(subCate);
				}
			}
			for (int i = 0; i < items1.size(); i++) {
				if (data != null && data.equals(items1.get(i))) {
					idxGroup = i;
					break;
				}
			}
		} else {
			// Multi-level: the current catalog is the only group, and idxChild marks the tag's
			// subcatalog; the group entry is added even when the catalog is null.
			items1 = new ArrayList(1);
			items1.add(manager.getCatalog());

			if (manager.getCatalog() != null) {
				List subCate = manager.getCatalog().subCatalog;
				if (subCate != null) {
					for (int i = 0; i < subCate.size(); i++) {
						if (data != null && data.equals(subCate.get(i))) {
							idxChild = i;
							break;
						}
					}
				}
			}
		}

		CatalogSelectListener listener = new CatalogSelectListener(this, target);
		filterList.show(items1, listener, multiLevelCatalog, 0, idxGroup,
				idxChild);
	}

	final void notifySelection(int range, int GroupSize, Catalog max, Sort item) {
		// Any selection closes the range hint first.
		setRangeHintShown(false);
		if (listenerRef != null) {
			FilterChangeListener listener = (FilterChangeListener) listenerRef
					.get();
			if (listener != null) {
				listener.onFilterChanged(range, GroupSize, max, item);
			}
		}
		filterApplied = true;
	}

	private void hideFilterList() {
		filterList.dismiss();
	}

	public void resetFilter() {
		// The list and hint close and the selections clear before the shared state returns to its
		// defaults.
		this.resetSelection();
		minRange = -1;
		multiLevelCatalog = false;

		filterApplied = false;
	}

	final void resetSelection() {
		hideFilterList();

		setRangeHintShown(false);

		if (rangeFilter != null && rangeFilter.getView() != null) {
			rangeFilter.getView().setSelected(false);
		}
		if (sortFilter != null && sortFilter.getView() != null) {
			sortFilter.getView().setSelected(false);
		}
		if (catalogFilter != null && catalogFilter.getView() != null) {
			catalogFilter.getView().setSelected(false);
		}
	}

	
	/**
	 * Returns a new Catalog carrying only a name. A name that already contains the all string is
	 * kept, otherwise it gets that string as a prefix, and a null catalog or name gives the all
	 * string alone. Example: name X gives the all string followed by X.
	 */
	private Catalog withAllOption(Catalog catalog) {
		String allStr = getResources().getString(R.string.all);
		Catalog all = new Catalog();
		if (catalog != null) {
			if (catalog.name != null && catalog.name.contains(allStr)) {
				all.name = catalog.name;
			} else {
				all.name = catalog.name != null ? allStr + catalog.name : allStr;
			}
		} else {
			all.name = allStr;
		}
		return all;
	}
}
