/*
 * Robolectric tests of the discovery list: the items it shows, what the world-map item opens, and
 * the city street-topic card that opens street discovery. Both tests open the map through openMap,
 * which resets MapStateFactory first. They then send the map an intent for state 19 and follow it
 * to reach the list state.
 */
package com.tencent.map.ama.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.adver.ui.StreetDiscoveryActivity;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.world.WorldMapCityOverviewActivity;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapStateFactory;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.CoreHandlers;

/** The discovery list and what its items open. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    /** The map from a fresh start: no map state kept from an earlier test of the class. */
    private static MapActivity openMap(ProgramRunner run) throws Exception {
        MapStateFactory.reset();
        return CoreFlow.openMap(run);
    }

    @Test
    public void theListComesFromTheBundledItemsAndOpensTheWorldMap() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = openMap(run);
        // no control of the program opens state 19 (the discovery tab is MapStateCircum), so its intent is sent here
        map.startActivity(MapActivity.getIntentToMe(19, map));
        SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof MapStateDiscoveryList);

        ListView list = (ListView) map.findViewById(R.id.lv_discovery);
        assertEquals("the items of discovery_item.json", 7, list.getAdapter().getCount());
        DiscoveryItem world = (DiscoveryItem) list.getAdapter().getItem(4);
        // The item at position 4 must have id 29 for the click below to test the world-map entry.
        assertEquals(29, world.id);

        // getChildAt(4) is the fifth visible row, so it matches position 4 only while the list is
        // scrolled to the top.
        list.performItemClick(list.getChildAt(4), 4, 4);
        run.settle();
        Activity next = SearchFlow.follow(run, map);
        assertTrue(next instanceof WorldMapCityOverviewActivity);
    }

    @Test
    public void theListShowsTheCitysStreetTopicWhichOpensStreetDiscovery() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = openMap(run);
        map.startActivity(MapActivity.getIntentToMe(19, map));
        SearchFlow.follow(run, map);
        TextView title = (TextView) map.findViewById(R.id.map_adver_title);
        // The title is filled asynchronously, so the test polls it for up to 8 s before reading
        // it.
        assertTrue(run.waitFor(() -> "Hutong walk".equals(title.getText().toString()), 8000));
        // CoreHandlers.received records the requests handled, and the topic request for the map's
        // city appears as adver:Beijing.
        assertTrue("the topic of the map's city", CoreHandlers.received.contains("adver:Beijing"));
        ImageView image = (ImageView) map.findViewById(R.id.map_adver_image);
        // Once the topic has arrived, the shown bitmap must be 96 px wide and the loading view
        // hidden.
        assertEquals(96, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, map.findViewById(R.id.map_adver_loading).getVisibility());

        map.findViewById(R.id.map_adver_content).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, and its component names
        // the class the click started.
        assertEquals(StreetDiscoveryActivity.class.getName(),
                Shadows.shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }
}
