package com.tencent.map.ama.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.world.mapDisplay.cache.BitmapCache;
import com.tencent.map.ama.world.mapDisplay.cache.ResultCache;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.discovery.DiscoveryItem;
import com.tencent.map.ama.world.favorites.FavoritesActivity;
import com.tencent.map.ama.world.favorites.FavoritesDatabase;
import com.tencent.map.ama.world.favorites.WorldMapRenameActivity;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.app.CoreFlow;
import com.tencent.map.app.MapActivity;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The world map: a country's city data downloaded, the city's map with its places, photos and guide. */
@RunWith(RobolectricTestRunner.class)
public class WorldMapJobsTest {

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    MapActivity map;

    /** From the map, the world countries; the first country's download page. */
    WorldMapDownloadActivity openFirstCountry(ProgramRunner run) throws Exception {
        com.tencent.map.ama.navigation.NavTestSupport.wifi();
        ProgramRunner.app().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        map = SearchFlow.openMap(run);
        // a second on, the start-up work reads the offline and world data lists
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        run.settle();
        // the phone has 1 GB free
        ShadowStatFs.registerStats(QStorageManager.getInstance().getCurRootPath(), 1 << 18, 1 << 18, 1 << 18);
        // the program offers the discovery list through no control of the map: it opens by its intent (state 19)
        map.startActivity(MapActivity.getIntentToMe(19, map));
        SearchFlow.follow(run, map);
        ListView items = (ListView) map.findViewById(R.id.lv_discovery);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((DiscoveryItem) items.getAdapter().getItem(i)).id == 29) { // the world map
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        WorldMapCityOverviewActivity overview = (WorldMapCityOverviewActivity) SearchFlow.follow(run, map);
        ListView countries = (ListView) overview.findViewById(R.id.list);
        run.waitFor(() -> countries.getAdapter().getCount() == 3, 20000);
        tap(countries.getChildAt(0));
        run.settle();
        return (WorldMapDownloadActivity) run.followStarted();
    }

    /** The first country's download page with its first city downloaded. */
    WorldMapDownloadActivity downloadFirstCity(ProgramRunner run) throws Exception {
        WorldMapDownloadActivity page = openFirstCountry(run);
        ListView cities = (ListView) page.findViewById(R.id.list);
        OfflineDataItem tokyo = (OfflineDataItem) cities.getAdapter().getItem(0);
        if (tokyo.getStatus() != 5) {
            tap(cities.getChildAt(0).findViewById(R.id.op_group));
            run.waitFor(() -> tokyo.getStatus() == 5, 30000);
        }
        assertEquals("installed: fetched, unpacked and handed to the map engine", 5, tokyo.getStatus());
        return page;
    }

    @Test
    public void aCountrysCityIsDownloadedInstalledAndListedForManaging() throws Exception {
        ProgramRunner run = new ProgramRunner();
        WorldMapDownloadActivity page = downloadFirstCity(run);
        ListView cities = (ListView) page.findViewById(R.id.list);
        assertEquals("Japan's one city", 1, cities.getAdapter().getCount());
        OfflineDataItem tokyo = (OfflineDataItem) cities.getAdapter().getItem(0);
        assertEquals("Tokyo", tokyo.name);
        assertEquals("the version read from the unpacked data", 23, tokyo.curVersion);

        ProgramRunner.click(page.getWindow().getDecorView(), page.getString(R.string.manage));
        android.app.Activity manage = run.followStarted();
        assertTrue(manage instanceof WorldMapDownloadManageActivity);
        assertTrue(ProgramRunner.texts(manage.getWindow().getDecorView()).contains("Tokyo"));
    }

    /** The city's row control pauses its running download; tapped again it resumes it to the install. */
    @Test
    public void theRowControlPausesAndResumesTheCitysDownload() throws Exception {
        ProgramRunner run = new ProgramRunner();
        WorldMapDownloadActivity page = openFirstCountry(run);
        ListView cities = (ListView) page.findViewById(R.id.list);
        OfflineDataItem tokyo = (OfflineDataItem) cities.getAdapter().getItem(0);
        // a slow network: the city's package arrives only after the user has paused
        CountDownLatch arrives = new CountDownLatch(1);
        run.server.routeFirst(null, "/worldmap/dongjing", r -> {
            arrives.await();
            return null;
        });
        tap(cities.getChildAt(0).findViewById(R.id.op_group));
        assertTrue("downloading", run.waitFor(() -> tokyo.getStatus() == 2, 8000));
        tap(cities.getChildAt(0).findViewById(R.id.op_group));
        arrives.countDown();
        assertTrue("paused", run.waitFor(() -> tokyo.getStatus() == 3, 8000));
        run.settle();
        tap(cities.getChildAt(0).findViewById(R.id.op_group));
        assertTrue("resumed and installed", run.waitFor(() -> tokyo.getStatus() == 5, 30000));
    }

    /** Opens the downloaded city's map from its download page. */
    MapStateWorldMap openCityMap(ProgramRunner run) throws Exception {
        WorldMapDownloadActivity page = downloadFirstCity(run);
        ListView cities = (ListView) page.findViewById(R.id.list);
        tap(cities.getChildAt(0).findViewById(R.id.op_group));
        SearchFlow.follow(run, map);
        return (MapStateWorldMap) map.getState();
    }

    /** A finger on an item of the city map's category panel (the title bar's right button opens it). */
    void panel(ProgramRunner run, int item) throws Exception {
        android.widget.TextView more = (android.widget.TextView) ((View) map.findViewById(R.id.title_bar).getParent()).findViewById(R.id.right);
        assertEquals("the title bar's panel button says what it is", map.getString(R.string.more), more.getText().toString());
        // one title row in the window: Back at the left, the city's name in the middle, More at the right
        View back = ((View) more.getParent()).findViewById(R.id.back), title = ((View) more.getParent()).findViewById(R.id.title);
        int[] b = new int[2], t = new int[2], m = new int[2];
        back.getLocationInWindow(b);
        title.getLocationInWindow(t);
        more.getLocationInWindow(m);
        assertTrue("Back " + b[0] + "," + b[1] + ", title " + t[0] + "," + t[1] + ", More " + m[0] + "," + m[1],
                b[0] >= 0 && b[0] + back.getWidth() <= t[0] && t[0] + title.getWidth() <= m[0] && m[0] + more.getWidth() <= map.getWindow().getDecorView().getWidth()
                && Math.abs((b[1] + back.getHeight() / 2) - (m[1] + more.getHeight() / 2)) <= 2 && t[1] < b[1] + back.getHeight() && b[1] < t[1] + title.getHeight());
        SearchFlow.fingerTap(map, more);
        run.settle();
        // the window's frame is drawn: the panel slides in as it draws, its item's word whole in the window
        View decor = map.getWindow().getDecorView();
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        android.widget.TextView word = (android.widget.TextView) decor.findViewById(item);
        // the panel's first item lies below the status strip
        int[] first = new int[2];
        decor.findViewById(R.id.category_food).getLocationInWindow(first);
        assertTrue("the panel's first item at y " + first[1], first[1] >= map.findViewById(R.id.status_bar).getBottom());
        int[] p = new int[2];
        word.getLocationInWindow(p);
        assertTrue("'" + word.getText() + "' at x " + p[0] + ", " + word.getWidth() + " px wide", word.length() > 0 && p[0] >= 0 && p[0] + word.getWidth() <= decor.getWidth());
        SearchFlow.fingerTap(map, word);
    }

    @Test
    public void theCityMapShowsItsPlacesByCategoryWithPhotosListAndGuide() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapStateWorldMap city = openCityMap(run);
        run.waitFor(() -> !names().isEmpty(), 20000);
        assertEquals("food first", Arrays.asList("Asakusa Ramen"), names());
        // the title bar's Back says so, and the categories' fold button shows its arrow: a finger on it folds them
        View bar = (View) map.findViewById(R.id.title_bar).getParent();
        assertEquals(map.getString(R.string.back), ((android.widget.TextView) bar.findViewById(R.id.back)).getText().toString());
        View fold = bar.findViewById(R.id.category_btn);
        assertTrue("the fold button is " + fold.getHeight() + " px high", fold.getWidth() > 0 && fold.getHeight() > 0);
        SearchFlow.fingerTap(map, fold);
        View gap = bar.findViewById(R.id.gap_line);
        for (int i = 0; i < 40 && gap.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("folded: the line under the categories is gone", View.GONE, gap.getVisibility());
        SearchFlow.fingerTap(map, fold);
        // at level 11 Tokyo's Subway button shows: a finger on it turns the map's subway mode on, again off
        assertEquals(11, MapActivity.tencentMap.getCurScaleLevel());
        View subway = bar.findViewById(R.id.subway_btn);
        assertTrue("the Subway button shows", run.waitFor(subway::isShown, 5000));
        SearchFlow.fingerTap(map, subway);
        assertEquals(map.getString(R.string.world_map_open_subway), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(com.tencent.map.ama.core.engine.MapController.MAP_MODE_SUBWAY, map.mapView.getMapController().getMapMode());
        SearchFlow.fingerTap(map, subway);
        assertEquals(map.getString(R.string.world_map_close_subway), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(com.tencent.map.ama.core.engine.MapController.MAP_MODE_NORMAL, map.mapView.getMapController().getMapMode());
        ProgramRunner.click(map.getWindow().getDecorView(), "Sights");
        run.waitFor(() -> names().size() == 2, 20000);
        assertEquals(Arrays.asList("Tokyo Tower", "Senso-ji Temple"), names());

        // a tapped place's card shows its photos from the city package; a photo opens the photo pages
        tapPlace(run, (Poi) ResultCache.getInstance().getItems(100).get(0));
        android.view.ViewGroup album = (android.view.ViewGroup) map.getWindow().getDecorView().findViewById(R.id.photo_album);
        assertEquals(2, album.getChildCount());
        assertEquals("both decoded", 2, BitmapCache.getInstance().size());
        album.getChildAt(1).performClick();
        android.app.Activity photos = SearchFlow.follow(run, map);
        assertTrue(photos instanceof com.tencent.map.ama.world.mapDisplay.ui.WorldMapPhotoDisplayActivity);
        assertEquals(1, photos.getIntent().getIntExtra("EXTRA_DEFAULT_PAGE_INDEX", -1));

        // the panel's sights: the list of the city's sights
        panel(run, R.id.category_viewpoint);
        run.waitFor(() -> org.robolectric.Shadows.shadowOf(ProgramRunner.app()).peekNextStartedActivity() != null, 20000);
        android.app.Activity list = SearchFlow.follow(run, map);
        assertTrue(list instanceof com.tencent.map.ama.world.poi.ui.WorldPoiListActivity);
        assertTrue(ProgramRunner.texts(list.getWindow().getDecorView()).contains("Tokyo Tower"));
        // the first place's five stars lie in a row, each at its picture's size
        View star0 = list.findViewById(R.id.star0), star4 = list.findViewById(R.id.star4);
        int[] s0 = new int[2], s4 = new int[2];
        star0.getLocationInWindow(s0);
        star4.getLocationInWindow(s4);
        int size = star4.getBackground().getIntrinsicWidth();
        assertTrue("stars at " + s0[0] + "," + s0[1] + " and " + s4[0] + "," + s4[1] + ", " + star4.getWidth() + "x" + star4.getHeight(),
                s4[1] == s0[1] && s4[0] == s0[0] + 4 * size && star4.getWidth() == size && star4.getHeight() == star4.getBackground().getIntrinsicHeight());

        // the panel's city guide: the guide page unpacked from the city's package
        panel(run, R.id.city_guide);
        android.app.Activity guide = SearchFlow.follow(run, map);
        assertTrue(guide instanceof com.tencent.map.ama.world.strategy.StrategyActivity);
        android.webkit.WebView web = (android.webkit.WebView) find(guide.getWindow().getDecorView(), android.webkit.WebView.class);
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.endsWith("/raiders/dongjing/index.html"));
        String page = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(url.substring("file://".length()))), "UTF-8");
        assertTrue(page.contains("Tokyo in three days"));

        // a category search cancelled on its progress dialog, and another chosen before the first one's places come:
        // only the second one's list opens (the app's task queue is held until the second search is under way)
        while (org.robolectric.Shadows.shadowOf(ProgramRunner.app()).getNextStartedActivity() != null) {
        }
        CountDownLatch hold = new CountDownLatch(1);
        boolean[] done = {false};
        new com.tencent.map.common.task.AsyncTaskBase<Object, Object, Object>() {
            protected Object doInBackground(Object... p) {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                }
                return null;
            }
        }.execute();
        city.onCategorySelected(0, "景点");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        city.onCategorySelected(0, "美食");
        hold.countDown();
        new com.tencent.map.common.task.AsyncTaskBase<Object, Object, Object>() {
            protected Object doInBackground(Object... p) {
                return null;
            }
            protected void onPostExecute(Object r) {
                done[0] = true;
            }
        }.execute();
        assertTrue(run.waitFor(() -> done[0], 20000));
        int lists = 0;
        while (org.robolectric.Shadows.shadowOf(ProgramRunner.app()).getNextStartedActivity() != null) {
            lists++;
        }
        assertEquals("one list opens", 1, lists);
    }

    /** Taps the place's marker on the city map: its card opens. */
    void tapPlace(ProgramRunner run, Poi poi) throws Exception {
        // the map moves to the found places in an animation: its time passes and the frames are drawn
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            CoreFlow.frames(map, 10);
        }
        DoublePoint p = map.mapView.getMapController().toScreentLocation(poi.point, null);
        assertTrue(poi.name + " on the map's screen: " + p.x + "," + p.y, p.x >= 0 && p.x < GLRenderUtil.SCREEN_WIDTH
                && p.y >= 0 && p.y < GLRenderUtil.SCREEN_HEIGHT);
        CoreFlow.tap(map.mapView, (float) p.x, (float) p.y - 10);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        run.settle();
    }

    @Test
    public void aPlaceSavedFromItsCardIsListedInTheFavouritesAndRenamed() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapStateWorldMap city = openCityMap(run);
        run.waitFor(() -> !names().isEmpty(), 20000);
        // the ramen shop tells its opening hours but no price: its card opens with its hours row
        WorldPoi ramen = (WorldPoi) ResultCache.getInstance().getItems(100).get(0);
        ramen.workTime = "11:00-23:00";
        ramen.price = null;
        ramen.baike = "Asakusa Ramen";
        ramen.baikeAbstract = "A noodle house by the temple";
        tapPlace(run, ramen);
        // its card holds the encyclopedia block with the entry's abstract
        assertEquals("A noodle house by the temple", ((android.widget.TextView) map.getWindow().getDecorView().findViewById(R.id.option_des)).getText().toString());
        // the card's data comes again, as a place's details do when they arrive: it still holds one encyclopedia block
        android.view.ViewGroup baike = (android.view.ViewGroup) map.getWindow().getDecorView().findViewById(R.id.optional_group_view);
        ((com.tencent.map.common.view.FlipCardView) org.robolectric.util.ReflectionHelpers.getField(city, "detailView")).setItem(0, ramen);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(1, baike.getChildCount());
        com.tencent.map.ama.world.mapDisplay.ui.component.WorldMapPoiDetailItem hours =
                (com.tencent.map.ama.world.mapDisplay.ui.component.WorldMapPoiDetailItem) map.getWindow().getDecorView().findViewById(R.id.detail_runtime);
        assertEquals("the hours row shows", View.VISIBLE, hours.getVisibility());
        assertEquals("11:00-23:00", hours.getDetailText());
        // a finger on the card's Favourite word saves the place; the word says so
        android.widget.TextView fav = (android.widget.TextView) map.getWindow().getDecorView().findViewById(R.id.fav_text);
        assertEquals(map.getString(R.string.fav), fav.getText().toString());
        SearchFlow.fingerTap(map, fav);
        assertEquals(map.getString(R.string.faved), fav.getText().toString());

        panel(run, R.id.favorite);
        FavoritesActivity favs = (FavoritesActivity) SearchFlow.follow(run, map);
        ListView list = (ListView) favs.findViewById(R.id.my_favorites_list);
        run.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 20000);
        assertTrue(ProgramRunner.texts(list).contains("Asakusa Ramen"));

        // edit mode: the row's rename button opens the rename screen; the new name is saved
        ProgramRunner.click(favs.getWindow().getDecorView(), favs.getString(R.string.edit));
        run.settle();
        tap(list.getChildAt(0).findViewById(R.id.favorites_setting));
        WorldMapRenameActivity rename = (WorldMapRenameActivity) run.followStarted();
        ((android.widget.TextView) rename.findViewById(R.id.fav_rename_input)).setText("Ramen for lunch");
        ProgramRunner.click(rename.getWindow().getDecorView(), rename.getString(R.string.save));
        run.settle();
        java.util.List saved = FavoritesDatabase.getInstance(favs).queryByCountryCity("Japan", "Tokyo");
        assertEquals(1, saved.size());
        assertEquals("Ramen for lunch", ((WorldPoi) saved.get(0)).extraInfo);
    }

    /** A city's places where one has no point: the map frames the others. */
    @Test
    public void placesWithOneWithoutAPointAreFramed() throws Exception {
        ProgramRunner run = new ProgramRunner();
        map = SearchFlow.openMap(run);
        Poi noPoint = new Poi(), ramen = new Poi();
        ramen.point = new GeoPoint(35711000, 139796000);
        GeoPoint centre = new GeoPoint();
        android.graphics.Rect bound = new MapStateWorldMap(map, null, null).computePoiBounds(Arrays.asList(noPoint, ramen), centre);
        assertEquals(new android.graphics.Rect(139796000, 35711000, 139796000, 35711000), bound);
        assertEquals(35711000, centre.getLatitudeE6());
    }

    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static java.util.List<String> names() {
        java.util.List<String> out = new java.util.ArrayList<String>();
        for (Object o : ResultCache.getInstance().getItems(100)) {
            out.add(((Poi) o).name);
        }
        return out;
    }
}
