package com.tencent.map.ama.jceutil;

/**
 * Told once AccountJceManager.doLogout has removed the account.
 */
public interface LogoutListener {
    void onLogoutSuccess();
}
