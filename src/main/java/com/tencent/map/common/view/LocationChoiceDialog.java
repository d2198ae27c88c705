/*
 * Lists location candidates in a CustomerDialog with the positive button hidden. Row clicks go
 * through a LocationChoiceItemClickListener built with this dialog, and the caller's listener is
 * kept in itemClickListener. The constructor chosen fixes the mode: three arguments give mode 0, a
 * PoiListItemProvider and the route title, while four arguments give mode 1, a PoiCityItemProvider
 * and the city title. showList and showCityList use the listView from createContentView.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.qrom.map.R;

import java.util.List;

public class LocationChoiceDialog extends CustomerDialog {

	private ListView listView;

	LayoutInflater inflater = null;

	private ItemAdapter adapter = null;

	/**
	 * 0 selects the POI provider and 1 the city provider; it is read only when the adapter is
	 * first built.
	 */
	private int mode = 0;

	AdapterView.OnItemClickListener itemClickListener;

	public LocationChoiceDialog(Context context, List str, AdapterView.OnItemClickListener l) {
		super(context);
		// Mode is set before showList because ensureAdapter reads it to pick the provider.
		mode = 0;
		inflater = LayoutInflater.from(context);
		itemClickListener = l;
		showList(str);
		setConfirmTitle(R.string.route_confim);
	}

	public LocationChoiceDialog(Context context, List str, AdapterView.OnItemClickListener l, int code) {
		super(context);
		mode = 1;
		inflater = LayoutInflater.from(context);
		itemClickListener = l;
		showCityList(str);
		setConfirmTitle(R.string.city_confirm);
	}

	public void showList(List list) {
		ItemAdapter adapter1 = ensureAdapter();
		// Both calls return the same cached adapter, so these items land on adapter1.
		ensureAdapter().setItems(list);
		// The adapter is attached once; later calls only replace its items.
		if (listView.getAdapter() == null) {
			listView.setAdapter(adapter1);
		}
	}

	public void showCityList(List list) {
		ItemAdapter adapter1 = ensureAdapter();
		ensureAdapter().setItems(list);
		if (listView.getAdapter() == null) {
			listView.setAdapter(adapter1);
		}
	}

	private void setConfirmTitle(int title) {
		setTitle(title);
		hidePostiveButton();
	}

	@Override
	protected View createContentView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.listbody, null);
		listView = (ListView) view.findViewById(R.id.list);
		listView.setOnItemClickListener(new LocationChoiceItemClickListener(this));
		return view;
	}

	/**
	 * The first call fixes the provider for the dialog's lifetime; changing mode later would not
	 * replace an adapter already built.
	 */
	private ItemAdapter ensureAdapter() {
		if (mode == 0) {
			if (adapter == null) {
				adapter = new ItemAdapter(new PoiListItemProvider(this));
			}
		} else if (adapter == null) {
			adapter = new ItemAdapter(new PoiCityItemProvider(this));
		}
		return adapter;
	}
}
