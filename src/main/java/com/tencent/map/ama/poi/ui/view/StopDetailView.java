/*
 * A front card for bus and subway stops whose address line lists the lines passing through the
 * stop. Binding a poi builds the address from the poi itself if it is a BusStation with lines,
 * else from the station cache by uid. Failing both, it shows just the stop type and starts a
 * bus-stop search with this view as listener. onResult then rebuilds the address when the returned
 * station's uid matches the current poi and the error is zero.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusStation;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.Listener;
import com.tencent.map.service.MapService;
import com.tencent.map.service.bus.BusStopSearchParam;
import com.tencent.qrom.map.R;

/**
 * 公交站点的详情界面视图，显示站点的地址（取站点经过的线路显示）
 */
public class StopDetailView extends PoiFrontCard implements Listener {
	/**
	 * Poi last passed to updateAddress; onResult compares incoming results against its uid.
	 */
	private Poi poi2;
	private TextView addressView3;

	@Override
	public boolean isDataChanged(int position, Object data) {
		return supports(position, (Poi) data);
	}

	@Override
	public void updateData(int position, Object data) {
		bindPoi(position, (Poi) data);
	}

	public StopDetailView(Context context) {
		super(context);
		addressView3 = (TextView) getView().findViewById(R.id.address);
	}

	@Override
	public void bindPoi(int position, Poi poi) {
		super.bindPoi(position, poi);

		// 更新站点地址
		updateAddress(poi);
	}

	// ///////////////////////////////////////////////////////////////////
	// ///////////////////Listener
	// //////////////////////////////////////////////////////////////
	@Override
	public void onResult(int searchType, int error, Object result) {
		if (result instanceof BusStation) {
			// Results for any other stop than the one now bound are dropped, as are results with a
			// nonzero error.
			if (((BusStation) result).uid.equals(poi2.uid) && error == 0) {
				updateAddress((BusStation) result);
			}
		}
	}

	// 只处理“公交站点”和“地铁站点”的展现
	@Override
	public boolean supports(int position, Poi poi) {
		// poiType 1 is a bus stop and 2 a subway stop, matching the labels chosen in
		// updateAddress.
		return poi.poiType == 1 || poi.poiType == 2;
	}

	@Override
	public void reset() {
		super.reset();
		addressView3.setVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		super.hide();
		addressView3.setVisibility(View.VISIBLE);
	}

	// 更新地址栏信息
	private void updateAddress(Poi poi) {
		poi2 = poi;
		if (poi2 instanceof BusStation && ((BusStation) poi2).lines != null) {
			String address = "";
			if (poi2.poiType == 1)
				address += MapApplication.getInstance().getString(R.string.type_bus_stop) + " ";
			else if (poi2.poiType == 2)
				address += MapApplication.getInstance().getString(R.string.type_subway_stop) + " ";
			if (((BusStation) poi2).lines != null) {
				// Three or fewer lines are listed by name, giving "<type label> L1 L2 L3 "; with
				// more, the count is passed to a format string, e.g. 4 for four lines.
				if (((BusStation) poi2).lines.size() <= 3) {
					for (BusLine bl : ((BusStation) poi2).lines) {
						address += bl.name + " ";
					}
				} else {
					address += MapApplication.getInstance().getString(R.string.station_detatil_line_summary, 
							((BusStation) poi2).lines.size());
				}				
			}
			// The built text is also stored back on the poi as its addr.
			poi2.addr = address;
			addressView3.setText(address);
		} else {
			// A station fetched earlier is found by uid and rendered by recursing with it, without
			// a new search.
			BusStation station = BusLineCache.getInstance().getStationByUid((poi2.uid));
			if (station != null) {
				updateAddress(station);
				return;
			}
			
			if (poi2.poiType == 1)
				addressView3.setText(R.string.type_bus_stop);
			else if (poi2.poiType == 2)
				addressView3.setText(R.string.type_subway_stop);
			String cityName = MapActivity.tencentMap.getCurCity();
			// Asynchronous; the result arrives in onResult, which calls updateAddress again.
			MapService.getService(7).search(
					new BusStopSearchParam(cityName, poi2), 
					StopDetailView.this);
		}
	}
}
