/*
 * Keeps a table of recently used phone contacts through the shared PostOfficeDatabase, each with a
 * last-synced time. syncContacts inserts new numbers or refreshes the time of known ones.
 * isContactExpired and purgeExpiredContacts both compare that time with System.currentTimeMillis()
 * against a 30-minute window. An entry is fresh inside the window, reported as expired outside it,
 * and deleted once it is older.
 */
package com.tencent.map.plugin.worker.postoffice;

import android.database.Cursor;

import com.tencent.map.common.database.EntityManager;
import com.tencent.map.common.database.SQLiteDatabase;
import com.tencent.map.plugin.worker.postoffice.photo.PhotoInfo;
import com.tencent.map.plugin.worker.postoffice.photo.PhotoList;

public class PostOfficeContactDao
{
	public static void syncContacts(PhotoList phoneList)
	{
		// A new EntityManager is created from the shared factory on every call.
		EntityManager em = PostOfficeDatabase.getInstance().getEntityManagerFactory().createEntityManager();
		if (phoneList != null && phoneList.size() > 0)
		{
			for (int i = 0; i < phoneList.size(); i++)
			{
				// Only items whose index is 1 are stored, and their path field supplies the phone
				// number.
				if (phoneList.getItemAt(i).index == 1)
				{
					PostOfficeContactEntity item = new PostOfficeContactEntity();
					item.phone = phoneList.getItemAt(i).path;
					item.timestample = System.currentTimeMillis();
					// The lookup by phone prevents duplicate rows. Syncing a known number only
					// moves its timestamp forward, so a number synced twice keeps a single row.
					PostOfficeContactEntity oldItem = (PostOfficeContactEntity) em.find(PostOfficeContactEntity.class, "phone=?", new String[] { item.phone });
					if (oldItem != null)
					{
						oldItem.timestample = System.currentTimeMillis();
						em.update(oldItem);
					}
					else
					{
						em.persistOrReplace(item);
					}
				}
			}
		}
	}

	public static boolean isContactExpired(PhotoInfo photo)
	{
		SQLiteDatabase db = PostOfficeDatabase.getInstance().getDatabase();
		// With no matching row, ret stays true, so unknown numbers count as expired.
		Cursor cursor = db.query(PostOfficeContactEntity.class.getSimpleName(), "phone=?", new String[] { photo.path });
		boolean ret  = true;
		if (cursor != null)
		{
			if (cursor.getCount() > 0)
			{
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
				{
					long timestample = cursor.getLong(cursor.getColumnIndex("timestample"));
					// Example: a row synced 29 minutes ago gives 1,740,000 < 1,800,000, so the
					// contact is fresh. At 31 minutes it is expired. One fresh row is enough to
					// return false.
					if (System.currentTimeMillis() - timestample < 30 * 60 * 1000)
					{
						ret = false;
					}
				}
			}
			cursor.close();
		}
		return ret;
	}

	public static void purgeExpiredContacts()
	{
		long currentTime = System.currentTimeMillis();
		SQLiteDatabase db = PostOfficeDatabase.getInstance().getDatabase();
		// A null selection reads every contact row.
		Cursor cursor = db.query(PostOfficeContactEntity.class.getSimpleName(), null, null);
		if (cursor != null)
		{
			if (cursor.getCount() > 0)
			{
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
				{
					long timestample = cursor.getLong(cursor.getColumnIndex("timestample"));
					String phone = cursor.getString(cursor.getColumnIndex("phone"));
					// The test is strictly greater. A row exactly 1,800,000 ms old is kept here,
					// even though isContactExpired already reports it as expired.
					if (currentTime - timestample > 30 * 60 * 1000)
					{
						// The delete goes by phone, so it removes every row with that number.
						db.delete(PostOfficeContactEntity.class.getSimpleName(), "phone=?", new String[] { phone });
					}

				}
			}

			cursor.close();
		}
	}
}
