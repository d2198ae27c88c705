package com.tencent.map.common.database;

/**
 * Wraps an Android open helper, handing out the app's SQLiteDatabase handles. A getter gives null
 * when the underlying helper could not open the database.
 */
public class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;

    public SQLiteOpenHelper(android.database.sqlite.SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public SQLiteDatabase getReadableDatabase() {
        android.database.sqlite.SQLiteDatabase db = helper.getReadableDatabase();
        return db == null ? null : new SQLiteDatabase(db);
    }

    public SQLiteDatabase getWritableDatabase() {
        android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
        return db == null ? null : new SQLiteDatabase(db);
    }

    public void close() {
        helper.close();
    }
}
