/*
 * Supplies the SQLite database behind the log-upload entity store, which the superclass is given
 * as "logupload". build wraps a single LogUploadDatabaseHelper at version 6 in the common
 * SQLiteOpenHelper and returns that same wrapper on every later call. The inner helper creates the
 * LogUploadEntity table on first open, rebuilds entity tables when the version rises, and installs
 * LogUploadCursorFactory so queries yield LogUploadCursor. It also keeps the last readable and
 * writable handles so that close can shut them.
 */
package com.tencent.map.ama.util.logupload;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.tencent.map.app.MapApplication;
import com.tencent.map.common.database.EntityManagerFactory;
import com.tencent.map.common.database.SQLiteOpenHelper;
import com.tencent.map.common.database.TableBuilder;

import java.util.ArrayList;
import java.util.List;

class LogUploadEntityManagerFactory extends EntityManagerFactory {
    private SQLiteOpenHelper helper;
    private boolean initialized = false;

    class LogUploadCursorFactory implements SQLiteDatabase.CursorFactory {
        private LogUploadCursorFactory() {
        }

        @Override
        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
            return new LogUploadCursor(this, db, masterQuery, editTable, query);
        }
    }

    private class LogUploadDatabaseHelper extends android.database.sqlite.SQLiteOpenHelper {
        private SQLiteDatabase readableDatabase = null;
        private SQLiteDatabase writableDatabase = null;

        public LogUploadDatabaseHelper(String name, SQLiteDatabase.CursorFactory factory, int version) {
            // The factory argument is not used; a new LogUploadCursorFactory is passed instead, so
            // every cursor from this database is a LogUploadCursor.
            super(MapApplication.getContext(), name, new LogUploadCursorFactory(), version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The schema comes from TableBuilder reading a fresh LogUploadEntity, so adding a
            // field changes the created table. An existing database picks it up when the version
            // passed in build is raised, which makes onUpgrade drop and recreate the table.
            db.execSQL(TableBuilder.createSQLStatement(new LogUploadEntity()));
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void close() {
            // Each handle is closed only while still open and is then cleared. Exceptions are
            // printed, not rethrown, so close does not fail its caller.
            try {
                if (this.readableDatabase != null && this.readableDatabase.isOpen()) {
                    this.readableDatabase.close();
                    this.readableDatabase = null;
                }
                if (this.writableDatabase != null && this.writableDatabase.isOpen()) {
                    this.writableDatabase.close();
                    this.writableDatabase = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Drops the entity table found in the database and recreates it.
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            List<String> tables = null;
            // An equal or lower version leaves the schema untouched.
            if (newVersion > oldVersion) {
                Cursor cursor = null;
                try {
                    // sqlite_master lists the schema. The filter keeps table names that end in
                    // "Entity".
                    cursor = db.query("sqlite_master", new String[]{"name"}, "type=? and name like ?", new String[]{"table", "%Entity"}, null, null, null);
                    tables = new ArrayList<>(cursor.getCount());
                    if (cursor.moveToNext()) {
                        tables.add(cursor.getString(0));
                    }
                    cursor.close();
                    // Nulling the cursor after closing it keeps the catch blocks from closing it a
                    // second time.
                    cursor = null;
                    for (String table : tables) {
                        db.execSQL(TableBuilder.dropSQLStatement(table));
                    }
                    // The table is recreated empty, so any pending logs stored before the upgrade
                    // are gone.
                    onCreate(db);
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
            }
        }

        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
            try {
                // Failures are swallowed, so the result is the previously stored handle, or null
                // if none exists. Callers must therefore allow for null.
                this.writableDatabase = super.getWritableDatabase();
                // With locking off, SQLiteDatabase does not wrap its own operations in locks.
                // LogUploadManager reaches the database only while holding its imei lock.
                this.writableDatabase.setLockingEnabled(false);
            } catch (Exception e) {
            }
            return this.writableDatabase;
        }

        @Override
        public synchronized SQLiteDatabase getReadableDatabase() {
            try {
                this.readableDatabase = super.getReadableDatabase();
            } catch (Exception e) {
            }
            return this.readableDatabase;
        }
    }

    public LogUploadEntityManagerFactory() {
        super("logupload");
    }

    @Override
    public SQLiteOpenHelper build(String path) {
        if (this.helper == null) {
            // The helper is created once per factory, so a later call with another path still
            // returns the first helper. The ".db" suffix and version 6 are fixed here.
            this.helper = new SQLiteOpenHelper(new LogUploadDatabaseHelper(path + ".db", null, 6));
        }
        return this.helper;
    }
}
