package com.tencent.map.ama.sendcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.NavHandlers;

@RunWith(RobolectricTestRunner.class)
public class SendCarTest {

    private static Intent poiIntent() {
        Intent i = new Intent(ProgramRunner.app(), SendCarActivity.class);
        i.putExtra("EXTRA_POI_NAME", "City Museum");
        i.putExtra("EXTRA_POI_ADDRESS", "1 Museum Road");
        i.putExtra("EXTRA_POI_UID", "P1001");
        i.putExtra("EXTRA_POI_PHONE", "010-65000000");
        i.putExtra("EXTRA_POI_LATITUDE", 39909100);
        i.putExtra("EXTRA_POI_LONGITUDE", 116392300);
        return i;
    }

    /** The car list comes from car.cfg, a maker is picked in SelectCarActivity and the POI reaches the server. */
    @Test
    public void sendsPoiToTheChosenCar() throws Exception {
        ProgramRunner run = new ProgramRunner();
        com.tencent.map.ama.navigation.NavTestSupport.wifi();
        CarManager.getInstance().load();
        // the stand-in's newer car.cfg (read without asking for the list: a list once read takes updates at the next load)
        java.io.File cfg = new java.io.File(com.tencent.map.ama.storage.QStorageManager.getInstance().getConfigDir(), "car.cfg");
        run.waitFor(() -> cfg.exists() && new String(java.nio.file.Files.readAllBytes(cfg.toPath())).contains("Volkswagen"), 30000);
        assertEquals("car.cfg from the stand-in lists three makers", 3, CarManager.getInstance().getCars().size());

        // nothing in the program starts SendCarActivity (no control offers it), so its intent is opened as is
        SendCarActivity send = (SendCarActivity) run.open(poiIntent());
        assertEquals("City Museum", ((TextView) send.findViewById(R.id.poi_name)).getText().toString());
        assertFalse("no maker chosen yet", send.submitButton.isEnabled());

        long t = SystemClock.uptimeMillis();
        send.findViewById(R.id.factory).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent select = shadowOf(send).getNextStartedActivityForResult().intent;
        Activity picker = run.open(select);
        ListView list = (ListView) picker.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(send).receiveResult(select, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEquals("Roewe", ((TextView) send.findViewById(R.id.factory_text)).getText().toString());
        send.ownerInput.setText("13800000001");
        assertTrue(send.submitButton.isEnabled());
        send.submitButton.performClick();
        run.waitFor(() -> !NavHandlers.SENT_TO_CAR.isEmpty(), 30000);
        assertEquals("1|13800000001|City Museum|010-65000000", NavHandlers.SENT_TO_CAR.get(0));
        String asked = run.server.requests().toString();
        assertTrue("posted to this machine, not the fixed IP: " + asked, asked.contains("POST 127.0.0.1/") && !asked.contains("203.0.113.81"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertEquals(send.getString(R.string.sendcar_send_success), ShadowToast.getTextOfLatestToast());
    }

    /** A phone-type maker refuses an owner that is not a phone number, and the app shows the server's reason. */
    @Test
    public void wrongOwnerIsRefused() throws Exception {
        ProgramRunner run = new ProgramRunner();
        com.tencent.map.ama.navigation.NavTestSupport.wifi();
        CarManager.getInstance().load();
        // the stand-in's newer car.cfg (read without asking for the list: a list once read takes updates at the next load)
        java.io.File cfg = new java.io.File(com.tencent.map.ama.storage.QStorageManager.getInstance().getConfigDir(), "car.cfg");
        run.waitFor(() -> cfg.exists() && new String(java.nio.file.Files.readAllBytes(cfg.toPath())).contains("Volkswagen"), 30000);
        com.tencent.map.ama.util.Settings.getInstance().put("TYPE_SEND_CAR_ID", 1);
        SendCarActivity send = (SendCarActivity) run.open(poiIntent());
        send.ownerInput.setText("12345");
        send.submitButton.performClick();
        run.waitFor(() -> "Not a valid phone number".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals("Not a valid phone number", ShadowToast.getTextOfLatestToast());
    }
}
