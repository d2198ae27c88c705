package com.tencent.map.ama.poi.data;

import com.tencent.map.app.MapApplication;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The POI search history as places: every history entry of type POI that has a point, newest
 * first as SearchHistory keeps them.
 */
public class PoiHistoryStore {
    private static PoiHistoryStore instance;

    public static PoiHistoryStore getInstance() {
        if (instance == null) {
            instance = new PoiHistoryStore();
        }
        return instance;
    }

    public List<HistoryEntry> getHistory() {
        List infos = SearchHistory.getInstance(MapApplication.getContext()).getHistory(SearchHistory.HISTORY_TYPE_POI);
        List<HistoryEntry> entries = new ArrayList<HistoryEntry>();
        if (infos == null) {
            return entries;
        }
        for (int i = 0; i < infos.size(); i++) {
            SearchHistoryInfo info = (SearchHistoryInfo) infos.get(i);
            if (info != null && info.point != null) {
                entries.add(new HistoryEntry(info));
            }
        }
        return entries;
    }

    /**
     * A history entry as a Poi: name, address, uid, point and type of the searched place.
     */
    public static class HistoryEntry extends Poi {
        public HistoryEntry(SearchHistoryInfo info) {
            this.name = info.name;
            this.addr = info.address;
            this.uid = info.uid;
            this.point = info.point;
            this.poiType = info.poiType;
        }
    }
}
