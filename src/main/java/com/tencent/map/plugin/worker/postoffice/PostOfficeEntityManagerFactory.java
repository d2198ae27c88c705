/*
 * Supplies the SQLite helper behind the post office database. build wraps a PostOfficeDbHelper for
 * "<name>.db" at schema version 1. onCreate creates the account and contact tables from entity
 * instances. onUpgrade drops every table whose name ends in "Entity" and then recreates the
 * schema, so an upgrade discards all stored rows. The inner helper keeps the databases it hands
 * out so that close can shut them, and all cursors come from DbCursorFactory.
 */
package com.tencent.map.plugin.worker.postoffice;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.tencent.map.app.MapApplication;
import com.tencent.map.common.database.EntityManagerFactory;
import com.tencent.map.common.database.SQLiteOpenHelper;
import com.tencent.map.common.database.TableBuilder;

import java.util.ArrayList;

public class PostOfficeEntityManagerFactory extends
        EntityManagerFactory {
    private final String factoryName = "PostOfficeAccountManagerFactory";
    private boolean initialized;
    private SQLiteOpenHelper helper;

    public PostOfficeEntityManagerFactory() {
        super("postoffice");
        this.initialized = false;
    }

    @Override
    public SQLiteOpenHelper build(String name) {
        // The helper is built once per factory, so only the name from the first call matters.
        // Later calls return the same helper whatever name they pass.
        if (this.helper == null) {
            helper = new SQLiteOpenHelper(new PostOfficeDbHelper(
                    name + ".db", null, 1));
        }
        return helper;
    }

    class DbCursorFactory implements SQLiteDatabase.CursorFactory {

        private DbCursorFactory() {
        }

        @Override
        public Cursor newCursor(SQLiteDatabase db,
                                SQLiteCursorDriver masterQuery, String editTable,
                                SQLiteQuery query) {

            // Every cursor the helper's databases open is a PostOfficeCursor that receives this
            // factory.
            return new PostOfficeCursor(this, db, masterQuery, editTable, query);
        }

    }

    private class PostOfficeDbHelper extends android.database.sqlite.SQLiteOpenHelper {
        private SQLiteDatabase writableDatabase;
        private SQLiteDatabase readableDatabase;

        public PostOfficeDbHelper(String name,
                                  SQLiteDatabase.CursorFactory factory, int version) {
            // The factory parameter is ignored and DbCursorFactory is always used. The context
            // comes from MapApplication.
            super(MapApplication.getContext(), name,
                    new DbCursorFactory(), version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // This runs only when the database file is first created, and makes the account table
            // before the contact table.
            db.execSQL(TableBuilder
                    .createSQLStatement(new PostOfficeAccountEntity()));
            db.execSQL(TableBuilder
                    .createSQLStatement(new PostOfficeContactEntity()));

        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (newVersion > oldVersion) {
                Cursor cursor = null;
                try {
                    // The pattern matches tables named after entity classes, such as
                    // PostOfficeContactEntity, which PostOfficeContactDao queries by its simple
                    // name.
                    cursor = db
                            .query("sqlite_master", new String[]{"name"},
                                    "type=? and name like ?", new String[]{
                                            "table", "%Entity"}, null, null, null);
                    // Names are collected and the cursor closed before any table is dropped, so
                    // the cursor is not open while the schema changes.
                    ArrayList<String> tableList = new ArrayList<String>(
                            cursor.getCount());

                    while (cursor.moveToNext()) {
                        tableList.add(cursor.getString(0));
                    }

                    cursor.close();

                    for (String table : tableList) {
                        db.execSQL(TableBuilder.dropSQLStatement(table));
                    }

                    // Recreates the schema. Any exception is printed and rethrown, so the upgrade
                    // is rolled back.
                    onCreate(db);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }

        @Override
        public void close() {
            try {
                // Only databases this helper returned and that are still open get closed. The
                // fields are cleared so that a second close does nothing. Errors are printed, not
                // thrown.
                if ((this.readableDatabase != null) && (this.readableDatabase.isOpen())) {
                    this.readableDatabase.close();
                    this.readableDatabase = null;
                }
                if ((this.writableDatabase != null) && (this.writableDatabase.isOpen())) {
                    this.writableDatabase.close();
                    this.writableDatabase = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public synchronized SQLiteDatabase getWritableDatabase() {
            try {
                this.writableDatabase = super.getWritableDatabase();
                // Locking is turned off on the writable database. If opening throws, the exception
                // is swallowed and the previous reference, possibly null, is returned.
                this.writableDatabase.setLockingEnabled(false);
            } catch (Exception e) {
            }
            return this.writableDatabase;
        }

        public synchronized SQLiteDatabase getReadableDatabase() {
            try {
                // A failed open is swallowed the same way, leaving the last readable reference in
                // place.
                this.readableDatabase = super.getReadableDatabase();
            } catch (Exception e) {
            }
            return this.readableDatabase;
        }
    }

}
