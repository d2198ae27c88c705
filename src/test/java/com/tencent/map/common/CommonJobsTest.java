/*
 * Robolectric tests of two shared pieces. The first opens the map, taps the discovery button and
 * reads the nearby category list. That list must stay empty until the looper runs 1100 ms of the
 * start's background work. It must then show the server's six categories in order, and the newer
 * list and the request time must be saved. The second builds a NonScrollGridView over four strings
 * and collects the text of every visible cell, row by row.
 */
package com.tencent.map.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.discovery.MapStateCircum;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapStateFactory;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.map.common.data.SearchCategoryInfo;
import com.tencent.map.common.view.ListWrapper;
import com.tencent.map.common.view.NonScrollGridView;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Tests of the shared parts: the nearby category panel and the config files the server keeps up to date. */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    /**
     * Only adapter items that are SearchCategoryInfo are kept, so rows of other types drop out. An
     * adapter with no such items gives an empty list.
     */
    private static List<String> categories(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SearchCategoryInfo) {
                names.add(((SearchCategoryInfo) item).mName);
            }
        }
        return names;
    }

    @Test
    public void theNearbyPanelShowsTheBundledCategoriesThenTheServersNewerOnes() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapStateFactory.reset();
        MapActivity map = CoreFlow.openMap(run);
        map.findViewById(R.id.discovery).performClick();
        run.settle();
        assertTrue(((MapStateEmpty) map.getState()).getState(R.id.discovery) instanceof MapStateCircum);
        ListView list = (ListView) map.baseView.getStateViewContainer().findViewById(R.id.category_list);
        // Zero categories right after opening shows the list is filled only by the background work
        // started later.
        assertEquals("nothing before the start's background work loads them", 0, categories(list).size());

        // the start's background work: the bundled list, then the config check with the server
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // waitFor's result is not asserted. The exact-order check below fails if "Sights" never
        // arrived.
        run.waitFor(() -> categories(list).contains("Sights"), 8000);
        assertEquals(Arrays.asList("Food", "Hotel", "Sights", "Entertainment", "Transport", "Shopping"), categories(list));
        String saved = Settings.getInstance().getFileString(
                QStorageManager.getInstance().getMemRootDir("CIRCUM_CATEGORY").getAbsolutePath());
        // The saved file text must begin as a JSON object with version 2.
        assertTrue("the newer list is kept for the next start", saved.startsWith("{\"version\":2"));
        // A stored success time above zero shows the config request was recorded as successful.
        assertTrue(Settings.getInstance().getLong("TYPE_CONFIG_FILE_REQUEST_SUCCESS_TIME") > 0);
    }

    @Test
    public void aCategoryWhoseSubCategoriesFillNoFullRowShowsThemAll() {
        // the sub-category grid of a nearby category with four entries: a full row of three and one more
        NonScrollGridView grid = new NonScrollGridView(ProgramRunner.app());
        grid.setAdapter(new ListWrapper(new ArrayList<String>(
                Arrays.asList("Hotel", "Budget hotel", "Guest house", "Hostel"))));
        List<String> shown = new ArrayList<String>();
        // Each row holds three cells, and only visible ones are collected. Four entries should
        // give all three in row 0 and only "Hostel" in row 1.
        for (int row = 0; row < grid.getChildCount(); row++) {
            for (int cell : new int[] {R.id.item_cell1, R.id.item_cell2, R.id.item_cell3}) {
                TextView text = (TextView) grid.getChildAt(row).findViewById(cell);
                if (text.getVisibility() == View.VISIBLE) {
                    shown.add(text.getText().toString());
                }
            }
        }
        assertEquals(Arrays.asList("Hotel", "Budget hotel", "Guest house", "Hostel"), shown);
    }
}
