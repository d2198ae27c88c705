/*
 * Loads favourite POIs into the caller's list, first moving any legacy file into the favourite
 * database table. The newer fpois.dat is preferred, and the older favorate.dat is read only when
 * it is absent. A migrated file's items replace the whole table through persistAll, and the file
 * is then deleted, so migration runs once. On success the list is rebuilt from table rows whose
 * deleted flag is 0.
 */
package com.tencent.map.ama.favorite.storage;

import android.database.Cursor;

import com.tencent.map.app.DatabaseManager;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoritePOIEntity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.common.database.EntityManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class FavoritePoiLoader {
    public static void load(List<FavoriteItem> poiList) {
        poiList.clear();
        try {
            File gpsRoot = QStorageManager.getInstance().getMemRootDir("fpois.dat");
            if (gpsRoot.exists()) {
                DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(gpsRoot)));
                try {
                // New format: an int count followed by that many items; items that fromStream
                // returns as null are skipped.
                int count = dataInputStream.readInt();
                for (int i = 0; i < count; i++) {
                    FavoriteItem favorite = FavoriteItem.fromStream(dataInputStream);
                    if (favorite != null) {
                        poiList.add(favorite);
                    }
                }
                } finally {
                    dataInputStream.close();
                }
                // The file is deleted only after the table is written; if persisting throws, the
                // file stays and the catch below wipes the table.
                persistAll(poiList);
                gpsRoot.delete();
            } else {
                File oldStoreRoot = QStorageManager.getInstance().getMemRootDir("favorate.dat");
                if (oldStoreRoot.exists()) {
                    DataInputStream oldDataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(oldStoreRoot)));
                    try {
                    // The old format keeps its count in a single byte read with read(), so 0 to
                    // 255 entries; a read() of -1 at end of file gives no iterations.
                    int oldCount = oldDataInputStream.read();
                    for (int i2 = 0; i2 < oldCount; i2++) {
                        Poi NotArbiNearByPoi = new Poi();
                        NotArbiNearByPoi.fromStream(oldDataInputStream, true);
                        poiList.add(new FavoriteItem(NotArbiNearByPoi));
                    }
                    } finally {
                        oldDataInputStream.close();
                    }
                    persistAll(poiList);
                    oldStoreRoot.delete();
                }
            }
            // Drops the migrated items; the database query below is the only source of the
            // returned list.
            poiList.clear();
            Cursor favoritePois = DatabaseManager.getInstance().getFavoriteDatabase().query(FavoritePOIEntity.class.getSimpleName(), "deleted=?", new String[]{"0"});
            if (favoritePois != null) {
                try {
                // Rows are appended in cursor order, and an empty result leaves the list empty.
                if (favoritePois.getCount() > 0) {
                    favoritePois.moveToFirst();
                    while (!favoritePois.isAfterLast()) {
                        poiList.add(FavoriteItem.fromCursor(favoritePois));
                        favoritePois.moveToNext();
                    }
                }
                } finally {
                    favoritePois.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the list is emptied. The table is wiped only while a legacy file is
            // still there, that is when its migration failed; the next load migrates it again.
            poiList.clear();
            if (QStorageManager.getInstance().getMemRootDir("fpois.dat").exists()
                    || QStorageManager.getInstance().getMemRootDir("favorate.dat").exists()) {
                DatabaseManager.getInstance().getFavoriteFactory().createEntityManager().clear(FavoritePOIEntity.class);
            }
        }
    }

    /**
     * Replaces the entire FavoritePOIEntity table with the given items, one persistOrReplace per
     * item, in list order.
     */
    private static void persistAll(List<FavoriteItem> items) {
        int len = items.size();
        EntityManager em = DatabaseManager.getInstance().getFavoriteFactory().createEntityManager();
        em.clear(FavoritePOIEntity.class);
        for (int i = 0; i < len; i++) {
            em.persistOrReplace(FavoriteItem.toPoiEntity(items.get(i)));
        }
    }
}
