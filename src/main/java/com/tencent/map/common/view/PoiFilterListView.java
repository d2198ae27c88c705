package com.tencent.map.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.map.ama.poi.data.Catalog;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list shared by the filter buttons of a filter bar. It covers the area below the bar
 * with a mask; the list slides in from the top. A multi-level list shows the catalogs on the left
 * and the sub catalogs of the chosen one on the right. A tap on the mask closes the list and
 * tells the listener through onDismiss.
 */
public class PoiFilterListView extends FrameLayout implements View.OnClickListener {

	/**
	 * One row: the data (a String, Sort or Catalog), whether it carries the check mark, and
	 * whether it can be picked.
	 */
	public static class FilterListItem {
		public Object data;
		public boolean selected;
		public boolean enabled;

		FilterListItem(Object data, boolean selected, boolean enabled) {
			this.data = data;
			this.selected = selected;
			this.enabled = enabled;
		}
	}

	public interface FilterListListener {
		public void onItemSelected(Object data, int position);

		public void onDismiss();
	}

	LinearLayout contentView;
	private ListView groupList;
	private ListView childList;
	private ItemAdapter groupAdapter;
	private ItemAdapter childAdapter;
	private FilterListListener listener;
	private boolean multiLevel;
	private boolean showing = false;

	public PoiFilterListView(Context context) {
		super(context);
		initView();
	}

	public PoiFilterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		contentView = new LinearLayout(getContext());
		contentView.setOrientation(LinearLayout.HORIZONTAL);
		contentView.setBackgroundColor(0xFFFFFFFF);
		// The content takes its own clicks, so only taps on the mask around it dismiss.
		contentView.setClickable(true);
		groupList = new ListView(getContext());
		groupAdapter = new ItemAdapter(new CatalogAdapter(this));
		groupList.setAdapter(groupAdapter);
		groupList.setOnItemClickListener(new GroupClickListener());
		contentView.addView(groupList, new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));
		childList = new ListView(getContext());
		childAdapter = new ItemAdapter(new CatalogSubAdapter(this));
		childList.setAdapter(childAdapter);
		childList.setOnItemClickListener(new ChildClickListener());
		childList.setBackgroundColor(0xFFF7F7F7);
		contentView.addView(childList, new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1));
		contentView.setVisibility(View.GONE);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setOnClickListener(this);
		setVisibility(View.GONE);
	}

	/**
	 * Rows before enabledFrom can't be picked (a negative value enables all), the row at
	 * selectedIndex carries the check mark. For a multi-level list the row at selectedIndex also
	 * opens its sub catalogs, with subSelectedIndex marked among them.
	 */
	public void show(List items, FilterListListener listener, boolean multiLevel,
			int enabledFrom, int selectedIndex, int subSelectedIndex) {
		this.listener = listener;
		this.multiLevel = multiLevel;
		List rows = new ArrayList();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				rows.add(new FilterListItem(items.get(i), i == selectedIndex, i >= enabledFrom));
			}
		}
		groupAdapter.setItems(rows);
		if (multiLevel) {
			showChildren(selectedIndex, subSelectedIndex);
			childList.setVisibility(View.VISIBLE);
		} else {
			childAdapter.setItems(new ArrayList());
			childList.setVisibility(View.GONE);
		}
		if (selectedIndex >= 0 && selectedIndex < rows.size()) {
			groupList.setSelection(selectedIndex);
		}
		if (!showing) {
			showing = true;
			setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
			anim.setAnimationListener(new FilterShowAnimationListener(this));
			startAnimation(anim);
		}
	}

	private void showChildren(int groupIndex, int subSelectedIndex) {
		List rows = new ArrayList();
		Object group = groupAdapter.getItem(groupIndex);
		if (group != null && ((FilterListItem) group).data instanceof Catalog) {
			List sub = ((Catalog) ((FilterListItem) group).data).subCatalog;
			if (sub != null) {
				for (int i = 0; i < sub.size(); i++) {
					rows.add(new FilterListItem(sub.get(i), i == subSelectedIndex, true));
				}
			}
		}
		childAdapter.setItems(rows);
	}

	public boolean isShowing() {
		return showing;
	}

	/**
	 * Slides the list out; the listener is not told. Does nothing while it is not showing.
	 */
	public void dismiss() {
		if (!showing) {
			return;
		}
		showing = false;
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
		anim.setAnimationListener(new FilterHideAnimationListener(this));
		startAnimation(anim);
	}

	@Override
	public void onClick(View v) {
		// A tap on the mask: the list closes first, so the listener may call dismiss again.
		if (showing) {
			dismiss();
			if (listener != null) {
				listener.onDismiss();
			}
		}
	}

	private void select(ItemAdapter adapter, int position) {
		FilterListItem item = (FilterListItem) adapter.getItem(position);
		if (item == null || !item.enabled) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			((FilterListItem) adapter.getItem(i)).selected = i == position;
		}
		adapter.notifyDataSetChanged();
		dismiss();
		if (listener != null) {
			listener.onItemSelected(item.data, position);
		}
	}

	private class GroupClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!multiLevel) {
				select(groupAdapter, position);
				return;
			}
			// In a multi-level list a catalog only opens its sub catalogs; the pick is made on
			// the right.
			for (int i = 0; i < groupAdapter.getCount(); i++) {
				((FilterListItem) groupAdapter.getItem(i)).selected = i == position;
			}
			groupAdapter.notifyDataSetChanged();
			showChildren(position, -1);
		}
	}

	private class ChildClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			select(childAdapter, position);
		}
	}
}
