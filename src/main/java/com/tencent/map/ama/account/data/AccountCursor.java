/*
 * SQLite cursor made by the account database's cursor factory. It keeps a reference to that
 * factory and otherwise behaves as the platform SQLiteCursor, with getString passing straight
 * through to the superclass.
 */
package com.tencent.map.ama.account.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

class AccountCursor extends SQLiteCursor {
    final AccountEntityManagerFactory.AccountCursorFactory cursorFactory;

    AccountCursor(
            AccountEntityManagerFactory.AccountCursorFactory cursorFactory,
            SQLiteDatabase db,
            SQLiteCursorDriver driver,
            String editTable,
            SQLiteQuery query) {
        super(db, driver, editTable, query);
        this.cursorFactory = cursorFactory;
    }

    @Override
    public String getString(int columnIndex) {
        return super.getString(columnIndex);
    }
}
