/*
 * A full-size single-choice list with a mask view, where each option holds a value plus selected
 * and enabled flags. A tap on an enabled row marks it as the only selected option, refreshes the
 * adapter, and reports the value and position to the SelectionListener. Taps on the mask go to
 * SingleFilterClickListener.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tencent.qrom.map.R;

import java.util.List;

/**
 * 单选列表
 * 
 */
public class SingleFilterListView extends FrameLayout implements
		AdapterView.OnItemClickListener {

	private View rootView = null;
	private ListView listView = null;
	private View maskView = null;
	private BaseAdapter adapter = null;

	private boolean shown = false;

	private List options = null;

	SelectionListener selectionListener = null;

	public SingleFilterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutParams containerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.single_filter_listview, null);
		addView(rootView, containerParams);
	}

	@Override
	protected void onFinishInflate() {
		if (rootView != null) {
			// Reads the mask from the view inflated in the constructor, not from XML children.
			maskView = rootView.findViewById(R.id.mask);
			maskView.setOnClickListener(new SingleFilterClickListener(this));
		}
	}

	public interface SelectionListener {
		public void onSelected(Object item, int pos);

		public void onCancel();
	}

	private class FilterOption {
		public Object value;
		public boolean selected;
		public boolean enabled;
	}

	/**
	 * Walks the options with a running index, selecting the one at pos and clearing all others. An
	 * out-of-range pos clears every option and returns null.
	 */
	private Object selectOption(int pos) {
		if (options != null && adapter != null) {
			int i = 0;
			FilterOption selected = null;
			for (Object option : options) {
				FilterOption item = (FilterOption) option;
				if (pos == i) {
					item.selected = true;
					selected = item;
				} else {
					item.selected = false;
				}
				i++;
			}
			adapter.notifyDataSetChanged();
			if (selected != null) {
				return selected.value;
			}
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// Nothing happens without a listener or options, and disabled rows are ignored. The
		// adapter position is used directly as the options index.
		if (selectionListener != null && options != null) {
			if (((FilterOption) options.get(pos)).enabled) {
				selectOption(pos);
				selectionListener.onSelected(
						((FilterOption) options.get(pos)).value, pos);
			}
		}
	}

	/**
	 * Returns the platform's visibility check up the view tree.
	 */
	@Override
	public boolean isShown() {
		return super.isShown();
	}
}
