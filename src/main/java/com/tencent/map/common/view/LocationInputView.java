/*
 * Lets the user pick a route start or end point by typing, by picking history or suggestions, from
 * the map, from favourites or by voice, and hands the chosen Poi to a ResultObserver. Each text
 * change refreshes the suggestion list. It also switches the trailing button between cancel
 * (actionMode 1, which reports null) and confirm (actionMode 2, which runs a fuzzy search). Search
 * replies come back through onResult because this view is the MapService Listener. One match is
 * reported at once, several open a choice dialog, and a single result page triggers a second,
 * paged search. Without a ResultObserver, no result reaches anyone.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.audio.AudioRecgCallback;
import com.tencent.map.ama.audio.AudioRecgController;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiPageInfo;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.ui.LocationFavInputActivity;
import com.tencent.map.common.ui.LocationInputActivity;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.FuzzySearchParam;
import com.tencent.map.service.poi.PoiSearchResult;
import com.tencent.qrom.map.R;

import java.util.List;

public class LocationInputView extends LinearLayout implements TextWatcher,
		View.OnClickListener, Listener, SuggestionListView.SelectListener {

	AutoCompleteTextViewPlus inputView = null;// 关键字
	private View assistButtons = null;// 辅助按钮
	private Button selectPointButton = null; // 地图选点
	private Button voiceInputButton = null; // 语音输入
	private Button favInputButton = null; // 收藏输入

	TextView cancelView = null; // 取消/确定按钮

	View gapView;

	SuggestionListView historyList = null; // 历史纪录

	/**
	 * Only the values 1 and 2 change behaviour here; the default 0 skips stats, the pinned "my
	 * location" item and the map picker.
	 */
	int inputType = 0; // 1-起点, 2-终点
	/**
	 * Used both to build the search type name and to choose the stat code in onSelected.
	 */
	int searchType = 0;

	AudioRecgController voiceInput = null;

	/**
	 * Set by afterTextChanged from whether the input is empty, and read by handleCancel to choose
	 * between reporting null and searching.
	 */
	private int actionMode = 1; // 1-cancel, 2-sure
	CustomerProgressDialog progressDialog;
	ConfirmDialog confirmDialog;

	Context context = null;

	private ResultObserver resultObserver = null;
	private Intent backIntent = null;

	/**
	 * Set when the multi-choice dialog is cancelled; the next confirm consumes it and logs the
	 * "ws" stat variant instead of "bs".
	 */
	boolean pendingSearch = false;

	private boolean fromMobileSetting;
	private boolean fromPlugin;
	private String pluginList;

	/**
	 * One-shot flag: set just before a programmatic setText so that the following afterTextChanged
	 * skips a single historyList.search.
	 */
	private boolean suppressSuggestions = false;

	private AudioRecgCallback voiceListener = new SpeechResultListener(this);
	private SuggestionListView.KeywordUpListener keywordListener = new LocationInputSuggestionListener(this);

	public void setFromMobileSetting(boolean fromSetting) {
		fromMobileSetting = fromSetting;
	}

	public void setFromPlugin(boolean fromPlugin, String pluginList) {
		this.fromPlugin = fromPlugin;
		this.pluginList = pluginList;
	}

	public LocationInputView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		inputView = (AutoCompleteTextViewPlus) findViewById(R.id.route_input);
		inputView.setErrorHint(R.string.empty_input);
		inputView.addTextChangedListener(this);
		gapView = findViewById(R.id.gap_gary);
		inputView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter on key-down hides the keyboard and acts exactly like tapping the
				// cancel/confirm button; the key-up returns false and is not consumed.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					hideInput();
					handleCancel();
					return true;
				}
				return false;
			}
		});

		// The keyboard request is posted with a 500 ms delay instead of being made during
		// inflation, when the input view may not yet be in a window.
		inputView.postDelayed(new Runnable() {
			@Override
			public void run() {
				showInput();
			}
		}, 500);

		assistButtons = findViewById(R.id.assist_buttons);
		// The assist buttons stay hidden until showAssistButtons is called, and the voice button
		// is hidden on its own too.
		assistButtons.setVisibility(GONE);
		
		selectPointButton = (Button) findViewById(R.id.select_point);
		selectPointButton.setOnClickListener(this);
		voiceInputButton = (Button) findViewById(R.id.voice_input);
		voiceInputButton.setOnClickListener(this);
		voiceInputButton.setVisibility(GONE);
		favInputButton = (Button) findViewById(R.id.fav_input);
		favInputButton.setOnClickListener(this);

		cancelView = (TextView) findViewById(R.id.cancel);
		cancelView.setOnClickListener(this);

		historyList = (SuggestionListView) findViewById(R.id.history_list);
		historyList.setHistoryType(2);
		this.addClearHistoryFooter();
		
		// 若是起点，在历史纪录第一项增加“我的位置”项
		if (1 == inputType) {
			addMyLocationHistory();
		}
		historyList.setSelectListener(this);
		historyList.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideInput();
				return false;
			}
		});
		
		historyList.setKeywordUpListener(keywordListener);
		// The gap view is shown only when the list starts with at least one item, such as history,
		// the footer or the pinned location.
		if(historyList.adapter.getCount() == 0){
			gapView.setVisibility(View.GONE);
		}else{
			gapView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置文本
	 */
	public void setText(String text) {
		if (inputView != null && text != null) {
			inputView.setText(text);
			// Puts the cursor after the last character; a null text leaves the field unchanged.
			inputView.setSelection(text.length());
		}
	}

	public void setNormalHint(int resid) {
		if (inputView != null) {
			inputView.setNormalHint(resid);
		}
	}

	/**
	 * 设置输入类型
	 * 
	 * @param type
	 *            1(起点)/2(终点)
	 */
	public void setInputType(int type) {
		// Requires a change to 1 and an inflated list, so repeated setInputType(1) calls never pin
		// "my location" twice, and a call made before inflation leaves it to onFinishInflate.
		boolean addMyLocation = (1 == type && 1 != inputType && historyList != null);
		inputType = type;
		// 若是起点，在历史纪录第一项增加“我的位置”项
		if (addMyLocation) {
			addMyLocationHistory();
			gapView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置查询类型
	 * 
	 * @param type
	 *            0(公交)/1(汽车)/2(步行)
	 */
	public void setSearchType(int type) {
		searchType = type;
	}

	public void setBackIntent(Intent it) {
		backIntent = it;
	}

	public void showAssistButtons() {
		if (assistButtons != null) {
			assistButtons.setVisibility(VISIBLE);
		}
	}

	public void setResultObserver(ResultObserver ro) {
		resultObserver = ro;
	}

	private void addMyLocationHistory() {
		// 在历史记录列表第一项增加"我的位置"项
		SearchHistoryInfo mlhi = new SearchHistoryInfo();
		mlhi.name = getResources().getString(R.string.my_location);
		// smartboxType 4 marks the pinned entry; onSelected still recognises it by its display
		// name, not by this type.
		mlhi.smartboxType = 4;
		if (historyList != null) {
			historyList.addPinned(mlhi);
		}
	}

	/**
	 * 显示输入键盘
	 */
	public void showInput() {
		if (context != null) {
			InputMethodManager manager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager != null) {
				manager.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}

	/**
	 * 隐藏输入键盘
	 */
	public void hideInput() {
		if (context != null) {
			InputMethodManager manager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager != null) {
				manager.hideSoftInputFromWindow(inputView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void onClick(View v) {
		hideInput();
		switch (v.getId()) {
		case R.id.select_point: { // 地图选点
			if (inputType == 1) {
				UserActionStat.statSimpleEvent("nav_es_st_m");
			} else if (inputType == 2) {
				UserActionStat.statSimpleEvent("nav_es_m");
			}

			startMapPicker();
		}
			break;
		case R.id.voice_input: // 语音输入
		{

			// The first tap creates the controller and logs the stat; later taps only show its
			// offline dialog through the existing controller.
			if (voiceInput == null) {

				if (inputType == 1) {
					UserActionStat.statSimpleEvent("nav_es_st_v");
				} else if (inputType == 2) {
					UserActionStat.statSimpleEvent("nav_es_v");
				}

				voiceInput = new AudioRecgController(context, 0,
						voiceListener);
			} else {
				voiceInput.showOfflineDialog();
			}

		}
			break;
		case R.id.fav_input: // 收藏输入
		{
			if (inputType == 1) {
                com.tencent.map.ama.statistics.UserActionStat.statSimpleEvent("nav_es_st_fav");
			} else if (inputType == 2) {
                com.tencent.map.ama.statistics.UserActionStat.statSimpleEvent("nav_es_fav");
			}

			startFavInput();
		}

			break;
		case R.id.cancel: // 取消按钮
		{
			handleCancel();
		}

			break;
		}
	}

	private void handleCancel() {
		switch (actionMode) {
		case 1:
			notifyResult(null);
			break;
		case 2:
            if (inputType == 1) {
                // pendingSearch is cleared here so that only the first confirm after cancelling
                // the multi-choice dialog counts as "ws".
                if (pendingSearch) {
                    pendingSearch = false;
                    com.tencent.map.ama.statistics.UserActionStat.statSimpleEvent("nav_es_st_ws");
                } else {
                    com.tencent.map.ama.statistics.UserActionStat.statSimpleEvent("nav_es_st_bs");
                }
            } else if (inputType == 2) {
                if (pendingSearch) {
                    pendingSearch = false;
                    com.tencent.map.ama.statistics.UserActionStat.statSimpleEvent("nav_es_ws");
                } else {
                    com.tencent.map.ama.statistics.UserActionStat.statSimpleEvent("nav_es_bs");
                }
            }
			// Searches with the raw field text and a null page token, which makes it a nearby
			// search in the current city.
			search(inputView.getText().toString(), null);
			break;
		default:
			break;
		}
	}

	private void addClearHistoryFooter() {
		List<SearchHistoryInfo> shi = SearchHistory.getInstance(getContext())
				.getHistory(2);
		// The "clear history" footer is added only when type-2 history holds at least one entry.
		if (shi != null && shi.size() != 0) {
			SearchHistoryInfo chi = new SearchHistoryInfo();
			chi.name = getContext().getResources().getString(
					R.string.clear_history);
			chi.smartboxType = 0;
			chi.isFooter = true;
			if (historyList != null) {
				historyList.addExtra(chi);
			}
		}
	}

	void search(String keyword, String pageToken) {
		// Without a map instance there is no city or screen bound, so the search silently does
		// nothing.
		if (MapActivity.tencentMap == null) {
			return;
		}

		GeoPoint gp = null;
		LocationObserver.LocationResult lr = LocationAPI.getInstance()
				.getLatestLocation();
		// Status values 0, 1 and 2 are treated as usable fixes; other statuses leave gp null.
		// Coordinates are converted to integer micro-degrees, e.g. latitude 39.915 becomes
		// 39915000.
		if (lr.status == 2
				|| lr.status == 0
				|| lr.status == 1) {
			gp = new GeoPoint((int) (lr.latitude * 1e6),
					(int) (lr.longitude * 1e6));
		}


		// 取得当前地图视野的边框
		Rect boundary = MapActivity.tencentMap.getCurScreenBound();

		//判断是否为周边搜索
		boolean isNearlySearch = false;
		// A null page token marks a first, nearby search with the current city. A paging call
		// passes its token in the city argument and sets the nearby flag to false.
		if (pageToken == null) {
			isNearlySearch = true;
		}

		final FuzzySearchParam reqParam = new FuzzySearchParam(getSearchTypeName(searchType),
				pageToken != null ? pageToken : MapActivity.tencentMap.getCurCity(),
				keyword,
				boundary, gp, isNearlySearch);

		final MapService mapService = MapService.getService(MapService.TYPE_FUZZY_SEARCH);
		if (OfflineModeHelper.isOfflineMode()) { // 在离线模式下，提示该城市是否有数据包
			com.tencent.map.ama.offlinedata.download.OfflineCityInfo currentCity = OfflineDataManager
					.getInstance().buildCityInfo(reqParam.city);
			// When offline and the city is known to lack POI data, the offline-data dialog is
			// shown instead. It gets the service and the prepared request, and no progress dialog
			// is opened on this path.
			if (currentCity != null && !currentCity.hasPoiData) {
				OfflineModeHelper.getInstance().showOfflineDataDialog(context, new String[]{reqParam.city},
                        new OfflineDialogCallback(this, mapService, reqParam));
				return;
			}
		}

		// The progress dialog opens before the request, and onResult dismisses it on every reply.
		showProgressDialog();
		mapService.search(reqParam, this);
	}

	private String getSearchTypeName(int type) {
		// Unknown search types fall back to "bus".
		String name = "bus";

		switch (type) {
		case 0:
			name = "bus";
			break;
		case 1:
			name = "carnav";
			break;
		case 2:
			name = "walk";
			break;
		}

		return name;
	}

	/**
	 * 启动地图选点
	 */
	private void startMapPicker() {
		Intent it = MapActivity.getIntentToMe(10, context);
		if (inputType == 1) {
			it.putExtra("EXTRA_STARTUP_MODULE", 1);
		} else if (inputType == 2) {
			it.putExtra("EXTRA_STARTUP_MODULE", 2);
		} else {
			// With no start or end type set, the map picker is not opened at all.
			return;
		}
		// 返回当前页
		it.putExtra("EXTRA_BACK_ACTIVITY",
				LocationInputActivity.class.getName());
		it.putExtra("ACTION_FROM_PLUGIN",
				fromPlugin);
		if (pluginList != null && pluginList.length() > 0) {
			it.putExtra(
					"ACTION_FROM_PLUGIN_LIST",
					pluginList);
		}
		it.putExtra("ACTION_FROM_MOBILESETTING",
				fromMobileSetting);

		if (backIntent != null) {
			// The caller's back-intent extras travel along as a bundle under
			// EXTRA_BACK_BUNDLE_EXTRA.
			it.putExtra("EXTRA_BACK_BUNDLE_EXTRA",
					backIntent.getExtras());
		}
		context.startActivity(it);
	}

	/**
	 * 启动收藏选点
	 */
	private void startFavInput() {
		Intent intent = LocationFavInputActivity.createIntent(context);
		intent.putExtra("location_input_type",
				inputType);
		intent.putExtra("ACTION_FROM_PLUGIN",
				fromPlugin);
		if (pluginList != null && pluginList.length() > 0) {
			intent.putExtra(
					"ACTION_FROM_PLUGIN_LIST",
					pluginList);
		}
		intent.putExtra("ACTION_FROM_MOBILESETTING",
				fromMobileSetting);
		context.startActivity(intent);
	}

	@Override
	public void onSelected(SearchHistoryInfo shi, int position) {
		// Rows are told apart by comparing their names with the localised strings, so a saved
		// place with the same name as a special row acts like that row.
		if (shi != null && !StringUtil.isEmpty(shi.name)) {

			if (inputType == 1) {
				UserActionStat.statSimpleEvent("nav_es_st_hl");
			} else if (inputType == 2) {
				UserActionStat.statSimpleEvent("nav_es_hl");
			}

			hideInput();
			if (getResources().getString(R.string.clear_history).equals(
					shi.name)) {
				showClearHistoryDialog();
			} else if (getResources().getString(R.string.my_location).equals(
					shi.name)) { // 我的位置
				// Picking "my location" reports null only for a start point; for an end point the
				// selection does nothing.
				if (1 == inputType) {
					notifyResult(null);
				}
			} else {
				String inputStatCode = "";
				switch (searchType) {
				case 0:
					if (1 == inputType) {
						inputStatCode = "bus_start_sug";
					} else {
						inputStatCode = "bus_dest_sug";
					}
					break;
				case 1:
					if (1 == inputType) {
						inputStatCode = "nav_start_sug";
					} else {
						inputStatCode = "nav_dest_sug";
					}
					break;
				case 2:
					if (1 == inputType) {
						inputStatCode = "walk_start_sug";
					} else {
						inputStatCode = "walk_dest_sug";
					}
					break;
				}
				// When searchType is not 0, 1 or 2, no stat code is set and the click is not
				// logged; the position is logged 1-based.
				if (inputStatCode != "") {
					UserActionStat.statSearchClick(inputStatCode,
							inputView.getText().toString(), shi, position + 1);
				}

				Poi poi = new Poi();
				poi.name = shi.name;
				poi.addr = shi.address;
				poi.point = shi.point;
				poi.navInfo = shi.navInfo;
				//为避免更新输入框触发触发联想搜索拖慢速度
				suppressSuggestions = true;
				inputView.setText(poi.name);
				inputView.setSelection(inputView.getText().length());
				// An entry that already has an address is returned at once; one without an address
				// is resolved by searching its name.
				if (!StringUtil.isEmpty(poi.addr)) {
					notifyResult(poi);
				} else {
					search(poi.name, null);
				}
			}
		}
	}

	private void showClearHistoryDialog() {
		// The dialog and its listener are built once and reused on later taps.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(getContext());
			confirmDialog.setTitle(R.string.clear_history_confirm_title);
			confirmDialog.setMsg(R.string.clear_history_confirm_message);
			confirmDialog.getPositiveButton().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							boolean success = SearchHistory.getInstance(
									getContext()).clear(2);
							if (success) {
								if (historyList != null) {
									// After a successful clear, the list is rebuilt from scratch:
									// items are dropped, the start-point pin is re-added, and the
									// footer check runs again on the now-cleared history.
									historyList.adapter.clearItems();
									// 若是起点，在历史纪录第一项增加“我的位置”项
									if (1 == inputType) {
										addMyLocationHistory();
									}

									addClearHistoryFooter();
									historyList.setHistoryType(0);
								}
							}
							// The dialog is dismissed whether or not clearing succeeded.
							confirmDialog.dismiss();
						}
					});
		}

		try {
			UserActionStat.statSimpleEvent("map_poi_ps_c");
			confirmDialog.show();
		} catch (Exception e) {
			// 若主界面已经销毁，此处dialog显示可能出错，捕获异常
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String key = s.toString();
		if (suppressSuggestions) {
			suppressSuggestions = false;
		} else {
			historyList.search(key);
		}
		// A non-empty field turns the button into "confirm" (mode 2); an empty one turns it back
		// into "cancel" (mode 1).
		if (key.length() > 0) {
			actionMode = 2;
			cancelView.setText(R.string.sure);
		} else {
			actionMode = 1;
			cancelView.setText(R.string.cancel);
		}
		// Any error hint set earlier is replaced by the normal hint once the text changes.
		inputView.restoreNormalHint();
	}

	@Override
	public void onResult(int requestType, int responseCode, Object result) {
		// The progress dialog closes first, on success and failure alike.
		dismissProgressDialog();
		// 检查结果是否有效
		if (responseCode != 0 || result == null) {
			Toast.makeText(context, R.string.no_result, Toast.LENGTH_SHORT)
					.show();
		} else {
			PoiSearchResult plr = (PoiSearchResult) result;
			// Type 3 carries result pages, e.g. several road sections. A single page repeats the
			// search with that page's token, and several pages let the user choose one.
			if (plr.type == 3) {
				@SuppressWarnings("unchecked")
				List<PoiPageInfo> pageInfoList = (List<PoiPageInfo>) plr.result;
				int size = pageInfoList == null ? 0 : pageInfoList.size();
				if(size == 0){
					//没结果
					Toast.makeText(context, R.string.no_result, Toast.LENGTH_SHORT)
							.show();
				} else if (size == 1) {
					//就一个，重新做个分页搜索
					search(inputView.getText().toString(), pageInfoList.get(0).pageToken);
				} else {
					//有多个路段或者多个结果，弹个选择popupview出来
					showMultiChoiceDialog(pageInfoList);
				}
			} else if (plr.type == 0) {
				// Type 0 carries POIs: one POI is returned directly, several go to a choice
				// dialog, and zero shows the no-result toast.
				@SuppressWarnings("unchecked")
				List<Poi> locationList = (List<Poi>) plr.result;
				// 有无结果
				int size = locationList == null ? 0 : locationList.size();
				if (size == 0) {
					Toast.makeText(context, R.string.no_result,
							Toast.LENGTH_SHORT).show();
				} else if (1 == size) {
					notifyResult(locationList.get(0));
				} else {
					showChoiceDialog(locationList);
				}
			} else {
				// 不支持的搜索结果类型
				Toast.makeText(context, R.string.no_result, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * 显示多结果选择对话框, 这是地点类型，不支持add的
	 */
	private void showChoiceDialog(List<Poi> lrl) {
		if (lrl != null) {
			LocationChoiceDialog lcd = new LocationChoiceDialog(context, lrl,
					new PoiItemClickListener(this));

			// Dialogs are shown only while the view is attached to a window, since a late reply
			// can arrive after the screen has gone.
			if (attached) {
				lcd.show();
			}
		}
	}

	/**
	 * Starts true because onAttachedToWindow may not have run when the first result arrives; it is
	 * updated by the attach and detach callbacks.
	 */
	private boolean attached = true;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	private void showMultiChoiceDialog(final List<PoiPageInfo> lrl) {
		if (lrl == null || lrl.size() == 0) {
			return;
		}
		final LocationChoiceDialog lcd = new LocationChoiceDialog(context, lrl,
				new PoiListItemClickListener(this, lrl), 1);

		Button cancelButton = lcd.getNegativeButton();
		cancelButton
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling this dialog keeps the typed text and marks the next confirm
						// as a repeated search.
						pendingSearch = true;
						lcd.dismiss();
					}
				});

		if (attached) {
			lcd.show();
		}

	}

	final void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new CustomerProgressDialog(context);
			progressDialog.setTitle(R.string.searching);
			progressDialog.getNegativeButton().setOnClickListener(
					new LocationInputCancelListener());
		}
		try {
			progressDialog.show();
		} catch (Exception e) {
			// 若主界面已经销毁，此处dialog显示可能出错，捕获异常
		}
	}

	public void dismissProgressDialog() {
		// Creates the dialog when it is missing so that dismiss always has a target, for example
		// when a reply arrives without a search having been started.
		if (progressDialog == null) {
			progressDialog = new CustomerProgressDialog(context);
			progressDialog.setTitle(R.string.searching);
			progressDialog.getNegativeButton().setOnClickListener(
					new LocationInputDismissListener());
		}
		try {
			progressDialog.dismiss();
		}catch (Exception e) {
			// 若主界面已经销毁，此处dialog显示可能出错，捕获异常
		}
	}

	/**
	 * A null argument is passed through as-is, and it is what the cancel path and the "my
	 * location" row report.
	 */
	void notifyResult(Poi result) {
		if (resultObserver != null) {
			resultObserver.onPoiSelected(result);
		}
	}

	/**
	 * 结果处理接口，选点/点结果回调接口
	 */
	public interface ResultObserver {

		void onPoiSelected(Poi poi);
	}

	/**
	 * Only dismisses the dialog; nothing here touches the search request that is already running.
	 */
	private class LocationInputCancelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			progressDialog.dismiss();
		}
	}

	private class LocationInputDismissListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			progressDialog.dismiss();
		}
	}
}
