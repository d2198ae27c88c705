package com.tencent.map.common.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The app's handle on an open SQLite database: whole-table queries by selection, and row
 * insert/update/delete with selection arguments bound as parameters.
 */
public class SQLiteDatabase {

    final android.database.sqlite.SQLiteDatabase db;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * All columns of the rows of table matching selection (null for every row).
     */
    public Cursor query(String table, String selection, String[] selectionArgs) {
        return db.query(table, null, selection, selectionArgs, null, null, null);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void dropTable(String table) {
        db.execSQL(TableBuilder.dropSQLStatement(table));
    }
}
