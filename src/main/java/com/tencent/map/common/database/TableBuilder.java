/*
 * Turns an Entity subclass into SQL by reflection: columns walks the class chain to find storable
 * fields, columnType maps each Java type to a SQLite type or rejects it, and createSQLStatement
 * joins them after the _id key. EntityManager uses the same columns list to read and write rows,
 * so the table's shape and the row mapping agree.
 */
package com.tencent.map.common.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Derives table SQL from Entity classes: one column per public instance field, typed by the
 * field's Java type, plus the _id key.
 */
public class TableBuilder {

    public static String createSQLStatement(Entity entity) {
        Class<?> cls = entity.getClass();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        // Example: a class Poi with public String name and public int count yields CREATE TABLE IF
        // NOT EXISTS Poi (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, count INTEGER).
        sql.append(tableName(cls)).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(cls)) {
            sql.append(", ").append(f.getName()).append(' ').append(columnType(f.getType()));
        }
        return sql.append(')').toString();
    }

    public static String dropSQLStatement(String table) {
        return "DROP TABLE IF EXISTS " + table;
    }

    static String tableName(Class<?> cls) {
        return cls.getSimpleName();
    }

    /**
     * The column fields of an entity class, superclass fields first, in declaration order.
     */
    static List<Field> columns(Class<?> cls) {
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = cls; c != null && c != Entity.class && c != Object.class; c = c.getSuperclass()) {
            // Inserting each class at the front puts the topmost superclass first; the walk stops
            // at Entity, so its own _id field is never listed as an extra column.
            chain.add(0, c);
        }
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isTransient(m)
                        && columnType(f.getType()) != null) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static String columnType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }
}
