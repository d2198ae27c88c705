/*
 * Text search screen for places around a center point: the user types a keyword or picks a history
 * entry, and doSearch runs a nearby search whose completion opens MapActivity. The center comes
 * from the EXTRA_CENTER_POI extra or, without it, from the latest location or the map center, and
 * city is derived from that point. Each text change feeds the suggestion list in afterTextChanged
 * unless suppressSuggestion was set by a selected suggestion. Listener and task classes in this
 * package handle keys, touches, selections, delayed focus and delayed exit by reaching into its
 * package-visible fields and methods.
 */
package com.tencent.map.ama.discovery.circum.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.audio.AudioRecgCallback;
import com.tencent.map.ama.audio.AudioRecgController;
import com.tencent.map.ama.audio.recognition.RecognizerManager;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.PoiSearchHelper;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.SuggestionListView;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.qrom.map.R;

import java.util.List;

public class CircumSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * Package-visible, like the other non-private fields, so the listener and task classes in this
     * package can use it.
     */
    AutoCompleteTextViewPlus searchInput;
    private View voiceButton;
    /**
     * Kept hidden, but EnterKeyListener and SuggestionItemClickListener pass it to onClick to run
     * the go-button search.
     */
    TextView goButton;
    SuggestionListView suggestionList;

    ConfirmDialog clearHistoryDialog;
    /**
     * Derived from the center point, and replaced by a selected history entry's city when that has
     * one.
     */
    String city;

    private Poi centerPoi;

    private PoiSearchHelper poiSearcher;

    AudioRecgController voiceRecognizer = null;

    private TextView noticeView = null;
    /**
     * Set by the back button so finishToBackActivity records a different statistic from other
     * exits; cleared once read.
     */
    private boolean fromBack = false;

    /**
     * One-shot flag: the next afterTextChanged clears it and skips the suggestion lookup, so text
     * written from a selected suggestion does not start a new query.
     */
    boolean suppressSuggestion = false;

    private AudioRecgCallback voiceListener = new CircumSpeechCallback(this);

    private SuggestionListView.KeywordUpListener historySelectListener = new HistorySelectListener(this);

    private void loadCenterPoi() {
        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_CENTER_POI")) {
            centerPoi = Poi.fromJsonString(intent.getStringExtra("EXTRA_CENTER_POI"));
            // Without a map instance, or if parsing yields null, city is not looked up.
            if (centerPoi != null && MapActivity.tencentMap != null) {
                city = MapActivity.tencentMap.getCity(centerPoi.point);
            }
        } else {
            useCurrentLocation();
        }
    }

    /**
     * Status 0, 1 or 2 uses the latest location, named with the my_location string; any other
     * status uses the map center, named with the map_center string. doSearch later compares the
     * name with these two strings to pick the search path.
     */
    private void useCurrentLocation() {
        LocationObserver.LocationResult loc = LocationAPI.getInstance().getLatestLocation();
        centerPoi = new Poi();
        if (loc.status == 2 || loc.status == 0
                || loc.status == 1) {
            centerPoi.name = getResources().getString(R.string.my_location);
            // Degrees are scaled by 1E6 and truncated: latitude 31.25 becomes 31250000.
            centerPoi.point = new GeoPoint((int) (loc.latitude * 1E6), (int) (loc.longitude * 1E6));
        } else {
            centerPoi.name = getResources().getString(R.string.map_center);
            centerPoi.point = MapActivity.tencentMap.getCenter();
        }
        city = MapActivity.tencentMap.getCity(centerPoi.point);

    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CircumSearchActivity.class);
        return intent;
    }

    @Override
    protected void initContentViews() {
        navBar = inflate(R.layout.poisearch_box);
        searchInput = (AutoCompleteTextViewPlus) navBar.findViewById(R.id.input);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = dpToPx(this, 12);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.back);
        searchInput.setLayoutParams(params);
        searchInput.setNormalHint(R.string.circum_search_input_hint);
        searchInput.setErrorHint(R.string.empty_input);
        searchInput.addTextChangedListener(this);
        // Focus and the keyboard come 500 ms later through SearchFocusTask.
        searchInput.postDelayed(new SearchFocusTask(this), 500);
        navBar.findViewById(R.id.back).setVisibility(View.VISIBLE);
        navBar.findViewById(R.id.back).setOnClickListener(this);
        goButton = (TextView) navBar.findViewById(R.id.goBtn);
        goButton.setOnClickListener(this);
        // Both buttons start hidden; the go action is still reached through onClick from key and
        // suggestion handlers.
        goButton.setVisibility(View.GONE);
        voiceButton = navBar.findViewById(R.id.voiceBtn);
        voiceButton.setVisibility(View.GONE);
        voiceButton.setOnClickListener(this);
    }

    @Override
    protected void initNavigationViews() {
        // Runs first so centerPoi is known when the notice text is set below.
        loadCenterPoi();
        navShadow = inflate(R.layout.circum_search_activity);
        suggestionList = (SuggestionListView) navShadow.findViewById(R.id.suggestion_list);
        View header = inflate(R.layout.search_category_list_header);
        // Passing false makes the header row not selectable.
        suggestionList.addHeaderView(header, null, false);
        // History type 3 is the same type that showHistoryFooter reads and
        // ClearHistoryClickListener clears.
        suggestionList.setHistoryType(3);
        showHistoryFooter();
        suggestionList.setSelectListener(new SuggestionItemClickListener(this));
        suggestionList.setOnTouchListener(new KeyboardHideTouchListener(this));
        suggestionList.setKeywordUpListener(historySelectListener);
        searchInput.setOnKeyListener(new EnterKeyListener(this));

        noticeView = (TextView) navShadow.findViewById(R.id.circum_search_notice);
        if (centerPoi != null) {
            noticeView.setText(centerPoi.name);
        }

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared recognizer manager is destroyed both on create and on destroy.
        RecognizerManager.getInstance().destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        suggestionList.setHistoryType(3);
        showHistoryFooter();
    }

    @Override
    public void onDestroy() {
        RecognizerManager.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The keyboard is hidden at once and the screen exits 500 ms later through
                // DelayedExitTask; fromBack tells finishToBackActivity which statistic to record.
                hideKeyboard();
                fromBack = true;
                searchInput.postDelayed(new DelayedExitTask(this), 500L);
                break;

            case R.id.voiceBtn:
                toggleVoiceInput();
                break;

            case R.id.goBtn:
                UserActionStat.statSimpleEvent("dis_nea_cir_s");
                doSearch();
                break;
        }
    }

    final void showClearHistoryDialog() {
        // Created once and reused; its positive button is handled by ClearHistoryClickListener,
        // and a failure to show is ignored.
        if (clearHistoryDialog == null) {
            clearHistoryDialog = new ConfirmDialog(CircumSearchActivity.this);
            clearHistoryDialog.setTitle(R.string.clear_history_confirm_title);
            clearHistoryDialog.setMsg(R.string.clear_history_confirm_message);
            clearHistoryDialog.getPositiveButton().setOnClickListener(
                    new ClearHistoryClickListener(this));
        }
        try {
        	 UserActionStat.statSimpleEvent("map_poi_ps_c");
        	clearHistoryDialog.show();
		} catch (Exception e) {
		}
    }

    private void showHistoryFooter() {
        List<SearchHistoryInfo> histories = SearchHistory.getInstance(this).getHistory(
                3);
        // Only with stored type-3 history is a footer entry appended, named with the clear_history
        // string; SuggestionItemClickListener recognizes it by that name and opens the confirm
        // dialog.
        if (histories != null && histories.size() != 0) {
            SearchHistoryInfo clearHistory = new SearchHistoryInfo();
            clearHistory.name = getResources().getString(R.string.clear_history);
            clearHistory.smartboxType = 0;
            clearHistory.isFooter = true;

            if (suggestionList != null)
                suggestionList.addExtra(clearHistory);
        }
    }

    private void toggleVoiceInput() {
        // The first tap creates the recognizer controller with voiceListener; later taps call
        // showOfflineDialog on the existing one.
        if (voiceRecognizer == null) {
        	UserActionStat.statSimpleEvent("dis_nea_a_v");
            voiceRecognizer = new AudioRecgController(this, 0,
                    voiceListener);
        } else {
            voiceRecognizer.showOfflineDialog();
        }

    }

    private void doSearch() {
        // Needs a center and input that passes validateText; the search helper is created on first
        // use and reused.
        if (centerPoi != null) {
        	UserActionStat.statSimpleEvent("dis_nea_s");
            if (searchInput.validateText()) {
                if (poiSearcher == null) {
                    poiSearcher = new PoiSearchHelper(this);
                }
                NearbySearchParam nearbySearchParam = new NearbySearchParam(searchInput.getText()
                        .toString(), city, centerPoi, centerPoi.name, 0,
                        true);

                // 当centerPoi为我的位置或地图现在位置时
                if (getString(R.string.my_location).equals(centerPoi.name)
                        || getString(R.string.map_center).equals(centerPoi.name)) {
                    poiSearcher.search(nearbySearchParam, 2,
                            new PoiSearchObserver(this));
                } else {
                    poiSearcher.search(nearbySearchParam, 0,
                            new NearbySearchObserver(this));
                }
            }
        }
    }

    final void returnToMap() {
        UserActionStat.statSimpleEvent("map_poi_small_e");
        // This screen's own incoming extras, including any EXTRA_CENTER_POI, are forwarded as
        // EXTRA_BACK_BUNDLE_EXTRA alongside this class name as EXTRA_BACK_ACTIVITY.
        Intent intent = MapActivity.getIntentToMe(3, this);
        intent.putExtra("EXTRA_REPOPULATE", true);
        intent.putExtra("EXTRA_CUSTOM_TITLE_BAR", 0);
        intent.putExtra("EXTRA_BACK_ACTIVITY", CircumSearchActivity.class.getName());
        Intent preIntent = getIntent();
        Bundle bundle = preIntent.getExtras();
        intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", bundle);
        startActivity(intent);
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        if (input != null && input.length() > 0) {
            voiceButton.setVisibility(View.GONE);
        } else {
            voiceButton.setVisibility(View.GONE);
        }
        // Skips exactly one suggestion lookup after a suggestion was selected, then lookups resume
        // for typed text.
        if (suppressSuggestion)
            suppressSuggestion = false;
        else if (suggestionList != null)
            suggestionList.search(input);
    }

    @Override
    public void finishToBackActivity() {
        // Records the back-button statistic when fromBack was set, otherwise a different one, then
        // defers to the base class.
        if (fromBack) {
            fromBack = false;
            UserActionStat.statSimpleEvent("dis_nea_sw_b_s");
        } else {
        	UserActionStat.statSimpleEvent("dis_nea_am_hw_b");
        }
        super.finishToBackActivity();
    }

    private static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: at density 1.33, 12dp is 15.96 and
        // becomes 16 rather than 15.
        return (int) (scale * dp + 0.5f);
    }

}
