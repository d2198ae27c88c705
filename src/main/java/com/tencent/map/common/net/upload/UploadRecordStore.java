/*
 * Persists per-file upload progress in a SQLite table named file_uploader, keyed by file name, so
 * a later upload can read back the stored key, host, file time and uploaded value. Each method
 * opens the database, does one operation and closes it again. A blank file name makes every method
 * return false or null without touching the database.
 */
package com.tencent.map.common.net.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.common.database.TableBuilder;

public class UploadRecordStore {
	/**
	 * Holds one row of file_uploader; each field maps to the column of the same name with a
	 * leading underscore.
	 */
	public class UploadRecord{
		public String fileName;
		public String fileKey;
		public String host;
		public long fileTime;
		public long uploaded;
	}
	
	private UploadDbHelper dbHelper;
	
	public UploadRecordStore(Context context){
		dbHelper = new UploadDbHelper(context);
	}
	
	/**
	 * Uses replace, so inserting a record whose fileName already exists overwrites that whole row;
	 * returns false only on blank name, when replace returns -1, or on an exception.
	 */
	public boolean insert(UploadRecord record){
		boolean ret = false;
		if(dbHelper == null||record == null||StringUtils.isBlank(record.fileName)) return false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			ContentValues values = new ContentValues();
			values.put("_filename", record.fileName);
			values.put("_filekey", record.fileKey);
			values.put("_host", record.host);
			values.put("_filetime", record.fileTime);
			values.put("_uploaded", record.uploaded);
			ret = db.replace("file_uploader", null, values) != -1;
		}catch(Exception e){
			ret = false;
			e.printStackTrace();
		}finally{
			if(db != null) db.close();
		}
		return ret;
	}

	/**
	 * Returns true whenever delete does not throw, including when no row matched the name.
	 */
	public boolean delete(String fileName){
		boolean ret = false;
		if(StringUtils.isBlank(fileName)||dbHelper==null) return false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.delete("file_uploader", "_filename=?", new String[]{fileName});
			ret = true;
		}catch(Exception e){
			ret = false;
			e.printStackTrace();
		}finally{
			if(db != null) db.close();
		}
		
		return ret;
	}
	
	/**
	 * Only the _uploaded column changes; true is returned even if no row has this file name.
	 */
	public boolean updateUploaded(String fileName, long uploaded){
		boolean ret = false;
		if(StringUtils.isBlank(fileName)||dbHelper==null) return false;
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("_uploaded", uploaded);
			db.update("file_uploader", values, "_filename=?", new String[]{fileName});
			ret = true;
		}catch(Exception e){
			ret = false;
			e.printStackTrace();
		}finally{
			if(db != null) db.close();
		}
		return ret;
	}
	
	/**
	 * Returns a record for any non-blank name: with no matching row its fileKey and host stay null
	 * and fileTime and uploaded stay 0; null comes back only on blank name or an exception.
	 */
	public UploadRecord query(String fileName){
		if(StringUtils.isBlank(fileName)||dbHelper==null) return null;
		
		UploadRecord record = null;
		record = new UploadRecord();
		record.fileName = fileName;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = null;
		try{
			c = db.query(false, "file_uploader", null, "_filename=?", new String[]{fileName}, null, null, null, null);
            if(c != null){
            	// _filename is the primary key, so a match yields exactly one row.
            	if(c.getCount() == 1){
            		c.moveToFirst();
                	
                	record.fileKey = c.getString(c.getColumnIndex("_filekey"));
            		record.host = c.getString(c.getColumnIndex("_host"));
                	record.fileTime = c.getLong(c.getColumnIndex("_filetime"));
                	record.uploaded = c.getLong(c.getColumnIndex("_uploaded"));
                 }
                 c.close();
             }
		}catch(Exception e){
			record = null;
			e.printStackTrace();
		}finally{
			// The cursor is already closed on the normal path, so this closes it only when an
			// exception skipped that step.
			if(c != null && !c.isClosed()) c.close();
			if(db != null) db.close();
		}
		return record;
	}
	
	
	private static class UploadDbHelper extends SQLiteOpenHelper {

		public UploadDbHelper(Context context) {
			super(context, "file_uploader.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuffer sql = new StringBuffer();
			sql.append("CREATE TABLE  file_uploader (");
			sql.append("_filename TEXT PRIMARY KEY, _filekey TEXT,");
			sql.append("_host TEXT,_filetime INTEGER,_uploaded INTEGER)");
			db.execSQL(sql.toString());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL(TableBuilder.dropSQLStatement("file_uploader"));
			onCreate(db);
		}
	}
}
