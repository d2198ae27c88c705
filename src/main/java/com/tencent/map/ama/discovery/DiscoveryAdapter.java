/*
 * Adapts a list of DiscoveryItem objects for a list widget by inflating one row layout per
 * position and handing each row's appearance to a DiscoveryViewHolder cached in the row's tag.
 * Items come in through setItems and are read back by position through getItemAt. getCount and
 * getView read that list directly, so setItems must be called before the adapter is shown.
 */
package com.tencent.map.ama.discovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qrom.map.R;

import java.util.List;

public class DiscoveryAdapter extends ArrayAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Set only through setItems; the ArrayAdapter's own storage is bypassed, so the count and
	 * every lookup come from this list.
	 */
	private List items;
	private int layoutResId;

	public DiscoveryAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public DiscoveryItem getItemAt(int position) {
		return (DiscoveryItem) items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public void setItems(List items) {
		this.items = items;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(this.layoutResId, parent, false);
		}
		// A recycled row already carries its holder in the tag, so the findViewById lookups below
		// run once per inflated row.
		DiscoveryViewHolder holder = (DiscoveryViewHolder) view.getTag();
		if (holder == null) {
			holder = new DiscoveryViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.item_icon);
			holder.notifyIcon = (ImageView) view.findViewById(R.id.item_icon_notify);
			holder.indicator = (ImageView) view.findViewById(R.id.item_indicator);
			holder.nameView = (TextView) view.findViewById(R.id.item_name);
			holder.newView = (TextView)view.findViewById(R.id.item_new);
			holder.infoView = (TextView) view.findViewById(R.id.item_info);
			holder.divider = view.findViewById(R.id.discovery_div);
			holder.itemView = view.findViewById(R.id.item);
			view.setTag(holder);

		}
		DiscoveryItem item = getItemAt(position);

		holder.item = item;
		holder.bind(view, context);
		return view;
	}
}
