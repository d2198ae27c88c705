package com.tencent.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.map.app.EulaDialogFactory;
import com.tencent.map.app.MapActivity;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Dialog eulaOf(ProgramRunner run, Activity welcome) throws Exception {
        assertTrue(welcome instanceof WelcomeActivity);
        run.waitFor(() -> ProgramRunner.dialog() != null && ProgramRunner.dialog().isShowing(), 5000);
        Dialog eula = ProgramRunner.dialog();
        assertNotNull("a first run shows the EULA", eula);
        return eula;
    }

    @Test
    public void firstRunAcceptedEulaOpensTheMap() throws Exception {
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
    }

    @Test
    public void declinedEulaDoesNotOpenTheMap() throws Exception {
        ProgramRunner run = new ProgramRunner();
        Activity welcome = run.launch(null);
        Dialog eula = eulaOf(run, welcome);
        ProgramRunner.click(eula.getWindow().getDecorView(), welcome.getString(R.string.eula_refuse));
        run.settle();
        assertTrue(!EulaDialogFactory.isEulaAccepted());
        assertNull(run.followStarted());
    }
}
