/*
 * Expandable-list adapter over a list of CityData, where each group is a city and its children
 * come from getChildList. Group rows are created and filled by the activity's createGroupView and
 * bindGroupView, while child rows are inflated here with their checkbox hidden. Click listeners
 * are rebuilt on every bind so they capture the row's current position and city.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

class CityListAdapter extends BaseExpandableListAdapter {
	final CityChangeActivity activity;
	/**
	 * Raw list whose elements every accessor casts to CityData; any other element type fails with
	 * ClassCastException.
	 */
	final ArrayList cities;
	CityListAdapter(CityChangeActivity activity, ArrayList cities) {
		this.activity = activity;
		this.cities = cities;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	@Override
	public boolean hasStableIds() {
		return true;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = activity.createGroupView();
		} else {
			view = convertView;
		}
		view.setOnClickListener(new CityGroupClickListener(this, groupPosition));
		CityData tmp = (CityData)cities.get(groupPosition);
		activity.bindGroupView(view, tmp);

		// For a city without children, this listener replaces the expand toggle set above, so
		// tapping the row selects the city instead of expanding an empty group.
		if (!tmp.hasChild()) {
			view.setOnClickListener(new CityChangeItemClickListener(this, tmp));
		}
		return view;
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public int getGroupCount() {
		return cities.size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return cities.get(groupPosition);
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		CityData tmp = (CityData)cities.get(groupPosition);
		return tmp.getChildList().size();
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			int id = R.layout.list_item_city_second_level;
			convertView = LayoutInflater.from(activity).inflate(id, null);
		}
		CityData tmp = (CityData)((CityData)cities.get(groupPosition)).getChildList().get(childPosition);
		((TextView) convertView.findViewById(R.id.text1)).setText(activity.getCityName(tmp));
		convertView.findViewById(R.id.checkbox1).setVisibility(View.GONE);
		convertView.setOnClickListener(new CityChangeButtonClickListener(this, tmp));
		return convertView;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Packs both positions into one id: group 2, child 5 gives 2005. Ids stay distinct only
		// while every group has fewer than 1000 children, which the stable-id promise above
		// depends on.
		return groupPosition * 1000 + childPosition;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((CityData)cities.get(groupPosition)).getChildList().get(childPosition);
	}
}
