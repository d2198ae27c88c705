package com.tencent.map.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The filter drop-down: rows before enabledFrom can't be picked; a pick reports and closes; the mask cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PoiFilterListViewTest {

    @Test
    public void disabledRowsIgnoredPickReportsAndMaskDismisses() {
        PoiFilterListView list = new PoiFilterListView(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<String>();
        PoiFilterListView.FilterListListener listener = new PoiFilterListView.FilterListListener() {
            public void onItemSelected(Object data, int position) { events.add(data + "@" + position); }
            public void onDismiss() { events.add("dismiss"); }
        };
        // Ranges below the minimum (the first one) can't be picked; the third is the current one.
        list.show(Arrays.asList("500m", "1000m", "2000m"), listener, false, 1, 2, 0);
        assertTrue(list.isShowing());
        ListView rows = (ListView) list.contentView.getChildAt(0);
        rows.performItemClick(null, 0, 0);
        assertTrue(list.isShowing());
        rows.performItemClick(null, 1, 1);
        assertFalse(list.isShowing());
        assertTrue(((PoiFilterListView.FilterListItem) rows.getAdapter().getItem(1)).selected);

        list.show(Arrays.asList("500m", "1000m", "2000m"), listener, false, 0, 1, 0);
        list.performClick();   // the mask around the list
        assertFalse(list.isShowing());
        assertEquals("[1000m@1, dismiss]", events.toString());
    }
}
