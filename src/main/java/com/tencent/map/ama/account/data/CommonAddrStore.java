/*
 * Stores the user's common addresses (AddrInfo records) locally, one database row per address
 * type. Each row holds the record serialised as a UTF-8 JCE byte array. saveAddr and removeAddr
 * insert, replace or delete by bAddrType; getAddrInfo and getPoiByType read a single type back;
 * getAddrList decodes every row; and applyAddrList applies a server setting type to a list of
 * addresses. All access goes through a lazily created singleton.
 */
package com.tencent.map.ama.account.data;

import android.database.Cursor;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.app.DatabaseManager;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.protocol.userprotocol.AddrInfo;
import com.tencent.map.common.database.EntityManager;

import java.util.ArrayList;

public class CommonAddrStore {

	/**
	 * The instance is created on the first getInstance call, with no locking.
	 */
	private static CommonAddrStore instance = null;
	
	public static CommonAddrStore getInstance() {
		if (instance == null) {
			instance = new CommonAddrStore();
		}
		return instance;
	}
	
	private CommonAddrStore() {
		
	}
	
	public void saveAddr(AddrInfo addrInfo) {
		if (addrInfo == null) {
			return;
		}
		CommonAddrEntity entity = new CommonAddrEntity();
		entity.addrinfo = addrInfo.toByteArray("UTF-8");
		entity.addrType = addrInfo.bAddrType;
		EntityManager emanager = DatabaseManager.getInstance().getAccountFactory().createEntityManager();
		// The lookup by addrType keeps one row per type: an existing row gets only its blob
		// updated, and otherwise the new entity is stored.
		CommonAddrEntity temp = emanager.find(CommonAddrEntity.class, "addrType=" + addrInfo.bAddrType, null);
		if (temp != null) {
			temp.addrinfo = addrInfo.toByteArray("UTF-8");
			emanager.update(temp);
		} else {
			emanager.persistOrReplace(entity);
		}
	}

	private void removeAddr(AddrInfo addrInfo) {
		if (addrInfo == null) {
			return;
		}
        EntityManager emanager = DatabaseManager.getInstance().getAccountFactory().createEntityManager();
        CommonAddrEntity temp = emanager.find(CommonAddrEntity.class, "addrType=" + addrInfo.bAddrType, null);
        if (temp != null) {
            emanager.remove(temp);
        }
	}
	
	public ArrayList getAddrList() {
		ArrayList list = new ArrayList();
		Cursor cursor = null;
		// Queries the table named after the entity class with no filter, so rows of every type are
		// returned. A null cursor or an empty table gives an empty list.
		cursor = DatabaseManager.getInstance().getAccountDatabase().query(CommonAddrEntity.class.getSimpleName(), null, null);
		if (null != cursor) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
				    // Each blob is decoded as JCE with UTF-8, matching the way saveAddr encoded
				    // it.
				    byte[] bytes = cursor.getBlob(cursor.getColumnIndex("addrinfo"));
    				JceInputStream is = new JceInputStream(bytes);
    				is.setServerEncoding("UTF-8");
    				AddrInfo addrInfo = new AddrInfo();
    				addrInfo.readFrom(is);
    				list.add(addrInfo);
    				cursor.moveToNext();
				}
			} 		
			cursor.close();
		}
		return list;
	}
	
	public POI getPoiByType(int type) {
		POI poi = null;
		// Returns null when no row of that type exists.
		AddrInfo info = getAddrInfo(type);
		if (info != null) {
			poi = info.getStPoi();
		}
		return poi;
	}
	
	public AddrInfo getAddrInfo(int type) {
		AddrInfo info = null;
		EntityManager emanager = DatabaseManager.getInstance().getAccountFactory().createEntityManager();
		CommonAddrEntity entity = emanager.find(CommonAddrEntity.class, "addrType=" + type, null);
		if (entity != null) {
			JceInputStream is = new JceInputStream(entity.addrinfo);
			is.setServerEncoding("UTF-8");
			info = new AddrInfo();
			info.readFrom(is);
		}
		return info;
	}
	
		
	public void clearAll() {
		DatabaseManager.getInstance().getAccountFactory().createEntityManager().clear(CommonAddrEntity.class);
	}
	
	/**
	 * 返回是否改变
	 */
    public boolean applyAddrList(int settingType, ArrayList addrList) {
        boolean changed = false;
        // Elements are cast to AddrInfo; setting types 2 and 3 save each address, and 6 and 7
        // remove the stored row of its type.
        for (AddrInfo addr : (ArrayList<AddrInfo>) addrList) {
              switch (settingType) {
              case 2:
              case 3:
                  saveAddr(addr);
                  break;
              case 6:
              case 7:
                  removeAddr(addr);
                  break;
              default:
                  break;
              }
              // This is set for every element whatever the setting type, so the result is true
              // exactly when the list is non-empty.
              changed = true;
        }
        return changed;
    } 

}
