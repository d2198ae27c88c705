/*
 * Cursor returned for queries on the favorite database: FavoriteCursorFactory creates it and
 * passes itself in, the cursor keeps that factory in a field, and otherwise reads rows exactly as
 * SQLiteCursor does.
 */
package com.tencent.map.ama.favorite.data;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

class FavoriteCursor extends SQLiteCursor {

    final FavoriteDbFactory.FavoriteCursorFactory factory;

    FavoriteCursor(FavoriteDbFactory.FavoriteCursorFactory factory, SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
        this.factory = factory;

    }

    @Override
    public String getString(int columnIndex) {
        return super.getString(columnIndex);
    }

}
