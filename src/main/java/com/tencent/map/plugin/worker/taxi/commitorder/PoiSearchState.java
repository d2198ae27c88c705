/*
 * Search page where the user types or picks an origin or destination for a taxi order.
 * initStateView reads the end being edited and the commit status from the incoming intent, fills
 * the input and suggestion list, and shows the keyboard. Typing filters suggestions through
 * SearchTextWatcher, and HistoryItemClickListener or the search button hands the result back
 * through backState. offStateView undoes the keyboard, map-button and list changes made on entry.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiStateManager;
import com.tencent.map.plugin.worker.taxi.TaxiSuggestionListView;
import com.tencent.map.plugin.worker.taxi.TaxiViewState;
import com.tencent.qrom.map.R;

import java.util.List;

/**
 * Poi搜索页
 */
public class PoiSearchState extends TaxiViewState {

    private Button searchButton;
    private Button backButton;
    /**
     * Package-private so that SearchTextWatcher, HistoryItemClickListener and ClearHistoryCallBack
     * can reach these views.
     */
    EditText inputEdit;
    /**
     * Row appended after the history items; a tap on it brings up the clear-history prompt. Only
     * updateHistoryFooter attaches it.
     */
    View footerView;

    TaxiSuggestionListView suggestionList;

    private String toText;

    /**
     * Non-null when the page edits the origin; it decides whether results go back as from or to.
     */
    String fromText;

    private POI fromPoi;

    private POI toPoi;

    /**
     * Taken from the commitstatus extra, 0 when absent. A value of 2 or 3 turns the search button
     * into an in-page POI search; 1 passes false to setSuggestionMode.
     */
    private int commitStatus;

    public PoiSearchState(MapActivity mainActivity, ViewGroup appFrame, TaxiStateManager stateManager) {
        super(mainActivity, stateManager);
    }

    @Override
    public View initView() {
        contentView = PluginRes.getIns().getInflater(1, R.layout.taxi_poi_search);
        backButton = (Button) contentView.findViewById(R.id.taxi_btn_back);
        backButton.setOnClickListener(this);

        searchButton = (Button) contentView.findViewById(R.id.taxi_search);
        searchButton.setOnClickListener(this);

        inputEdit = (EditText) contentView.findViewById(R.id.taxi_route_input);
        inputEdit.addTextChangedListener(new SearchTextWatcher(this));

        footerView = PluginRes.getIns().getInflater(1, R.layout.taxi_suggest_footer);
        suggestionList = (TaxiSuggestionListView) contentView.findViewById(R.id.history_list);
        suggestionList.setOnItemClickListener(new HistoryItemClickListener(this));
        return contentView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taxi_btn_back:
                getTaxiStateManager().backState(null);
                break;
            case R.id.taxi_search:
                // In-page search keeps this page open; every other status returns the typed text
                // at once.
                if (commitStatus == 2
                        || commitStatus == 3) {
                    suggestionList.searchPoi(mapActivity, inputEdit.getText().toString());
                } else {
                    Intent intent = new Intent();
                    if (fromText != null) {
                        intent.putExtra("from", inputEdit.getText().toString());
                        // If the text still matches the passed-in POI's name, ignoring case, the
                        // whole POI goes into history with its address and position; otherwise
                        // only non-empty raw text is saved.
                        if (fromPoi != null && fromPoi.sName != null
                                && fromPoi.sName.equalsIgnoreCase(inputEdit.getText().toString())) {
                            PluginUtil.addSearchHistory(mapActivity, toHistoryInfo(fromPoi), 4);
                        } else if (inputEdit.getText().toString().length() > 0) {
                            PluginUtil.addSearchHistory(mapActivity, inputEdit.getText().toString(), 4);
                        }
                    } else {
                        intent.putExtra("to", inputEdit.getText().toString());
                        if (toPoi != null && toPoi.sName != null
                                && toPoi.sName.equalsIgnoreCase(inputEdit.getText().toString())) {
                            PluginUtil.addSearchHistory(mapActivity, toHistoryInfo(toPoi), 4);
                        } else if (inputEdit.getText().toString().length() > 0) {
                            PluginUtil.addSearchHistory(mapActivity, inputEdit.getText().toString(), 4);
                        }
                    }
                    getTaxiStateManager().backState(intent);
                }
                break;
        }
    }

    /**
     * Adds the clear-history footer only when history items exist and no footer is attached yet,
     * so repeated visits never stack footers.
     */
    private void updateHistoryFooter() {
        List list = suggestionList.getHistoryItems();
        if (list == null || list.size() == 0) {
            return;
        }
        if (suggestionList != null && suggestionList.getFooterViewsCount() == 0) {
            suggestionList.addFooterView(footerView);
        }
    }

    @Override
    public void onBackKey() {
        getTaxiStateManager().backState(null);
    }

    @Override
    public void initStateView(Intent intent) {
        // Extras missing from the intent become null or 0, so values from an earlier visit are not
        // carried over.
        commitStatus = intent.getIntExtra("commitstatus", 0);
        fromText = intent.getStringExtra("from");
        toText = intent.getStringExtra("to");
        fromPoi = (POI) intent.getSerializableExtra("frompoi");
        toPoi = (POI) intent.getSerializableExtra("topoi");
        updateHistoryFooter();

        suggestionList.setSuggestionMode(4, commitStatus != 1);
        if (fromText != null) {
            inputEdit.setText(fromText);
        } else {
            inputEdit.setText(toText);
        }

        if (commitStatus == 2
                || commitStatus == 3) {
            searchButton.setText(PluginRes.getIns().getString(1, R.string.taxi_search_poi));
        } else {
            searchButton.setText(PluginRes.getIns().getString(1, R.string.plugin_all_search));
        }

        inputEdit.requestFocus();
        // Places the cursor at the end of the prefilled text.
        inputEdit.setSelection(inputEdit.getText().toString().length());

        // 显示软键盘
        InputMethodManager m = getTaxiStateManager().getImm();
        // The keyboard is requested only when an input method manager exists and is active.
        if (m != null) {
            if (m.isActive()) {
                m.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        // Map buttons stay hidden while this page is up; offStateView shows them again.
        PluginUtil.hideButtionInMap(mapActivity,-1);
    }

    @Override
    public void offStateView() {
        PluginUtil.showButtionInMap(mapActivity);
        if (stateManager.getImm() != null) {
            // The keyboard is hidden from whichever view holds focus; with no focused view,
            // nothing is hidden.
            if (mapActivity.getCurrentFocus() != null) {
                stateManager.getImm().hideSoftInputFromWindow(mapActivity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Drops the filter and history state so the next visit starts fresh.
        suggestionList.clearTextFilter();

        suggestionList.resetHistory();
    }

    /**
     * Converts a POI to a history record. Coordinates are degrees scaled by 1E6 and truncated, so
     * a latitude of 22.5 becomes 22500000; a missing city becomes an empty string.
     */
    public SearchHistoryInfo toHistoryInfo(POI poi) {
        SearchHistoryInfo info = new SearchHistoryInfo();
        info.address = poi.sAddr;
        info.name = poi.sName;
        if (poi.stCity != null && poi.stCity.strCityName != null) {
            info.city = poi.stCity.strCityName;
        } else {
            info.city = "";
        }
        info.point = new GeoPoint((int) (poi.fLatitude * 1E6), (int) (poi.fLongitude * 1E6));
        return info;
    }

}
