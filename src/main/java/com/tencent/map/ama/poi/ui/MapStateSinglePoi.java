/*
 * Shows one POI on the map. onNewIntent parses the POI from the intent's JSON extra, and
 * inflateContentView builds the title bar. populate then drops a marker at the POI's point and
 * opens a flip card with its details, and onBackKey takes the marker off the map again. The parsed
 * poi and the marker are state shared by these methods, so the intent must be handled before
 * inflation for the title to show, and before populate for anything to be drawn.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.view.PoiCardFactory;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.MarkerOptions;
import com.tencent.qrom.map.R;

/**
 * 展示单个POI的主界面
 */
public class MapStateSinglePoi extends MapState implements View.OnClickListener {
	private TextView titleView = null;
	private View backButton = null;
	private Poi poi = null;
	private BitmapMarkerElement poiMarker;
	
	private View contentView;

	public MapStateSinglePoi(MapActivity activity, MapState state, Intent intent) {
		super(activity, state, intent);
	}
	
	@Override
	protected View inflateContentView(int layoutResId) {
		// The layoutResId argument is not used; this layout is always inflated.
		contentView = inflate(R.layout.map_state_single_poi);

		titleView = (TextView) contentView.findViewById(R.id.title);

		// The title text is only set if onNewIntent has already filled poi; otherwise it stays as
		// inflated.
		if (poi != null) {
			titleView.setText(poi.name);
		}
		backButton = contentView.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		mMapActivity.mapView.clearOverlayFocus(null);
		
		return contentView;
	}

	@Override
	public void onNewIntent(Intent intent) {
		String poiString = intent.getStringExtra("extra_poi_data");
		// A missing extra keeps the earlier poi, and fromJsonString may still yield null, which
		// populate handles by leaving.
		if (poiString != null) {
			poi = Poi.fromJsonString(poiString);
		}
	}

	@Override
	public void populate() {
		// Without a POI there is nothing to draw, so the state leaves at once.
		if (poi == null) {
			onBackKey();
		} else {
			poiMarker = new BitmapMarkerElement(new MarkerOptions()
					.setPosition(poi.point)
					.setGravity(Gravity.CENTER)
					.setDraggable(false)
					.setIcon(this.mMapActivity.getResources()
							.getDrawable(R.drawable.marker_selected)));
			this.mMapActivity.mapView.getMap().addElement(poiMarker);

			FlipCardView cardView = new FlipCardView(this.mMapActivity,
					new PoiCardFactory());
			cardView.setItem(4, poi);

			this.mMapActivity.showDetailView(cardView, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackKey();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackKey() {
		super.onBackKey();
		
		// The marker only exists once populate has run with a POI, so leaving early removes
		// nothing.
		if (poiMarker != null) {
			mMapActivity.mapView.getMap().removeElement(poiMarker);
		}
	}
	
	@Override
	public boolean isSupportLeftHanded() {
		return true;
	}
	
}
