/*
 * Robolectric tests of the app shell around the running map. One sends a media-unmounted broadcast
 * for the storage root and follows the warning screen it starts, checking its extra and its dialog
 * text. The other pauses the map and looks for a scheduled alarm whose pending intent carries the
 * stop-locate action, due within two seconds.
 */
package com.tencent.map.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.qrom.map.R;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** What the app shell answers while the map runs. */
@RunWith(RobolectricTestRunner.class)
public class AppShellJobsTest {

    @Test
    public void removedSdCardShowsTheWarning() throws Exception {
        ProgramRunner run = new ProgramRunner();
        CoreFlow.openMap(run);
        // The broadcast names the root the storage manager reports, after openMap's freshStart has
        // made it choose that root.
        File root = QStorageManager.getInstance().getStorageRootDir(2);
        Intent removed = new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(root));
        ProgramRunner.app().sendBroadcast(removed);
        // Lets the receiver run on the main looper before the started activities are read.
        run.settle();
        Intent warn = shadowOf(ProgramRunner.app()).getNextStartedActivity();
        assertNotNull("the unmounted card opens the warning", warn);
        assertEquals(SdcardWarnActivity.class.getName(), warn.getComponent().getClassName());
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(warn.getBooleanExtra("EXTRA_SDCARD_MOUNTED", true));
        // The warning screen must actually be opened and settled, or its dialog never exists to be
        // read.
        Activity shown = run.open(warn);
        run.settle();
        assertNotNull(ProgramRunner.dialog());
        org.junit.Assert.assertTrue(ProgramRunner.texts(ProgramRunner.dialog().getWindow().getDecorView())
                .contains(shown.getString(R.string.sdcard_unmounted_hint)));
    }

    @Test
    public void leavingTheMapKeepsGpsBrieflyThenStopsIt() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = CoreFlow.openMap(run);
        // Drives onPause directly on the map, with no other lifecycle step around it.
        new android.app.Instrumentation().callActivityOnPause(map);
        AlarmManager alarms = (AlarmManager) map.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm stop = null;
        // Alarms with no pending intent are skipped; if several carry the stop action, the last
        // one found is kept.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            if (a.operation != null && "com.tencent.map.stoplocate".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                stop = a;
            }
        }
        assertNotNull("pausing arms the stop", stop);
        // Measured against the wall clock after the alarm is armed, so an alarm set at now + 2000
        // ms gives slightly under 2000 here.
        long delay = stop.triggerAtTime - System.currentTimeMillis();
        org.junit.Assert.assertTrue("GPS is kept about two seconds", delay > 0 && delay <= 2000);
    }
}
