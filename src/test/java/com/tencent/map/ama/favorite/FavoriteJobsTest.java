/*
 * Robolectric tests of favourites: places through FavoriteManager, routes through
 * FavoriteRouteManager and street views through FavoriteStreetManager, each reached as a shared
 * singleton. Tests write through the managers, then reload with flush or load to check what was
 * stored. Some tests plant files of an older format under QStorageManager's root to check
 * migration. Screen tests open FavoriteListActivity and its rename and street screens with
 * run.open, tap with SearchFlow.fingerTap and poll with run.waitFor. The sync tests sign in
 * through AccountJceManager first, and one lets the session lapse midway to check that a deletion
 * survives signing in again.
 */
package com.tencent.map.ama.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.favorite.data.FavoriteRouteManager;
import com.tencent.map.ama.favorite.data.FavoriteStreetManager;
import com.tencent.map.ama.favorite.ui.FavoriteListActivity;
import com.tencent.map.ama.favorite.ui.FavoriteListController;
import com.tencent.map.ama.favorite.ui.FavoriteRenameActivity;
import com.tencent.map.ama.favorite.ui.FavoriteStreetHomeActivity;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.me.MeFlow;
import com.tencent.map.ama.poi.ui.SearchFlow;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.app.MapActivity;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteJobsTest {

    /**
     * Builds a place whose text fields are empty. The uid comes from the name's hashCode, so two
     * places with the same name get the same uid. Coordinates are degrees times 1E6 cast to int,
     * which truncates toward zero, so 39.95 becomes about 39 950 000.
     */
    static Poi poi(String name, double lat, double lng) {
        Poi p = new Poi();
        p.uid = "uid-" + name.hashCode();
        p.name = name;
        p.addr = name + " Street";
        p.phone = "";
        p.classes = "";
        p.zip = "";
        p.pInfo = "";
        p.point = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
        return p;
    }

    /**
     * Casts every entry of the raw list to FavoriteItem, which throws on any other type, and
     * returns the first item whose name equals the given one, or null.
     */
    static FavoriteItem find(List items, String name) {
        for (Object o : items) {
            if (name.equals(((FavoriteItem) o).name)) {
                return (FavoriteItem) o;
            }
        }
        return null;
    }

    /**
     * Searches depth-first, the root itself and then each child in order, and returns the first
     * ListView found, or null when the tree holds none.
     */
    static ListView listOf(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView l = listOf(((ViewGroup) root).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Starts the sign-in, which completes asynchronously, then polls hasLogin for up to 8 s.
     */
    private static void login(ProgramRunner run, MapActivity map) throws Exception {
        AccountJceManager.getInstance().loginQQAsyc("10001", "secret1", null);
        run.waitFor(() -> AccountJceManager.getInstance().hasLogin(), 8000);
    }

    /** POI favourites kept in favorite.db (add, rename, remove, list); an old fpois.dat is migrated. */
    @Test
    public void poiFavouritesAddRenameRemoveAndMigrate() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MeFlow.openMap(run);
        // a favourite file of an older version
        DataOutputStream out = new DataOutputStream(new FileOutputStream(QStorageManager.getInstance().getMemRootDir("fpois.dat")));
        out.writeInt(1);
        Poi old = poi("Old Library", 39.90, 116.39);
        FileOperateUtil.writeShortString(out, "1");
        FileOperateUtil.writeShortString(out, "");
        FileOperateUtil.writeLongString(out, old.name);
        FileOperateUtil.writeLongString(out, "");
        FileOperateUtil.writeShortString(out, "");
        FileOperateUtil.writeLongString(out, "");
        FileOperateUtil.writeShortString(out, "0");
        FileOperateUtil.writeShortString(out, "0");
        FileOperateUtil.writeShortString(out, "");
        old.toStream(out);
        out.close();
        FavoriteManager.instance.flush();
        assertNotNull("migrated", find(FavoriteManager.instance.getItems(), "Old Library"));
        assertFalse(QStorageManager.getInstance().getMemRootDir("fpois.dat").exists());

        FavoriteManager.instance.add(poi("City Museum", 39.92, 116.41));
        FavoriteItem museum = find(FavoriteManager.instance.getItems(), "City Museum");
        FavoriteManager.instance.rename(museum, "Museum of Art");
        FavoriteManager.instance.flush();
        FavoriteItem renamed = find(FavoriteManager.instance.getItems(), "Museum of Art");
        assertNotNull("rename survives a reload", renamed);
        assertTrue(renamed.member.contains("2"));
        FavoriteManager.instance.remove(renamed);
        FavoriteManager.instance.flush();
        assertEquals(null, find(FavoriteManager.instance.getItems(), "Museum of Art"));
        // Removing the museum must leave the migrated library in place.
        assertNotNull(find(FavoriteManager.instance.getItems(), "Old Library"));
        // a second rename is announced too, so the list shows the new name
        FavoriteItem library = find(FavoriteManager.instance.getItems(), "Old Library");
        FavoriteManager.instance.rename(library, "Library");
        // The observer is registered only around the second rename, so the list it fills holds
        // what that rename reported, and the item itself must be among it.
        java.util.ArrayList<Object> told = new java.util.ArrayList<Object>();
        com.tencent.map.common.Observer observer = (type, data) -> told.add(data);
        FavoriteManager.instance.registerObserver(observer);
        FavoriteManager.instance.rename(library, "City Library");
        // Unregistering right away keeps later changes to the singleton from reaching this list.
        FavoriteManager.instance.unregisterObserver(observer);
        assertTrue(told.contains(library));
    }

    /** Route favourites added, renamed and removed, kept across a reload. */
    @Test
    public void routeFavourites() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MeFlow.openMap(run);
        Route route = new Route();
        route.type = 1;
        route.from = poi("Station", 39.90, 116.40);
        route.to = poi("Airport", 40.08, 116.60);
        FavoriteRouteManager.instance.add(route);
        // The route's name joins the start and end names with one character between spaces.
        FavoriteItem item = find(FavoriteRouteManager.instance.getItems(), "Station \u5230 Airport");
        assertNotNull(item);
        FavoriteRouteManager.instance.rename(item, "To the plane");
        // load rereads the stored routes, so the rename must already be saved for the new name to
        // be found.
        FavoriteRouteManager.instance.load();
        FavoriteItem back = find(FavoriteRouteManager.instance.getItems(), "To the plane");
        assertNotNull(back);
        // The route read back keeps its end place, checked by the destination's name.
        assertEquals("Airport", back.getRoute().to.name);
        FavoriteRouteManager.instance.remove(back);
        FavoriteRouteManager.instance.load();
        assertEquals(null, find(FavoriteRouteManager.instance.getItems(), "To the plane"));
    }

    /** A bus route favourite of an older version keeps the other lines of its ride when migrated. */
    @Test
    public void olderBusRouteFavouriteKeepsItsOtherLines() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MeFlow.openMap(run);
        Route bus = new Route();
        bus.type = Route.ROUTE_TYPE_BUS;
        bus.from = poi("Station", 39.90, 116.40);
        bus.to = poi("Zoo", 39.94, 116.34);
        RouteDetail ride = new RouteDetail();
        ride.name = "Line 4";
        ride.district = "Line 7/Line 9";
        bus.segments.add(ride);
        // The older bus route is written as its own file, bus1.dat, alongside an index file that
        // names it: one byte holding 1, then the file name as a short string.
        DataOutputStream out = new DataOutputStream(new FileOutputStream(QStorageManager.getInstance().getMemRootDir("bus1.dat")));
        bus.toStream(out);
        out.close();
        out = new DataOutputStream(new FileOutputStream(QStorageManager.getInstance().getMemRootDir("routes.idx")));
        out.write(1);
        FileOperateUtil.writeShortString(out, "bus1.dat");
        out.close();
        FavoriteRouteManager.instance.load();
        // find returns null if the migrated route is missing, so this line then throws rather than
        // failing an assert.
        Route back = find(FavoriteRouteManager.instance.getItems(), "Station \u5230 Zoo").getRoute();
        // The district field holds the ride's other lines and must come through the migration
        // unchanged.
        assertEquals("Line 7/Line 9", ((RouteDetail) back.segments.get(0)).district);
    }

    /** The street-view favourite screen saves the scene under the typed name. */
    @Test
    public void streetViewFavouriteSaved() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        StreetScene scene = new StreetScene();
        scene.svid = "10011005120415142817600";
        scene.type = "park";
        Intent intent = new Intent(map, FavoriteStreetHomeActivity.class);
        intent.putExtra("STREET_INFO", scene);
        intent.putExtra("poi_name", "Lake Park");
        // run.open starts the screen from the intent and returns the activity, which must prefill
        // its input from the poi_name extra.
        Activity home = run.open(intent);
        EditText input = (EditText) home.findViewById(R.id.fav_rename_input);
        assertEquals("Lake Park", input.getText().toString());
        input.setText("Lake Park East Gate");
        // click finds the button by its visible text, the localised Save string.
        ProgramRunner.click(home.getWindow().getDecorView(), home.getString(R.string.save));
        run.settle();
        FavoriteStreetManager.instance.load();
        FavoriteItem saved = find(FavoriteStreetManager.instance.getItems(), "Lake Park East Gate");
        assertNotNull(saved);
        // The stored street data must carry the scene's svid, and the description must be the
        // localised name of its park type.
        assertTrue(saved.getStreetData().contains(scene.svid));
        assertEquals(home.getString(R.string.streetview_type_park), saved.description);
        assertTrue(home.isFinishing());
    }

    /** Adding an older favourite again moves it to the end; a reload lists it once. */
    @Test
    public void favouriteAddedAgainListedOnce() throws Exception {
        MeFlow.openMap(new ProgramRunner());
        FavoriteManager.instance.add(poi("Bell Tower", 39.95, 116.40));
        FavoriteManager.instance.add(poi("Drum Tower", 39.96, 116.39));
        FavoriteManager.instance.flush();
        int pois = FavoriteManager.instance.getItems().size();
        // Re-adding Bell Tower builds an equal place with the same uid, and after flush the count
        // must not change.
        FavoriteManager.instance.add(poi("Bell Tower", 39.95, 116.40));
        FavoriteManager.instance.flush();
        assertEquals(pois, FavoriteManager.instance.getItems().size());

        FavoriteStreetManager.instance.load();
        FavoriteItem gate = new FavoriteItem(new StreetScene());
        gate.name = "North Gate";
        gate.data = "{\"svid\":\"sv-2\",\"heading\":0,\"pitch\":0}";
        FavoriteStreetManager.instance.add(gate);
        FavoriteItem pond = new FavoriteItem(new StreetScene());
        pond.name = "Pond";
        pond.data = "{\"svid\":\"sv-3\",\"heading\":0,\"pitch\":0}";
        FavoriteStreetManager.instance.add(pond);
        int streets = FavoriteStreetManager.instance.getItems().size();
        // The same gate object is added again, and after load the count must match the count
        // before.
        FavoriteStreetManager.instance.add(gate);
        FavoriteStreetManager.instance.load();
        assertEquals(streets, FavoriteStreetManager.instance.getItems().size());
    }

    /** The favourites screen from Me lists the items, renames one and opens one on the map. */
    @Test
    public void favouritesScreenListRenameOpen() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        FavoriteManager.instance.flush();
        FavoriteManager.instance.add(poi("Tea House", 39.93, 116.38));
        FavoriteListController.currentTab = 1; // the screen reopens on the tab last seen in this process
        FavoriteListActivity list = (FavoriteListActivity) MeFlow.openFromMe(run, map, R.id.fav);
        assertTrue(ProgramRunner.texts(list.getWindow().getDecorView()).contains("Tea House"));
        // the tabs' words stand whole, each on one line
        for (int tab : new int[] {R.id.tab_left, R.id.tab_right, R.id.tab_streetview}) {
            assertEquals(1, ((TextView) list.findViewById(tab)).getLineCount());
        }
        // rename through the rename screen
        Intent rename = FavoriteRenameActivity.createIntent(list);
        // The rename screen receives the last index and the current name through extras, and the
        // test expects the newly added tea house at that index.
        rename.putExtra("extra_item_index", FavoriteManager.instance.getItems().size() - 1);
        rename.putExtra("extra_cur_name", "Tea House");
        Activity renameScreen = run.open(rename);
        ((EditText) renameScreen.findViewById(R.id.fav_rename_input)).setText("Old Tea House");
        ProgramRunner.click(renameScreen.getWindow().getDecorView(), renameScreen.getString(R.string.save));
        run.settle();
        assertNotNull(find(FavoriteManager.instance.getItems(), "Old Tea House"));
        // open the newest item on the map
        list.refreshData();
        run.settle();
        ListView lv = listOf(list.getWindow().getDecorView());
        // Row 0 is expected to be the newest item, so its tap must send the last index of the
        // stored items in EXTRA_SELECTED_FAV, for example index 2 of three.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(FavoriteManager.instance.getItems().size() - 1, open.getIntExtra("EXTRA_SELECTED_FAV", -1));
        // signed out, the sync button shows beside the hint
        View hint = list.findViewById(R.id.hintView);
        View sync = list.findViewById(R.id.syncBtn);
        // Each view must be shown and laid out with a width above zero, so a view squeezed to
        // nothing fails.
        assertTrue("the sync button beside the hint", hint.isShown() && hint.getWidth() > 0 && sync.isShown() && sync.getWidth() > 0);
        assertEquals("the idle button reads Sync", list.getString(R.string.sync), ((TextView) sync).getText().toString());
        // edit mode shows Delete and Clear side by side; Clear, confirmed, empties the list
        SearchFlow.fingerTap(list, list.findViewById(R.id.right));
        View delete = list.findViewById(R.id.fav_delete);
        View clear = list.findViewById(R.id.fav_clear);
        // Edit mode animates in, so the wait ends only once Clear is shown and has no animation
        // set.
        assertTrue("edit mode", run.waitFor(() -> clear.isShown() && clear.getAnimation() == null, 5000));
        assertTrue("Delete and Clear side by side", delete.isShown() && delete.getWidth() > 0 && clear.getWidth() > 0);
        SearchFlow.fingerTap(list, clear);
        assertTrue("asks to confirm", run.waitFor(() -> ProgramRunner.dialog() != null && ProgramRunner.dialog().isShowing(), 5000));
        Dialog confirm = ProgramRunner.dialog();
        SearchFlow.fingerTap(confirm, ((ConfirmDialog) confirm).getPositiveButton());
        // Both the manager and the list's adapter must reach zero items.
        assertTrue("the list is empty", run.waitFor(() -> FavoriteManager.instance.getItems().isEmpty() && lv.getAdapter().getCount() == 0, 8000));
        assertTrue("out of edit mode, the sync bar is back", run.waitFor(() -> sync.isShown() && !clear.isShown(), 5000));
        // the route tab has its own (empty) list
        list.findViewById(R.id.tab_right).performClick();
        // The places tab is 1 and the route tab 2, kept in the static currentTab.
        assertEquals(2, FavoriteListController.currentTab);
        // back on the places tab, the sync bar shows again
        SearchFlow.fingerTap(list, list.findViewById(R.id.tab_left));
        assertTrue("the sync bar on the places tab", run.waitFor(() -> FavoriteListController.currentTab == 1 && sync.isShown(), 5000));
    }

    /** POI favourites sync uploads a local favourite (it gets a server id); street favourites sync too. */
    @Test
    public void poiAndStreetFavouritesSync() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        login(run, map);
        Settings.getInstance().put("FAV_UPDATE_GUIDE", false);
        FavoriteManager.instance.flush();
        FavoriteManager.instance.add(poi("Noodle Bar", 39.94, 116.42));
        FavoriteListController.currentTab = 1;
        // The screen is opened directly by its intent, with the places tab preset, rather than
        // from Me.
        FavoriteListActivity list = (FavoriteListActivity) run.open(FavoriteListActivity.createIntent(map));
        View account = list.findViewById(R.id.accountView);
        View sync = list.findViewById(R.id.syncBtn);
        // Signed in, the sync button must sit beside the account view instead of the hint.
        assertTrue("the sync button beside the account", account.isShown() && account.getWidth() > 0 && sync.isShown() && sync.getWidth() > 0);
        SearchFlow.fingerTap(list, sync);
        // Each poll flushes so the item is reread, and passes once it carries a non-empty
        // favoriteId from the sync.
        assertTrue(run.waitFor(() -> {
            FavoriteManager.instance.flush();
            FavoriteItem i = find(FavoriteManager.instance.getItems(), "Noodle Bar");
            return i != null && i.favoriteId != null && i.favoriteId.length() > 0;
        }, 10000));

        FavoriteItem street = new FavoriteItem(new StreetScene());
        street.name = "Old Gate";
        street.data = "{\"svid\":\"sv-1\",\"heading\":90,\"pitch\":0}";
        FavoriteStreetManager.instance.add(street);
        list.findViewById(R.id.tab_streetview).performClick();
        run.settle();
        SearchFlow.fingerTap(list, sync);
        assertTrue(run.waitFor(() -> {
            FavoriteStreetManager.instance.load();
            FavoriteItem i = find(FavoriteStreetManager.instance.getItems(), "Old Gate");
            // A synced street favourite's id must start with sv.
            return i != null && i.favoriteId != null && i.favoriteId.startsWith("sv");
        }, 10000));
    }
    /** A favourite deleted while the session has lapsed stays deleted once the user signs in again and syncs. */
    @Test
    public void deletionKeptThroughLapsedSession() throws Exception {
        ProgramRunner run = new ProgramRunner();
        MapActivity map = MeFlow.openMap(run);
        login(run, map);
        Settings.getInstance().put("FAV_UPDATE_GUIDE", false);
        FavoriteManager.instance.flush();
        FavoriteManager.instance.add(poi("Noodle Bar", 39.94, 116.42));
        FavoriteListController.currentTab = 1;
        FavoriteListActivity list = (FavoriteListActivity) run.open(FavoriteListActivity.createIntent(map));
        View sync = list.findViewById(R.id.syncBtn);
        SearchFlow.fingerTap(list, sync);
        assertTrue(run.waitFor(() -> {
            FavoriteManager.instance.flush();
            FavoriteItem i = find(FavoriteManager.instance.getItems(), "Noodle Bar");
            return i != null && i.favoriteId != null && i.favoriteId.length() > 0;
        }, 10000));
        // The item is deleted locally after it was synced, so it already holds a server id.
        FavoriteManager.instance.remove(find(FavoriteManager.instance.getItems(), "Noodle Bar"));
        // Replacing the session id on the signed-in account makes the next sync run with a session
        // that, as the message below expects, signs the user out.
        AccountJceManager.getInstance().getAccount().sessionId = "lapsed";
        SearchFlow.fingerTap(list, sync);
        assertTrue("the lapsed session signs the user out", run.waitFor(() -> !AccountJceManager.getInstance().hasLogin(), 10000));
        login(run, map);
        // The last sync time is read before the next sync, so any change of the stored value marks
        // a finished sync.
        long synced = Settings.getInstance().getLong("LAST_SYNC_TIME");
        SearchFlow.fingerTap(list, sync);
        assertTrue(run.waitFor(() -> Settings.getInstance().getLong("LAST_SYNC_TIME") != synced, 10000));
        FavoriteManager.instance.flush();
        // After the fresh sync and a reload, the deleted item must not come back.
        assertEquals(null, find(FavoriteManager.instance.getItems(), "Noodle Bar"));
    }
}
