/*
 * Cursor type that the database's QueryCursorFactory builds for each query made through that
 * helper. It keeps the factory that made it and returns strings exactly as SQLiteCursor does.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

class TencentBusCursor extends SQLiteCursor {

	final TencentBusDbFactory.QueryCursorFactory cursorFactory;

	TencentBusCursor(
			final TencentBusDbFactory.QueryCursorFactory cursorFactory,
			final SQLiteDatabase db, final SQLiteCursorDriver driver,
			final String editTable, final SQLiteQuery query) {
		super(db, driver, editTable, query);
		this.cursorFactory = cursorFactory;

	}

	@Override
	public String getString(int columnIndex) {
		return super.getString(columnIndex);
	}
}
