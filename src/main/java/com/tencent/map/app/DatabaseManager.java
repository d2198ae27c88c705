/*
 * Lazily creates and hands out three entity manager factories (account, favorite and splash data)
 * from one process-wide instance. Each getter for a factory creates it on first call under the
 * instance lock. Each database getter builds a named open helper from that factory and returns its
 * readable database, or null when build gives null. closeAll closes only the factories already
 * created, so a database never requested is not opened just to be closed.
 */
package com.tencent.map.app;

import com.tencent.map.ama.account.data.AccountEntityManagerFactory;
import com.tencent.map.ama.favorite.data.FavoriteDbFactory;
import com.tencent.map.ama.splash.SplashDbFactory;
import com.tencent.map.common.database.EntityManagerFactory;
import com.tencent.map.common.database.SQLiteDatabase;
import com.tencent.map.common.database.SQLiteOpenHelper;

/**
 * The class DatabaseManager manages all the database factories.
 */
public class DatabaseManager {
    /**
     * Each factory field stays null until its getter first runs, and closeAll relies on that null
     * to skip unused factories.
     */
    private EntityManagerFactory favoriteFactory;
    private EntityManagerFactory accountFactory;
    private EntityManagerFactory splashFactory;
    private static DatabaseManager instance;

    /**
     * Locking on the class means two threads calling this at once still share one instance.
     */
    public static synchronized DatabaseManager getInstance() {
        if (null == instance) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * Gets the account manager factory.
     *
     * @return the account manager factory
     */
    public EntityManagerFactory getAccountFactory() {
        // All three factory getters lock on the same instance, so concurrent first calls create
        // one factory per field.
        synchronized (this) {
            if (accountFactory == null) {
                accountFactory = new AccountEntityManagerFactory();
            }
        }
        return accountFactory;
    }

    /**
     * Gets the account database.
     *
     * @return the account database
     */
    public SQLiteDatabase getAccountDatabase() {
        EntityManagerFactory f = getAccountFactory();
        // The name passed to build selects the database, and a null helper makes this method
        // return null instead of throwing.
        SQLiteOpenHelper db = f.build("account");
        return db != null ? db.getReadableDatabase() : null;
    }

    /**
     * Gets the favorite manager factory.
     *
     * @return the favorite manager factory
     */
    public EntityManagerFactory getFavoriteFactory() {
        synchronized (this) {
            if (favoriteFactory == null) {
                favoriteFactory = new FavoriteDbFactory();
            }
        }
        return favoriteFactory;
    }

    /**
     * Gets the favorite database.
     *
     * @return the favorite database
     */
    public SQLiteDatabase getFavoriteDatabase() {
        EntityManagerFactory f = getFavoriteFactory();
        SQLiteOpenHelper db = f.build("favorite");
        return db != null ? db.getReadableDatabase() : null;
    }

    public EntityManagerFactory getSplashFactory() {
        synchronized (this) {
            if (splashFactory == null) {
                splashFactory = new SplashDbFactory();
            }
        }
        return splashFactory;
    }

    public SQLiteDatabase getSplashDatabase() {
        EntityManagerFactory f = getSplashFactory();
        SQLiteOpenHelper db = f.build("splash");
        return db != null ? db.getReadableDatabase() : null;
    }

    /**
     * Close all.
     */
    public void closeAll() {
        // Factories are closed in the order favorite, account, splash, and any that were never
        // requested are still null and skipped.
        if (favoriteFactory != null) {
            favoriteFactory.close();
        }
        if (accountFactory != null) {
            accountFactory.close();
        }
        if (splashFactory != null) {
            splashFactory.close();
        }
    }
}
