package com.tencent.map.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.service.poi.LocalSearchParam;
import com.tencent.map.service.poi.PoiQueryParam;
import com.tencent.map.service.poi.PoiSearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Searches answered by the offline engine from the installed city data. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSearchTest {

    static Object[] local(ProgramRunner run, int type, SearchParam p) throws Exception {
        final Object[] got = new Object[2];
        MapService.getService(type).searchLocal(p, (t, code, data) -> {
            got[0] = code;
            got[1] = data;
        });
        run.waitFor(() -> got[0] != null, 8000);
        return got;
    }

    @Test
    public void keywordAndPickedPointAreAnsweredFromTheCityData() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);

        Object[] r = local(run, MapService.TYPE_POI_SEARCH, new PoiQueryParam("Garden", "Beijing", new android.graphics.Rect(116300000, 40000000, 116500000, 39800000)));
        assertEquals(0, r[0]);
        List<String> names = new ArrayList<String>();
        for (Poi p : ((com.tencent.map.ama.poi.data.PoiResult) ((PoiSearchResult) r[1]).result).pois) {
            names.add(p.name);
        }
        assertTrue(names.contains("Garden Noodle House") && names.contains("Garden Street Stop"));
        assertEquals("the line entry is not a place", 2, names.size());

        r = local(run, MapService.TYPE_GEO_CODER, new LocalSearchParam(new GeoPoint(39905100, 116397400)));
        assertEquals(0, r[0]);
        assertEquals("the nearest place to the picked point", "Tiananmen Square", ((Poi) r[1]).name);
        assertEquals("Beijing", MapActivity.tencentMap.getCurCity());
    }
}
