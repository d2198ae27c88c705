package com.tencent.map.common.database;

/**
 * A row stored by EntityManager. The table is named after the subclass's simple name; every public
 * non-static field of the subclass is a column, and _id is the row key (-1 until stored).
 */
public abstract class Entity {

    long _id = -1;

    public long getId() {
        return _id;
    }
}
