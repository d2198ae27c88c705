/*
 * Supplies the "favorite" database. build creates one DbHelper on first call, wraps it in the
 * project's own SQLiteOpenHelper, and returns that same wrapper on later calls. DbHelper registers
 * FavoriteCursorFactory so queries yield FavoriteCursor objects. On first open it creates the POI,
 * route and street tables from their entity classes; on a version increase it drops every table
 * whose name ends in "Entity" and creates them again. It also remembers the last readable and
 * writable handles it returned, so its close can shut both.
 */
package com.tencent.map.ama.favorite.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.tencent.map.app.MapApplication;
import com.tencent.map.common.database.EntityManagerFactory;
import com.tencent.map.common.database.SQLiteOpenHelper;
import com.tencent.map.common.database.TableBuilder;

import java.util.ArrayList;

public class FavoriteDbFactory extends EntityManagerFactory {

    private final String TAG = "FavoriteEntityManagerFactory";

    /**
     * Created on the first build call and shared after that; a different name passed to a later
     * build call is ignored.
     */
    private SQLiteOpenHelper dbHelper;

    private boolean inited = false;

    class FavoriteCursorFactory implements SQLiteDatabase.CursorFactory {

        private FavoriteCursorFactory() {
        }

        @Override
        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
            return new FavoriteCursor(this, db, driver, editTable, query);
        }

    }

    public FavoriteDbFactory() {
        super("favorite");
    }

    @Override
    public SQLiteOpenHelper build(String name) {
        if (dbHelper == null) {
            // Schema version is fixed at 1, so onUpgrade runs only after this number is raised.
            // The null factory argument has no effect, because DbHelper supplies its own.
            dbHelper = new SQLiteOpenHelper(new DbHelper(name + ".db", null, 1));
        }
        return dbHelper;
    }

    private class DbHelper extends android.database.sqlite.SQLiteOpenHelper {

        private SQLiteDatabase writeDb;

        private SQLiteDatabase readDb;

        public DbHelper(String database, SQLiteDatabase.CursorFactory factory, int version) {
            // The factory parameter is ignored; a new FavoriteCursorFactory is always passed up,
            // so cursors from this database come back as FavoriteCursor.
            super(MapApplication.getContext(), database, new FavoriteCursorFactory(), version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // TableBuilder builds each CREATE statement from a blank entity instance; all three
            // tables are created in the same call.
            db.execSQL(TableBuilder.createSQLStatement(new FavoritePOIEntity()));
            db.execSQL(TableBuilder.createSQLStatement(new FavoriteRouteEntity()));
            db.execSQL(TableBuilder.createSQLStatement(new FavoriteStreetEntity()));
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Cursor cursor = null;
            try {
                // When newVersion is not higher, nothing is dropped or recreated.
                if (newVersion > oldVersion) {
                    // drop every entity table and create them again
                    cursor = db.query("sqlite_master", new String[] {
                            "name"
                    }, "type=? and name like ?", new String[] {
                            "table", "%Entity"
                    }, null, null, null);
                    // Table names are collected and the cursor closed before any DROP runs, so no
                    // table is dropped while the sqlite_master query is still open.
                    ArrayList<String> list = new ArrayList<String>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0));
                    }
                    cursor.close();
                    for (String table : list) {
                        db.execSQL(TableBuilder.dropSQLStatement(table));
                    }
                    // Every stored favorite is lost here; onCreate leaves empty tables.
                    onCreate(db);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        /**
         * Closes only the handles remembered by the two getters below, then clears them; the
         * platform close is not called.
         */
        @Override
        public void close() {
            try {
                if (readDb != null && readDb.isOpen()) {
                    readDb.close();
                    readDb = null;
                }

                if (writeDb != null && writeDb.isOpen()) {
                    writeDb.close();
                    writeDb = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
            try {
                // Each call replaces the remembered handle, so close only reaches the most recent
                // one.
                writeDb = super.getWritableDatabase();
                writeDb.setLockingEnabled(false);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                // The exception is logged and then rethrown, so callers still see the failure.
                throw ex;
            }
            return writeDb;
        }

        @Override
        public synchronized SQLiteDatabase getReadableDatabase() {
            try {
                readDb = super.getReadableDatabase();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                throw ex;
            }
            return readDb;
        }

    }
}
