package com.tencent.map.ama.world.favorites;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.tencent.map.ProgramRunner;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.qrom.map.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Favourite places of a world city: listed, then renamed. */
@RunWith(RobolectricTestRunner.class)
public class WorldFavoritesJobsTest {

    @Test
    public void aSavedPlaceIsListedAndKeepsItsNewName() throws Exception {
        ProgramRunner run = new ProgramRunner();
        FavoritesActivity list = (FavoritesActivity) run.open(FavoritesActivity.createIntent(ProgramRunner.app(), "Japan", "Tokyo"));
        WorldPoi poi = new WorldPoi();
        poi.name = "Tokyo Tower";
        poi.country = "Japan";
        poi.city = "Tokyo";
        poi.point = new GeoPoint(35658600, 139745400);
        run.waitFor(() -> true, 500);
        FavoritesManager.getInstance(list).addFavorite(poi);
        ListView lv = (ListView) list.findViewById(R.id.my_favorites_list);
        run.waitFor(() -> lv.getAdapter().getCount() == 1, 5000);
        assertEquals(1, lv.getAdapter().getCount());

        WorldMapRenameActivity rename = (WorldMapRenameActivity) run.open(WorldMapRenameActivity.createIntent(ProgramRunner.app(), poi));
        ((android.widget.TextView) rename.findViewById(R.id.fav_rename_input)).setText("Red tower");
        rename.save();
        run.settle();

        List saved = FavoritesDatabase.getInstance(list).queryByCountryCity("Japan", "Tokyo");
        assertEquals(1, saved.size());
        assertEquals("Red tower", ((WorldPoi) saved.get(0)).extraInfo);
    }
}
