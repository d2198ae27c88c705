package com.tencent.map.ama.offlinemode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineModeJobTest {

    /** Job 19: the settings switches store each type; without a network the login row shows the net-error dialog. */
    @Test
    public void offlineModeSettingsAndNetErrorDialog() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        Activity setting = run.open(OfflineModeSettingActivity.createIntent(map));
        ((com.tencent.map.ama.me.SettingItemTextSlideSwitchView) setting.findViewById(R.id.taxiItem)).setChecked(true);
        run.settle();
        assertTrue(Settings.getInstance().getBoolean("TYPE_TAXI_SWITCH", false));

        Activity guide = run.open(OfflineModeGuideActivity.createIntent(map));
        assertFalse(ProgramRunner.texts(guide.getWindow().getDecorView()).isEmpty());

        ConnectivityManager cm = (ConnectivityManager) ProgramRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(OfflineModeHelper.getInstance().showNetErrorGotoSettingDialog(map));
        Dialog shown = ProgramRunner.dialog();
        assertTrue(shown.isShowing());
        assertTrue(ProgramRunner.texts(shown.getWindow().getDecorView()).toString()
                .contains(map.getString(R.string.offline_mode_nonet)));
    }
}
