/*
 * Lazy singleton holding the taxi account EntityManagerFactory. The factory is created on first
 * request under the instance lock, and close shuts it down and clears it so the next request
 * builds a fresh one.
 */
package com.tencent.map.plugin.worker.taxi;

import com.tencent.map.common.database.EntityManagerFactory;

public class TaxiAccountDbManager {

	private EntityManagerFactory factory;
	private static TaxiAccountDbManager instance;
	
	public static TaxiAccountDbManager getInstance() {
		if (instance == null) {
			instance = new TaxiAccountDbManager();
		}
		return instance;
	}
	
	public EntityManagerFactory getEntityManagerFactory() {
		synchronized (this) {
			if (factory == null) {
				factory = new TaxiAccountEntityFactory();
			}
		}
		return factory;
	}
	
	public void close() {
		if (factory != null) {
			factory.close();
		}
		// Cleared even when already null, so close can be called repeatedly.
		factory = null;
	}
}
