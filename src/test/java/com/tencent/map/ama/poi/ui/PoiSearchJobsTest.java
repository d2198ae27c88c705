package com.tencent.map.ama.poi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.app.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Keyword search from the map's search box. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchJobsTest {

    @Test
    public void keywordSearchShowsTheMatchingPlacesOnTheMap() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        SearchFlow.typeAndSearch(run, search, "Garden");
        SearchFlow.follow(run, map);

        assertTrue(map.getState() instanceof MapStatePoiList);
        PoiSearchData data = PoiResultHolder.instance.getCurrent();
        List<String> names = new ArrayList<String>();
        for (Poi p : data.result.pois) {
            names.add(p.name);
        }
        assertTrue(names.contains("Garden Park"));
        assertTrue(names.contains("Garden Noodle House"));
        assertEquals("only places whose name or kind holds the keyword", 3, names.size());
    }

    @Test
    public void aKeywordWithoutHitsOffersCorrectedQueriesThatSearchAgain() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        SearchFlow.typeAndSearch(run, search, "Gaxden");
        android.app.Activity qc = SearchFlow.follow(run, map);

        assertTrue(qc instanceof PoiQcActivity);
        android.widget.ListView list = (android.widget.ListView) qc.findViewById(com.tencent.qrom.map.R.id.list);
        assertEquals("the names that start like the keyword", 3, list.getAdapter().getCount());
        String first = (String) list.getAdapter().getItem(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        run.waitFor(() -> PoiResultHolder.instance.getCurrent() != null
                && first.equals(PoiResultHolder.instance.getCurrent().request.keyword), 8000);
        assertEquals(1, PoiResultHolder.instance.getCurrent().result.pois.size());
    }

    @Test
    public void aKeywordFoundOnlyInAnotherCityListsThatCity() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        SearchFlow.typeAndSearch(run, search, "Harbour");
        android.app.Activity cities = SearchFlow.follow(run, map);

        assertTrue(cities instanceof PoiCityList);
        assertTrue(ProgramRunner.texts(cities.getWindow().getDecorView()).toString().contains("Shanghai"));
    }

    @Test
    public void typingSuggestsPlacesOfTheCityByTheirStart() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        MapStatePoiSearch search = SearchFlow.openSearch(run, map);
        search.inputEdit.setText("Gar");
        run.waitFor(() -> names(search).contains("Garden Park"), 8000);

        List<String> names = names(search);
        assertTrue(names.contains("Garden Park"));
        assertTrue(names.contains("Garden Noodle House"));
        assertTrue("Lakeside Cafe does not start with Gar", !names.contains("Lakeside Cafe"));
    }

    static List<String> names(MapStatePoiSearch search) {
        List<String> out = new ArrayList<String>();
        android.widget.ListAdapter a = search.suggestionList.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object o = a.getItem(i);
            if (o instanceof com.tencent.map.common.data.SearchHistoryInfo) {
                out.add(((com.tencent.map.common.data.SearchHistoryInfo) o).name);
            }
        }
        return out;
    }
}
