package com.tencent.map.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.location.LocationUserEnvDetect;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Locate me and compass mode: a GPS fix from the device's receiver, the heading from its orientation sensor. */
@RunWith(RobolectricTestRunner.class)
public class LocateJobTest {

    @Test
    public void locateCentresOnTheFixAndCompassModeTurnsTheMapToTheHeading() throws Exception {
        Context app = ProgramRunner.app();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sm).addSensor(compass);

        ProgramRunner run = new ProgramRunner();
        MapActivity map = CoreFlow.openMap(run);
        MapController c = map.mapView.getMapController();
        Location fix = ProgramRunner.fixAt(31.2304, 121.4737);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        play(run, map);
        assertEquals("the first fix centres the map", 31230400, c.getCenter().getLatitudeE6(), 100);

        CoreFlow.drag(map.mapView, 300, 900, 800, 1400);
        play(run, map);
        assertTrue("dragged to " + c.getCenter(), Math.abs(c.getCenter().getLatitudeE6() - 31230400) > 1000);
        map.findViewById(R.id.locate).performClick();
        play(run, map);
        assertEquals("locate brings the map back to the position", 31230400, c.getCenter().getLatitudeE6(), 100);
        assertEquals(121473700, c.getCenter().getLongitudeE6(), 100);

        // a second press while following switches to compass mode, zoomed in on the position
        map.findViewById(R.id.locate).performClick();
        play(run, map);
        assertEquals(3, MapLocationController.getInstance(map).mLocateMode);
        assertEquals(18, c.getScaleLevel());

        // the phone turns to face east: the map turns with it
        for (int i = 0; i < 2; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(compass).setValues(new float[] {90, 0, 0}).setTimestamp(i + 1).build());
        }
        play(run, map);
        float angle = c.getRotateAngle();
        assertEquals("north turns to the left: the map is turned back by the heading", 270, ((angle % 360) + 360) % 360, 2);

        // a network fix read on the location post thread, while GPS counts no satellites, is taken
        final boolean[] taken = {false};
        Thread post = new Thread(() -> taken[0] = com.tencent.map.location.LocationManager.getInstance().parseLocateResult(new StringBuffer(
                "{\"location\":{\"latitude\":31.23,\"longitude\":121.47,\"altitude\":0,\"accuracy\":40,\"name\":\"\",\"addr\":\"\",\"svid\":\"\"}}"), 1));
        post.start();
        post.join();
        assertTrue("the network fix is taken", taken[0]);
        // the user-environment detector, once started, turns the motion sensor on at its first timer run
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        LocationUserEnvDetect detect = LocationUserEnvDetect.getInstance();
        assertTrue(detect.startUED(app, null));
        assertTrue("the motion sensor is on", run.waitFor(() -> shadowOf(sm).hasListener(detect), 3000));
    }

    /** The GL thread and the main looper take turns, as they run side by side on a device. */
    private static void play(ProgramRunner run, MapActivity map) throws Exception {
        for (int i = 0; i < 4; i++) {
            CoreFlow.frames(map, 25);
            run.settle();
        }
    }
}
