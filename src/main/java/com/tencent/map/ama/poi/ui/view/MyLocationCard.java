/*
 * Front card for the user's own position that reuses PoiFrontCard's layout and fills the name and
 * address from the latest LocationAPI fix instead of from the bound POI. It claims mode 3 only and
 * sends the circum and route buttons to their own screens. hide and reset are left empty, so the
 * parent's name and address toggling never overwrites the location text.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.discovery.circum.ui.CircumCategoryActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.ui.MapStateRouteSearch;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.qrom.map.R;

/**
 * 地图界面我位置卡片
 */
public class MyLocationCard extends PoiFrontCard {
	
	private TextView nameView2;
	private TextView addressView2;
	/**
	 * Own copy of the context, because the parent's context field is private.
	 */
	private Context context2;

	@Override
	public boolean isDataChanged(int mode, Object obj) {
		return supports(mode, (Poi) obj);
	}

	@Override
	public void updateData(int mode, Object obj) {
		bindPoi(mode, (Poi) obj);
	}

	public MyLocationCard(Context context) {
		super(context);
		this.context2 = context;
		// R.id.name and R.id.address are looked up in the same inflated view as the parent's
		// fields, so these are the same TextViews the parent writes to.
		nameView2 = (TextView) getView().findViewById(R.id.name);
		nameView2.setSingleLine(true);
		addressView2 = (TextView) getView().findViewById(R.id.address);
	}

	@Override
	public void bindPoi(int mode, Poi poi) {
		// The parent first fills the card from poi, which needs a non-null poi; the lines below
		// then overwrite the name and address.
		super.bindPoi(mode, poi);
		LocationObserver.LocationResult result = LocationAPI.getInstance().getLatestLocation();
		if (result != null) {
			// Accuracy is truncated to whole units, e.g. 35.8 becomes 35.
			nameView2.setText(context2.getString(R.string.location_n_meters_accuracy, (int) result.accuracyRevised));
			// A literal "Unknown" place name is treated like an empty one and hides the address
			// line.
			if (!StringUtil.isEmpty(result.locName) && !"Unknown".equals(result.locName)) {
				addressView2.setText(context2.getString(R.string.where_around, result.locName));
				addressView2.setVisibility(View.VISIBLE);
			} else {
				addressView2.setVisibility(View.GONE);
			}
		} else {
			nameView2.setText(R.string.my_location);
			addressView2.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean supports(int mode, Poi poi) {
		return mode == 3;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.circum_search) {
			Intent intent = CircumCategoryActivity.createIntent(this.context2);
			if (poi != null) {
				intent.putExtra("EXTRA_CENTER_POI", poi.toJsonString());
			}
			this.context2.startActivity(intent);
		} else if (v.getId() == R.id.route_search) {
			RouteEndpoints.getInstance().reset();
			// context must be a MapActivity; the endpoints are reset first, and the current state
			// is handed to the new route-search state.
			MapState state = ((MapActivity) context2).getState();
			((MapActivity) context2).setState(new MapStateRouteSearch((MapActivity) context2, state, null));
		} else {
			super.onClick(v);
		}
	}

	/**
	 * Left empty so the parent does not replace the accuracy text with poi.name.
	 */
	@Override
	public void hide() {
	}

	@Override
	public void reset() {
	}

}
