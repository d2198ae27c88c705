package com.tencent.map.ama.poi.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.map.ProgramRunner;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.qrom.map.R;

import java.lang.reflect.Method;

/** How the search part's job tests reach their screens: from the map's search box. */
public final class SearchFlow {
    private SearchFlow() {
    }

    public static MapActivity openMap(ProgramRunner run) throws Exception {
        MapActivity map = CoreFlow.openMap(run);
        CoreFlow.frames(map, 10);
        return map;
    }

    /** Taps the search box of the main screen: the keyword search screen opens. */
    public static MapStatePoiSearch openSearch(ProgramRunner run, MapActivity map) throws Exception {
        View box = map.findViewById(R.id.input);
        box.performClick();
        run.settle();
        return (MapStatePoiSearch) map.getState();
    }

    /** Types the keyword and presses the keyboard's search key. */
    public static void typeAndSearch(ProgramRunner run, MapStatePoiSearch s, String keyword) throws Exception {
        s.inputEdit.setText(keyword);
        s.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        run.waitFor(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 8000);
    }

    /** Follows the screen the program started last: the map's own intents go to the running map. */
    public static Activity follow(ProgramRunner run, MapActivity map) throws Exception {
        Intent next = shadowOf(ProgramRunner.app()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        if (MapActivity.class.getName().equals(next.getComponent().getClassName())) {
            Method m = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
            m.setAccessible(true);
            m.invoke(map, next);
            run.settle();
            return map;
        }
        return run.open(next);
    }

    public static MapState state(MapActivity map) {
        return map.getState();
    }
}
