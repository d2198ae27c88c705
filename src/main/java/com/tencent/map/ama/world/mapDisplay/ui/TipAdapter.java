/*
 * Fills a list with one text row per tip of a WorldPoi, inflating world_map_text_item through the
 * owner's context or reusing the recycled row. A missing poi or tip list gives zero rows, and
 * getView reads each tip back as a String.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.qrom.map.R;

class TipAdapter extends BaseAdapter {
	
	final WorldPoi poi;
	
	final PoiDetailView owner;
	
	TipAdapter (PoiDetailView _owner, WorldPoi _poi) {
		
		owner = _owner;
		poi = _poi;
	}

	@Override
	public int getCount () {
		return poi == null || poi.tips == null ? 0 : poi.tips.size();
	}

	@Override
	public Object getItem (int position) {
		return poi == null || poi.tips == null ? "" : poi.tips.get(position);
	}

	@Override
	public long getItemId (int position) {
		return 0;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(owner.context);
			v = inflater.inflate(R.layout.world_map_text_item, null); 
		}
		
		String content = (String) getItem(position);
		
		TextView tv = (TextView) v.findViewById(R.id.text);
		// Params are rebuilt on every call, recycled rows included: fill the parent with weight 1,
		// centered, with the section_margin_small dimension as bottom margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		params.gravity = Gravity.CENTER;
		params.bottomMargin = owner.context.getResources().getDimensionPixelOffset(R.dimen.section_margin_small);
		
		tv.setLayoutParams(params);
		tv.setText(content);
		return v;
	}
}
