/*
 * A cursor that the log-upload database creates for every query through LogUploadCursorFactory. It
 * keeps a reference to that factory and otherwise behaves as a plain SQLiteCursor, with getString
 * passing straight through.
 */
package com.tencent.map.ama.util.logupload;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

class LogUploadCursor extends SQLiteCursor {
    final LogUploadEntityManagerFactory.LogUploadCursorFactory cursorFactory;

    LogUploadCursor(LogUploadEntityManagerFactory.LogUploadCursorFactory factory, SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
        this.cursorFactory = factory;
    }

    @Override
    public String getString(int columnIndex) {
        return super.getString(columnIndex);
    }
}
