package com.tencent.map.ama.street.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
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
                    return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : r == String.class ? "" : null;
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

    /** A street view link handed to the program's launcher, which opens street view for the svid (pano). */
    private StreetActivity link(String svid) throws Exception {
        com.tencent.map.app.CoreFlow.eulaAccepted();
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("qqmap://streetview?pano=" + svid));
        view.setClassName(ProgramRunner.app(), com.tencent.map.WelcomeActivity.class.getName());
        run.launch(view);
        return open(started(StreetActivity.class));
    }

    /** The intent of the given screen that the program started last (earlier ones are passed over). */
    private Intent started(Class<?> target) throws Exception {
        Intent[] found = new Intent[1];
        run.waitFor(() -> {
            Intent next = shadowOf(ProgramRunner.app()).getNextStartedActivity();
            if (next != null && (target == null || next.getComponent() != null && target.getName().equals(next.getComponent().getClassName()))) {
                found[0] = next;
            }
            return found[0] != null;
        }, 30000);
        assertNotNull(target + " started", found[0]);
        return found[0];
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
            return s != null && svid.equals(s.svid) && !Boolean.TRUE.equals(field(renderer, StreetRenderer.class, "renderPending"));
        }, 30000);
        run.settle();
        return StreetController.getInstance().getCurrentScene();
    }

    private String title() {
        return ((TextView) street.findViewById(R.id.titleText)).getText().toString();
    }

    /** A link with a place (marker) and its svid opens street view for the place, with its scene from the server. */
    @Test
    public void opensTheSceneOfAPoiFromALink() throws Exception {
        link("sv-bj-010&marker=" + java.net.URLEncoder.encode("coord:39.9125,116.3975;title:Museum of Maps", "UTF-8"));
        assertNotNull("a place came with the link", street.getIntent().getExtras());
        StreetScene scene = waitScene("sv-bj-010");
        assertEquals("Garden Street", scene.getRoadName());
        assertEquals(street.getString(R.string.street_title), title());
        assertTrue(run.server.requests().toString().contains("/mthumb?svid=sv-bj-010"));
    }

    /** The scene's thumbnail is cached as the server sent it, a JPEG that ends with its end marker. */
    @Test
    public void theSceneThumbnailIsCachedAsSent() throws Exception {
        link("10011002");
        waitScene("10011002");
        assertTrue("nothing follows the JPEG's end marker", run.waitFor(() -> {
            for (int type = 0; type < 2; type++) {
                java.io.InputStream in = com.tencent.map.ama.street.cache2.StreetCache.openStream("10011002", "thumb_" + type + ".dat");
                if (in != null) {
                    byte[] b = com.tencent.map.ama.util.FileOperateUtil.readFull(in);
                    in.close();
                    if (b.length > 2 && (b[b.length - 2] & 0xff) == 0xff && (b[b.length - 1] & 0xff) == 0xd9) {
                        return true;
                    }
                }
            }
            return false;
        }, 30000));
    }

    /** The street view button of the card of a place tapped on the map opens street view for the place. */
    @Test
    public void opensTheSceneOfAPlaceFromItsCard() throws Exception {
        com.tencent.map.app.MapActivity map = com.tencent.map.ama.poi.ui.SearchFlow.openMap(run);
        // the engine hands the tapped label to the map's label listener, as in PoiDetailJobsTest
        map.baseView.getAnnoMarkerOverlay().selectPoint(
                new com.tencent.map.model.NamedGeoPoint("Museum of Maps", new GeoPoint(39912500, 116397500)));
        View[] button = new View[1];
        run.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            com.tencent.map.ama.poi.data.Poi p = com.tencent.map.ama.poi.ui.PoiDetailManager.getInstance().getSelectedPoi();
            button[0] = map.getWindow().getDecorView().findViewById(R.id.button_enter_street_left);
            return p != null && p.hasStreetView() && button[0] != null && button[0].isShown();
        }, 30000);
        // with the card shown, the map's controls lie apart from each other and from the card's front
        View base = map.findViewById(R.id.base_container);
        View[] controls = {base.findViewById(R.id.street_layer), base.findViewById(R.id.zoom_in), base.findViewById(R.id.zoom_out),
                base.findViewById(R.id.locate), base.findViewById(R.id.btn_traffic), base.findViewById(R.id.menu),
                map.findViewById(R.id.detail_container).findViewById(0)};
        // a finger drags the card open, then closed: Street and the title's Layers show again
        View decor = map.getWindow().getDecorView(), front = controls[6];
        int foot = decor.getHeight();
        int[] at = new int[2];
        for (int up = -300; up <= 300; up += 600) {
            front.getLocationInWindow(at);
            float x = at[0] + front.getWidth() / 2f, y = at[1] + front.getHeight() / 2f;
            com.tencent.map.app.CoreFlow.drag(decor, x, y, x, y + up);
            final boolean open = up < 0;
            run.waitFor(() -> {
                org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
                front.getLocationInWindow(at);
                return open ? at[1] < foot / 2 : at[1] + front.getHeight() == foot;
            }, 10000);
        }
        assertTrue("closed again, Street and Layers show", controls[0].isShown()
                && map.findViewById(R.id.state_view_container).findViewById(R.id.menu).isShown());
        for (int i = 0; i < controls.length; i++) {
            for (int j = i + 1; j < controls.length; j++) {
                assertFalse(i + " over " + j, controls[i].isShown() && controls[j].isShown() && com.tencent.map.app.CoreFlow.overlap(controls[i], controls[j]));
            }
        }
        button[0].performClick();
        open(started(StreetActivity.class));
        assertEquals("Museum of Maps", street.getIntent().getStringExtra("poi_name"));
        assertEquals("Garden Street", waitScene("sv-bj-010").getRoadName());
        // back on the map with the card, a finger on its Street button opens the street view picker
        com.tencent.map.app.CoreFlow.tapOn(controls[0]);
        com.tencent.map.ama.poi.ui.SearchFlow.follow(run, map);
        assertTrue(map.getState() instanceof com.tencent.map.app.MapStateSelectStreet);
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static float yaw() {
        return DisplayScale.getInstance().getYaw();
    }

    /** A drag turns the view and the compass icon follows; a quick swipe flings it on; two fingers zoom in. */
    @Test
    public void dragAndPinchLookAround() throws Exception {
        link("10011002");
        waitScene("10011002");
        View screen = street.getWindow().getDecorView();
        float before = yaw();
        com.tencent.map.app.CoreFlow.drag(screen, 300, 400, 100, 400);
        run.settle();
        assertNotEquals(before, yaw(), 0.5f);
        assertEquals((int) (yaw() * 10000f / 360f), street.svSelectIcon.getDrawable().getLevel(), 30);

        // a quick swipe, lifted while the finger still moves, flings: the view turns on in the frames after it
        long t = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, 400, 0));
        for (int i = 1; i <= 5; i++) {
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 300 - i * 20, 400, 0));
        }
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 200, 400, 0));
        float lifted = yaw();
        run.waitFor(() -> {
            renderer.onDrawFrame(gl);
            return Math.abs(yaw() - lifted) > 0.5f;
        }, 30000);
        assertNotEquals("the fling turns the view", lifted, yaw(), 0.5f);

        float fov = DisplayScale.getInstance().getFieldOfView();
        com.tencent.map.app.CoreFlow.twoFingers(screen, new float[] {200, 400, 280, 400}, new float[] {80, 400, 400, 400});
        run.waitFor(() -> {
            renderer.onDrawFrame(gl);
            return DisplayScale.getInstance().getFieldOfView() < fov - 0.5f;
        }, 30000);
        assertTrue("spread fingers zoom in", DisplayScale.getInstance().getFieldOfView() < fov - 0.5f);
    }

    /** A tap on the panorama slides the title bar out; the next tap brings it back. */
    @Test
    public void aTapHidesAndShowsTheTitleBar() throws Exception {
        link("10011002");
        waitScene("10011002");
        View screen = street.getWindow().getDecorView();
        com.tencent.map.app.CoreFlow.tap(screen, 160, 300);
        run.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            return street.titleView.getVisibility() == View.INVISIBLE;
        }, 30000);
        assertEquals("the slide's end hides the title", View.INVISIBLE, street.titleView.getVisibility());
        com.tencent.map.app.CoreFlow.tap(screen, 160, 300);
        assertTrue("the next tap shows it again", street.titleView.isShown());
    }

    /** Every triangle of the scene's tiles winds counter-clockwise seen from the centre: the renderer's front faces, as it culls back faces. */
    @Test
    public void sceneTilesFaceTheCentre() throws Exception {
        link("10011002");
        waitScene("10011002");
        int triangles = 0;
        for (Object level : (java.util.List<?>) field(field(StreetController.getInstance(), StreetController.class, "current"), Foothold.class, "levels")) {
            for (Object tile : (java.util.List<?>) field(level, level.getClass(), "tiles")) {
                com.tencent.map.ama.street.tile.gl.VertexList v = (com.tencent.map.ama.street.tile.gl.VertexList) field(tile, com.tencent.map.ama.street.tile.gl.GlMesh.class, "vertices");
                short[] at = (short[]) field(tile, com.tencent.map.ama.street.tile.gl.GlMesh.class, "indices");
                for (int i = 0; i < at.length; i += 3, triangles++) {
                    com.tencent.map.ama.street.tile.gl.Vertex a = v.get(at[i]), b = v.get(at[i + 1]), c = v.get(at[i + 2]);
                    float ux = b.x - a.x, uy = b.y - a.y, uz = b.z - a.z, wx = c.x - a.x, wy = c.y - a.y, wz = c.z - a.z;
                    // the normal (b-a)x(c-a) points back toward the centre, against the triangle's place
                    assertTrue(tile + " triangle " + i / 3, (uy * wz - uz * wy) * (a.x + b.x + c.x) + (uz * wx - ux * wz) * (a.y + b.y + c.y)
                            + (ux * wy - uy * wx) * (a.z + b.z + c.z) <= 0);
                }
            }
        }
        assertTrue(triangles > 0);
    }

    /**
     * The road's forward arrow steps to the next scene of the road, the corner where Wangfujing Street starts;
     * there the junction's arrow steps onto that street.
     */
    @Test
    public void walksAlongTheRoad() throws Exception {
        link("10011003");
        StreetScene scene = waitScene("10011003");
        assertEquals("10011004", scene.findRoad(scene.svid).getNextPoint(scene.svid).svid);
        // the arrow's place on screen comes from GL matrices the test's GL stand-in can't give, so its tap handler is called
        arrow("RoadForwardListener").onStep(1);
        assertEquals("10011004", waitScene("10011004").svid);
        arrow("VpointListener").onStep(1);
        assertEquals("Wangfujing Street", waitScene("10021001").getRoadName());
    }

    /** The tap handler of an arrow: toward the road's next scene (RoadForwardListener) or a junction's (VpointListener). */
    private com.tencent.map.ama.street.overlay.RoadMarkerLayer.StepListener arrow(String kind) throws Exception {
        Object overlays = field(StreetController.getInstance(), StreetController.class, "overlayManager");
        for (Object layer : (java.util.List<?>) field(overlays, com.tencent.map.ama.street.overlay.OverlayManager.class, "layers")) {
            if (layer instanceof com.tencent.map.ama.street.overlay.RoadMarkerLayer) {
                for (Object item : (java.util.List<?>) field(layer, com.tencent.map.ama.street.overlay.OverlayLayer.class, "items")) {
                    Object step = field(item, com.tencent.map.ama.street.render.overlay.ArrowOverlay.class, "listener");
                    if (step.getClass().getSimpleName().equals(kind)) {
                        return (com.tencent.map.ama.street.overlay.RoadMarkerLayer.StepListener) step;
                    }
                }
            }
        }
        throw new AssertionError("no " + kind);
    }

    /** An indoor scene shows its floors and the gallery of the building; a photo, then a floor, opens its scene. */
    @Test
    public void indoorGalleryAndFloors() throws Exception {
        link("20010001");
        waitScene("20010001");
        run.waitFor(() -> street.gallery.getVisibility() == View.VISIBLE, 30000);
        assertEquals("Grand Mall Lobby", ((TextView) street.findViewById(R.id.scene_name)).getText().toString());
        StreetFloorList floors = (StreetFloorList) street.findViewById(R.id.street_floor_list);
        assertEquals(View.VISIBLE, floors.getVisibility());
        android.view.ViewGroup photos = (android.view.ViewGroup) street.gallery.getChildAt(0);
        assertEquals(3, photos.getChildCount());
        photos.getChildAt(2).performClick();
        assertEquals("20010003", waitScene("20010003").svid);
        android.view.ViewGroup floorItems = (android.view.ViewGroup) floors.getChildAt(0);
        assertEquals("Floor 1", ((TextView) floorItems.getChildAt(0).findViewById(R.id.floor_text)).getText().toString());
        floorItems.getChildAt(0).performClick();
        assertEquals("20010001", waitScene("20010001").svid);
    }

    /** A street scene next to a building shows the building's entrance and the linked scene of the next road. */
    @Test
    public void streetSceneShowsTheEntranceAndLinkedPlaces() throws Exception {
        link("10021001");
        waitScene("10021001");
        FrameLayout entrances = (FrameLayout) street.findViewById(R.id.indoor_entrance_container);
        FrameLayout links = (FrameLayout) street.findViewById(R.id.indoor_linkpoi_container);
        run.waitFor(() -> entrances.getChildCount() > 0 && links.getChildCount() > 0, 30000);
        assertEquals("Grand Mall", ((TextView) entrances.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertTrue(ProgramRunner.texts(links).toString(), ProgramRunner.texts(links).contains("Wangfujing Corner"));
    }

    /** The mini map opens at the scene; where it settles, street view jumps to the place with street view there. */
    @Test
    public void miniMapMovesStreetViewToThePlaceThere() throws Exception {
        link("10011002");
        waitScene("10011002");
        street.findViewById(R.id.open_mini_map).performClick();
        run.settle();
        assertEquals(View.VISIBLE, street.findViewById(R.id.street_mini_map_container).getVisibility());
        // the mini map's own drag did not move its centre under the test's GL stand-in: its settle handler's search is called
        street.searchPoisAt(new GeoPoint(39914000, 116396000));
        run.waitFor(() -> {
            renderer.onDrawFrame(gl);
            StreetScene s = StreetController.getInstance().getCurrentScene();
            return s != null && !"10011002".equals(s.svid);
        }, 30000);
        assertEquals("the place with street view nearest the centre", "sv-bj-003", StreetController.getInstance().getCurrentScene().svid);
        assertEquals("Garden Street", waitScene("sv-bj-003").getRoadName());
    }

    /** The share sheet (its channels are the share part's) offers the favourite, whose row opens the street favourite
     * editor, and SMS, whose row opens a message with the view's link. */
    @Test
    public void shareSheetFavouritesTheScene() throws Exception {
        link("10011002");
        waitScene("10011002");
        street.findViewById(R.id.share).performClick();
        run.settle();
        android.widget.GridView sheet = (android.widget.GridView) ProgramRunner.dialog().findViewById(R.id.grid);
        sheet.performItemClick(null, 5, 5);
        Intent fav = shadowOf(street).getNextStartedActivity();
        assertEquals("com.tencent.map.ama.favorite.ui.FavoriteStreetHomeActivity", fav.getComponent().getClassName());
        assertEquals("10011002", ((StreetScene) fav.getSerializableExtra("STREET_INFO")).svid);

        // the SMS row shares what the view shows: it waits for the renderer's next frame, then opens the message
        street.findViewById(R.id.share).performClick();
        run.settle();
        ((android.widget.GridView) ProgramRunner.dialog().findViewById(R.id.grid)).performItemClick(null, 2, 2);
        run.waitFor(() -> {
            renderer.onDrawFrame(gl);
            return shadowOf(street).peekNextStartedActivity() != null;
        }, 30000);
        Intent sms = shadowOf(street).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("pano=10011002"));
    }
}
