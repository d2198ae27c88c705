/*
 * Is the cursor type that the splash database's cursor factory creates for every query. It keeps a
 * reference to that factory, and its getString returns the parent SQLiteCursor value unchanged, so
 * reads behave like a plain SQLiteCursor.
 */
package com.tencent.map.ama.splash;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

class SplashCursor extends SQLiteCursor{
	final SplashDbFactory.SplashCursorFactory cursorFactory;
	
	SplashCursor(SplashDbFactory.SplashCursorFactory cursorFactory,SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,SQLiteQuery query) {
		super( db, driver, editTable,query);
		this.cursorFactory = cursorFactory;
	}

	/**{@inheritDoc}*/
	@Override
	public String getString(int columnIndex) {
		String content = super.getString(columnIndex);
		return content;
	}
}
