/*
 * Provides a bar of three filter buttons (range, category and sort) that share one drop-down list,
 * plus a hint about the search range that slides in from the top. onFinishInflate wraps each
 * button in a FilterItem that pairs the view with a binder. A tap selects one button, clears the
 * other two and fills the shared PoiFilterListView with that filter's options. Tapping a selected
 * button again closes the list. onFilterChanged hides the hint, forwards the choice to the
 * FilterChangeListener and marks a range as picked. showRangeHint depends on that flag and on the
 * minRange set by setMinRange, and reset clears both.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiFilterView extends LinearLayout implements View.OnClickListener {
	private PoiFilterListView filterList;
	/**
	 * Set to true by onFilterChanged and back to false only by reset. It decides whether
	 * showRangeHint uses the passed range or substitutes the largest one.
	 */
	private boolean rangeSelected = false;

	/**
	 * A value of -1 means no lower bound, so every entry passes the >= test in showRangeFilter and
	 * index 0 becomes the default.
	 */
	int minRange = -1;
	/**
	 * Looked up on the first hint that is shown. Until then hideRangeHint does nothing.
	 */
	TextView rangeHint;
	private FilterChangeListener filterChangeListener;

	FilterItem rangeFilter;
	FilterItem sortFilter;
	FilterItem categoryFilter;

	/**
	 * When true, showCategoryFilter lists only the parent catalog and passes the tagged sub
	 * catalog's index. reset returns it to false.
	 */
	boolean multiSelect;

	public PoiFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Runs from the constructor, so the inflated children already exist when onFinishInflate looks
	 * them up by id.
	 */
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View container = inflater.inflate(R.layout.poi_filter_view, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(container, params);
	}

	@Override
	protected void onFinishInflate() {
		// All three buttons share this view as their click listener, so onClick tells them apart
		// by id. Any id other than range or sort is handled as the category button.
		filterList = (PoiFilterListView) findViewById(R.id.filter_list);
		View rangeView = findViewById(R.id.range);
		rangeView.setOnClickListener(this);
		rangeFilter = new FilterItem(rangeView, new DistanceFilterBinder(this));
		View categoryView = findViewById(R.id.catagory);
		categoryView.setOnClickListener(this);
		categoryFilter = new FilterItem(categoryView,
				new CatalogFilterBinder(this));
		TextView sortView = (TextView) findViewById(R.id.sort);
		sortView.setOnClickListener(this);
		sortFilter = new FilterItem(sortView, new SortFilterBinder(this));
	}

	public void hideFilterArea() {
		findViewById(R.id.filter_area).setVisibility(GONE);
	}

	public void showFilterArea() {
		findViewById(R.id.filter_area).setVisibility(VISIBLE);
	}

	public interface FilterChangeListener {
		public void onVisibilityChanged(boolean isShown);

		public void onSelected(int range, int circumScreen, Catalog catalog,
				Sort sort);
	}

	public void setFilterChangeListener(FilterChangeListener listener) {
		filterChangeListener = listener;
	}

	/**
	 * The hint is built only while it is not already visible, so repeat calls during the slide-in
	 * are ignored. maxRange is the last circum_range entry with the meter string removed. For
	 * example, an entry reading 5000 followed by the meter string gives 5000.
	 */
	final void showRangeHint(final int range, int circumScreenRange,
			int sugMode) {
		// modes 1 and 2 show the hint even before a range was picked
		if (rangeSelected || sugMode == 1
				|| sugMode == 2) {
			if (rangeFilter == null || rangeFilter.getView() == null)
				return;
			if (rangeHint == null)
				rangeHint = (TextView) findViewById(R.id.range_hint);
			if (rangeHint.getVisibility() != VISIBLE) {
				String metric = getResources().getString(R.string.meter);
				String[] ranges = getResources().getStringArray(
						R.array.circum_range);
				int maxRange = Integer.valueOf(ranges[ranges.length - 1]
						.replace(metric, ""));

				int currRange;
				// Without a picked range, modes 1 and 2 report maxRange instead of the passed
				// range.
				if (!rangeSelected
						&& (sugMode == 1 || sugMode == 2)) {
					currRange = maxRange;
				} else {
					currRange = range;
				}
				String hint;
				// Mode 1 reports no result below the maximum range and fewer results at the
				// maximum, pointing to the whole city in both cases. Mode 2 always reports no
				// result across the city. Other modes name the on-screen range in meters.
				if (sugMode == 1) {
					if (currRange < maxRange) {
						hint = String.format(
								getResources().getString(R.string.range_hint),
								currRange,
								getResources().getString(
										R.string.range_no_result),
								getResources().getString(R.string.across_city));
					} else {
						hint = String
								.format(getResources().getString(
										R.string.range_hint),
										currRange,
										getResources().getString(
												R.string.range_less_result),
										getResources().getString(
												R.string.across_city));
					}
				} else if (sugMode == 2) {
					hint = String.format(
							getResources().getString(R.string.range_hint),
							currRange,
							getResources().getString(R.string.range_no_result),
							getResources().getString(R.string.across_city));
				} else {
					hint = String
							.format(getResources().getString(
									R.string.range_hint),
									currRange,
									getResources().getString(
											R.string.range_no_result),
									circumScreenRange + metric);
				}

				rangeHint.setText(hint);
				Animation anim = AnimationUtils.loadAnimation(getContext(),
						R.anim.slide_in_top);
				anim.setAnimationListener(new PoiFilterShowAnimationListener(
						this));
				rangeHint.startAnimation(anim);
				// Schedules PoiFilterRefreshRunnable on the hint's queue 3000 ms after the
				// slide-in starts.
				rangeHint.postDelayed(new PoiFilterRefreshRunnable(this), 3000);
			}
		}
	}

	/**
	 * Without animation, it notifies the listener with false and hides the hint immediately. With
	 * animation, it only starts the slide-out and leaves the end of the animation to
	 * PoiFilterHideAnimationListener.
	 */
	private void hideRangeHint(boolean isAnimation) {
		if (rangeHint != null) {
			if (rangeHint.getVisibility() == View.VISIBLE) {
				if (!isAnimation) {
					notifyFilterListener(false);
					rangeHint.setVisibility(View.GONE);
				} else {
					Animation anim = AnimationUtils.loadAnimation(getContext(),
							R.anim.slide_out_top);
					anim.setAnimationListener(new PoiFilterHideAnimationListener(
							this));
					rangeHint.startAnimation(anim);
				}
			}
		}
	}

	/**
	 * Gives other classes in the package access to the private hideRangeHint.
	 */
	static void hideRangeHint(PoiFilterView view, boolean isAnimation) {
		view.hideRangeHint(isAnimation);
	}

	final void notifyFilterListener(boolean shown) {
		if (filterChangeListener != null) {
			filterChangeListener.onVisibilityChanged(shown);
		}
	}

	// type 0: range, type 2: catalog, any other type: sort
	public void setViewValue(int type, PoiSearchData data, Object value) {
		// Each branch hands the same data and value to that item's binder. A filter that
		// onFinishInflate has not built yet is skipped.
		if (type == 0) {
			if (rangeFilter != null) {
				rangeFilter.bindValue(data, value);
			}
		} else if (type == 2) {
			if (categoryFilter != null) {
				categoryFilter.bindValue(data, value);
			}
		} else {
			if (sortFilter != null) {
				sortFilter.bindValue(data, value);
			}
		}

	}

	/**
	 * Tags the range button with the range plus the meter string, for example 500 followed by the
	 * meter string. showRangeFilter matches that tag against the circum_range entries. Modes 1 and
	 * 2 show the whole-city label and disable the button instead.
	 */
	public void setMinRange(int range, int sugMode) {
		this.minRange = range;
		if (rangeFilter != null && rangeFilter.getView() != null) {
			View rangeView = rangeFilter.getView();
			String rangeStr = range
					+ getResources().getString(R.string.meter);
			rangeView.setTag(rangeStr);
			if (sugMode == 1
					|| sugMode == 2) {
				((TextView) rangeView).setText(R.string.across_city);
				rangeView.setEnabled(false);
			} else {
				((TextView) rangeView).setText(rangeStr);
				rangeView.setEnabled(true);
			}

		}
	}

	/**
	 * Pairs a button with the binder that writes a value into it. With a null binder, bindValue
	 * does nothing.
	 */
	class FilterItem {
		private View view;
		private ViewBinder binder;

		public FilterItem(View view, ViewBinder binder) {
			this.view = view;
			this.binder = binder;
		}

		public View getView() {
			return this.view;
		}

		public void bindValue(PoiSearchData data, Object value) {
			if (binder != null) {
				binder.bind(view, data, value);
			}
		}
	}

	public static interface ViewBinder {
		public void bind(View view, PoiSearchData data, Object value);
	}
	
	/**
	 * Returns false before onFinishInflate has found the list.
	 */
	public boolean isFilterListShowing() {
		return filterList != null ? filterList.isShowing() : false;
	}

	@Override
	public void onClick(View v) {
		// The selected state doubles as the open state. Each button reports its own statistics
		// event before it reopens the shared list.
		if (v.isSelected()) {
			v.setSelected(false);
			dismissFilterList();
		} else {
			v.setSelected(true);
			int viewId = v.getId();
			if (viewId == R.id.range) {
				UserActionStat.statSimpleEvent("dis_nea_d_c");
				if (categoryFilter != null && categoryFilter.getView() != null) {
					categoryFilter.getView().setSelected(false);
				}
				if (sortFilter != null && sortFilter.getView() != null) {
					sortFilter.getView().setSelected(false);
				}
				showRangeFilter();
			} else if (viewId == R.id.sort) {
				UserActionStat.statSimpleEvent("dis_nea_s_c");
				if (rangeFilter != null && rangeFilter.getView() != null) {
					rangeFilter.getView().setSelected(false);
				}
				if (categoryFilter != null && categoryFilter.getView() != null) {
					categoryFilter.getView().setSelected(false);
				}
				showSortFilter();
			} else {
				UserActionStat.statSimpleEvent("dis_nea_sl_c");
				if (rangeFilter != null && rangeFilter.getView() != null) {
					rangeFilter.getView().setSelected(false);
				}
				if (sortFilter != null && sortFilter.getView() != null) {
					sortFilter.getView().setSelected(false);
				}
				showCategoryFilter();
			}
		}
	}

	/**
	 * selectedIndex is the entry equal to the button's tag, or 0 when none matches. For example,
	 * with minRange 800 and entries of 500, 1000 and 2000 meters, defSelIndex becomes 1. It stays
	 * -1 if no entry reaches minRange.
	 */
	private void showRangeFilter() {
		if (rangeFilter == null)return;
		View view = rangeFilter.getView();
		if (view == null)return;
		String[] ranges = getResources().getStringArray(R.array.circum_range);
		String metric = getResources().getString(R.string.meter);
		String tag = (String) view.getTag();
		int selectedIndex = 0;
		int defSelIndex = -1;
		for (int i = 0; i < ranges.length; i++) {
			if (ranges[i].equals(tag)) {
				selectedIndex = i;
			}
			// first range that is not below the minimum range
			if (defSelIndex < 0
					&& Integer.valueOf(ranges[i].replace(metric, "")) >= minRange) {
				defSelIndex = i;
			}
		}
		filterList.show(Arrays.asList(ranges), new FilterListSelectListener(this, view, tag,
				metric), false, defSelIndex, selectedIndex, 0);
	}

	private void showSortFilter() {
		if (sortFilter == null)return;
		View view = sortFilter.getView();
		if (view == null)return;
		// The recommended option is a local object. It is listed first only when the result offers
		// a recommended sort, and it also serves as the fallback when the button has no tag.
		Sort recommond = new Sort();
		recommond.desc = getResources().getString(R.string.recommend_sort);
		List<Sort> sorts = new ArrayList<Sort>();
		// Options come from the current result in PoiResultHolder. With no result, the list is
		// empty.
		PoiSearchData result = PoiResultHolder.instance.getCurrent();
		if (result != null && result.result != null) {
			if (result.result.hasRecommendSort) {
				sorts.add(recommond);
			}
			sorts.addAll(result.result.sorts);
		}
		// Matching uses Sort.equals, so a tag that equals none of the listed sorts leaves index 0
		// selected.
		Sort selected = (Sort) view.getTag();
		if (selected == null) {
			selected = recommond;
		}
		int selectedIndex = 0;
		if (selected != null) {
			for (int i = 0; i < sorts.size(); i++) {
				if (selected.equals(sorts.get(i))) {
					selectedIndex = i;
					break;
				}
			}
		}
		filterList.show(sorts, new SortFilterSelectListener(this, view, selected), false,
				0, selectedIndex, 0);
	}

	private void showCategoryFilter() {
		if (categoryFilter == null)return;
		View view = categoryFilter.getView();
		if (view == null)return;
		List<Catalog> catalogs = new ArrayList<Catalog>();
		int defCatalog;
		int selectedIndex = 0;
		Catalog selected = (Catalog) view.getTag();
		// Single-select mode lists a built "all" entry followed by the sub catalogs and marks the
		// tagged catalog's position. Multi-select mode lists only the parent and passes the tagged
		// sub catalog's index as the last argument instead.
		if (!multiSelect) {
			catalogs.add(createAllCatalog(PoiResultHolder.instance.catalog));
			if (PoiResultHolder.instance.catalog != null
					&& PoiResultHolder.instance.catalog.subCatalog != null) {
				catalogs.addAll(PoiResultHolder.instance.catalog.subCatalog);
			}
			defCatalog = 0;
			for (int i = 0; i < catalogs.size(); i++) {
				if (selected != null && selected.equals(catalogs.get(i))) {
					selectedIndex = i;
					break;
				}
			}
		} else {
			catalogs = new ArrayList<Catalog>(1);
			catalogs.add(PoiResultHolder.instance.catalog);
			List<Catalog> subCat = null;
			if (PoiResultHolder.instance.catalog != null) {
				subCat = PoiResultHolder.instance.catalog.subCatalog;
			}
			defCatalog = 0;
			if (subCat != null) {
				for (int i = 0; i < subCat.size(); i++) {
					if(selected != null && selected.equals(subCat.get(i))){
						defCatalog = i;
						break;
					}
				}
			}
		}
		filterList.show(catalogs, new CatalogFilterSelectListener(this, view),
				multiSelect, 0, selectedIndex, defCatalog);
	}

	/**
	 * Hiding first means the listener hears onVisibilityChanged(false) before onSelected. Setting
	 * the flag afterwards makes later hints use the passed range.
	 */
	final void onFilterChanged(int range, int circumScreenRange, Catalog catalog,
			Sort sort) {
		hideRangeHint(false);
		if (filterChangeListener != null) {
			filterChangeListener.onSelected(range, circumScreenRange, catalog,
					sort);
		}
		rangeSelected = true;
	}
	
	/**
	 * Calls filterList without a null check, so clearSelection and reset need onFinishInflate to
	 * have run.
	 */
	private void dismissFilterList() {
		filterList.dismiss();
	}

	/**
	 * Returns to the state after inflation: nothing selected, hint hidden, no minimum range,
	 * single-select mode, and no range picked.
	 */
	public void reset() {
		clearSelection();
		minRange = -1;
		multiSelect = false;
		rangeSelected = false;
	}

	final void clearSelection() {
		dismissFilterList();
		hideRangeHint(false);
		if (rangeFilter != null && rangeFilter.getView() != null) {
			rangeFilter.getView().setSelected(false);
		}
		if (sortFilter != null && sortFilter.getView() != null) {
			sortFilter.getView().setSelected(false);
		}
		if (categoryFilter != null && categoryFilter.getView() != null) {
			categoryFilter.getView().setSelected(false);
		}
	}

	/**
	 * Uses the parent name unchanged when it already contains the "all" string. Otherwise it
	 * prefixes "all" to the name, or uses "all" alone when there is no parent or name. Only the
	 * name is set on the result.
	 */
	private Catalog createAllCatalog(Catalog data) {
		String all = getResources().getString(R.string.all);
		Catalog res = new Catalog();
		if (data != null) {
			if (data.name != null && data.name.contains(all)) {
				res.name = data.name;
			} else {
				res.name = data.name != null ? all + data.name : all;
			}
		} else {
			res.name = all;
		}
		return res;
	}

}
