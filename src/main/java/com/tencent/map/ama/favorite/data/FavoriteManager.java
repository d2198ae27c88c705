/*
 * Keeps the in-memory list of saved places and mirrors each change into the FavoritePOIEntity
 * table. The single shared instance holds lock while it changes both the list and the database,
 * and most changes notify observers only after the lock is released. An item with a favoriteId is
 * soft-deleted by setting deleted=1; an item without one has its row deleted. flush hands the list
 * to FavoritePoiLoader.load under the lock, then marks saved and reports ADDITEM.
 */
package com.tencent.map.ama.favorite.data;

import android.content.ContentValues;

import com.tencent.map.app.DatabaseManager;
import com.tencent.map.ama.favorite.storage.FavoritePoiLoader;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Observable;
import com.tencent.map.common.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavoriteManager extends Observable {

    /**
     * Eager singleton; saveAll reaches the list, the lock and the saved flag through it.
     */
    public static FavoriteManager instance = new FavoriteManager();

    private FavoriteManager() {

    }

    public void flush() {
        saveAll();
    }

    /**
     * Holds the lock only while load runs; saved is then set and ADDITEM is sent with a null item.
     */
    private void saveAll() {
        synchronized (instance.lock) {
            FavoritePoiLoader.load(instance.items);
        }
        instance.saved = true;
        instance.onResult(FavoriteObserver.ADDITEM, null);
    }

    /**
     * Set only by saveAll and never reset in this class.
     */
    public boolean saved = false;
    /**
     * Kept in insertion order, so the last element is the most recent. Capped at 5000 entries in
     * add.
     */
    private List items = new ArrayList();
    /**
     * A zero-length array used only as a monitor; it is public, so outside code can synchronize on
     * it too.
     */
    public byte[] lock = new byte[0];

    /**
     * findSimilar reuses an existing item for a nearby poi, so adding again moves that item to the
     * end instead of duplicating it. A new item that pushes the list past 5000 evicts the oldest:
     * the 5001st add removes index 0 and deletes its row. The item is then persisted as a new
     * entity and takes that row's id.
     */
    public void add(Poi poi) {
        FavoriteItem item = findSimilar(poi);
        if (item == null) {
            item = new FavoriteItem(poi);
        }
        synchronized (lock) {
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            if (items.contains(item)) {
                // Already the newest entry: return before any write or notification.
                if (((FavoriteItem) items.get(items.size() - 1)).equals(item)) {
                    return;
                } else {
                    // The old row goes because persist below writes the item again as a new row.
                    db.delete(FavoritePOIEntity.class.getSimpleName(), "_id=?", new String[] {
                        "" + item.id
                    });
                    items.remove(item);
                    items.add(item);
                }
            } else {
                items.add(item);
                if (items.size() > 5000) {
                    FavoriteItem removedItem = (FavoriteItem) items.remove(0);
                    db.delete(FavoritePOIEntity.class.getSimpleName(), "_id=?", new String[] {
                        "" + removedItem.id
                    });
                }
            }
            FavoritePOIEntity entity = FavoriteItem.toPoiEntity(item);
            DatabaseManager.getInstance().getFavoriteFactory().createEntityManager().persist(entity);
            // The id the entity holds after persist is copied back, so later rename and remove
            // calls target that row.
            item.id = entity.getId();
        }

        onResult(FavoriteObserver.ITEMSCHANGED, item);
    }

    /**
     * Ignores null items, empty names, unchanged names and items not in the list. member is
     * scanned as '|'-separated integers, and a non-numeric piece throws NumberFormatException. If
     * a 2 is present, the row is updated without touching member. Otherwise "|2" is appended, so
     * "|1" becomes "|1|2". Both paths set modified=1 and lastEditTime, and rewrite obj from the
     * Poi, so data must be a Poi.
     */
    public void rename(FavoriteItem item, String newName) {
        if (item == null || StringUtil.isEmpty(newName) || (item.name != null && item.name.equals(newName))) {
            return;
        }
        // The label lets the path that found a 2 skip the append path with break update while
        // still reaching the notification.
        update: synchronized (lock) {
            if (!items.contains(item)) {
                return;
            }
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            if (item.member != null && item.member.length() > 0) {
                boolean hasAdd = false;
                String[] mems = item.member.split("\\|");
                for (int i = 0; i < mems.length; i++) {
                    // Skips the empty piece left by the leading '|' that this method writes.
                    if (mems[i].length() > 0) {
                        int q =Integer.valueOf(mems[i]);
                        if (q >= 0) {
                            if (2 == Integer.valueOf(mems[i])) {
                                hasAdd = true;

                                item.name = newName;
                                item.modified = 1;
                                // Seconds since the epoch, stored as a decimal string.
                                item.lastEditTime = String.valueOf(System.currentTimeMillis() / 1000);
                                ((Poi) item.data).name = newName;
                                ContentValues values = new ContentValues();
                                values.put("name", newName);
                                values.put("modified", 1);
                                values.put("lastEditTime", item.lastEditTime);
                                values.put("obj", ((Poi) item.data).toJsonString());
                                db.update(FavoritePOIEntity.class.getSimpleName(), values,
                                        "_id=?", new String[] {
                                            item.id + ""
                                        });

                                break;
                            }
                        }
                    }
                }
                if (hasAdd) {
                    break update;
                }
            }
            item.name = newName;
            item.modified = 1;
            item.member = (item.member == null ? "" : item.member) + "|" + 2;
            item.lastEditTime = String.valueOf(System.currentTimeMillis() / 1000);
            ((Poi) item.data).name = newName;
            ContentValues values = new ContentValues();
            values.put("modified", 1);
            values.put("member", item.member);
            values.put("name", newName);
            values.put("lastEditTime", item.lastEditTime);
            values.put("obj", ((Poi) item.data).toJsonString());
            db.update(FavoritePOIEntity.class.getSimpleName(), values, "_id=?",
                    new String[] {
                        item.id + ""
                    });
        }
        onResult(FavoriteObserver.ITEMSCHANGED, item);
    }

    /**
     * Items not in the list return without a write or a notification. Otherwise the item leaves
     * the list and is marked deleted=1 in memory, and its row is deleted or flagged according to
     * favoriteId.
     */
    public void remove(FavoriteItem item) {
        List<FavoriteItem> items2remove = new ArrayList<FavoriteItem>();
        items2remove.add(item);
        synchronized (lock) {

            if (!items.contains(item)) {
                return;
            }
            items.remove(item);
            item.deleted = 1;
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            if (item.favoriteId == null || item.favoriteId.length() == 0) {
                db.delete(FavoritePOIEntity.class.getSimpleName(), "_id=?",
                        new String[] {
                            item.id + ""
                        });
            } else {
                ContentValues values = new ContentValues();
                values.put("deleted", 1);
                db.update(FavoritePOIEntity.class.getSimpleName(), values, "_id=?",
                        new String[] {
                            item.id + ""
                        });
            }
        }
        onResult(FavoriteObserver.ITEMSCHANGED, item);
    }

    /**
     * Applies the rule from remove to each item, clears the list, and sends one ITEMSCHANGED with
     * a null item.
     */
    public void removeAll() {
        synchronized (lock) {
            for (int i = 0; i < items.size(); i++) {
                FavoriteItem item = (FavoriteItem) items.get(i);
                item.deleted = 1;
                SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
                if (item.favoriteId == null || item.favoriteId.length() == 0) {
                    db.delete(FavoritePOIEntity.class.getSimpleName(), "_id=?",
                            new String[] {
                                item.id + ""
                            });
                } else {
                    ContentValues values = new ContentValues();
                    values.put("deleted", 1);
                    db.update(FavoritePOIEntity.class.getSimpleName(), values, "_id=?",
                            new String[] {
                                item.id + ""
                            });
                }
            }
            items.clear();
        }
        onResult(FavoriteObserver.ITEMSCHANGED, null);
    }

    /**
     * Returns the first match in list order, oldest first, using isSimilar with a threshold of 20.
     * Non-POI items are skipped, and a null poi gives null.
     */
    public FavoriteItem findSimilar(Poi poi) {
        if (poi != null) {
            synchronized (lock) {
                for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                    FavoriteItem item = (FavoriteItem) iterator.next();
                    Poi poi2 = item.getPoi();
                    if (poi2 != null && poi.isSimilar(poi2, 20)) {
                        return item;
                    }
                }
                return null;
            }
        }
        return null;

    }

    /**
     * Returns the live list itself; iteration elsewhere races with the locked changes unless it
     * also holds lock.
     */
    public List getItems() {
        return items;
    }

    /**
     * Clears favoriteId in memory and, through the null where clause, on every row, so later
     * removals delete rows outright. No observers are notified.
     */
    public void clearFavoriteIds() {
        synchronized (lock) {
            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                FavoriteItem item = (FavoriteItem) iterator.next();
                item.favoriteId = "";
            }
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            ContentValues values = new ContentValues();
            values.put("favoriteid", "");
            db.update(FavoritePOIEntity.class.getSimpleName(), values, null, null);
        }
    }

    /**
     * Drops the whole POI table rather than deleting its rows; nothing in this class creates it
     * again.
     */
    public void dropAll() {
        synchronized (lock) {
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            db.dropTable(FavoritePOIEntity.class.getSimpleName());
            items.clear();
        }
        onResult(FavoriteObserver.ITEMSCHANGED, null);
    }
    
    /**
     * Codes returned by FavoriteItem.getTypeCode; they differ from the stored type values below.
     */
    public static final int TYPE_POI_CODE = 1;
    public static final int TYPE_ROUTE_CODE = 5;
    public static final int TYPE_BUS_CODE= 3;
    public static final int TYPE_STREET_CODE = 7;
    /**
     * Same values as FavoriteItem's TYPE_ constants, which the two classes compare
     * interchangeably.
     */
    public static final int TYPE_POI = 1;
    public static final int TYPE_ROUTE = 2;
    public static final int TYPE_STREET = 3;


}
