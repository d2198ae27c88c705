/*
 * Opens a place's reviews from its card twice. The first visit lists two reviews and fills
 * PoiCommentCache; the second screen is left with Back before its request finishes. Once the
 * AsyncTaskBase pool drains and the main looper idles, the cache must be null, so the first
 * visit's comments are not left behind either.
 */
package com.tencent.map.ama.poi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiComment;
import com.tencent.map.ama.poi.data.PoiCommentCache;
import com.tencent.map.app.MapActivity;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.model.NamedGeoPoint;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The reviews of a place, from its card's comments row. */
@RunWith(RobolectricTestRunner.class)
public class PoiCommentsTest {

    @Test
    public void theReviewsOfThePlaceAreListedAndKeptForTheNextVisit() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = SearchFlow.openMap(run);
        // the engine hands the tapped label to the map's label listener
        map.baseView.getAnnoMarkerOverlay().selectPoint(new NamedGeoPoint("Central Station Hotel", new GeoPoint(39903000, 116427000)));
        // Each poll idles the main looper for 100 ms, until the selected place has commentNum 2
        // and the comments row exists; the waitFor result is not asserted, so the later asserts
        // fail instead.
        run.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Poi p = PoiDetailManager.getInstance().getSelectedPoi();
            return p != null && p.commentNum == 2 && map.getWindow().getDecorView().findViewById(R.id.comment_container) != null;
        }, 8000);
        // passTime lets 600 ms of looper time run before the row is tapped.
        PoiDetailJobsTest.passTime(run, 600);
        assertTrue(map.getWindow().getDecorView().findViewById(R.id.comment_container).performClick());
        PoiCommentActivity a = (PoiCommentActivity) SearchFlow.follow(run, map);
        ListView list = (ListView) a.findViewById(R.id.list);
        run.waitFor(() -> list.getAdapter().getCount() == 2, 8000);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lin", ((PoiComment) list.getAdapter().getItem(0)).author);
        assertEquals("Clean rooms next to the station.", ((PoiComment) list.getAdapter().getItem(0)).date);
        assertEquals(2, PoiCommentCache.getInstance().getComments().size());

        // left again before the reviews come: their late answer is not kept for the next visit
        a.finishToBackActivity();
        assertTrue(map.getWindow().getDecorView().findViewById(R.id.comment_container).performClick());
        Intent again = shadowOf(ProgramRunner.app()).getNextStartedActivity();
        // The second screen is built by hand and resumed, so Back reaches it while its reviews are
        // still loading.
        PoiCommentActivity b = Robolectric.buildActivity(PoiCommentActivity.class, again).create().start().resume().get();
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The cast treats the executor as a ThreadPoolExecutor; it counts as idle when no task is
        // active and the queue is empty, and then the main looper runs whatever the tasks posted.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTaskBase.executor;
        run.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 8000);
        ShadowLooper.idleMainLooper();
        assertNull(PoiCommentCache.getInstance().getComments());
    }
}
