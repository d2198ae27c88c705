/*
 * Supplies the plugin's SQLite database under the name "tencentbus". build lazily wraps one
 * Android open helper for that name plus ".db" at schema version 1. The helper creates the entity
 * table on first open, rebuilds tables when the version rises, and makes every cursor through its
 * QueryCursorFactory. It also keeps the last readable and writable handles so close can shut both.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.tencent.map.app.MapApplication;
import com.tencent.map.common.database.EntityManagerFactory;
import com.tencent.map.common.database.SQLiteOpenHelper;
import com.tencent.map.common.database.TableBuilder;

import java.util.ArrayList;

public class TencentBusDbFactory extends EntityManagerFactory {

	private boolean initialized = false;
	private SQLiteOpenHelper openHelper;

	public TencentBusDbFactory() {
		super("tencentbus");
	}

	@Override
	public SQLiteOpenHelper build(String name) {
		// The helper is made once; later calls return it even if they pass a different name.
		if (openHelper == null) {
			openHelper = new SQLiteOpenHelper(new TencentBusDbHelper(name
					+ ".db", null, 1));
		}
		return openHelper;
	}

	class QueryCursorFactory implements SQLiteDatabase.CursorFactory {

		private QueryCursorFactory() {
		}

		@Override
		public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
			return new TencentBusCursor(QueryCursorFactory.this, db, masterQuery, editTable, query);
		}
	}

	private class TencentBusDbHelper extends android.database.sqlite.SQLiteOpenHelper {

		private SQLiteDatabase writableDb;
		private SQLiteDatabase readableDb;

		public TencentBusDbHelper(String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			// The factory argument is ignored; each helper gets a new QueryCursorFactory.
			super(MapApplication.getContext(), name, new QueryCursorFactory(),
					version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TableBuilder.createSQLStatement(new TencentBusEntity()));
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// This runs only if the version 1 above is raised beyond the file's stored version.
			// Every matching table is dropped and recreated, so all saved rows are lost.
			if (newVersion > oldVersion) {
				Cursor cursor = null;
				try {
					cursor = db.query("sqlite_master",
							new String[] { "name" },
							"type=? and name like ?", new String[] { "table",
									"%Entity" }, null, null, null);
					ArrayList<String> tableNames = new ArrayList<String>(cursor
							.getCount());
					while (cursor.moveToNext()) {
						tableNames.add(cursor.getString(0));
					}
					// The finally block also closes the cursor if an exception comes before this
					// line.
					cursor.close();
					for (String name : tableNames) {
						db.execSQL(TableBuilder.dropSQLStatement(name));
					}
					onCreate(db);
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}

		@Override
		public void close() {
			try {
				if (readableDb != null && readableDb.isOpen()) {
					readableDb.close();
					readableDb = null;
				}
				if (writableDb != null && writableDb.isOpen()) {
					writableDb.close();
					writableDb = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public synchronized SQLiteDatabase getWritableDatabase() {
			try {
				writableDb = super.getWritableDatabase();
				writableDb.setLockingEnabled(false);
			} catch (final Exception e) {

			}
			// If opening throws, the exception is swallowed and the handle from an earlier call,
			// or null, is returned.
			return writableDb;
		}

		@Override
		public synchronized SQLiteDatabase getReadableDatabase() {
			try {
				readableDb = super.getReadableDatabase();
			} catch (final Exception e) {

			}
			return readableDb;
		}
	}
}
