package com.tencent.map.plugin.worker.taxi;

import com.tencent.map.common.database.EntityManager;

/**
 * 	打车账户帮助类
 *
 */
public class TaxiAccountHelper {

	
	/**
	 * 	保存账户
	 * @param phone 手机号码
	 * @param verifycode 验证码
	 */
	public static void saveAccount(String phone, String verifycode) {
		EntityManager em = TaxiAccountDbManager.getInstance().getEntityManagerFactory().createEntityManager();
		// Stored accounts are dropped before the new one is persisted, so only the latest save
		// remains.
		em.drop(TaxiAccountEntity.class);
		em.persist(buildAccount(phone, verifycode));
	}
	
	/**
	 * 	获取保存的手机号码
	 * @return 保存的手机号码
	 */
	public static String getSavedPhone() {
		EntityManager em = TaxiAccountDbManager.getInstance().getEntityManagerFactory().createEntityManager();
		TaxiAccountEntity account = (TaxiAccountEntity) em.find(TaxiAccountEntity.class, null, null);
		// Null when no account has been saved.
		return account == null ? null : account.phone;
	}
	
	/**
	 * 	生成登录信息
	 * @param phone 手机号码
	 * @param verifycode 验证码
	 * @return 登录信息 TaxiAccountEntity
	 */
	public static TaxiAccountEntity buildAccount(String phone, String verifycode) {
		TaxiAccountEntity account = new TaxiAccountEntity();
		account.phone = phone;
		account.verifycode = verifycode;
		return account;
	}
	
	/**
	 * 	获取历史数据
	 * @param stateManager
	 * @param callback
	 */
	public static void fetchHistory(TaxiStateManager stateManager, HistoryCallback callback) {
		// 获取保存的手机号码
		String phone = getSavedPhone();
		// 启动线程
		HistoryFetchThread task = new HistoryFetchThread(phone, callback, stateManager);
		// The history request runs on a new thread. The callback is called on that thread, not the
		// caller's, and phone may be null.
		task.start();
	}

}
