/*
 * Single entry point to the post office database. It lazily builds one
 * PostOfficeEntityManagerFactory and opens the database through it. Callers take an EntityManager
 * from the factory or a raw database from getDatabase. release closes the factory and clears it,
 * so the next access builds a fresh one.
 */
package com.tencent.map.plugin.worker.postoffice;

import com.tencent.map.common.database.EntityManagerFactory;
import com.tencent.map.common.database.SQLiteDatabase;
import com.tencent.map.common.database.SQLiteOpenHelper;

/**
 * Process-wide holder. getInstance is synchronized on the class, while creating the factory is guarded by
 * this instance's lock.
 */
public class PostOfficeDatabase
{
	private static PostOfficeDatabase instance;
	private EntityManagerFactory entityManagerFactory;

	public static synchronized PostOfficeDatabase getInstance()
	{
		if (instance == null)
		{
			instance = new PostOfficeDatabase();
		}
		return instance;
	}

	public EntityManagerFactory getEntityManagerFactory()
	{
		synchronized (this)
		{
			if (entityManagerFactory == null)
			{
				entityManagerFactory = new PostOfficeEntityManagerFactory();
			}
		}
		return entityManagerFactory;
	}
	public SQLiteDatabase getDatabase()
	{
		// The factory caches its helper, so every call after the first reuses the helper for
		// postoffice.db.
		SQLiteOpenHelper openHelper = getEntityManagerFactory().build("postoffice");
		if (openHelper != null)
		{
			// This can be null if opening fails, because the helper's getReadableDatabase swallows
			// exceptions.
			SQLiteDatabase db = openHelper.getReadableDatabase();
			return db;
		}
		return null;
	}

	public void release()
	{
		if (entityManagerFactory != null)
		{
			entityManagerFactory.close();
		}
		entityManagerFactory = null;
	}
}
