/*
 * Keeps the saved routes in one shared in-memory list and mirrors every change to storage through
 * FavoriteRouteLoader. load() fills the list and then notifies observers. add, rename, remove,
 * clearAll and findSimilar all synchronize on the public lock array, so callers that index into
 * getItems() should hold the same lock, as the rename screen does. List order carries meaning: the
 * newest favourite sits at the end, and once more than 100 are held the oldest entry at index 0 is
 * dropped from both the list and storage.
 */
package com.tencent.map.ama.favorite.data;

import android.content.ContentValues;

import com.tencent.map.app.DatabaseManager;
import com.tencent.map.ama.favorite.storage.FavoriteRouteLoader;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Observable;
import com.tencent.map.common.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class FavoriteRouteManager extends Observable
{
    /**
     * Single shared instance; the private constructor prevents any other copy, so every screen
     * sees the same list and lock.
     */
    public static FavoriteRouteManager instance = new FavoriteRouteManager();

    public FavoriteItem currentItem;

    /**是否已loadAll出来路线*/
    public boolean loaded = false;

    /**
     * Zero-length array used only as a monitor object; it is public so outside code can guard
     * reads of items with the same lock the mutators use.
     */
    public byte[] lock = new byte[0];

    public void load()
    {
        loadAll();
    }

    private List items = new ArrayList();

    /**
     * 查询出所有的路线
     */
    private void loadAll()
    {
        synchronized (this.lock)
        {
            FavoriteRouteLoader.loadRoutes(items);
        }

        // The loaded flag and the observer callback come after the synchronized block, so they
        // fire only once the list has been filled.
        this.loaded = true;
        onResult(1, null);
    }

    private FavoriteRouteManager()
    {

    }

    /**添加路线*/
    public void add(Route route)
    {
        // Reusing a similar stored item makes the contains() check below match it, so a
        // near-duplicate route is moved to the end instead of being inserted a second time.
        FavoriteItem item = findSimilar(route);
        if (item == null)
            item = new FavoriteItem(route);
        synchronized (this.lock)
        {
            if (this.items.contains(item))
            {
                // 如果与最新的收藏重复，不添加。否则，同时在列表中刷新。
                FavoriteItem latestItem = (FavoriteItem) this.items.get(this.items.size() - 1);
                // If the matching item is already the last (newest) entry nothing changes;
                // otherwise it is moved to the end in memory only, with no storage write.
                if (!latestItem.equals(item))
                {
                    this.items.remove(item);
                    this.items.add(item);
                }
            }
            else
            {
                try
                {
                    // When the insert throws, deleteRoute clears any partial row and the method
                    // returns before the list or route.isFromStore are touched.
                    FavoriteRouteLoader.insertRoute(item);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    FavoriteRouteLoader.deleteRoute(item);
                    return;
                }

                route.isFromStore = true;
                this.items.add(item);
                // Example: adding the 101st favourite evicts items[0], the oldest, and deletes its
                // stored row, keeping the count at 100.
                if (this.items.size() > 100)
                    FavoriteRouteLoader.deleteRoute((FavoriteItem) this.items.remove(0));
            }
        }
    }

    /**重命名路线*/
    public void rename(FavoriteItem item, String name)
    {
        // Null item, empty name or an unchanged name returns early without writing anything.
        if ((item == null) || (StringUtil.isEmpty(name))
                || (item.name != null && item.name.equals(name)))
        {
            return;
        }

        synchronized (this.lock)
        {
            // 如果这条收藏不属于当前页面的items，则不处理。
            if (!this.items.contains(item))
            {
                return;
            }

            item.name = name;

            // The row is located by its _id in the table named after FavoriteRouteEntity; the
            // member column is set to "|2" whatever it held before.
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            ContentValues values = new ContentValues();
            values.put("modified", Integer.valueOf(1));
            values.put("member", "|" + 2);
            values.put("name", item.name);
            db.update(FavoriteRouteEntity.class.getSimpleName(), values, "_id=?",
                    new String[] { "" + item.id });

        }
    }

    /**删除一条路线*/
    public void remove(FavoriteItem item)
    {
        synchronized (this.lock)
        {
            // An item that is not held in the list is ignored; otherwise the stored row is deleted
            // before the in-memory entry.
            if (this.items.contains(item))
            {
                FavoriteRouteLoader.deleteRoute(item);
                this.items.remove(item);
            }
        }
    }

    /**清空所有路线*/
    public void clearAll()
    {
        synchronized (this.lock)
        {
            for (FavoriteItem item : (List<FavoriteItem>) this.items)
            {
                FavoriteRouteLoader.deleteRoute(item);
            }
            this.items.clear();
        }
    }

    /**
     * 从内存fav list里找相似的收藏，用于避免重复收藏
     */
    public FavoriteItem findSimilar(Route route)
    {
        if (route != null)
        {
            synchronized (this.lock)
            {
                for (FavoriteItem item : (List<FavoriteItem>) this.items)
                {
                    // Items are scanned in list order with tolerance 20, so the oldest similar
                    // favourite wins; a null route or no match returns null.
                    if (route.isSimilar(item.getRoute(), 20))
                        return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy; iterate or index it while holding lock.
     */
    public List getItems()
    {
        return this.items;
    }

}
