/*
 * SQLiteCursor subclass that keeps a reference to the TaxiCursorFactory that created it. getString
 * only delegates to the base class, so rows read the same as from a plain SQLiteCursor.
 */
package com.tencent.map.plugin.worker.taxi;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

class TaxiCursor extends SQLiteCursor {
	final TaxiAccountEntityFactory.TaxiCursorFactory factory;
	TaxiCursor(TaxiAccountEntityFactory.TaxiCursorFactory factory, SQLiteDatabase db,
			SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
        this.factory = factory;
    }

	@Override
	public String getString(int index) {
		return super.getString(index);
	}
}
