package com.tencent.map.ama.util.logupload;

import com.tencent.map.common.database.EntityManagerFactory;

class EntityManagerFactoryHolder {
    private static EntityManagerFactoryHolder instance;
    private EntityManagerFactory factory;

    EntityManagerFactoryHolder() {
    }

    /**
     * The instance is created under the class lock. The factory itself is created under the
     * holder's lock, so each holder returns one factory.
     */
    public static synchronized EntityManagerFactoryHolder getInstance() {
        if (instance == null) {
            instance = new EntityManagerFactoryHolder();
        }
        return instance;
    }

    public EntityManagerFactory getEntityManagerFactory() {
        synchronized (this) {
            if (this.factory == null) {
                this.factory = new LogUploadEntityManagerFactory();
            }
        }
        return this.factory;
    }
}
