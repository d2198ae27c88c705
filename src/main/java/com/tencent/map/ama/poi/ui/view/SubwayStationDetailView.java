/*
 * Card content for a subway station showing its passing bus lines, its exits with landmarks and
 * connecting routes, a street-view thumbnail button and an error-report entry. showPoi binds the
 * poi to a PoiActionsController and fills the lists from the poi if it is a BusStation, else from
 * the station cache by uid. Failing both, it hides the lists and starts a bus-stop search whose
 * BusLineResultListener caches the result and calls showBusLines back. Tapping a line row shows a
 * progress dialog, starts a line-detail search answered through PoiSearchResultListener, and
 * closes the detail view.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusStation;
import com.tencent.map.ama.bus.cache.StorableBusPoi;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.ThumbnailUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.common.Listener;
import com.tencent.map.common.view.CardContent;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.service.MapService;
import com.tencent.map.service.bus.BusLineDetailSearchParam;
import com.tencent.map.service.bus.BusStopSearchParam;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

public class SubwayStationDetailView implements View.OnClickListener, CardContent {
	
	private View rootView;
	private View streetViewButton;
	private View busListTitle;
	private LinearLayout busListLayout;
	private View exitListTitle;
	private LinearLayout exitListLayout;
	private	PoiActionsController infoPanel;
	private Poi poi;
	/**
	 * Position of the bound poi, passed on to the street view activity.
	 */
	private int index;
	/**
	 * Receives bus-stop searches; it caches good results and calls showBusLines on this view.
	 */
	private Listener busStopListener = new BusLineResultListener(this);
	/**
	 * Receives the line-detail searches started from a tapped line row.
	 */
	private Listener busLineListener = new PoiSearchResultListener(this);
	Context context;
	
	private TextView reportErrorView;

	@Override
	public boolean isDataChanged(int position, Object data) {
		// True only for subway stops (poiType 2); the position is ignored.
		return isSubwayStop(position, (Poi)data);
	}

	@Override
	public void updateData(int position, Object data) {
		showPoi(position, (Poi)data);
	}
	
	public SubwayStationDetailView(Context ctx) {
		this.context = ctx;
		this.rootView = LayoutInflater.from(ctx).inflate(R.layout.subway_station_detail_view, null);
		
		this.streetViewButton = rootView.findViewById(R.id.street_view);
		this.streetViewButton.setOnClickListener(SubwayStationDetailView.this);
		
		this.busListTitle = rootView.findViewById(R.id.bus_list_title);
		this.busListLayout = (LinearLayout) rootView.findViewById(R.id.bus_list);
		this.exitListTitle = rootView.findViewById(R.id.exit_list_title);
		this.exitListLayout = (LinearLayout) rootView.findViewById(R.id.exit_list);

		// Shared action area for the poi; showPoi rebinds it for each new poi.
		infoPanel = new PoiActionsController(context, this);
		
		reportErrorView = (TextView)rootView.findViewById(R.id.report_error);
		reportErrorView.setOnClickListener(this);
		
	}
	
	public void showPoi(int index, Poi poi) {
		this.index = index;
		this.poi = poi;
		this.infoPanel.bind(index, poi);
		if (poi instanceof BusStation) {
			// Caching a poi that already is a BusStation lets later lookups by its uid hit.
			BusLineCache.getInstance().putStation((BusStation)poi);
			showBusLines((BusStation)poi);
		} else {
			BusStation station = BusLineCache.getInstance().getStationByUid(poi.uid);
			if (station != null) {
				showBusLines(station);
			} else {
				// Clears the previous poi's lines and exits while the search runs.
				hideBusLines();
				String cityName = MapActivity.tencentMap.getCurCity();
				MapService.getService(7).search(
						new BusStopSearchParam(cityName, poi), busStopListener);
			}
		}
		
		if (poi.hasStreetView()) {
			String thumUrl = poi.thumbUrl;
			// When the url differs from the button's tag, the button is hidden and ThumbnailUtil
			// loads into it; when the url is null or equals the tag, the button is simply shown.
			if (thumUrl != null && !thumUrl.equals(streetViewButton.getTag())) {
				streetViewButton.setVisibility(View.GONE);
				ThumbnailUtil.loadThumbnail(rootView.getContext(), streetViewButton, thumUrl);
			} else {
				streetViewButton.setVisibility(View.VISIBLE);
			}
		} else {
			streetViewButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View getView() {
		return rootView;
	}

	public boolean isSubwayStop(int position, Poi poi) {
		return poi.poiType == 2; 
	}
	// ///////////////////////////////////////////////////////////////////
	// //////////////OnClickListener
	// ///////////////////////////////////////////
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A view with id 0 hides the line list and re-runs the bus-stop search for the current
		// poi.
		case 0:
			busListLayout.setVisibility(View.GONE);
			String cityName = MapActivity.tencentMap.getCurCity();
			MapService.getService(7).search(
					new BusStopSearchParam(cityName, poi), busStopListener);
			break;
		// Line rows get id 1 and their BusLine as tag in showBusLines, and this case depends on
		// both.
		case 1:
			UserActionStat.statSimpleEvent("map_bline_bus_l");
			// The dialog is shown before the search; dismissProgressDialog is public so a listener
			// can close it.
			showProgressDialog();
			cityName = MapActivity.tencentMap.getCurCity();
			MapService.getService(8).search(
					new BusLineDetailSearchParam(cityName, (BusLine) v.getTag()), busLineListener);
			// Closes the detail view right after the request is issued, without waiting for the
			// result.
			MapActivity.closeDetailView(context);
			break;
		case R.id.street_view:
			if (poi != null && poi.hasStreetView()) {
    			//统计街景入口点击次数
    			UserActionStat.statSimpleEvent("map_poi_pd_s_v");
    			MapActivity.closeDetailView(context);
    			// The bound index travels with the poi to the street view activity.
    			Intent intent = StreetActivity.newIntentWithSrc(rootView.getContext(), poi, index);
    			rootView.getContext().startActivity(intent);
    		}  
			break;
		case R.id.report_error:
			// The error-report plugin takes a list, here holding only the current poi; context
			// must be a MapActivity or the cast throws ClassCastException.
			List<Poi> list = new ArrayList<Poi>();
			list.add(poi);
			PluginWorkerManager.getInstance().startPluginHome(7,
					list, (MapActivity) context);
			break;
		default:
			break;
		}
	}

	// 显示（经过）公交线路
	final void showBusLines(BusStation station) {
		// Null or empty lines hide both lists, so exits are not shown even if the station has
		// some.
		if (station.lines != null && !station.lines.isEmpty()) {		
			// Cleared first so rebinding does not stack rows from an earlier station.
			busListLayout.removeAllViews();
			int size = station.lines.size();
			for (int i = 0; i < size; i++) {
				BusLine pl = station.lines.get(i);
				View view = LayoutInflater.from(context).inflate(
						R.layout.line_item_view, null);
				TextView tv = (TextView) view.findViewById(R.id.name);
				tv.setText(pl.name);
				tv = (TextView) view.findViewById(R.id.from_to);
				tv.setText(pl.from + "-" + pl.to);
				tv = (TextView) view.findViewById(R.id.time);
				tv.setText(pl.startTime+"-"+pl.endTime);
				view.setId(1);
				view.setTag(pl);
				// onClick reads the tag back as the BusLine to search for.
				view.setOnClickListener(this);

				busListLayout.addView(view);
			}
			if (size > 0) {
				busListTitle.setVisibility(View.VISIBLE);
				busListLayout.setVisibility(View.VISIBLE);
			} else {
				busListTitle.setVisibility(View.GONE);
				busListLayout.setVisibility(View.GONE);
			}
			
			// 地铁出口
			exitListLayout.removeAllViews();
			// Null exits count as zero, which hides the exit title and list below.
			size = station.exits == null ? 0 : station.exits.size();
			for (int i = 0; i < size; i++) {
				// Each exit's items fill the landmarks text and its routes the lines text; an
				// empty or null list hides that text.
				StorableBusPoi exit = (StorableBusPoi)station.exits.get(i);
				View exitView = LayoutInflater.from(context).inflate(R.layout.exit_item_view, null);
				TextView tv = (TextView) exitView.findViewById(R.id.name);
				tv.setText(exit.name);
				
				if (exit.items != null && exit.items.size() > 0) {
					int itemsSize = exit.items.size();
					// Names are each followed by a space, e.g. items A and B give "A B ".
					StringBuffer lb = new StringBuffer();
					for (int j = 0; j < itemsSize; j++) {
						lb.append(exit.items.get(j).name).append(' ');
					}
					tv = (TextView) exitView.findViewById(R.id.landmarks);
					tv.setText(lb.toString());
					tv.setVisibility(View.VISIBLE);
				} else {
					tv = (TextView) exitView.findViewById(R.id.landmarks);
					tv.setVisibility(View.GONE);
				}
				if (exit.routes != null && exit.routes.size() > 0) {
					int routesSize = exit.routes.size();
					StringBuffer lb = new StringBuffer();
					for (int j = 0; j < routesSize; j++) {
						lb.append(exit.routes.get(j).name).append(' ');
					}
					tv = (TextView) exitView.findViewById(R.id.lines);
					tv.setText(lb.toString());
					tv.setVisibility(View.VISIBLE);
				} else {
					tv = (TextView) exitView.findViewById(R.id.lines);
					tv.setVisibility(View.GONE);
				}
				exitListLayout.addView(exitView);
			}
            if (size > 0) {
                exitListTitle.setVisibility(View.VISIBLE);
                exitListLayout.setVisibility(View.VISIBLE);
            } else {
                exitListTitle.setVisibility(View.GONE);
                exitListLayout.setVisibility(View.GONE);
            }
		} else {
			hideBusLines();
		}
	}

	/**
	 * Removes the rows as well as hiding titles and lists, so a later show starts empty.
	 */
	private void hideBusLines() {
		busListTitle.setVisibility(View.GONE);
		busListLayout.removeAllViews();
		busListLayout.setVisibility(View.GONE);
		exitListTitle.setVisibility(View.GONE);
		exitListLayout.removeAllViews();
		exitListLayout.setVisibility(View.GONE);
	}

	// --------------------- dialog
	// -------------------------------------//
	CustomerProgressDialog progressDialog;

	/**
	 * Creates the dialog once and reuses it; exceptions from show are caught and ignored.
	 */
	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new CustomerProgressDialog(context);
			progressDialog.setTitle(R.string.searching);
			progressDialog
					.getNegativeButton()
					.setOnClickListener(
							new ErrorDialogDismissClickListener(
									this));
		}
		try {
			progressDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Also creates the dialog if none exists, with a different listener on its negative button; a
	 * dialog made earlier by showProgressDialog keeps its own listener. Exceptions from dismiss
	 * are ignored.
	 */
	public void dismissProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new CustomerProgressDialog(context);
			progressDialog.setTitle(R.string.searching);
			progressDialog
					.getNegativeButton()
					.setOnClickListener(
							new ConfirmDialogDismissClickListener(
									this));
		}
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
	}
}
