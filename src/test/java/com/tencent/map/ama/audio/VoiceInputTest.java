package com.tencent.map.ama.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.audio.recognition.RecognitionController;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.NavTestSupport;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Voice input on the main map: the mic opens the voice dialog and the recognised command is carried out. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException next) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** What the recognition service answers for the spoken words (mode 1 gets the service's JSON as is). */
    private static byte[] spoken(String words) throws Exception {
        URL url = new URL("http://" + ServiceProtocol.AUDIO_RECG_HOST + ":8080/voice/fetchinfo?text=" + URLEncoder.encode(words, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        InputStream in = c.getInputStream();
        byte[] b = standin.StandInServer.readAll(in);
        in.close();
        return b;
    }

    /** The device's GL thread, drawing nothing. */
    private static final javax.microedition.khronos.opengles.GL10 GL = (javax.microedition.khronos.opengles.GL10)
            java.lang.reflect.Proxy.newProxyInstance(VoiceInputTest.class.getClassLoader(),
                    new Class[] {javax.microedition.khronos.opengles.GL10.class}, (p, m, a) -> {
                        Class<?> r = m.getReturnType();
                        return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
                    });

    private final java.util.List<NavTestSupport> started = new java.util.ArrayList<NavTestSupport>();

    private NavTestSupport nav() {
        NavTestSupport nav = new NavTestSupport();
        started.add(nav);
        return nav;
    }

    /** Each test leaves the map, so the next starts anew. */
    @org.junit.After
    public void end() throws Exception {
        for (NavTestSupport nav : started) {
            nav.end();
        }
    }

    private RecognitionController listen(NavTestSupport nav, MapActivity map) throws Exception {
        map.findViewById(R.id.voiceBtn).performClick();
        // the voice dialog waits for the map's next frame, which captures the screen behind it
        map.mapView.onSurfaceChanged(GL, 480, 800);
        map.mapView.onDrawFrame(GL);
        nav.run.settle();
        com.tencent.map.app.MapState state = map.getState();
        if (state instanceof com.tencent.map.app.MapStateGroup) {
            state = ((com.tencent.map.app.MapStateGroup) state).getCurrentState();
        }
        AudioRecgController voice = (AudioRecgController) field(state, "voiceInput");
        assertTrue("the voice dialog is up", ProgramRunner.dialog().isShowing());
        RecognitionController session = (RecognitionController) field(voice, "session");
        assertNotNull("recording started", session);
        return session;
    }

    /** "where am I" from the main map's mic centres the map on the current fix. */
    @Test
    public void whereAmIShowsMyLocation() throws Exception {
        NavTestSupport nav = nav();
        MapActivity map = nav.openMap();
        nav.fix(39.908720, 116.392200, 0, 0);
        RecognitionController session = listen(nav, map);
        session.onAudioData(spoken("where am i"));
        nav.run.settle();
        Intent shown = shadowOf(map).getNextStartedActivity();
        assertNotNull(shown);
        GeoPoint centre = shown.getParcelableExtra(MapActivity.EXTRA_CENTER);
        assertEquals(39908720, centre.getLatitudeE6(), 20);
        assertEquals(116392200, centre.getLongitudeE6(), 20);

        // then a spoken place is searched and the found places are listed
        listen(nav, map).onAudioData(spoken("noodle"));
        nav.until(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 30000);
        assertNotNull("the search answered and its results opened", shadowOf(ProgramRunner.app()).getNextStartedActivity());
        assertEquals("Garden Noodle House",
                com.tencent.map.ama.poi.data.PoiResultHolder.instance.getCurrent().result.pois.get(0).name);
    }

    /** A spoken bus line opens the bus line list for it. */
    @Test
    public void spokenBusLineOpensTheLines() throws Exception {
        NavTestSupport nav = nav();
        MapActivity map = nav.openMap();
        nav.fix(39.908720, 116.392200, 0, 0);
        RecognitionController session = listen(nav, map);
        session.onAudioData(spoken("bus line 1"));
        nav.until(() -> shadowOf(map).peekNextStartedActivity() != null, 30000);
        Intent shown = shadowOf(map).getNextStartedActivity();
        assertNotNull("the line search answered and a screen opened", shown);
        assertEquals(com.tencent.map.ama.bus.ui.BusLinesActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("1", shown.getStringExtra("EXTRA_KEYWORD"));
    }

    /** Taps by finger a row of the voice dialog's result list (after its header), as the user picks a place. */
    private static Object pick(NavTestSupport nav, int row) throws Exception {
        android.app.Dialog dialog = ProgramRunner.dialog();
        android.widget.ListView list = (android.widget.ListView) dialog.findViewById(R.id.result_list);
        nav.until(() -> list.getAdapter().getCount() > row + 1 && !list.isLayoutRequested(), 30000);
        Object item = list.getAdapter().getItem(row);
        android.view.View shown = list.getChildAt(row + 1 - list.getFirstVisiblePosition());
        assertNotNull("the row is laid out in the " + list.getHeight() + " px tall list", shown);
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(dialog, shown);
        nav.run.settle();
        return item;
    }

    /** "to <place>" lists the places found; the picked one is routed to from my location. "street view of"
     * lists the found places with street view; the picked one opens in street view. A single place found is routed to
     * at once, and its street view is found by a search around it; "X near <place>" searches X around the one place. */
    @Test
    public void spokenRouteAndStreetViewOpenThePickedPlace() throws Exception {
        NavTestSupport nav = nav();
        MapActivity map = nav.openMap();
        nav.fix(39.919500, 116.410500, 0, 0); // by Lake Road Stop, a bus line away from the places asked for
        listen(nav, map).onAudioData(spoken("to garden"));
        com.tencent.map.ama.poi.data.Poi to = (com.tencent.map.ama.poi.data.Poi) pick(nav, 1);
        nav.until(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 30000);
        Intent route = shadowOf(ProgramRunner.app()).getNextStartedActivity();
        assertNotNull("the route search answered and the route screen opened", route);
        assertTrue(route.getBooleanExtra("EXTRA_DIRECT_ROUTE_SEARCH", false));
        assertEquals(0, route.getIntExtra("EXTRA_AUDIO_ERROR_TYPE", -1));
        com.tencent.map.ama.route.data.RouteEndpoints ends = com.tencent.map.ama.route.data.RouteEndpoints.getInstance();
        assertEquals("Garden Park", to.name);
        assertEquals(to.name, ends.getEndPoi().name);
        assertEquals("from my location", 39919500, ends.getStartPoi().point.getLatitudeE6(), 2000);

        listen(nav, map).onAudioData(spoken("street view of park"));
        com.tencent.map.ama.audio.model.StreetViewPoiItem place = (com.tencent.map.ama.audio.model.StreetViewPoiItem) pick(nav, 0);
        nav.until(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 30000);
        Intent street = shadowOf(ProgramRunner.app()).getNextStartedActivity();
        assertEquals(com.tencent.map.ama.street.main.StreetActivity.class.getName(), street.getComponent().getClassName());
        assertEquals(place.poi.streetViewInfo.streetViewId, street.getStringExtra("svid"));

        shadowOf(ProgramRunner.app()).clearNextStartedActivities(); // the map's close-detail intent sent with the street view
        listen(nav, map).onAudioData(spoken("to museum"));
        nav.until(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 30000);
        assertTrue(shadowOf(ProgramRunner.app()).getNextStartedActivity().getBooleanExtra("EXTRA_DIRECT_ROUTE_SEARCH", false));
        assertEquals("Museum of Maps", ends.getEndPoi().name);
        listen(nav, map).onAudioData(spoken("noodles near museum"));
        nav.until(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 30000);
        shadowOf(ProgramRunner.app()).getNextStartedActivity();
        assertEquals("the noodle bars around the one place", "Museum of Maps", com.tencent.map.ama.poi.data.PoiResultHolder.instance.nearbySearchParam.origin.name);
        listen(nav, map).onAudioData(spoken("street view of garden park"));
        nav.until(() -> shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 30000);
        assertEquals("the scene around the place", "sv-bj-003", shadowOf(ProgramRunner.app()).getNextStartedActivity().getStringExtra("svid"));

        // Cancel, beside the listed places, closes the dialog and plans nothing
        shadowOf(ProgramRunner.app()).clearNextStartedActivities(); // the map's close-detail intent sent with the street view
        listen(nav, map).onAudioData(spoken("to garden"));
        android.widget.ListView list = (android.widget.ListView) ProgramRunner.dialog().findViewById(R.id.result_list);
        nav.until(() -> list.getAdapter().getCount() > 3 && !list.isLayoutRequested(), 30000);
        android.view.View screen = map.getWindow().getDecorView(), window = ProgramRunner.dialog().getWindow().getDecorView();
        assertEquals("the voice dialog, opened again, fills the " + screen.getWidth() + "x" + screen.getHeight() + " screen",
                screen.getWidth() + "x" + screen.getHeight(), window.getWidth() + "x" + window.getHeight());
        com.tencent.map.ama.poi.ui.SearchFlow.fingerTap(ProgramRunner.dialog(), ProgramRunner.dialog().findViewById(R.id.cancel_btn));
        assertFalse("Cancel closed the voice dialog", ProgramRunner.dialog().isShowing());
        assertNull(shadowOf(ProgramRunner.app()).peekNextStartedActivity());
    }

    /** The location input's voice button fills the input with the spoken words (mode 0). */
    @Test
    public void spokenWordsFillTheLocationInput() throws Exception {
        NavTestSupport nav = nav();
        MapActivity map = nav.openMap();
        map.findViewById(R.id.route).performClick();
        nav.run.settle();
        map.findViewById(R.id.toTextView).performClick();
        org.robolectric.android.controller.ActivityController<?> opened = org.robolectric.Robolectric.buildActivity(
                com.tencent.map.common.ui.LocationInputActivity.class, shadowOf(ProgramRunner.app()).getNextStartedActivity()).setup();
        android.app.Activity input = (android.app.Activity) opened.get();
        android.view.View inputView = input.findViewById(R.id.voice_input);
        // the program hides this button (LocationInputView sets it GONE): it is clicked as its listener would be
        inputView.performClick();
        nav.run.settle();
        Object view = field(input, "inputView");
        RecognitionController session = (RecognitionController) field(field(view, "voiceInput"), "session");
        session.onResults(new String[] {"Garden Street"});
        nav.run.settle();
        assertEquals("Garden Street", ((android.widget.EditText) field(view, "inputView")).getText().toString());
        opened.pause().stop().destroy();
    }
}
