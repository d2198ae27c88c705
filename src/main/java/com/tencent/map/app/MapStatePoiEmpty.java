/*
 * Runs the map's idle home screen: a header with a search input, voice button and menu, plus the
 * shared street-layer button. Taps on the header either switch to another state or open dialogs.
 * populate drops any PoiOverlay and takes over the street_layer view in baseView, and onExit hides
 * that view again, so the two calls bracket the state's life. The input tap hands over to
 * MapStatePoiSearch with this state as parent, and the voice button builds an AudioRecgController
 * once and reuses it. onDialogFinished turns dialog 12 into a street-view availability check for
 * the current city.
 */
package com.tencent.map.app;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.ama.audio.AudioRecgCallback;
import com.tencent.map.ama.audio.AudioRecgController;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.ui.MapStatePoiSearch;
import com.tencent.map.ama.poi.ui.PoiOverlay;
import com.tencent.map.ama.poi.ui.SelectedPoiOverlay;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

public class MapStatePoiEmpty extends MapState implements View.OnClickListener,
		OfflineModeHelper.OfflineDialogCallback {
	/**
	 * Created on the first voice tap and kept for later taps and for onNewIntent; it stays null
	 * until then.
	 */
	AudioRecgController voiceInput = null;
	View topContainer;
	private ImageView streetLayerView;

	public MapStatePoiEmpty(MapActivity activity) {
		this(activity, null, null);
	}

	public MapStatePoiEmpty(MapActivity activity, MapState parentState,
			Intent backIntent) {
		super(activity, null, backIntent);
	}

	@Override
	public View inflateContentView(int keyCode) {
		View rootView = mMapActivity.inflate(R.layout.map_state_empty);
		this.topContainer = rootView.findViewById(R.id.topContainer);

		rootView.findViewById(R.id.input).setOnClickListener(this);

		rootView.findViewById(R.id.voiceBtn).setOnClickListener(this);

		rootView.findViewById(R.id.menu).setOnClickListener(this);

		return rootView;
	}

	@Override
	public void populate() {
		mMapActivity.removeAndFreeOverlay(PoiOverlay.class.getName());
		NotifyBanner.getInstance(mMapActivity).updateVisibility();
		// street_layer lives in baseView and other states also set it, so its image, listener and
		// visibility are set again on every populate.
		streetLayerView = (ImageView) mMapActivity.baseView.findViewById(R.id.street_layer);
		streetLayerView.setImageResource(R.drawable.icon_street_layer);
		streetLayerView.setOnClickListener(new PoiEmptyOfflineClickListener(this));
		streetLayerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackKey() {
		// A pending back intent takes priority and is cleared after use, so a second back does not
		// relaunch it. Without one, an open detail view is closed and overlay focus cleared. Only
		// when neither applies is the exit dialog shown.
		if (mBackIntent != null) {
			mMapActivity.startActivity(mBackIntent);
			mBackIntent = null;
			mMapActivity.mapView
					.removeOverlay(SelectedPoiOverlay.class.getName());
			mMapActivity.baseView.hideDetailView();
		} else if (mMapActivity.baseView.hasDetailView()) {
			mMapActivity.baseView.hideDetailView();
			mMapActivity.mapView.clearOverlayFocus(null);
		} else {
			mMapActivity.showExitDialog();
		}
	}

	@Override
	public void hideHeader() {
		super.hideHeader();
		Animation anim = AnimationUtils.loadAnimation(mMapActivity,
				R.anim.slide_out_top);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The header is hidden only when the slide-out ends, so it stays drawn while it
				// animates away.
				topContainer.setVisibility(View.GONE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		topContainer.startAnimation(anim);
	}

	@Override
	public void showHeader() {
		super.showHeader();
		Animation anim = AnimationUtils.loadAnimation(mMapActivity,
				R.anim.slide_in_top);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The header is made visible at the start so the slide-in is seen from its first
				// frame.
				topContainer.setVisibility(View.VISIBLE);
			}

			public void onAnimationEnd(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}
		});
		topContainer.startAnimation(anim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input:
			UserActionStat.statSimpleEvent("map_poi_main_sb");
			mMapActivity.setState(new MapStatePoiSearch(mMapActivity,
					MapStatePoiEmpty.this, null));
			break;
		case R.id.voiceBtn:
			if (mMapActivity.baseView.isMenuShowing()) {
				mMapActivity.baseView.dismissMenu();
			}
			// Only the first tap records the stat and builds the controller; later taps just call
			// showOfflineDialog on it.
			if (voiceInput == null) {
				UserActionStat.statSimpleEvent("map_poi_sb_v");
				voiceInput = new AudioRecgController(mMapActivity, 1, null,
						getVoiceListener());
			} else {
				voiceInput.showOfflineDialog();
			}
			break;
		case R.id.menu: {
			UserActionStat.statSimpleEvent("map_tc_main_m");
			if (mMapActivity.baseView.isMenuShowing()) {
				mMapActivity.baseView.dismissMenu();
			} else {
				View searchView = topContainer.findViewById(R.id.searchbar);
				// getBottom is in the parent's coordinates, so the menu opens just below the
				// search bar inside topContainer.
				mMapActivity.baseView.popupMenu(searchView.getBottom());
			}
		}
			break;
		}
	}

	@Override
	public boolean isSupportLeftHanded() {
		return true;
	}

	@Override
	public void onExit() {
		if (streetLayerView != null) {
			streetLayerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A voice-originated intent closes the voice dialog, but only if a controller was ever
		// created.
		if (intent.getBooleanExtra("ACTION_FROM_VIOCE", false)) {
			if (voiceInput != null) {
				voiceInput.stopDialog();
			}
		}
	}

	@Override
	public void onDialogFinished(int dialogId) {
		// Only dialog id 12 is acted on. An empty current city and a city without street-view
		// roads both record sv_null and show the same unsupported toast. Only a city with roads
		// records sv_succ and starts MapActivity with the intent from getIntentToMe.
		switch (dialogId) {
		case 12:
			String city = MapActivity.tencentMap.getCurCity();
			if (StringUtil.isEmpty(city)) {
				UserActionStat.statSimpleEvent("sv_null");
				Toast.makeText(mMapActivity,
						R.string.street_road_city_unsupported,
						Toast.LENGTH_SHORT).show();
			} else {
				if (MapActivity.tencentMap.hasStreetViewRoad(city)) {
					UserActionStat.statSimpleEvent("sv_succ");
					Intent intent = MapActivity.getIntentToMe(
							18, mMapActivity);
					mMapActivity.startActivity(intent);
				} else {
					UserActionStat.statSimpleEvent("sv_null");
					Toast.makeText(mMapActivity,
							R.string.street_road_city_unsupported,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}

	}

	private AudioRecgCallback voiceListener = null;
	/**
	 * Built lazily, so repeated calls return the same callback instance.
	 */
	private AudioRecgCallback getVoiceListener() {
		if(voiceListener == null) {
			voiceListener = new PoiEmptyAudioListener(this);
		}
		return voiceListener;
		
	}

}
