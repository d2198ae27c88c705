package com.tencent.map.ama.street.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.street.map.view.DisplayScale;
import com.tencent.map.ama.street.model.StreetPoint;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/** Street view from its intents, with the scenes of the stand-in street view server. */
@RunWith(RobolectricTestRunner.class)
public class StreetViewTest {

    private final ProgramRunner run = new ProgramRunner();
    private StreetActivity street;
    private org.robolectric.android.controller.ActivityController<StreetActivity> screen;
    private StreetRenderer renderer;
    private int textures = 1;

    /** The device's GL thread, drawing nothing: it hands out texture names and runs the renderer's frames. */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class},
            new InvocationHandler() {
                public Object invoke(Object p, Method m, Object[] a) {
                    if (m.getName().equals("glGenTextures")) {
                        int[] ids = (int[]) a[1];
                        for (int i = 0; i < (Integer) a[0]; i++) {
                            ids[(Integer) a[2] + i] = textures++;
                        }
                    }
                    Class<?> r = m.getReturnType();
                    return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
                }
            });

    private StreetActivity open(Intent intent) throws Exception {
        com.tencent.map.ama.navigation.NavTestSupport.wifi();
        screen = Robolectric.buildActivity(StreetActivity.class, intent).setup();
        street = screen.get();
        View decor = street.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Field f = StreetActivity.class.getDeclaredField("renderer");
        f.setAccessible(true);
        renderer = (StreetRenderer) f.get(street);
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 480, 800);
        run.settle();
        return street;
    }

    /** Each test leaves street view with its back button, which releases the street view controller. */
    @org.junit.After
    public void close() {
        if (screen != null) {
            street.finishToBackActivity();
            screen.pause().stop().destroy();
        }
    }

    private StreetScene waitScene(final String svid) throws Exception {
        run.waitFor(() -> {
            renderer.onDrawFrame(gl);
            StreetScene s = StreetController.getInstance().getCurrentScene();
            return s != null && svid.equals(s.svid);
        }, 8000);
        run.settle();
        return StreetController.getInstance().getCurrentScene();
    }

    private String title() {
        return ((TextView) street.findViewById(R.id.titleText)).getText().toString();
    }

    /** Job 14: a svid or a POI opens its scene as the server describes it. */
    @Test
    public void opensTheSceneOfAPoi() throws Exception {
        Poi poi = new Poi();
        poi.name = "City Museum";
        poi.point = new GeoPoint(39909100, 116392300);
        poi.streetViewInfo = new StreetViewPoi();
        poi.streetViewInfo.streetViewId = "10011002";
        open(StreetActivity.newIntentFromPoi(ProgramRunner.app(), poi));
        StreetScene scene = waitScene("10011002");
        assertNotNull(scene);
        assertEquals("Chang'an Avenue", scene.getRoadName());
        assertEquals(street.getString(R.string.street_title), title());
        assertEquals("City Museum", ((TextView) street.findViewById(R.id.poi_tips).findViewById(R.id.text)).getText().toString());
        assertTrue(run.server.requests().toString().contains("/mthumb?svid=10011002"));
    }

    /** Job 15: dragging turns the view and the compass icon follows the heading. */
    @Test
    public void dragLooksAround() throws Exception {
        open(StreetActivity.newIntentBySvid(ProgramRunner.app(), "10011002"));
        waitScene("10011002");
        float before = DisplayScale.getInstance().getYaw();
        View view = street.findViewById(R.id.street_view);
        long t = SystemClock.uptimeMillis();
        renderer.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
        for (int i = 1; i <= 5; i++) {
            renderer.onTouch(view, MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 300 - i * 40, 400, 0));
        }
        renderer.onTouch(view, MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 400, 0));
        run.settle();
        float after = DisplayScale.getInstance().getYaw();
        assertNotEquals(before, after, 0.5f);
        assertEquals((int) (after * 10000f / 360f), street.svSelectIcon.getDrawable().getLevel(), 30);
    }

    /** Job 16: stepping along the road's arrow loads the next scene of the road. */
    @Test
    public void walksAlongTheRoad() throws Exception {
        open(StreetActivity.newIntentBySvid(ProgramRunner.app(), "10011002"));
        StreetScene scene = waitScene("10011002");
        StreetPoint next = scene.findRoad(scene.svid).getNextPoint(scene.svid);
        assertEquals("10011003", next.svid);
        StreetController.getInstance().navigateTo(next);
        StreetScene now = waitScene("10011003");
        assertEquals("10011003", now.svid);
    }

    /** Job 17: an indoor scene shows its floors and the gallery of the building; a gallery photo opens its scene. */
    @Test
    public void indoorGalleryAndFloors() throws Exception {
        open(StreetActivity.newIntentBySvid(ProgramRunner.app(), "20010001"));
        waitScene("20010001");
        run.waitFor(() -> street.gallery.getVisibility() == View.VISIBLE, 5000);
        assertEquals("Grand Mall Lobby", ((TextView) street.findViewById(R.id.scene_name)).getText().toString());
        assertEquals(View.VISIBLE, street.findViewById(R.id.street_floor_list).getVisibility());
        android.view.ViewGroup photos = (android.view.ViewGroup) street.gallery.getChildAt(0);
        assertEquals(3, photos.getChildCount());
        street.gallery.onClick(photos.getChildAt(2));
        assertEquals("20010003", waitScene("20010003").svid);
    }

    /** Job 17: a street scene next to a building shows the building's entrance. */
    @Test
    public void streetSceneShowsTheEntrance() throws Exception {
        open(StreetActivity.newIntentBySvid(ProgramRunner.app(), "10021002"));
        waitScene("10021002");
        FrameLayout entrances = (FrameLayout) street.findViewById(R.id.indoor_entrance_container);
        run.waitFor(() -> entrances.getChildCount() > 0, 5000);
        assertEquals("Grand Mall", ((TextView) entrances.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    /** Job 18: the mini map opens and asks for the places around its centre. */
    @Test
    public void miniMapShowsNearbyPlaces() throws Exception {
        open(StreetActivity.newIntentBySvid(ProgramRunner.app(), "10011002"));
        waitScene("10011002");
        street.findViewById(R.id.open_mini_map).performClick();
        run.settle();
        assertEquals(View.VISIBLE, street.findViewById(R.id.street_mini_map_container).getVisibility());
        int before = run.server.requests().size();
        street.searchPoisAt(street.miniMapView.getMap().getCenter());
        run.waitFor(() -> run.server.requests().size() > before, 5000);
        assertTrue(run.server.requests().size() > before);
    }

    /** Job 19: the share sheet offers the favourite, which opens the street favourite editor for the scene. */
    @Test
    public void shareSheetFavouritesTheScene() throws Exception {
        open(StreetActivity.newIntentBySvid(ProgramRunner.app(), "10011002"));
        waitScene("10011002");
        street.findViewById(R.id.share).performClick();
        run.settle();
        AdapterView.OnItemClickListener sheet = (AdapterView.OnItemClickListener) ProgramRunner.dialog();
        sheet.onItemClick(null, null, 5, 5);
        Intent fav = shadowOf(street).getNextStartedActivity();
        assertEquals("com.tencent.map.ama.favorite.ui.FavoriteStreetHomeActivity", fav.getComponent().getClassName());
        assertEquals("10011002", ((StreetScene) fav.getSerializableExtra("STREET_INFO")).svid);
    }
}
