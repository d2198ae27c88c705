/*
 * Screen state for creating a new route from a start place and a destination place. Clicking
 * either field opens location input, and the chosen place comes back through initStateView.
 * initStateView stores it in the static fromPoi or toPoi, rejects a place too close to the other
 * end, and enables the add button only when both fields show text. The switcher slides the two
 * fields past each other, and SwitchAnimationListener then exchanges their texts and POIs. Adding
 * disables the button and shows progress until onRouteAdded posts message 3000.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.worker.privatetraffic.RouteCallback;
import com.tencent.map.plugin.worker.privatetraffic.TrafficViewState;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class AddRouteView extends TrafficViewState implements RouteCallback {
	private ImageView switcher;
	private Button backButton;
	private Button infoButton;
	TextView locationText;
	TextView destinationText;
	Button addRouteButton;
	private Dialog processDialog;
	/**
	 * Set while the slide runs, so switcher clicks are ignored until SwitchAnimationListener
	 * clears it.
	 */
	boolean switching;
	/**
	 * Static, so both places are shared by every instance and survive leaving and re-entering this
	 * state; they are cleared only after a successful add.
	 */
	static POI fromPoi;
	static POI toPoi;

	public AddRouteView(MapActivity mapactivity, PluginViewStateManager pluginviewstatemanager) {
		super(mapactivity, pluginviewstatemanager);
		switching = false;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;

		case R.id.plugin_btn_back:
			getStateManager().backState(null);
			break;

		case R.id.privatetraffic_addroute:
			// The button stays disabled until onRouteAdded posts message 3000, which prevents a
			// second add while one is pending.
			addRouteButton.setEnabled(false);
			showProgress();
			RouteInfo routeInfo = new RouteInfo();
			routeInfo.setStFromPoi(fromPoi);
			routeInfo.setStToPoi(toPoi);
			routeInfo.setUiRouteType(0L);
			getStateManager().addRoute(this, routeInfo);
			break;

		case R.id.privatetraffic_location:
			PluginUtil.startLocationInputActivity(mapActivity, 1, null);
			break;

		case R.id.privatetraffic_destination:
			PluginUtil.startLocationInputActivity(mapActivity, 0, null);
			break;

		case R.id.privatetraffic_switcher:
			toggleSwitcher();
			break;
		}
	}

	private void toggleSwitcher() {
		if (!switching) {
			rotateSwitcher();
			slideFields();
		}
	}

	private void rotateSwitcher() {
		// Half turn of the switcher about its own centre over 200 ms; fillAfter keeps it at 180
		// degrees afterwards.
		RotateAnimation rotation = new RotateAnimation(0F, 180F, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotation.setDuration(200L);
		rotation.setFillAfter(true);
		switcher.startAnimation(rotation);
	}

	private void slideFields() {
		switching = true;
		// Vertical gap between the fields: for tops of 40 and 100 the start field slides down 60
		// px and the destination up 60 px, so they trade places.
		int distance = destinationText.getTop() - locationText.getTop();
		TranslateAnimation locationSlide = new TranslateAnimation(0.0F,
				0.0F, 0.0F, distance);
		TranslateAnimation destinationSlide = new TranslateAnimation(0.0F,
				0.0F, 0.0F, -distance);
		locationSlide.setDuration(200L);
		destinationSlide.setDuration(200L);
		locationSlide.setFillAfter(true);
		destinationSlide.setFillAfter(true);
		// Only the start field's slide has a listener; both last 200 ms, so its end marks the end
		// of the whole swap.
		locationSlide
				.setAnimationListener(new SwitchAnimationListener(this));
		locationText.startAnimation(locationSlide);
		destinationText.startAnimation(destinationSlide);
	}

	public void onBackKey() {
		getStateManager().backState(null);
	}

	public View initView() {
		View view = PluginRes.getIns().getInflater(8,
				R.layout.privatetraffic_add);
		View titleBar = view.findViewById(R.id.privatetraffic_add_title);
		backButton = (Button) titleBar
				.findViewById(R.id.plugin_btn_back);
		backButton.setOnClickListener(this);
		infoButton = (Button) titleBar
				.findViewById(R.id.plugin_info);
		infoButton.setVisibility(View.GONE);
		TextView titleView = (TextView) titleBar
				.findViewById(R.id.plugin_title);
		titleView.setText(PluginRes.getIns().getString(8,
				R.string.privatetraffic_add_title));
		locationText = (TextView) view
				.findViewById(R.id.privatetraffic_location);
		locationText.setFocusable(false);
		locationText.setOnClickListener(this);
		locationText
				.addTextChangedListener(new FirstFieldTextWatcher(this));
		destinationText = (TextView) view
				.findViewById(R.id.privatetraffic_destination);
		destinationText.setOnClickListener(this);
		destinationText.setFocusable(false);
		destinationText
				.addTextChangedListener(new SecondFieldTextWatcher(this));
		addRouteButton = (Button) view
				.findViewById(R.id.privatetraffic_addroute);
		addRouteButton.setOnClickListener(this);
		switcher = (ImageView) view
				.findViewById(R.id.privatetraffic_switcher);
		switcher.setOnClickListener(this);
		return view;
	}

	public void initStateView(Intent intent) {
		// With no start chosen yet, the state manager's POI, when present, fills the start.
		if (fromPoi == null && getStateManager().getPoi() != null) {
			locationText.setText(getStateManager().getPoi().name);
			fromPoi = PluginUtil.convertPOI(getStateManager().getPoi());
		}
		// Both extras must be present; a location_input_type of 2 places the POI as the
		// destination, any other value as the start.
		if (intent.hasExtra("POI") && intent.hasExtra("location_input_type")) {
			POI poi = (POI) intent.getSerializableExtra("POI");
			if (intent.getIntExtra("location_input_type", 2) == 2) {
				// computeDistance writes into element 0 only when the other end exists; the
				// short-circuit below keeps the unset 0 from being tested.
				float af1[] = new float[1];
				if (fromPoi != null)
					getStateManager().computeDistance(poi.fLatitude,
							poi.fLongitude, fromPoi.fLatitude, fromPoi.fLongitude,
							af1);
				// The place is kept only if it lies farther than getOtherRadius from the other
				// end; with a radius of 500 and a distance of 300, toPoi is cleared and a toast
				// shows.
				if (fromPoi == null
						|| fromPoi != null && af1[0] > getStateManager().getOtherRadius())
					toPoi = poi;
				else {
					toPoi = null;
					getStateManager().showToast(
							PluginRes.getIns().getString(8,
									R.string.privatetraffic_error_add_same));
				}
			} else {
				float af[] = new float[1];
				if (toPoi != null)
					getStateManager().computeDistance(poi.fLatitude,
							poi.fLongitude, toPoi.fLatitude, toPoi.fLongitude,
							af);
				if (toPoi == null || toPoi != null
						&& af[0] > getStateManager().getOtherRadius())
					fromPoi = poi;
				else {
					fromPoi = null;
					getStateManager().showToast(
							PluginRes.getIns().getString(8,
									R.string.privatetraffic_error_add_same));
				}
			}
		}
		// Fields are redrawn from the POIs, so a rejected place empties its field.
		locationText.setText(fromPoi == null ? null : fromPoi.sName);
		destinationText.setText(toPoi == null ? null : toPoi.sName);
		if (destinationText.getText().toString().length() != 0
				&& locationText.getText().toString().length() != 0)
			addRouteButton.setEnabled(true);
		else
			addRouteButton.setEnabled(false);
	}

	public void offStateView() {
		if (getStateManager().getImm() != null
				&& mapActivity.getCurrentFocus() != null)
			getStateManager().getImm().hideSoftInputFromWindow(
					mapActivity.getCurrentFocus().getWindowToken(), 2);
	}

	private void showProgress() {
		// The dialog is created once and then re-shown; nothing happens while it is already
		// showing.
		if (processDialog == null || !processDialog.isShowing()) {
			if (processDialog != null)
				processDialog.show();
			else
				processDialog = PluginUtil.showProcessBar(mapActivity,
						PluginRes.getIns().getString(8,
								R.string.privatetraffic_route_adding), this);
		}
	}

	private void hideProgress() {
		PluginUtil.dismissProcessBar();
	}

	public void onRouteModified(int errorCode, long type, RouteInfo info) {
	}

	public void onRouteListLoaded(int errorCode, ArrayList routeList) {
	}

	public void onDeleteStarted(String routeId) {
	}

	public void onRouteDeleted(int errorCode, String routeId) {
	}

	public boolean handleMessageImpl(Message message) {
		// Message 3000 re-enables the add button; every message still reaches the superclass.
		switch (message.what) {
		default:
			break;

		case 3000:
			addRouteButton.setEnabled(true);
			break;
		}
		return super.handleMessageImpl(message);
	}

	public void onRouteAdded(int errorCode, RouteInfo info) {
		// Code 0 clears both static POIs and moves to state 1 with the route in add_routeinfo;
		// codes 3 and 5 have their own toasts, any other code the network error toast.
		if (errorCode == 0) {
			fromPoi = null;
			toPoi = null;
			Intent intent = new Intent();
			intent.putExtra("add_routeinfo", info);
			getStateManager().changeState(1, intent);
		} else if (errorCode == 3) {
			getStateManager().showToast(
					PluginRes.getIns().getString(8,
							R.string.privatetraffic_error_noroute));
		} else if (errorCode == 5) {
			getStateManager().showToast(
					PluginRes.getIns().getString(8,
							R.string.privatetraffic_error_max));
		} else {
			getStateManager().showToast(
					PluginRes.getIns().getString(8,
							R.string.privatetraffic_error_addnet));
		}
		// Runs for every outcome, so progress is dismissed and the button re-enabled even after a
		// failure.
		hideProgress();
		handler.sendEmptyMessage(3000);
	}
}
