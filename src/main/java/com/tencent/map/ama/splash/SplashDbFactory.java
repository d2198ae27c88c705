/*
 * Supplies the "splash" database for the entity-manager layer. build lazily wraps one
 * SplashDbHelper, which opens name + ".db" at version 1 with SplashCursorFactory so queries yield
 * SplashCursor rows. onCreate makes the SplashEntity table. On a version increase, onUpgrade drops
 * every table whose name ends in "Entity" and recreates the schema, discarding stored rows. The
 * helper remembers the last readable and writable handles so that close can shut both.
 */
package com.tencent.map.ama.splash;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.tencent.map.app.MapApplication;
import com.tencent.map.common.database.EntityManagerFactory;
import com.tencent.map.common.database.SQLiteOpenHelper;
import com.tencent.map.common.database.TableBuilder;

import java.util.ArrayList;

public class SplashDbFactory extends EntityManagerFactory {
	
	private final String factoryName = "SplashEntityManagerFactory";
	
	public SplashDbFactory()
	{
		super("splash");
	}
	private boolean built = false;
	private SQLiteOpenHelper helper;

	@Override
	public SQLiteOpenHelper build(String name) {
		// Later calls return the same helper whatever name is given; only the first call's name is
		// used.
		if(helper == null) {
			helper = new SQLiteOpenHelper(new SplashDbHelper(name+".db", null, 1));
		}
		return helper;
	}

	private class SplashDbHelper extends android.database.sqlite.SQLiteOpenHelper {
		private SQLiteDatabase writeDb;
		private SQLiteDatabase readDb;

		public SplashDbHelper(String name, SQLiteDatabase.CursorFactory factory, int version) {
			// The factory argument is ignored; a SplashCursorFactory is always installed.
			super(MapApplication.getContext(), name, new SplashCursorFactory(),
					version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			SplashEntity entity = new SplashEntity();
			db.execSQL(TableBuilder.createSQLStatement(entity));
		}
		
		@Override
		public void onOpen(android.database.sqlite.SQLiteDatabase db) {
			super.onOpen(db);
		}
		
		@Override
		public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Cursor cursor = null;
			try 
			{
				//查询出所有的表
				if(newVersion > oldVersion)	{
					//版本号增加了，删除表，并且调用onCreate初始化数据库
					cursor = db.query("sqlite_master", new String[]{"name"}, "type=? and name like ?", new String[]{"table", "%Entity"}, null, null, null);
					//读取表名
					ArrayList<String> tableNames = new ArrayList<String>(cursor.getCount());
					while(cursor.moveToNext())	{
						//加到队列中
						tableNames.add(cursor.getString(0));
					}
					cursor.close();
					
					//循环删除队列中的表
					for(String tableName : tableNames)	{
						db.execSQL(TableBuilder.dropSQLStatement(tableName));
					}
					
					// Recreates the tables just dropped so the database is usable at the new
					// version.
					onCreate(db);
				}
			}
			catch(Exception ex)	{
				// A failure here is printed and swallowed, so opening the database continues.
				ex.printStackTrace();
			}
			finally
			{
				if(cursor != null)	{
					cursor.close();
				}
			}
			
		}
		
		@Override
		public void close() {
			try {
				if (readDb != null && readDb.isOpen()) {
					readDb.close();
					readDb=null;
				}
				if (writeDb != null && writeDb.isOpen()) {
					writeDb.close();
					writeDb=null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public synchronized SQLiteDatabase getWritableDatabase() {
			try {
				writeDb = super.getWritableDatabase();
				writeDb.setLockingEnabled(false);
			} catch (Exception e) {
			}
			// A failed open is swallowed, so this returns the previously stored handle, or null if
			// none was ever opened.
			return writeDb;
		}

		@Override
		public synchronized SQLiteDatabase getReadableDatabase() {
			try {
				readDb = super.getReadableDatabase();
			} catch (Exception e) {
			}
			// Same swallow-and-return-previous behaviour as the writable handle.
			return readDb;
		}
	}
	
	class SplashCursorFactory implements SQLiteDatabase.CursorFactory {
		private SplashCursorFactory() {
		}

		@Override
		public Cursor newCursor(SQLiteDatabase db,
				SQLiteCursorDriver masterQuery, String editTable,
				SQLiteQuery query) {
			return new SplashCursor(this,db, masterQuery, editTable,
					query);
		}
	}
}
