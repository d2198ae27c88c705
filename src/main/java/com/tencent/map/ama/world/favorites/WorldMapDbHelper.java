package com.tencent.map.ama.world.favorites;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of the world-map favourites; FavoritesDatabase creates its worldmap table
 * itself each time it opens.
 */
class WorldMapDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "worldmap.db";
    private static final int DB_VERSION = 1;

    WorldMapDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
