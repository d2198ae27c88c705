/*
 * SQLite cursor for the post office database. Construction passes the database, driver, edit table
 * and query on to SQLiteCursor, and getString returns whatever the parent reads for the column.
 */
package com.tencent.map.plugin.worker.postoffice;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

class PostOfficeCursor extends SQLiteCursor {

    PostOfficeCursor(
            PostOfficeEntityManagerFactory.DbCursorFactory cursorFactory,
            SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
            SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    @Override
    public String getString(int columnIndex) {
        return super.getString(columnIndex);
    }

}
