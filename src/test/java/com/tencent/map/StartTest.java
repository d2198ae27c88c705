/*
 * Tests the first start. After a fresh start, accepting the EULA must store the acceptance, finish
 * the welcome activity and open MapActivity with no no-space dialog. Refusing it must end the
 * process, which ends the JVM too. So the second test starts a child JVM that runs the nested
 * Decline class through JUnitCore and judges it only by its output and exit status. Decline prints
 * a marker once the dialog shows and fails only if it is still alive after the refusal.
 */
package com.tencent.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.EulaDialogFactory;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Shared by the in-process test and Decline. The launched screen must be WelcomeActivity, and
     * the latest dialog, waited for up to 5 seconds, is taken as the EULA.
     */
    private Dialog eulaOf(ProgramRunner run, Activity welcome) throws Exception {
        assertTrue(welcome instanceof WelcomeActivity);
        run.waitFor(() -> ProgramRunner.dialog() != null && ProgramRunner.dialog().isShowing(), 5000);
        Dialog eula = ProgramRunner.dialog();
        assertNotNull("a first run shows the EULA", eula);
        return eula;
    }

    /** Whether a shown dialog says the storage is too full for downloads. */
    public static boolean noSpaceShown(Activity a) {
        // Goes through every dialog shown so far but counts only those still showing whose visible
        // texts include the exact no-space tip.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && ProgramRunner.texts(d.getWindow().getDecorView()).contains(a.getString(R.string.offline_no_space_tips))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstRunAcceptedEulaOpensTheMap() throws Exception {
        // Returns the program to a first run and clears the static noSpaceDialogShown flag, so the
        // later no-space check does not rest on a value left by another test.
        CoreFlow.freshStart();
        OfflineDataManager.noSpaceDialogShown = false;
        ProgramRunner run = new ProgramRunner();
        Activity welcome = run.launch(null);
        Dialog eula = eulaOf(run, welcome);
        assertTrue(ProgramRunner.click(eula.getWindow().getDecorView(), welcome.getString(R.string.eula_accept)));
        run.settle();
        assertTrue(EulaDialogFactory.isEulaAccepted());
        Activity map = run.followStarted();
        assertNotNull("accepting opens the map", map);
        assertEquals(MapActivity.class, map.getClass());
        assertTrue(welcome.isFinishing());
        run.settle();
        // The runner registered free space for / when it was built. Without that, Robolectric
        // reports 0 free bytes.
        assertFalse("a device with free space is not told it has none", noSpaceShown(map));
    }


    /** Refusing ends the process (MapApplication.exit), so the refusal runs in a JVM of its own. */
    @Test
    public void declinedEulaEndsTheProgramWithoutTheMap() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        // The child gets the same classpath and native library path as this JVM, with
        // preinstrumented jars turned off. Its error output is merged into its standard output.
        Process p = new ProcessBuilder(java, "-Xmx2g", "-cp", System.getProperty("java.class.path"),
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-Drobolectric.usePreinstrumentedJars=false", "org.junit.runner.JUnitCore", Decline.class.getName())
                .redirectErrorStream(true).start();
        // The output is read to its end before waiting, so a full pipe cannot stall the child. The
        // child then gets up to 180 seconds to exit.
        String out = new String(readAll(p.getInputStream()), "UTF-8");
        assertTrue(p.waitFor(180, TimeUnit.SECONDS));
        // The marker proves the dialog was reached. The absence of the failure text together with
        // status 0 shows the child did not go past the refusal.
        assertTrue(out, out.contains("EULA shown, declining"));
        assertTrue(out, !out.contains("still running after the refusal"));
        assertEquals(out, 0, p.exitValue());
    }

    /**
     * Collects the stream until a read yields less than one byte, that is, until end of stream.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** Run in its own JVM by the test above: the program must end while the refusal is handled. */
    @RunWith(RobolectricTestRunner.class)
    public static class Decline {
        @Test
        public void decline() throws Exception {
            ProgramRunner run = new ProgramRunner();
            Activity welcome = run.launch(null);
            Dialog eula = new StartTest().eulaOf(run, welcome);
            System.out.println("EULA shown, declining");
            ProgramRunner.click(eula.getWindow().getDecorView(), welcome.getString(R.string.eula_refuse));
            // If the refusal ended the process, execution never gets past this settle.
            run.settle();
            System.out.println("still running after the refusal; map opened: " + (run.followStarted() != null));
            fail("the program is still running after the refusal");
        }
    }
}
