package com.tencent.map.ama.me;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapStateEmpty;
import com.tencent.qrom.map.R;

/** The way the user part's job tests reach their screens: launcher, the map, then the Me tab. */
public final class MeFlow {
    private MeFlow() {
    }

    /** Starts the program from its launcher, accepts the first-run EULA and returns the map screen. */
    public static MapActivity openMap(ProgramRunner run) throws Exception {
        Activity first = run.launch(null);
        run.waitFor(() -> ProgramRunner.dialog() != null && ProgramRunner.dialog().isShowing(), 3000);
        Dialog eula = ProgramRunner.dialog();
        if (eula != null && eula.isShowing()) {
            ProgramRunner.click(eula.getWindow().getDecorView(), first.getString(R.string.eula_accept));
            run.settle();
        }
        Activity map = first instanceof MapActivity ? first : run.followStarted();
        // the account singleton outlives a test: every job starts signed out
        AccountJceManager.getInstance().doLogout();
        return (MapActivity) map;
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
