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
}
