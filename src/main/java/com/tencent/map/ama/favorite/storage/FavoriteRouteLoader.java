/*
 * Loads favourite routes into the caller's list from the favourite database, migrating legacy
 * index files first. It also offers helpers to read a stored route file, insert a favourite route,
 * and mark one deleted. froutes.idx holds serialized items, while the older routes.idx holds route
 * file names whose files are read by loadRoute. Migrated items replace the whole route table and
 * the index file is then deleted. The database query sits outside the try, so it runs even after a
 * failed migration.
 */
package com.tencent.map.ama.favorite.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.map.app.DatabaseManager;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteRouteEntity;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.common.database.EntityManager;
import com.tencent.map.common.database.SQLiteDatabase;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class FavoriteRouteLoader {
    public static void loadRoutes(List<FavoriteItem> favorites) {
        favorites.clear();
        try {
            File GPSRoot = QStorageManager.getInstance().getMemRootDir("froutes.idx");
            if (GPSRoot.exists()) {
                DataInputStream dataInputStream = new DataInputStream(new FileInputStream(GPSRoot));
                try {
                    // New format: an int count followed by that many items; null items from
                    // fromStream are skipped.
                    int count = dataInputStream.readInt();
                    for (int i = 0; i < count; i++) {
                        FavoriteItem item = FavoriteItem.fromStream(dataInputStream);
                        if (item != null) {
                            favorites.add(item);
                        }
                    }
                } finally {
                    dataInputStream.close();
                }
                saveRoutes(favorites);
                GPSRoot.delete();
            } else {
                File oldStoreRoot = QStorageManager.getInstance().getMemRootDir("routes.idx");
                if (oldStoreRoot.exists()) {
                    FileInputStream oldInputStream = new FileInputStream(oldStoreRoot);
                    try {
                        // Count is one byte from read(), so 0 to 255 entries; -1 at end of file
                        // gives none.
                        int oldCount = oldInputStream.read();
                        for (int i2 = 0; i2 < oldCount; i2++) {
                            // Each entry is a short string naming a route file in the same storage
                            // root; any unreadable route file throws and sends control to the
                            // catch.
                            String fileName = FileOperateUtil.readShortString(new DataInputStream(oldInputStream));
                            Route route = loadRoute(fileName);
                            FavoriteItem favoriteItem = new FavoriteItem(route);
                            favoriteItem.fileName = fileName;
                            favorites.add(favoriteItem);
                        }
                    } finally {
                        oldInputStream.close();
                    }
                    saveRoutes(favorites);
                    oldStoreRoot.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure every item collected so far is marked deleted by its id, the list is
            // emptied, and froutes.idx is removed so migration is not retried from it.
            for (FavoriteItem item : favorites) {
                deleteRoute(item);
            }
            favorites.clear();
            File storeRoot = QStorageManager.getInstance().getMemRootDir("froutes.idx");
            if (storeRoot.exists()) {
                storeRoot.delete();
            }
        }
        // Whether migration succeeded or failed, the result is rebuilt from rows whose deleted
        // flag is 0.
        favorites.clear();
        Cursor favoritePois = DatabaseManager.getInstance().getFavoriteDatabase().query(FavoriteRouteEntity.class.getSimpleName(), "deleted=?", new String[]{"0"});
        if (favoritePois != null) {
            try {
                if (favoritePois.getCount() > 0) {
                    favoritePois.moveToFirst();
                    while (!favoritePois.isAfterLast()) {
                        favorites.add(FavoriteItem.fromCursor(favoritePois));
                        favoritePois.moveToNext();
                    }
                }
            } finally {
                favoritePois.close();
            }
        }
    }

    /**
     * Clears the FavoriteRouteEntity table and writes each item in list order with
     * persistOrReplace.
     */
    private static void saveRoutes(List<FavoriteItem> items) {
        int len = items.size();
        EntityManager em = DatabaseManager.getInstance().getFavoriteFactory().createEntityManager();
        em.clear(FavoriteRouteEntity.class);
        for (int i = 0; i < len; i++) {
            em.persistOrReplace(FavoriteItem.toRouteEntity(items.get(i)));
        }
    }

    /**
     * Reads the route stored in the named file under the storage root; the flag passed to
     * fromStream is true only for names ending in .r. Any failure, IOException included, is
     * rethrown unchecked through sneakyThrow and reaches the catch in loadRoutes.
     */
    public static Route loadRoute(String fileName) {
        try {
            File file = QStorageManager.getInstance().getMemRootDir(fileName);
            Route route = new Route();
            DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            try {
                route.fromStream(dataInputStream, fileName.endsWith(".r"));
                // Marks the route as read from storage rather than built fresh.
                route.isFromStore = true;
            } finally {
                dataInputStream.close();
            }
            return route;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Inserts the favourite as a new row and stores the returned row id in favorite.id; a route
     * marked fromLocal gets type 3 first, before its ContentValues are built.
     */
    public static void insertRoute(FavoriteItem favorite) {
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getFavoriteDatabase();
        if (favorite.getRoute().fromLocal) {
            favorite.getRoute().type = 3;
        }
        favorite.id = sqLiteDatabase.insert(FavoriteRouteEntity.class.getSimpleName(), null, favorite.toContentValues());
    }

    /**
     * Soft delete: sets deleted to 1 on the row with the favourite's id, so loadRoutes stops
     * returning it while the row stays in the table.
     */
    public static void deleteRoute(FavoriteItem favorite) {
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getFavoriteDatabase();
        ContentValues cv = new ContentValues();
        cv.put("deleted", Integer.valueOf(1));
        sqLiteDatabase.update(FavoriteRouteEntity.class.getSimpleName(), cv, "_id=?", new String[]{"" + favorite.id});
    }

    // Rethrows any exception, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
