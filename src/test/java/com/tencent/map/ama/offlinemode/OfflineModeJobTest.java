/*
 * Covers three offline-mode screens in one run: a settings switch stored in Settings, the guide's
 * download button when the city has no data, and the dialog shown when there is no active network.
 * Each screen is opened straight from an intent on the map rather than through the Me page.
 */
package com.tencent.map.ama.offlinemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineModeJobTest {

    /** The settings switches store each type; the guide's button says and does the download without city data; without a network the login row shows the net-error dialog. */
    @Test
    public void offlineModeSettingsAndNetErrorDialog() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        Activity setting = run.open(OfflineModeSettingActivity.createIntent(map));
        // The taxi switch is tapped by finger; the stored TYPE_TAXI_SWITCH is read with a default
        // of false, so a missing key fails the check.
        SearchFlow.fingerTap(setting, ((com.tencent.map.ama.me.SettingItemTextSlideSwitchView) setting.findViewById(R.id.taxiItem)).getSwitch());
        run.settle();
        assertTrue(Settings.getInstance().getBoolean("TYPE_TAXI_SWITCH", false));

        // without the city's data the guide offers the download, and its button opens the download screen
        assertTrue(run.waitFor(() -> OfflineDataManager.getInstance().isInitFinished(), 8000));
        // The guide opens only after the manager's init has finished, and its button must carry
        // the no-download label.
        Activity guide = run.open(OfflineModeGuideActivity.createIntent(map));
        Button button = (Button) guide.findViewById(R.id.offline_mode_btn);
        assertEquals(guide.getString(R.string.offline_mode_guide_body_btn_nodload), button.getText().toString());
        button.performClick();
        assertEquals(OfflineDataDownloadActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) ProgramRunner.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the connectivity manager reports no network; the helper's
        // call must return true and leave a dialog showing whose texts include the nonet string.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(OfflineModeHelper.getInstance().showNetErrorGotoSettingDialog(map));
        Dialog shown = ProgramRunner.dialog();
        assertTrue(shown.isShowing());
        assertTrue(ProgramRunner.texts(shown.getWindow().getDecorView()).toString()
                .contains(map.getString(R.string.offline_mode_nonet)));
    }
}
