/*
 * Maps Entity objects to SQLite rows by reflection: each call opens the writable database through
 * the helper, TableBuilder supplies the table name and column fields, toValues turns an entity
 * into column values for writes, and readRow copies cursor columns back into fresh instances. The
 * entity's _id field links an object to its row; persisting sets it, while update and remove
 * select the row by it.
 */
package com.tencent.map.common.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores and loads Entity objects: each object is a row of the table named after its class, its
 * public fields the columns (see TableBuilder). Selections take their values as parameters.
 */
public class EntityManager {

    private final SQLiteOpenHelper helper;

    EntityManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Unwraps the app's handle to the platform database; the helper gives null when the database
     * could not be opened, and that becomes an exception here rather than a NullPointerException
     * later.
     */
    private android.database.sqlite.SQLiteDatabase db() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db == null) {
            throw new IllegalStateException("database cannot be opened");
        }
        return db.db;
    }

    /**
     * The first row of cls's table matching selection (null for any row), or null when none does.
     */
    public <T extends Entity> T find(Class<T> cls, String selection, String[] selectionArgs) {
        // Passing limit "1" makes the database return at most one row, so only one instance is
        // built.
        List<T> list = query(cls, false, selection, selectionArgs, null, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T extends Entity> List<T> query(Class<T> cls, boolean distinct, String selection, String[] selectionArgs,
                                            String groupBy, String having, String orderBy, String limit) {
        List<T> result = new ArrayList<T>();
        Cursor cursor = db().query(distinct, TableBuilder.tableName(cls), null, selection, selectionArgs, groupBy,
                having, orderBy, limit);
        try {
            List<Field> fields = TableBuilder.columns(cls);
            while (cursor.moveToNext()) {
                // Each row gets a new instance from the no-argument constructor; fields whose
                // columns are absent, and primitive fields whose value is NULL, keep the values
                // that constructor gave them.
                T entity = cls.newInstance();
                readRow(cursor, entity, fields);
                result.add(entity);
            }
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("entity needs a public no-argument constructor: " + cls, e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("entity needs a public no-argument constructor: " + cls, e);
        } finally {
            // Closed in finally so the cursor is released even when instantiation fails.
            cursor.close();
        }
        return result;
    }

    /**
     * Inserts the entity as a new row and gives it the new _id.
     */
    public long persist(Entity entity) {
        // The _id is left out of the values, so AUTOINCREMENT picks the key; insertOrThrow raises
        // an SQLException instead of returning -1 on failure.
        entity._id = db().insertOrThrow(TableBuilder.tableName(entity.getClass()), null, toValues(entity, false));
        return entity._id;
    }

    /**
     * Inserts the entity, replacing the row with the same _id when it was stored before.
     */
    public long persistOrReplace(Entity entity) {
        // The _id is included only when the entity was stored (non-negative), so CONFLICT_REPLACE
        // swaps out the row with that key; an entity still at -1 gets a fresh key. On error the
        // platform call returns -1, which then becomes the entity's _id.
        entity._id = db().insertWithOnConflict(TableBuilder.tableName(entity.getClass()), null,
                toValues(entity, entity._id >= 0), android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        return entity._id;
    }

    /**
     * Writes the entity's fields to its stored row; returns the number of rows changed.
     */
    public int update(Entity entity) {
        // Matches on _id, so an entity never stored (_id -1) matches no row and the call returns
        // 0.
        return db().update(TableBuilder.tableName(entity.getClass()), toValues(entity, false), "_id=?",
                new String[]{String.valueOf(entity._id)});
    }

    /**
     * Deletes the entity's stored row.
     */
    public int remove(Entity entity) {
        return db().delete(TableBuilder.tableName(entity.getClass()), "_id=?",
                new String[]{String.valueOf(entity._id)});
    }

    /**
     * Deletes every row of cls's table.
     */
    public int clear(Class<? extends Entity> cls) {
        return db().delete(TableBuilder.tableName(cls), null, null);
    }

    /**
     * Drops cls's table and creates it again empty, with its key count restarted.
     */
    public void drop(Class<? extends Entity> cls) {
        android.database.sqlite.SQLiteDatabase db = db();
        // Dropping first lets the create statement, which uses IF NOT EXISTS, build the table anew
        // from the class's current fields.
        db.execSQL(TableBuilder.dropSQLStatement(TableBuilder.tableName(cls)));
        try {
            db.execSQL(TableBuilder.createSQLStatement(cls.newInstance()));
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("entity needs a public no-argument constructor: " + cls, e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("entity needs a public no-argument constructor: " + cls, e);
        }
    }

    private static ContentValues toValues(Entity entity, boolean withId) {
        ContentValues values = new ContentValues();
        if (withId) {
            values.put("_id", entity._id);
        }
        try {
            for (Field f : TableBuilder.columns(entity.getClass())) {
                String name = f.getName();
                // Primitive fields come back boxed from Field.get, so the instanceof checks below
                // cover them too.
                Object v = f.get(entity);
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    // Booleans are stored as 1 or 0 because the column is INTEGER; readRow turns
                    // any non-zero value back into true.
                    values.put(name, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Integer) {
                    values.put(name, (Integer) v);
                } else if (v instanceof Long) {
                    values.put(name, (Long) v);
                } else if (v instanceof Short) {
                    values.put(name, (Short) v);
                } else if (v instanceof Byte) {
                    values.put(name, (Byte) v);
                } else if (v instanceof Float) {
                    values.put(name, (Float) v);
                } else if (v instanceof Double) {
                    values.put(name, (Double) v);
                } else if (v instanceof byte[]) {
                    values.put(name, (byte[]) v);
                } else {
                    // TableBuilder.columns keeps only supported types, so this branch is reached
                    // only by String fields.
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void readRow(Cursor cursor, Entity entity, List<Field> fields) throws IllegalAccessException {
        int idIndex = cursor.getColumnIndex("_id");
        if (idIndex >= 0) {
            entity._id = cursor.getLong(idIndex);
        }
        for (Field f : fields) {
            int i = cursor.getColumnIndex(f.getName());
            // getColumnIndex gives -1 for a column the cursor lacks, so such fields are skipped.
            if (i < 0) {
                continue;
            }
            Class<?> t = f.getType();
            if (cursor.isNull(i)) {
                // A NULL is written only into object fields; Field.set with null on a primitive
                // would throw, so those keep their current value.
                if (!t.isPrimitive()) {
                    f.set(entity, null);
                }
            } else if (t == int.class || t == Integer.class) {
                f.set(entity, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(entity, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(entity, cursor.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                // Bytes are read as int and narrowed, so a stored 300 comes back as 44.
                f.set(entity, (byte) cursor.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(entity, cursor.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(entity, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(entity, cursor.getDouble(i));
            } else if (t == byte[].class) {
                f.set(entity, cursor.getBlob(i));
            } else {
                f.set(entity, cursor.getString(i));
            }
        }
    }
}
