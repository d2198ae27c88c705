package com.tencent.map.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.ui.MapStatePoiList;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.MapActivity;
import com.tencent.map.service.poi.LocalSearchParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** In offline mode (off Wi-Fi) the searches are answered by the offline engine from the installed city data. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSearchTest {

    @Test
    public void keywordAndPickedPointAreAnsweredFromTheCityData() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        SearchFlow.installCityData();
        // what the Me tab's offline-mode switch stores (the switch itself needs a downloaded city package)
        Settings.getInstance().put("LOCAL_SEARCH_SWITCHER", true);
        assertTrue("not on Wi-Fi", com.tencent.map.ama.offlinemode.OfflineModeHelper.isOfflineModeNotWifi());

        SearchFlow.typeAndSearch(run, SearchFlow.openSearch(run, map), "Garden");
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStatePoiList);
        List<String> names = new ArrayList<String>();
        for (Poi p : PoiResultHolder.instance.getCurrent().result.pois) {
            names.add(p.name);
        }
        assertTrue(names.contains("Garden Noodle House") && names.contains("Garden Street Stop"));
        assertEquals("the city data's places only, the line entry is not a place", 2, names.size());

        // a picked point goes to the offline engine only with a downloaded city package (PickedPoiSearcher), so it is asked here
        final Object[] got = new Object[2];
        MapService.getService(MapService.TYPE_GEO_CODER).searchLocal(new LocalSearchParam(new GeoPoint(39905100, 116397400)),
                (t, code, data) -> {
                    got[0] = code;
                    got[1] = data;
                });
        run.waitFor(() -> got[0] != null, 8000);
        assertEquals(0, got[0]);
        assertEquals("the nearest place to the picked point", "Tiananmen Square", ((Poi) got[1]).name);
        assertEquals("Beijing", MapActivity.tencentMap.getCurCity());
    }
}
