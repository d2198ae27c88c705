/*
 * Shows a list of options in a CustomerDialogOld with the operator title and a hidden positive
 * button. Rows come from an array or from text and icon lists through different item providers.
 * Item clicks pass through a ListItemClickListener that also holds this dialog, and every setter
 * needs the ListView from createContentView.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.qrom.map.R;

import java.util.List;

public class ListDialog extends CustomerDialogOld {

	private ListView mListView;

	public ListDialog(Context context) {
		super(context);
		setTitle(R.string.dialog_title_operator);
	}

	@Override
	protected View createContentView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.listbody, null);
		mListView = (ListView) view.findViewById(R.id.list);
		getPositiveButton().setVisibility(View.GONE);
		return view;
	}

	/**
	 * The array goes both to the provider and, as a fixed-size Arrays.asList view backed by it, to
	 * setItems.
	 */
	public void setList(String[] str) {
		ItemAdapter adapter = new ItemAdapter(new ListTextItemProvider(this, str));
		adapter.setItems(java.util.Arrays.asList(str));
		mListView.setAdapter(adapter);
	}

	/**
	 * In this form the items go to the ItemAdapter constructor instead of setItems.
	 */
	public void setList(List str, List img) {
		ItemAdapter adapter = new ItemAdapter(str, new ListIconItemProvider(this, img, str));
		mListView.setAdapter(adapter);
	}

	public void setAdapter(BaseAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		mListView.setOnItemClickListener(new ListItemClickListener(this, l));
	}
}
