/*
 * Search input screen that shows history and live suggestions while the user types, then builds a
 * POI query and hands it to a PoiSearchHelper. onNewIntent stores the city, keyword, an optional
 * bound, and an optional center with a radius. populate then starts voice input, runs the pending
 * keyword search at once, or focuses the input after 700 ms. search makes a nearby query when a
 * center was given, and otherwise a bounded query using the supplied bound or the visible map
 * area. closeSearch animates away and clears shared result caches only when there is no real state
 * to return to.
 */
package com.tencent.map.ama.poi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapLocationController;
import com.tencent.map.app.MapState;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.map.ama.audio.AudioRecgCallback;
import com.tencent.map.ama.audio.AudioRecgController;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchCache;
import com.tencent.map.ama.poi.ui.view.GeneralRequestBar;
import com.tencent.map.ama.poi.ui.view.PoiSuggestionListView;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Shell;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.SuggestionListView;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.map.service.poi.PoiQueryParam;
import com.tencent.qrom.map.R;

import java.util.List;

public class MapStatePoiSearch extends MapState implements TextWatcher,
		View.OnClickListener, DoneCallback {

	private View contentView;

	AutoCompleteTextViewPlus inputEdit;
	PoiSuggestionListView suggestionList;

	private TextView goButton;
	private ImageView backButton;
	private View voiceButton;

	/**
	 * Keyword from an intent. inflateContentView puts it in the input, and populate searches it
	 * once and then clears it.
	 */
	private String pendingKeyword;
	private boolean autoStartVoice = false;
	AudioRecgController audioController = null;

	/**
	 * Set by an intent bound. It is cleared by every onNewIntent and after one bounded search has
	 * used it.
	 */
	private boolean boundCenterSearch = false;
	/**
	 * While set, every search is a nearby search, until a later intent arrives without a center.
	 */
	private boolean nearbySearch = false;
	String city;
	Rect searchBound;
	private int searchRadius;
	private GeoPoint searchCenter;

	/**
	 * While set and not a MapStateEmpty, closing the search keeps shared results. onDone and a
	 * successful search clear it.
	 */
	MapState returnState;

	PoiSearchHelper searchHelper;
	/**
	 * Set when a tap on the input cancels a pending refocus; the refocus runnables then do nothing.
	 */
	boolean refocusCancelled;
	/**
	 * suggestionClicked records that the last input came from a suggestion row; showingSuggestions
	 * whether the suggestion list (not the history) is on screen.
	 */
	boolean suggestionClicked;
	boolean showingSuggestions;

	public MapStatePoiSearch(MapActivity mapActivity, MapState returnState, Intent intent) {
		super(mapActivity, returnState, intent);
		// Results go through SearchResultCallback, which drops the return state on success.
		searchHelper = new SearchResultCallback(mapActivity);
		// 清除覆盖物
		mMapActivity.mapView.clearOverlays(false);
	}
	
	public MapStatePoiSearch(MapActivity mapActivity, boolean isVoice) {
		this(mapActivity, null, null);
		autoStartVoice = isVoice;
	}
	
	public MapStatePoiSearch(MapActivity mapActivity, boolean isVoice, MapState returnState) {
		this(mapActivity, isVoice);
		this.returnState = returnState;
	}
	
	@Override
	public View inflateContentView(int defaultLayer) {
		contentView = mMapActivity.inflate(R.layout.map_state_poi_search);

		inputEdit = (AutoCompleteTextViewPlus) contentView.findViewById(R.id.input);
		inputEdit.setErrorHint(R.string.empty_input);
		inputEdit.addTextChangedListener(this);
		inputEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));

		backButton = (ImageView) contentView.findViewById(R.id.back);
		backButton.setOnClickListener(this);

		goButton = (TextView) contentView.findViewById(R.id.goBtn);
		goButton.setVisibility(View.VISIBLE);
		goButton.setOnClickListener(this);

		voiceButton = contentView.findViewById(R.id.voiceBtn);
		voiceButton.setVisibility(View.GONE);
		voiceButton.setOnClickListener(this);

		suggestionList = (PoiSuggestionListView) contentView.findViewById(R.id.list);
		suggestionList.setGeneralRequestListener(generalListener);
		suggestionList.setKeywordUpListener(keywordUpListener);
		suggestionList.setSelectListener(new SuggestionItemClickListener(this));
		SearchInputTouchListener listener = new SearchInputTouchListener(this);
		suggestionList.setOnTouchListener(listener);
		inputEdit.setOnKeyListener(new SearchInputKeyListener(this));

		if (!StringUtil.isEmpty(pendingKeyword)) {
			inputEdit.setText(pendingKeyword);
			inputEdit.setSelection(inputEdit.getText().length());
		}

		return contentView;
	}

	private void showSearchHistory() {
		SearchHistory searchHistory = SearchHistory.getInstance(mMapActivity);
		// History type 1 matches setHistoryType(1) in populate. The clear-history footer is added
		// only when that history is not empty.
		List hisList = searchHistory.getHistory(1);
		if (hisList != null && hisList.size() != 0) {
			SearchHistoryInfo footerInfo = new SearchHistoryInfo();
			footerInfo.name = mMapActivity.getResources().getString(
					R.string.clear_history);
			footerInfo.smartboxType = 0;
			footerInfo.isFooter = true;
			
			if (suggestionList != null) {
				suggestionList.addExtra(footerInfo);
			}
		}
	}

	@Override
	public void populate() {
		suggestionList.setHistoryType(1);
		showSearchHistory();

		// The flag is reset, so a later populate from onResume does not start voice input again.
		if (autoStartVoice) {
			onClick(voiceButton);
			autoStartVoice = false;
		} else if (!StringUtil.isEmpty(pendingKeyword)) {
			pendingKeyword = null;
			// A pending keyword is searched directly, with SearchInput as the source label.
			search("&click=SearchInput", null);
		} else {
			keyboardHidden = false;

			inputEdit.postDelayed(new RequestFocusRunnable(this), 700);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A voice callback intent only closes the voice dialog and skips all other extras.
		if (intent.getBooleanExtra("ACTION_FROM_VIOCE", false) && audioController != null) {
			audioController.stopDialog();
			return;
		}

		String value = intent.getStringExtra("EXTRA_CITY");
		if (!StringUtil.isEmpty(value)) {
			city = value;
		}
		if (intent.hasExtra("EXTRA_KEYWORD")) {
			String keyword = intent.getStringExtra("EXTRA_KEYWORD");
			if (!StringUtil.isEmpty(keyword)) {
				pendingKeyword = keyword;
			}
		}

		// Bound and center flags are reset on every intent, so they apply only to the intent that
		// carried them.
		boundCenterSearch = false;
		if (intent.hasExtra("EXTRA_POI_BOUND")) {
			double[] bound = intent.getDoubleArrayExtra("EXTRA_POI_BOUND");
			// Each value is scaled by 1e6. Example: [116.25, 39.75, 116.5, 40.0] gives
			// Rect(116250000, 40000000, 116500000, 39750000).
			searchBound = new Rect(
					(int) (bound[0] * 1e6),
					(int) (bound[3] * 1e6),
					(int) (bound[2] * 1e6),
					(int) (bound[1] * 1e6));
			boundCenterSearch = true;
			// Here city takes the intent value even when it is absent, so search then falls back
			// to the current map city.
			city = value;
		}

		nearbySearch = false;
		if (intent.hasExtra("EXTRA_POI_CENTER")) {
			double[] center = intent.getDoubleArrayExtra("EXTRA_POI_CENTER");
			searchCenter = new GeoPoint((int) (center[0] * 1e6), (int) (center[1] * 1e6));
			// The radius defaults to 0 when the intent has none.
			searchRadius = intent.getIntExtra("EXTRA_POI_RADIUS", 0);
			nearbySearch = true;
		}
	}

	@Override
	public void onBackKey() {
		UserActionStat.statSimpleEvent("map_poi_ps_sw_b");
		closeSearch();
	}

	@Override
	public void onResume() {
		// Clearing the text triggers afterTextChanged and a suggestion search, so animation is
		// turned off around it.
		suggestionList.setAnimationOn(false);
		inputEdit.setText("");
		suggestionList.setAnimationOn(true);

		populate();
	}

	private void closeSearch() {
		Animation closeAnimation = AnimationUtils.loadAnimation(
				mMapActivity, R.anim.slide_out_bottom);
		closeAnimation.setAnimationListener(new StateRestoreAnimationListener(this));
		suggestionList.startAnimation(closeAnimation);

		// A delayed restore is posted in addition to the slide-out animation.
		suggestionList.postDelayed(new RestoreStateRunnable(this), 500);

		// With no return state, or an empty one, the POI, bus line and search caches are all
		// cleared.
		if (returnState == null || returnState instanceof MapStateEmpty) {
			PoiResultHolder.instance.clear();
			BusLineCache.getInstance().clear();
			PoiSearchCache.INSTANCE.reset();
		}
	}

	@Override
	public void layoutAnimate() {
		Animation oneMoreAnimation = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_in_bottom_half);
		oneMoreAnimation.setAnimationListener(new ClearAnimationListener(this));
		suggestionList.startAnimation(oneMoreAnimation);
	}

	@Override
	public void onDone() {
		returnState = null;
	}
	
	private GeneralRequestBar.GeneralSearchListener generalListener = new RequestBarListener(this);

	private SuggestionListView.KeywordUpListener keywordUpListener = new SuggestionHistoryClickListener(this);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * When set, the next non-empty text change skips one suggestion search and clears the flag.
	 */
	boolean suppressSuggest = false;
	
	/**
	 * 是否有输入
	 */
	boolean hasText = false;

	@Override
	public void afterTextChanged(Editable s) {
		if (voiceButton == null || suggestionList == null) {
			return;
		}
		
		String input = s.toString();
		// Non-empty input searches suggestions and restores the normal hint. Empty input is still
		// passed to search so the list can switch back.
		if (input != null && input.length() > 0) {
			voiceButton.setVisibility(View.GONE);
			
			if (suppressSuggest) {
				suppressSuggest = false;
			} else if (suggestionList != null) {
				suggestionList.search(input);
			}
			inputEdit.restoreNormalHint();
			hasText = true;
		} else {
			voiceButton.setVisibility(View.GONE);
			if (suggestionList != null) {
				suggestionList.search(input);
			}
			hasText = false;
		}
	}
	
	private AudioRecgCallback recgCallback = new AudioStateResetListener(this);

	/*
	 * ---------------------------------------搜索点击事件---------------------------------------
	 */
	
	boolean keyboardHidden = false;

	@Override
	public void onClick(View v) {
		if (v == voiceButton) {
			// The first tap builds the voice controller with a snapshot of the screen; later taps
			// only show its offline dialog.
			if (audioController == null) {
				UserActionStat.statSimpleEvent("map_poi_ps_v");
				hideKeyboard();
				// The drawing cache is enabled only long enough to take that snapshot.
				contentView.setDrawingCacheEnabled(true);
				audioController = new AudioRecgController(mMapActivity,
						1, contentView.getDrawingCache(true), recgCallback);
				contentView.setDrawingCacheEnabled(false);
			} else {
				audioController.showOfflineDialog();
			}
		} else if (v == goButton) {
			// Go and back act alike: both hide the keyboard and close through onBackKey.
			hideKeyboard();
			onBackKey();
		} else if (v == backButton) {
			hideKeyboard();
			onBackKey();
		}
	}

	/**
	 * Converts the bottom-right screen corner, then the top-left, reusing one point object. It
	 * returns left and top from the top-left corner and right and bottom from the bottom-right, in
	 * 1e6 units.
	 */
	final Rect currentMapBound() {
		MapController controller = mMapActivity.mapView.getMapController();
		DoublePoint point = new DoublePoint(GLRenderUtil.SCREEN_WIDTH, GLRenderUtil.SCREEN_HEIGHT);
		GeoPoint bottomRight = controller.pixelToGeo(
				controller.glScreen2Pixel(point, point), null);
		point.set(0, 0);
		GeoPoint upperLeft = controller.pixelToGeo(
				controller.glScreen2Pixel(point, point), null);
		Rect bound = new Rect(
				upperLeft.getLongitudeE6(),
				upperLeft.getLatitudeE6(),
				bottomRight.getLongitudeE6(),
				bottomRight.getLatitudeE6());
		return bound;
	}

	/**
	 * Steps run in order: hide the keyboard, count the event, then stop if the text fails
	 * validation or Shell.process consumes it. A my-location word with a valid fix closes the
	 * search instead of querying.
	 */
	final void search(String source, String weblabel) {
		hideKeyboard();

		UserActionStat.statSimpleEvent("map_poi_ps_s");

		if (!inputEdit.validateText()) {
			return;
		}
		if (Shell.process(inputEdit.getText().toString())) {
			return;
		}
		
		// 处理类似于"我家"的搜索词
		if (StringUtil.isWordLikeMyLocation(inputEdit.getText().toString())) {
			LocationObserver.LocationResult result = LocationAPI.getInstance().getLatestLocation();
			// A fix counts only with both coordinates non-zero and a status other than 4.
			if (result != null 	&& result.latitude != 0 && result.longitude != 0 
					&& result.status != 4) {
				// 定位成功
				closeSearch();
				MapLocationController.getInstance(mMapActivity).onResume();
				return;
			}
			// 定位失败，按照正常的poi名称来搜索
		}
		
		// Uses the current view as the bound unless an intent supplied one. A bound-center search
		// therefore uses the center of the supplied bound.
		if (!boundCenterSearch) {
			searchBound = currentMapBound();
		}
		// The intent's city is kept only when it is non-empty and the source starts with
		// "&click=search_sug"; otherwise the current map city is used.
		if (StringUtil.isEmpty(city) || !source.startsWith("&click=search_sug")) {
			city = MapActivity.tencentMap.getCurCity();
		} 
		if (nearbySearch) {
			// A nearby search uses the stored center and radius and ignores searchBound.
			Poi poi = new Poi();
			poi.point = searchCenter;
			NearbySearchParam param = new NearbySearchParam(inputEdit.getText()
					.toString(), city, poi, "", 0, searchRadius,
					null, true);
			searchHelper.search(param);
		} else {
			PoiQueryParam param = new PoiQueryParam(inputEdit.getText()
					.toString(), city, searchBound);
			// A non-null weblabel is set as the query's city name.
			if (weblabel != null) {
				param.setCityName(weblabel);
			}
			// Example: Rect(116250000, 40000000, 116500000, 39750000) gives an origin at
			// (116375000, 39875000). The flag is then cleared, so the next search uses the map
			// view.
			if (boundCenterSearch) {
				param.origin = new Poi();
				param.origin.point = new GeoPoint(searchBound.centerX(), searchBound.centerY());
				boundCenterSearch = false;
			}
			param.assistParam = source;
			searchHelper.search(param);
		}
	}
	
	final void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) 
				mMapActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	
	final void hideKeyboard() {
		// The flag is set even when no input method service is available.
		keyboardHidden = true;
		InputMethodManager imm = (InputMethodManager) 
				mMapActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	ConfirmDialog clearHistoryDialog;

	final void showClearHistoryDialog() {
		// The dialog is built once and reused, with its confirm listener attached only at
		// creation.
		if (clearHistoryDialog == null) {
			clearHistoryDialog = new ConfirmDialog(mMapActivity);
			clearHistoryDialog.setTitle(R.string.clear_history_confirm_title);
			clearHistoryDialog.setMsg(R.string.clear_history_confirm_message);
			clearHistoryDialog.getPositiveButton()
					.setOnClickListener(new ClearHistoryClickListener(this));
		}
		// The event is counted before show, and any failure while showing is swallowed.
		try {
			UserActionStat.statSimpleEvent("map_poi_ps_c");
			clearHistoryDialog.show();
		} catch (Exception e) {
			
		}
	}

	/**
	 * On a success with a current result, input focus is cleared and progress dismissed before the
	 * shared handling. Errors and empty holders go straight through.
	 */
	private class SearchResultCallback extends PoiSearchHelper {
		public SearchResultCallback(Activity activity) {
			super(activity);
		}
		
		@Override
		public void onResult(int code, int error, Object result) {
			if (error != 0) {
				notifyResult(code, error, result);
			} else if (PoiResultHolder.instance.getCurrent() == null) {
				notifyResult(code, error, result);
			} else {
				inputEdit.clearFocus();
				dismissProgress();
				notifyResult(code, error, result);
			}
		}
		
		private void notifyResult(int code, int error, Object result) {
			super.onResult(code, error, result);
			// Only on success are the return state and back intent dropped, so a later close
			// clears the shared caches.
			if (error == 0) {
				// 成功时清除回退状态与回退意图
				returnState = null;
				mBackIntent = null;
			}
		}
	}
}
