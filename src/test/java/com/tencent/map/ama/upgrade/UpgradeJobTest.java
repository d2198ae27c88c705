package com.tencent.map.ama.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.about.AboutActivity;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.CoreFlow;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import standin.CoreHandlers;

/** Checking, downloading and installing an update from the about page. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobTest {

    @Test
    public void aboutPageOffersTheNewVersionAndInstallsTheDownload() throws Exception {
        ProgramRunner run = new ProgramRunner();
        CoreFlow.openMap(run);
        // what the update push left for the service
        Settings.getInstance().put("PUSH_SERVICE_FORCE_UPDATEINFO", "");
        Settings.getInstance().put("PUSH_SERVICE_UPDATEINFO", "{\"version\":\"99.0.0.999\",\"name\":\"99.0\",\"amount\":\"1MB\","
                + "\"location\":\"http://apps.example/upgrade/99.0.0.999.apk\",\"feature\":[\"Faster routes\"]}");
        Activity about = run.open(new Intent(ProgramRunner.app(), AboutActivity.class));
        about.findViewById(R.id.upgradeItem).performClick();
        // the map's own start-up check ran earlier; this is the one the button asked for
        Intent check = null;
        for (Intent i = shadowOf(about).getNextStartedService(); i != null; i = shadowOf(about).getNextStartedService()) {
            if (AppUpgradeService.class.getName().equals(i.getComponent().getClassName()) && !i.getBooleanExtra("EXTRA_IS_AUTO", true)) {
                check = i;
            }
        }
        assertNotNull("the button starts a check", check);
        Robolectric.buildService(AppUpgradeService.class, check).create().startCommand(0, 1);
        run.settle();

        Dialog offer = null;
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && ProgramRunner.texts(d.getWindow().getDecorView()).toString().contains("Faster routes")) {
                offer = d;
            }
        }
        assertNotNull("a newer version is offered with its features", offer);
        assertTrue(ProgramRunner.click(offer.getWindow().getDecorView(), about.getString(R.string.upgrade_now)));
        run.waitFor(() -> {
            Intent next = shadowOf(ProgramRunner.app()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }, 10000);
        Intent install = shadowOf(ProgramRunner.app()).getNextStartedActivity();
        assertNotNull("the finished download is installed", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue("the package came from the update server", CoreHandlers.received.contains("upgrade:99.0.0.999"));
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getName().endsWith(".apk"));
        // the installed file holds the package the server sent, whole
        ZipFile zip = new ZipFile(apk);
        try {
            ZipEntry version = zip.getEntry("META-INF/VERSION");
            byte[] b = new byte[(int) version.getSize()];
            new DataInputStream(zip.getInputStream(version)).readFully(b);
            assertEquals("versionName=99.0.0.999\n", new String(b, "UTF-8"));
        } finally {
            zip.close();
        }
    }
}
