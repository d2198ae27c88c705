/*
 * Keeps favourite street items in one shared list backed directly by the favourite SQLite table
 * named after FavoriteStreetEntity. load() reads every row whose deleted column is 0. Mutators
 * synchronize on the public lock and write the table themselves. Rows whose favoriteId is
 * non-empty are soft-deleted by setting the deleted column; rows without one are deleted outright.
 * unlinkPois blanks favoriteId on every item and row, so any later removal deletes rows outright.
 * rename and clearAll notify observers through onResult, while add and remove do not. As in the
 * route list, the newest item is kept at the end, and the oldest is evicted once more than 5000
 * are held.
 */
package com.tencent.map.ama.favorite.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.map.app.DatabaseManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Observable;
import com.tencent.map.common.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavoriteStreetManager extends Observable
{
    /**
     * Single shared instance; the private constructor keeps every caller on this list and lock.
     */
    public static FavoriteStreetManager instance = new FavoriteStreetManager();

    private List items = new ArrayList();

    /**
     * Zero-length array used purely as a monitor; callers such as the rename screen lock on it
     * before indexing into getItems().
     */
    public byte[] lock = new byte[0];

    public boolean loaded = false;

    private FavoriteStreetManager()
    {

    }

    public void load()
    {
        loadFromDb();
    }

    /**
     * Clears and refills the list without taking lock, then marks the data loaded even when the
     * query returns no rows or a null cursor.
     */
    private void loadFromDb()
    {
        this.items.clear();

        SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
        Cursor cursor = db.query(FavoriteStreetEntity.class.getSimpleName(), "deleted=?",
                new String[] { Integer.toString(0) });
        if (cursor != null)
        {
            // moveToFirst is only called when rows exist; an empty result leaves the list empty.
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    this.items.add(FavoriteItem.fromCursor(cursor));
                    cursor.moveToNext();
                }

            }

            // The cursor is closed on both the empty and the non-empty path.
            cursor.close();
        }

        this.loaded = true;
    }

    /**添加周边收藏*/
    public void add(FavoriteItem item)
    {
        synchronized (this.lock)
        {
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            // The edit time is stored in whole seconds; for example, 12345678 ms becomes "12345".
            item.lastEditTime = String.valueOf(System.currentTimeMillis() / 1000L);
            // A duplicate that is already the newest entry returns here, before any database
            // write. By then the in-memory lastEditTime has already been updated.
            if (this.items.contains(item))
            {
                FavoriteItem lastItem = (FavoriteItem) this.items.get(this.items.size() - 1);
                if (lastItem.equals(item))
                {
                    return;
                }

                // The stored copy may be a different object that is equal to item, so its id is
                // used to delete the old row. The method then falls through to insert a fresh row
                // and move the item to the end.
                FavoriteItem oldItem = (FavoriteItem) this.items.get(this.items.indexOf(item));
                db.delete(FavoriteStreetEntity.class.getSimpleName(), "_id=?", new String[] { ""
                        + oldItem.id });
                this.items.remove(item);
                this.items.add(item);
            }
            else
            {
                this.items.add(item);
                // Past 5000 entries the oldest item at index 0 is evicted and its row
                // hard-deleted, whatever its favoriteId holds.
                if (this.items.size() > 5000)
                {
                    FavoriteItem deletedItem = (FavoriteItem) this.items.remove(0);
                    db.delete(FavoriteStreetEntity.class.getSimpleName(), "_id=?", new String[] { ""
                            + deletedItem.id });
                }
            }
            // Both branches reach this insert, and the returned row id is written back to item.id,
            // so later update and delete calls by _id target the new row.
            item.id = db.insert(FavoriteStreetEntity.class.getSimpleName(), null,
                    item.toContentValues());
        }
    }

    /**删除周边收藏*/
    public void remove(FavoriteItem item)
    {
        synchronized (this.lock)
        {
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            if (this.items.contains(item))
            {
                // An item with no favoriteId has its row removed; otherwise the row is kept and
                // flagged deleted. The in-memory entry is removed in both cases.
                if ((item.favoriteId == null) || (item.favoriteId.length() == 0))
                {
                    db.delete(FavoriteStreetEntity.class.getSimpleName(), "_id=?", new String[] { ""
                            + item.id });
                }
                else
                {
                    ContentValues values = new ContentValues();
                    values.put("deleted", "1");
                    db.update(FavoriteStreetEntity.class.getSimpleName(), values, "_id=?",
                            new String[] { "" + item.id });
                }

                this.items.remove(item);
            }
        }
    }

    /**删除一条周边收藏*/
    public void removeByKey(String key)
    {
        // Iterates without the lock; remove() takes the lock itself. The break stops at the first
        // uid match, and it also avoids advancing an iterator over a list that remove() has just
        // changed.
        for (FavoriteItem item : (List<FavoriteItem>) getItems())
            if ((item.uid != null) && (item.uid.equals(key)))
            {
                remove(item);
                break;
            }
    }

    /**重命名*/
    public void rename(FavoriteItem item, String name)
    {
        // The same guard as the route rename: a null item, an empty name or an unchanged name does
        // nothing and sends no notification.
        if ((item == null) || (StringUtil.isEmpty(name))
                || ((item.name != null) && (item.name.equals(name))))
        {
            return;
        }

        // The label lets the token loop below jump out of the whole synchronized block. This skips
        // the append path but still reaches onResult.
        update: synchronized (this.lock)
        {
            if (!this.items.contains(item))
            {
                // Returning here, for an item not in the list, skips the onResult notification.
                return;
            }
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();

            // With no member value, the item gets member "|2" together with the new name and edit
            // time.
            if ((item.member == null) || (item.member.length() <= 0))
            {

                item.name = name;
                item.modified = 1;
                item.member = "|" + 2;
                item.lastEditTime = String.valueOf(System.currentTimeMillis() / 1000L);

                ContentValues values = new ContentValues();
                values.put("modified", Integer.valueOf(1));
                values.put("member", item.member);
                values.put("name", name);
                values.put("lastEditTime", item.lastEditTime);
                db.update(FavoriteStreetEntity.class.getSimpleName(), values, "_id=?",
                        new String[] { "" + item.id });
            }
            else
            {
                // member 以“|”分隔
                String str = item.member;
                // member is split on a literal pipe. The leading "|" yields an empty first token,
                // which the length check skips. For example, "|1|2" gives ["", "1", "2"], and the
                // token "2" takes the name-only update. A non-numeric token makes Integer.valueOf
                // throw NumberFormatException out of rename.
                String[] strArrayTemp = str.split("\\|");
                for (int i = 0; i < strArrayTemp.length; i++)
                {
                    if ((strArrayTemp[i].length() > 0) && (Integer.valueOf(strArrayTemp[i]).intValue() >= 0))
                    {
                        // 已经存在 2，只更新名称
                        if (2 == Integer.valueOf(strArrayTemp[i]).intValue())
                        {
                            item.name = name;
                            item.modified = 1;
                            item.lastEditTime = String.valueOf(System.currentTimeMillis() / 1000L);

                            ContentValues values = new ContentValues();

                            values.put("name", name);
                            values.put("modified", Integer.valueOf(1));
                            values.put("lastEditTime", item.lastEditTime);

                            db.update(FavoriteStreetEntity.class.getSimpleName(), values,
                                    "_id=?", new String[] { "" + item.id });
                            break update;
                        }

                    }
                }

                // 没有发现 2，追加到 member
                item.name = name;
                item.modified = 1;
                // When no token equals 2 it is appended; for example, "|1" becomes "|1|2".
                item.member += "|" + 2;
                item.lastEditTime = String.valueOf(System.currentTimeMillis() / 1000L);

                ContentValues values = new ContentValues();
                values.put("modified", Integer.valueOf(1));
                values.put("member", item.member);
                values.put("name", name);
                values.put("lastEditTime", item.lastEditTime);

                db.update(FavoriteStreetEntity.class.getSimpleName(), values, "_id=?",
                        new String[] { "" + item.id });
            }
        }
        // The notification is sent after the lock is released, carrying the renamed item.
        onResult(2, item);
    }

    public List getItems()
    {
        return this.items;
    }

    // 清空所有周边收藏
    public void clearAll()
    {
        synchronized (this.lock)
        {
            for (int i = 0; i < this.items.size(); ++i)
            {
                FavoriteItem item = (FavoriteItem) items.get(i);
                // Each item is flagged deleted in memory as well. Its row is hard- or soft-deleted
                // by the same favoriteId rule as remove().
                item.deleted = 1;
                SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
                if ((item.favoriteId == null) || (item.favoriteId.length() == 0))
                {
                    db.delete(FavoriteStreetEntity.class.getSimpleName(), "_id=?", new String[] { ""
                            + item.id });
                }
                else
                {
                    ContentValues values = new ContentValues();
                    values.put("deleted", Integer.valueOf(1));
                    db.update(FavoriteStreetEntity.class.getSimpleName(), values, "_id=?",
                            new String[] { "" + item.id });
                }

            }
            this.items.clear();
        }
        // Observers are notified with code 6 once the list is empty and the lock has been
        // released.
        onResult(6, null);
    }

    @SuppressWarnings("unchecked")
    public void unlinkPois()
    {
        synchronized (this.lock)
        {
            Iterator<FavoriteItem> it = this.items.iterator();
            while (it.hasNext())
            {
                // Every in-memory item loses its favoriteId. The update below does the same to
                // every row, including soft-deleted rows that are not in the list.
                it.next().favoriteId = "";
            }
            SQLiteDatabase db = DatabaseManager.getInstance().getFavoriteDatabase();
            ContentValues values = new ContentValues();
            values.put("favoriteid", "");
            // A null where-clause updates every row of the FavoriteStreetEntity table.
            db.update(FavoriteStreetEntity.class.getSimpleName(), values, null, null);
        }
    }
}
