/*
 * Detail card for the user's own position: each bind ignores the POI it is given and rebuilds one
 * from the latest fix reported by LocationAPI. It then shows a street-view thumbnail button, a
 * GPS/Wi-Fi settings button and a report-error link. The favorite, share and nav buttons in the
 * same layout are run by a PoiActionsController that this card feeds through bind. This object is
 * the click listener for its own three buttons and for the positive button of a lazily built
 * settings dialog. Clicks rely on the poi and cardType saved by the last bind.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.poi.ui.ThumbnailUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.CardContent;
import com.tencent.map.common.view.CustomerDialog;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的位置卡片
 *
 */
public class LocationDetailView implements View.OnClickListener, CardContent {
	private Poi poi;
	Context context;
	private View rootView;
	private View streetViewButton;
	private View wifiGpsButton;
	private CustomerDialog gpsDialog;

	private PoiActionsController actions;

	private TextView reportErrorView;

	private int cardType;

	@Override
	public boolean isDataChanged(int mode, Object obj) {
		// Only mode 3 counts; the object is cast but otherwise unused, so a non-Poi object throws
		// ClassCastException.
		return supports(mode, (Poi) obj);
	}
	
	@Override
	public void updateData(int mode, Object obj) {
		bindPoi(mode, (Poi) obj);
	}

	public LocationDetailView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.location_detail, null);
		streetViewButton = rootView.findViewById(R.id.street_view);
		streetViewButton.setOnClickListener(this);
		wifiGpsButton = rootView.findViewById(R.id.setting_wifi_gps);
		wifiGpsButton.setOnClickListener(this);
		// rootView must already be set here, because the controller looks up add_fav, share and
		// nav through getView(); layoutButtons then hides the nav button on this card.
		actions = new PoiActionsController(this.context, this);
		actions.layoutButtons();
		reportErrorView = (TextView) rootView.findViewById(R.id.report_error);
		reportErrorView.setOnClickListener(this);
	}

	public void bindPoi(int mode, Poi poi) {
		// The poi argument is not used; the card always shows the current location fix.
		this.poi = buildLocationPoi();
		this.cardType = mode;
		// With no fix, the early return skips actions.bind, so the controller keeps the POI it had
		// before, or null on a first bind, in which case its clicks do nothing.
		if (this.poi == null) {
			streetViewButton.setVisibility(View.GONE);
			return;
		}
		this.actions.bind(mode, this.poi);
		if(this.poi.hasStreetView()){
			//街景 id 为空或与已加载的相同时直接显示，否则重新加载缩略图
			String newId = this.poi.streetViewInfo.streetViewId;
			// Compared against the button's tag: a match or a null id shows the button at once,
			// and any other id hides it and passes the button and id to
			// ThumbnailUtil.loadThumbnail.
			if (newId == null || newId.equals(streetViewButton.getTag())) {
				streetViewButton.setVisibility(View.VISIBLE);
			} else {
				streetViewButton.setVisibility(View.GONE);
				ThumbnailUtil.loadThumbnail(rootView.getContext(), streetViewButton, newId);
			}
		}else{
			streetViewButton.setVisibility(View.GONE);
		}
		if (SystemUtil.isGpsExist() && !SystemUtil.isGpsOpen()){
		}
	}

	@Override
	public View getView() {
		return rootView;
	}

	public boolean supports(int mode, Poi poi) {
		return mode == 3;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.street_view:
			// poi is null after a bind with no fix, so all three checks must pass before the
			// intent is built.
			if (this.poi != null && this.poi.streetViewInfo != null && !StringUtil.isEmpty(poi.streetViewInfo.streetViewId)) {
				UserActionStat.statSimpleEvent("map_poi_pd_s_v");
				// The detail view is closed before StreetActivity starts; cardType carries the
				// mode from the last bind.
				MapActivity.closeDetailView(context);
				Intent intent = StreetActivity.newIntentWithSrc(rootView.getContext(), poi, this.cardType);
				this.context.startActivity(intent);
			}
			break;
		case R.id.report_error:
			List<Poi> poiList = new ArrayList<Poi>();
			poiList.add(poi);
			// Plugin entry 7 receives a one-element list holding the current location POI; context
			// must be a MapActivity here, or the cast throws ClassCastException.
			PluginWorkerManager.getInstance().startPluginHome(7, poiList, (MapActivity)context);
			break;
		case R.id.setting_wifi_gps:
			showGpsWifiDialog();
			break;
		default:
			break;
		}

		// This listener is also set on the dialog's positive button, which is matched here by
		// identity: it opens the Wi-Fi/GPS settings with argument 2, then dismisses the dialog and
		// ignores any exception from dismiss.
		if(gpsDialog != null && v == gpsDialog.getPositiveButton()){
			SystemUtil.openWifiGpsSetting(context, 2);
			try{
				gpsDialog.dismiss();
			}catch(Exception e){
			}
		}
	}


	private void showGpsWifiDialog() {
		// Built once and reused; the dialog's onStop hides the settings button on the card after
		// the dialog stops.
		if(gpsDialog == null){
			gpsDialog = new CustomerDialog(context){
				@Override
				protected void onStop() {
					wifiGpsButton.setVisibility(View.GONE);
				}

				@Override
				protected View createContentView() {
					View view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_2tv, null);
					// isGpsOpen holds true when GPS hardware exists and is switched off. The Wi-Fi
					// line is only appended inside that branch, so with GPS on the summary stays
					// empty even if Wi-Fi is off.
					boolean isGpsOpen = (SystemUtil.isGpsExist() && !SystemUtil.isGpsOpen());
					String summary = "";
					if(isGpsOpen) {
						summary = summary + context.getString(R.string.poi_detail_setting_gps_summary);
						if(SystemUtil.isWifiExist() && !SystemUtil.isWifiOpen()) {
							if(!StringUtil.isEmpty(summary)) {
								summary = summary + "\n";
							}
							summary = summary + context.getString(R.string.poi_detail_setting_wifi_summary);
						}
					}

					((TextView)view.findViewById(R.id.tv1)).setText(R.string.you_can);
					((TextView)view.findViewById(R.id.tv2)).setText(summary);
					return view;
				}
			};
			gpsDialog.setTitle(R.string.poi_detail_setting_gps_wifi_title);
			gpsDialog.getPositiveButton().setText(R.string.to_setting);
			gpsDialog.getPositiveButton().setOnClickListener(this);
		}
		gpsDialog.show();
	}

	private Poi buildLocationPoi() {
		Poi locationPoi = null;
		LocationObserver.LocationResult result = LocationAPI.getInstance().getLatestLocation();
		if (result == null) {
			return null;
		}
		locationPoi = new Poi();
		// Degrees are scaled to integer microdegrees by truncation, e.g. latitude 39.9042 becomes
		// 39904200.
		locationPoi.point = new GeoPoint((int) (result.latitude * 1e6), (int) (result.longitude * 1e6));
		// A non-empty place name is formatted into the where_around string; otherwise the plain
		// my_location string is used.
		if (!StringUtil.isEmpty(result.locName)) {
			locationPoi.name = context.getString(R.string.where_around, result.locName);
		} else {
			locationPoi.name = context.getString(R.string.my_location);
		}
		// addr is copied as is, even when null or empty.
		locationPoi.addr = result.locAddr;
		// streetViewInfo is only set for a non-empty street view id.
		if(!StringUtil.isEmpty(result.locSvid)){
			locationPoi.streetViewInfo = new StreetViewPoi();
			locationPoi.streetViewInfo.streetViewId = result.locSvid;
		}
		return locationPoi;
	}

}
