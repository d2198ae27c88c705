package com.tencent.map.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.map.common.data.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the search history in its own database: one row per entry, keyed by name and history
 * type, holding the entry's JSON form (SearchHistoryInfo.toString) and the time it was last saved.
 * query returns the most recently saved entries first.
 */
public class SearchHistoryDBManager {

    /** Column of the history type, for delete(TYPE, value). */
    public static final String TYPE = "type";

    private static final String TABLE = "history";
    private static final String NAME = "name";
    private static final String VALUE = "value";
    private static final String TIME = "time";

    private final android.database.sqlite.SQLiteOpenHelper helper;

    public SearchHistoryDBManager(Context context) {
        helper = new android.database.sqlite.SQLiteOpenHelper(context.getApplicationContext(), "searchhistory.db", null, 1) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + NAME + " TEXT, " + TYPE + " INTEGER, " + VALUE + " TEXT, " + TIME + " INTEGER)");
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Every stored entry, most recently saved first; null when the database cannot be read.
     */
    public List<SearchHistoryInfo> query() {
        Cursor cursor = null;
        try {
            cursor = helper.getReadableDatabase().query(TABLE, new String[]{VALUE}, null, null, null, null,
                    TIME + " DESC, _id DESC");
            List<SearchHistoryInfo> list = new ArrayList<SearchHistoryInfo>(cursor.getCount());
            while (cursor.moveToNext()) {
                SearchHistoryInfo info = SearchHistoryInfo.formString(cursor.getString(0));
                if (info != null) {
                    list.add(info);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void insert(SearchHistoryInfo info) {
        try {
            ContentValues values = toValues(info);
            values.put(NAME, info.name);
            values.put(TYPE, info.historyType);
            helper.getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the entry over the row with its name and history type, marking it just saved.
     */
    public void update(SearchHistoryInfo info) {
        try {
            helper.getWritableDatabase().update(TABLE, toValues(info), NAME + "=? AND " + TYPE + "=?",
                    new String[]{info.name, String.valueOf(info.historyType)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(SearchHistoryInfo info) {
        try {
            helper.getWritableDatabase().delete(TABLE, NAME + "=? AND " + TYPE + "=?",
                    new String[]{info.name, String.valueOf(info.historyType)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the rows whose column equals value.
     */
    public void delete(String column, String value) {
        try {
            helper.getWritableDatabase().delete(TABLE, column + "=?", new String[]{value});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ContentValues toValues(SearchHistoryInfo info) {
        ContentValues values = new ContentValues();
        values.put(VALUE, info.toString());
        values.put(TIME, System.currentTimeMillis());
        return values;
    }
}
