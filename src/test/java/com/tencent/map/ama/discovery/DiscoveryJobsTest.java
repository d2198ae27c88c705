package com.tencent.map.ama.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.world.WorldMapCityOverviewActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The discovery list and what its items open. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    @Test
    public void theListComesFromTheBundledItemsAndOpensTheWorldMap() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        // no control of the first commit opens state 19 (the discovery tab is MapStateCircum), so its intent is sent here
        map.startActivity(MapActivity.getIntentToMe(19, map));
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateDiscoveryList);

        ListView list = (ListView) map.findViewById(R.id.lv_discovery);
        assertEquals("the items of discovery_item.json", 7, list.getAdapter().getCount());
        DiscoveryItem world = (DiscoveryItem) list.getAdapter().getItem(4);
        assertEquals(29, world.id);

        list.performItemClick(list.getChildAt(4), 4, 4);
        run.settle();
        Activity next = SearchFlow.follow(run, map);
        assertTrue(next instanceof WorldMapCityOverviewActivity);
    }
}
