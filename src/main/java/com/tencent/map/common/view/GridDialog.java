/*
 * Shows a grid of choices inside a CustomerDialogOld whose positive button is hidden. All setters
 * work on the GridView found in createContentView, so that view must exist first. The two setList
 * forms differ only in the item provider: one also takes an enabled-state list, the other only
 * text and images. Item clicks pass through a GridItemClickListener that also holds this dialog.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.tencent.qrom.map.R;

import java.util.List;

public class GridDialog extends CustomerDialogOld {

	private GridView mListView;

	/**
	 * Set only by the three-argument setList; the two-argument form leaves any earlier value in
	 * place.
	 */
	List enabledList;

	public GridDialog(Context context) {
		super(context);
		setTitle(R.string.dialog_title_operator);
		// The operator title string is still assigned even though its view is hidden right after.
		hideTitleView();
	}

	@Override
	protected View createContentView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.gridbody, null);
		mListView = (GridView) view.findViewById(R.id.grid);
		getPositiveButton().setVisibility(View.GONE);
		return view;
	}

	public void setList(List str, List imgs, List el) {
		enabledList = el;
		ItemAdapter adapter = new ItemAdapter(str, new GridEnabledItemProvider(this, str, imgs, el));
		mListView.setAdapter(adapter);
	}

	public void setList(List str, List imgs) {
		ItemAdapter adapter = new ItemAdapter(str, new GridTextItemProvider(this, str, imgs));
		mListView.setAdapter(adapter);
	}

	public void setAdapter(BaseAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		mListView.setOnItemClickListener(new GridItemClickListener(this, l));
	}

}
