/*
 * Drives a SideBar with a 28-row index on a 280 px bar, so each row is 10 px, through a press,
 * three moves and a release. It checks which section and position pairs reach the listener, and
 * that the pressed background replaces the set colour and is restored on release.
 */
package com.tencent.map.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The index bar maps a touch to the row under it and reports that row's list position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SideBarTest {

    @Test
    public void touchPicksRowUnderFingerAndSkipsRowsWithoutPosition() {
        SideBar bar = new SideBar(RuntimeEnvironment.getApplication());
        // A known opaque colour lets the test tell the pressed background apart and see this one
        // come back after the release.
        bar.setBackground(new ColorDrawable(0xFF123456));
        bar.setAdapter(new SideBar.IndexAdapter() {
            public int getIndexCount() { return 28; }
            public View getIndexView(int position) { return new TextView(RuntimeEnvironment.getApplication()); }
            // Row 3 has no entries in the list.
            public int getPositionForSection(int section) { return section == 3 ? -1 : section * 10; }
            public int getSectionForPosition(int position) { return 0; }
            public Object[] getSections() { return null; }
        });
        // Each report is kept as section:position, so the order and values of all callbacks
        // compare as one string.
        final List<String> picks = new ArrayList<String>();
        bar.setOnSelectedListener(new SideBar.OnSelectedListener() {
            public void onSelected(int section, int position) { picks.add(section + ":" + position); }
        });
        // An exact 24 by 280 px size, laid out at the origin, gives the 10 px rows the touch
        // comments rely on.
        bar.measure(View.MeasureSpec.makeMeasureSpec(24, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(280, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 24, 280);

        touch(bar, MotionEvent.ACTION_DOWN, 45);   // rows are 10 px: row 4
        assertTrue(bar.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) bar.getBackground()).getColor() != 0xFF123456);
        touch(bar, MotionEvent.ACTION_MOVE, 35);   // row 3: no list position, not reported
        touch(bar, MotionEvent.ACTION_MOVE, -20);  // above the bar: first row
        touch(bar, MotionEvent.ACTION_MOVE, 900);  // below the bar: last row
        touch(bar, MotionEvent.ACTION_UP, 900);

        // Row 3 is missing since its position is -1, and the release at row 27 adds no second
        // entry after the move there.
        assertEquals("[4:40, 0:0, 27:270]", picks.toString());
        assertEquals(0xFF123456, ((ColorDrawable) bar.getBackground()).getColor());
    }

    private static void touch(View view, int action, float y) {
        // x of 10 lies inside the 24 px wide bar, so only y picks the row.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
