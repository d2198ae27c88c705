package com.tencent.map.ama.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.qrom.map.R;

import java.time.Duration;

/** The way the Me tab tests reach their screens: launcher, the map, then the Me tab. */
public final class MeFlow {
    private MeFlow() {
    }

    /** Starts the program from its launcher, accepts the first-run EULA and returns the map screen. */
    public static MapActivity openMap(ProgramRunner run) throws Exception {
        MapActivity map = CoreFlow.openMap(run);
        // a second later the app's background start (MapInitHelper: offline data, favourites) runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        run.settle();
        // the account singleton outlives a test: every test starts signed out
        AccountJceManager.getInstance().doLogout();
        return map;
    }

    /** Selects the Me tab of the map screen. */
    public static MeState openMe(ProgramRunner run, MapActivity map) throws Exception {
        map.baseView.getFootTabs().check(R.id.me);
        run.settle();
        return (MeState) ((MapStateEmpty) map.getState()).getCurrentState();
    }

    /** Clicks the Me page's row with this id and opens the activity it starts. */
    public static Activity openFromMe(ProgramRunner run, MapActivity map, int id) throws Exception {
        openMe(run, map);
        View row = map.findViewById(id);
        row.performClick();
        run.settle();
        return run.followStarted();
    }
}
