package com.tencent.map.ama.poi.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiComment;
import com.tencent.map.ama.poi.data.PoiCommentCache;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reviews of a place. */
@RunWith(RobolectricTestRunner.class)
public class PoiCommentsTest {

    @Test
    public void theReviewsOfThePlaceAreListedAndKeptForTheNextVisit() throws Exception {
        ProgramRunner run = new ProgramRunner();
        Poi hotel = new Poi();
        hotel.uid = "bj-001";
        hotel.name = "Central Station Hotel";
        PoiCommentActivity a = (PoiCommentActivity) run.open(PoiCommentActivity.createIntent(ProgramRunner.app(), hotel));
        ListView list = (ListView) a.findViewById(R.id.list);
        run.waitFor(() -> list.getAdapter().getCount() == 2, 8000);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lin", ((PoiComment) list.getAdapter().getItem(0)).author);
        assertEquals("Clean rooms next to the station.", ((PoiComment) list.getAdapter().getItem(0)).date);
        assertEquals(2, PoiCommentCache.getInstance().getComments().size());
    }
}
