/*
 * Supplies the database helper for the "account" entity store. build creates one helper on first
 * use, wraps it in the common SQLiteOpenHelper and returns that same wrapper on later calls. The
 * inner platform helper opens the file at schema version 3, with a cursor factory that yields
 * AccountCursor. It creates the AccountEntity and CommonAddrEntity tables from their entity
 * classes and migrates older files in onUpgrade. Its database getters remember the last handles
 * they opened, so close can shut both.
 */
package com.tencent.map.ama.account.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.tencent.map.app.MapApplication;
import com.tencent.map.common.database.EntityManagerFactory;
import com.tencent.map.common.database.SQLiteOpenHelper;
import com.tencent.map.common.database.TableBuilder;

import java.util.ArrayList;

/**
 * 账户数据库的实体管理工厂
 */
public class AccountEntityManagerFactory extends EntityManagerFactory {
    /**
     * Inner, non-static class, so each instance belongs to a factory; its private constructor is
     * still reachable from AccountDbHelper, which makes one per helper.
     */
    class AccountCursorFactory implements SQLiteDatabase.CursorFactory {

        private AccountCursorFactory() {
        }

        @Override
        public Cursor newCursor(SQLiteDatabase db,
                SQLiteCursorDriver masterQuery, String editTable,
                SQLiteQuery query) {
            return new AccountCursor(this, db, masterQuery, editTable, query);
        }

    }

    private final String tag = "AccountEntityManagerFactory"; // log标志

    private SQLiteOpenHelper dbHelper;
    private boolean initialized = false;

    public AccountEntityManagerFactory() {
        super("account");
    }

    @Override
    public SQLiteOpenHelper build(String name) {
        // Only the first call creates the helper; later calls return it even if name differs. For
        // example, a name of account gives the file account.db.
        if (dbHelper == null) {
            // Version 3 is the schema version; a file stored at version 1 or 2 is passed to
            // onUpgrade when first opened.
            dbHelper = new SQLiteOpenHelper(new AccountDbHelper(name + ".db",
                    null, 3));
        }
        return dbHelper;
    }

    private class AccountDbHelper extends android.database.sqlite.SQLiteOpenHelper {
        private SQLiteDatabase readableDb;
        private SQLiteDatabase writableDb;

        /**
         * The factory argument is not used; the superclass always gets a new AccountCursorFactory
         * and the application context.
         */
        public AccountDbHelper(String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(MapApplication.getContext(), name, new AccountCursorFactory(),
                    version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables are created here, so onUpgrade can call this after dropping
            // AccountEntity to rebuild the schema.
            String sql = TableBuilder.createSQLStatement(new AccountEntity());
            db.execSQL(sql);
            sql = TableBuilder.createSQLStatement(new CommonAddrEntity());
            db.execSQL(sql);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // The stored version selects the migration. From 1, the account row is carried over
            // and both tables are rebuilt; from 2, only the CommonAddrEntity table is added. Case
            // 1 ends with break, so a version 1 file does not run case 2, but its onCreate call
            // already creates that table.
            switch (oldVersion) {
                case 1:
                    Cursor cursor = null;
                    Cursor accountCursor = null;
                    try {
                        // Queries sqlite_master for names of tables ending in Entity.
                        cursor = db.query("sqlite_master", new String[] {
                                "name",
                        }, "type=? and name like ?", new String[] {
                                "table", "%Entity",
                        }, null, null, null);
                        ArrayList<String> entityTableNames = new ArrayList<String>(
                                cursor.getCount());
                        if (cursor.moveToNext()) {
                            entityTableNames.add(cursor.getString(0));
                        }
                        cursor.close();

                        // Reads the whole AccountEntity table but copies only the first row and
                        // only the nine columns below; loginType, openid, the tokens, phone_number
                        // and tencent_bus_mode are left out of the reinserted row.
                        accountCursor = db.query("AccountEntity", null, null, null, null, null, null);
                        if (accountCursor != null) {
                            ContentValues values = null;
                            if (accountCursor.moveToFirst()) {
                                values = new ContentValues();
                                values.put("userId", accountCursor.getString(accountCursor.getColumnIndex("userId")));
                                values.put("qq", accountCursor.getString(accountCursor.getColumnIndex("qq")));
                                values.put("name", accountCursor.getString(accountCursor.getColumnIndex("name")));
                                values.put("faceUrl", accountCursor.getString(accountCursor.getColumnIndex("faceUrl")));
                                values.put("sessionId", accountCursor.getString(accountCursor.getColumnIndex("sessionId")));
                                values.put("qqA8", accountCursor.getBlob(accountCursor.getColumnIndex("qqA8")));
                                values.put("KSID", accountCursor.getString(accountCursor.getColumnIndex("KSID")));
                                values.put("qqSessionid", accountCursor.getString(accountCursor.getColumnIndex("qqSessionid")));
                                values.put("employeeType", accountCursor.getInt(accountCursor.getColumnIndex("employeeType")));
                            }

                            // The tables are dropped and recreated even when no row was read.
                            db.execSQL(TableBuilder.dropSQLStatement("AccountEntity"));
                            // Recreates both tables from the entity classes before the saved row
                            // is inserted into the new AccountEntity table.
                            onCreate(db);
                            if (values != null) {
                                db.insert("AccountEntity", null, values);
                            }
                            accountCursor.close();
                        }

                    } catch (Exception e) {
                        // Errors are printed and rethrown, so the upgrade is rolled back and the
                        // stored version stays 1.
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    } finally {
                        // Closes again whichever cursors were opened; closing an already closed
                        // cursor has no effect.
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (accountCursor != null) {
                            accountCursor.close();
                        }
                    }
                    break;
                // Version 2 files only get the CommonAddrEntity table. A failure here is printed
                // and swallowed, so the version still advances to 3 without that table.
                case 2:
                    try {
                        String sql = TableBuilder
                                .createSQLStatement(new CommonAddrEntity());
                        db.execSQL(sql);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }
        }

        @Override
        public void close() {
            // Closes only the handles remembered by the getters below and clears each one; it does
            // not call super.close, and any error is printed and ignored.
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
            } catch (Exception e) {
            }

            return writableDb;
        }

        @Override
        public synchronized SQLiteDatabase getReadableDatabase() {
            try {
                readableDb = super.getReadableDatabase();
            } catch (Exception e) {
            }

            return readableDb;
        }

    }
}
