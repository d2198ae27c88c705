/*
 * EntityManagerFactory for the taxiaccount database. build wraps one TaxiOpenHelper in the common
 * SQLiteOpenHelper and returns that same wrapper on later calls. The open helper creates the
 * TaxiAccountEntity table when the database is first created, and when the version rises it drops
 * every table whose name ends in Entity and creates it again. Its databases use TaxiCursorFactory,
 * so their queries return TaxiCursor objects. The readable and writable getters keep the last
 * handle they opened so close can release both.
 */
package com.tencent.map.plugin.worker.taxi;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.tencent.map.app.MapApplication;
import com.tencent.map.common.database.EntityManagerFactory;
import com.tencent.map.common.database.SQLiteOpenHelper;
import com.tencent.map.common.database.TableBuilder;

import java.util.ArrayList;

public class TaxiAccountEntityFactory extends EntityManagerFactory {

	private boolean ready = false;
	private SQLiteOpenHelper openHelper;

    private final String factoryName = "TaxiAccountManagerFactory";

	public TaxiAccountEntityFactory() {
        super("taxiaccount");
	}

	@Override
	public SQLiteOpenHelper build(String name) {
        if (openHelper == null) {
            // Version 1 is the schema version; raising it runs onUpgrade, which discards and
            // rebuilds the tables. The null factory argument has no effect because TaxiOpenHelper
            // installs its own.
            openHelper = new SQLiteOpenHelper(new TaxiOpenHelper(
                    name + ".db", null, 1 ));
        }
        return openHelper;
	}

	/**
	 * Inner class, so each instance belongs to an enclosing factory; the private constructor
	 * limits creation to this top-level class.
	 */
	class TaxiCursorFactory implements SQLiteDatabase.CursorFactory {

		private TaxiCursorFactory() {
		}

		@Override
		public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
				SQLiteQuery query) {

			// Passes itself so each cursor keeps a reference to the factory that created it.
			return new TaxiCursor(this, db, masterQuery, editTable, query );
		}

	}

    private class TaxiOpenHelper extends android.database.sqlite.SQLiteOpenHelper {
        private SQLiteDatabase readableDb;
        private SQLiteDatabase writableDb;

		public TaxiOpenHelper(String name, SQLiteDatabase.CursorFactory factory, int version) {
			// The factory parameter is ignored and a new TaxiCursorFactory is used, so queries
			// without their own factory return TaxiCursor.
			super(MapApplication.getContext(),name,new TaxiCursorFactory(),version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The CREATE statement is built from a TaxiAccountEntity instance; onUpgrade calls
			// this again after dropping tables.
			db.execSQL(TableBuilder.createSQLStatement(new TaxiAccountEntity()));
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only an upward version change rebuilds; data is dropped, not migrated, so a saved
			// account is lost.
			if (newVersion > oldVersion) {
				Cursor cursor = null;
				try {
					String q = "type=? and name like ?";
					// Selects names of rows in sqlite_master whose type is table and whose name
					// ends with Entity.
					cursor = db.query("sqlite_master",
							new String[] { "name" },
							q,
							new String[]{"table", "%Entity"}, null, null, null);
					// Names are collected and the cursor closed before any DROP runs, so the
					// schema is not changed while the query is still being read.
					ArrayList<String> entities = new ArrayList<String>(cursor.getCount());
					while (cursor.moveToNext())
						entities.add(cursor.getString(0));
					cursor.close();
					for (String entity : entities)
						db.execSQL(TableBuilder.dropSQLStatement(entity));
					onCreate(db);
				} catch (Exception e) {
					// The error is only printed; onUpgrade returns normally and the open carries
					// on with whatever tables remain.
					e.printStackTrace();
				} finally {
					if (cursor != null) cursor.close();
				}
			}
		}

        @Override
        public synchronized SQLiteDatabase getReadableDatabase() {
            try {
                // An open failure is swallowed, so the previously cached handle is returned, or
                // null if none was ever opened.
                readableDb = super.getReadableDatabase();
            }
            catch (Exception e) {
            }
            return readableDb;
        }

        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
            try {
                writableDb = super.getWritableDatabase();
                // Locking is turned off on each successful open of the writable handle.
                this.writableDb.setLockingEnabled(false);
            }
            catch (Exception e) {
            }
            return writableDb;
        }

        @Override
        public void close() {
            // Only the cached handles are closed, without super.close; each is nulled only after
            // it was found open and closed.
            try {
                if (this.readableDb != null && this.readableDb.isOpen()) {
                    this.readableDb.close();
                    this.readableDb = null;
                }
                if (this.writableDb != null && this.writableDb.isOpen()) {
                    this.writableDb.close();
                    this.writableDb = null;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
