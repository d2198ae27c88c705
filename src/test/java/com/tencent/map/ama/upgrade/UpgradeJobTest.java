/*
 * Exercises the update flow end to end against the program's server. check() opens the about page,
 * clicks its update row, picks the manual check from the started services and runs
 * AppUpgradeService by hand; offer() first waits for the start-up push to store the update info,
 * then calls check() and returns the showing dialog that lists the new version's features. The
 * first test accepts the offer and pumps the main looper one task at a time while the download
 * reports, then inspects the install intent, the notification bar and the downloaded package. The
 * second makes the installed version the latest and expects the no-update toast.
 */
package com.tencent.map.ama.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.about.AboutActivity;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.common.NotificationHelper;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import standin.CoreHandlers;

/** Checking, downloading and installing an update from the about page. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobTest {

    /** The about page's update check, started by its button, as the service runs it. */
    private static void check(ProgramRunner run) throws Exception {
        Activity about = run.open(new Intent(ProgramRunner.app(), AboutActivity.class));
        about.findViewById(R.id.upgradeItem).performClick();
        // the map's own start-up check ran earlier; this is the one the button asked for
        Intent check = null;
        // getNextStartedService removes each intent from the queue, so the loop drains it; when
        // several manual checks match, the last one is kept.
        for (Intent i = shadowOf(about).getNextStartedService(); i != null; i = shadowOf(about).getNextStartedService()) {
            // The extra defaults to true, so an intent without EXTRA_IS_AUTO counts as automatic
            // and is skipped.
            if (AppUpgradeService.class.getName().equals(i.getComponent().getClassName()) && !i.getBooleanExtra("EXTRA_IS_AUTO", true)) {
                check = i;
            }
        }
        assertNotNull("the button starts a check", check);
        // The service is built with the chosen intent and given one start command (flags 0, start
        // id 1), then the runner settles its work.
        Robolectric.buildService(AppUpgradeService.class, check).create().startCommand(0, 1);
        run.settle();
    }

    /** The update push of the start, then the about page's check, up to the offer it shows. */
    private static Dialog offer(ProgramRunner run) throws Exception {
        CoreFlow.openMap(run);
        assertTrue("the push brought the update info", run.waitFor(
                () -> Settings.getInstance().getString("PUSH_SERVICE_UPDATEINFO").contains("9.9.0.999"), 10000));
        check(run);
        Dialog offer = null;
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Dialogs are matched by the feature text anywhere in their views, and only those
            // still showing count.
            if (d.isShowing() && ProgramRunner.texts(d.getWindow().getDecorView()).toString().contains("Live traffic on the whole route")) {
                offer = d;
            }
        }
        assertNotNull("a newer version is offered with its features", offer);
        return offer;
    }

    @Test
    public void aboutPageOffersTheNewVersionAndInstallsTheDownload() throws Exception {
        ProgramRunner run = new ProgramRunner();
        Dialog offer = offer(run);
        Activity about = run.current;
        // The notification manager is a private field of the NotificationHelper singleton, read by
        // reflection so the posted notifications can be inspected.
        NotificationManager notifications = ReflectionHelpers.getField(NotificationHelper.getInstance(), "notificationManager");
        String title = about.getString(R.string.upgrade_notification);
        assertTrue(ProgramRunner.click(offer.getWindow().getDecorView(), about.getString(R.string.upgrade_now)));

        // the downloader reports on the main thread: each report is run and the notification bar looked at
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        String progress = null;
        long end = System.currentTimeMillis() + 10000;
        // peekNextStartedActivity leaves the install intent queued for getNextStartedActivity
        // below; the loop ends at the first started activity or after 10 seconds.
        while (shadowOf(ProgramRunner.app()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            if (main.isIdle()) {
                // Nothing is queued on the main thread yet; the short sleep gives the download
                // time to post its next report.
                Thread.sleep(10);
                continue;
            }
            // Running one task at a time lets each progress notification be read before a later
            // task can clear it.
            main.runOneTask();
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                    // Keeps only the last text seen; a notification without text is stored as an
                    // empty string.
                    progress = text == null ? "" : text.toString();
                }
            }
        }
        Intent install = shadowOf(ProgramRunner.app()).getNextStartedActivity();
        assertNotNull("the finished download is installed", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue("the package came from the update server", CoreHandlers.received.contains("upgrade:9.9.0.999"));
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getName().endsWith(".apk"));
        // the notification bar showed the download's progress and was cleared when it was done
        assertTrue("progress notified, was " + progress, progress != null && progress.endsWith(" / " + StringUtil.byte2MBFormat(apk.length())));
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // No notification with the download's title may remain once the install has started.
            assertTrue(!title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))));
        }
        // the installed file holds the package the server sent, whole
        ZipFile zip = new ZipFile(apk);
        try {
            ZipEntry version = zip.getEntry("META-INF/VERSION");
            // readFully fills the whole buffer or throws, so a truncated entry fails the test.
            byte[] b = new byte[(int) version.getSize()];
            new DataInputStream(zip.getInputStream(version)).readFully(b);
            assertEquals("versionName=9.9.0.999\n", new String(b, "UTF-8"));
        } finally {
            zip.close();
        }
    }

    @Test
    public void withoutNewerVersionTheCheckNamesTheInstalledOne() throws Exception {
        ProgramRunner run = new ProgramRunner();
        // the update server's latest version is the one installed; the settings hold no offer an earlier test left
        run.server.set("core.latestVersion", "1.0.1");
        Settings.getInstance().put("PUSH_SERVICE_UPDATEINFO", "");
        try {
            CoreFlow.openMap(run);
            check(run);
            String latest = run.current.getString(R.string.upgrade_unneed, "1.0.1");
            assertTrue(run.waitFor(() -> ShadowToast.showedToast(latest), 10000));
        } finally {
            // Cleared in finally, even when the toast never shows, so the server's latest version
            // is no longer set by this test.
            run.server.set("core.latestVersion", null);
        }
    }
}
