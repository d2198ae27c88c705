package com.tencent.map.common.database;

/**
 * One database: subclasses build its open helper (creating and upgrading the entity tables), and
 * createEntityManager hands out managers that store entities in it.
 */
public abstract class EntityManagerFactory {

    private final String name;

    public EntityManagerFactory(String name) {
        this.name = name;
    }

    /**
     * The open helper of the database called name (subclasses add the ".db" file suffix).
     */
    public abstract SQLiteOpenHelper build(String name);

    public EntityManager createEntityManager() {
        return new EntityManager(build(name));
    }

    public void close() {
        SQLiteOpenHelper helper = build(name);
        if (helper != null) {
            helper.close();
        }
    }
}
