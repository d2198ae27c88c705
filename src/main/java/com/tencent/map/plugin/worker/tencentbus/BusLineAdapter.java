/*
 * Feeds a list of line records to an Android list, one row per record showing the line's name and
 * detail text. getView reuses recycled rows, keeps the row's two text views in a holder stored as
 * the view's tag, and the holder fills them from the record at that position.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.tencentbus.bclineprotocol.LineInfo;
import com.tencent.qrom.map.R;

import java.util.List;

public class BusLineAdapter extends ArrayAdapter {

	private Context context;
	private int layoutId;
	/**
	 * getCount and getItem read this list rather than the superclass's storage; setLines swaps it
	 * without calling notifyDataSetChanged.
	 */
	private List lines;

	public BusLineAdapter(Context context, int resource, List lines) {
		super(context, resource, lines);
		setContext(context);
		this.layoutId = resource;
		this.lines = lines;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	public void setLines(List lines) {
		this.lines = lines;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// The row is inflated through the plugin resource loader with the home function id, so
			// the layout comes from the plugin's own resources.
			view = PluginRes.getIns().getInflater(TencentBus.ID_FUNC_TENCENTBUS_HOME, layoutId, parent, false);
		} else {
			view = convertView;
		}
		LineViewHolder holder = (LineViewHolder) view.getTag();
		if (holder == null) {
			holder = new LineViewHolder();
			holder.nameView = (TextView) view
					.findViewById(R.id.tencentbus_busline_name);
			holder.detailView = (TextView) view
					.findViewById(R.id.tencentbus_busline_detail);
		}
		holder.line = (LineInfo) getItem(position);
		view.setTag(holder);
		holder.bind();
		return view;
	}
}
