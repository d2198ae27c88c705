/*
 * Adapts the app to the JceAssist interface used by the account request layer. It supplies
 * context, device identifiers, version and channel, debug-host and logging hooks, the current
 * city, and storage for the logged-in account. The account is kept as an AccountEntity row in the
 * account database: saveLocalAccount clears the table before persisting, getLocalAccount reads a
 * row back, and removeLocalAccount clears it. toAccount and toEntity copy the same fourteen fields
 * in opposite directions, so a new account field must be added to both.
 */
package com.tencent.map.ama.account.data;

import android.content.Context;

import com.tencent.map.app.DatabaseManager;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.jceutil.JceAssist;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.statistics.DeviceInfo;
import com.tencent.map.ama.statistics.StatDeviceInfo;
import com.tencent.map.ama.statistics.StatisticsHelper;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.database.EntityManager;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;

public class AccountJceAssist implements JceAssist {

	@Override
	public Context getContext() {
		return MapApplication.getContext();
	}
	
	
	@Override
	public String getOfflineVersion() {
		return String.valueOf(DeviceInfo.getMapPackVersion());
	}
	
	
	@Override
	public Account getLocalAccount() {
		// The lookup uses no selection; because saveLocalAccount clears the table first, at most
		// one row is stored through this class. A missing row yields null.
		AccountEntity aEntity = DatabaseManager.getInstance().getAccountFactory().createEntityManager().find(AccountEntity.class, null, null);
		Account account = null;
        if (aEntity == null) {
            return account;
        }
        account = new Account();
        account= toAccount(aEntity);
        return account;		
	}
	
    /**
     * Copies field by field into a fresh Account, so the caller gets an object separate from the
     * stored entity.
     */
    public static Account toAccount(AccountEntity aEntity) {
        Account account = new Account();
        account.faceUrl = aEntity.faceUrl;
        account.name = aEntity.name;
        account.qq = aEntity.qq;
        account.sessionId = aEntity.sessionId;
        account.userId = aEntity.userId;
        account.qqA8 = aEntity.qqA8;
        account.KSID = aEntity.KSID;
        account.employeeType = aEntity.employeeType;
        account.loginType = aEntity.loginType;
        account.openid = aEntity.openid;
        account.access_token = aEntity.access_token;
        account.refresh_token = aEntity.refresh_token;
        account.phone_number = aEntity.phone_number;
        account.tencent_bus_mode = aEntity.tencent_bus_mode;
        return account;
    }

    public AccountEntity toEntity(Account account) {
        AccountEntity aEntity = new AccountEntity();
        aEntity.faceUrl = account.faceUrl;
        aEntity.name = account.name;
        aEntity.qq = account.qq;
        aEntity.sessionId = account.sessionId;
        aEntity.userId = account.userId;
        aEntity.qqA8 = account.qqA8;
        aEntity.KSID = account.KSID;
        aEntity.employeeType = account.employeeType;
        aEntity.loginType = account.loginType;
        aEntity.openid = account.openid;
        aEntity.access_token = account.access_token;
        aEntity.refresh_token = account.refresh_token;
        aEntity.phone_number = account.phone_number;
        aEntity.tencent_bus_mode = account.tencent_bus_mode;
        return aEntity;
    }
    

	@Override
	public void towerOnLoginEvent() {
        Account account = AccountJceManager.getInstance().getAccount();
        // Without an account the login is tracked with an empty QQ string; otherwise the account's
        // qq field is passed as is.
        String qq = "";
        if (account != null) {
            qq = account.qq;
        }
        StatisticsHelper.trackLogin(qq);
	}

	@Override
	public void saveLocalAccount(Account account) {
	    EntityManager emanager = DatabaseManager.getInstance().getAccountFactory().createEntityManager();
	    // Clearing first replaces any previously stored account instead of adding a second row.
	    emanager.clear(AccountEntity.class);
	    emanager.persist(toEntity(account));
		
	}

	@Override
	public void removeLocalAccount() {
	    // Logging out removes every stored account row, so the next getLocalAccount returns null.
	    DatabaseManager.getInstance().getAccountFactory().createEntityManager().clear(AccountEntity.class);
	    
	}

	@Override
	public String getQimei() {
		return DeviceInfo.getQimei();
	}
	
	@Override
	public String getImsi() {
		return DeviceInfo.getImsi();
	}

	@Override
	public String getChannel() {
		return DeviceInfo.getChannel();
	}

	@Override
	public String getVersionName() {
		return MapApplication.getVersionName();
	}
	
	@Override
	public String getCityName() {
		LocationObserver.LocationResult location = LocationAPI.getInstance().getLatestLocation();
        // Status values 0, 1 and 2 count as a usable fix; any other status yields null.
        if (location.status == 2 || location.status == 0
                || location.status == 1) {

        	// Degrees are scaled to integer micro-degrees for GeoPoint; for example, latitude
        	// 22.54 becomes 22540000.
        	GeoPoint gp = new GeoPoint((int)(location.latitude * 1E6), (int)(location.longitude * 1E6));
        	String city = MapActivity.tencentMap.getCity(gp);
        	if (city != null) {
				// The map resolves the point to a city key, and the offline data manager supplies
				// that city's display name; a null at either step returns null.
				CityData data = OfflineDataManager.getInstance().getCityData(city);
				if (data != null) {
					return data.name;
				}
        	}
        }
        return null;
    }

	@Override
	public long getAccIp() {
        // Reports the network type from StatDeviceInfo, not an address.
        return StatDeviceInfo.INSTANCE.getNetworkType();
	}

    @Override
    public boolean isDebugHost() {
        // Debug mode means the MAP_JCE_HOST setting equals "test".
        return Settings.getInstance().getString("MAP_JCE_HOST").equals("test");
    }

    @Override
    public void printLog(String tagMesg) {
        LogUtil.i(tagMesg);
    }

}
