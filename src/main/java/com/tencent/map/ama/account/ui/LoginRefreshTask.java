/*
 * Runnable that hides the login screen's progress dialog and then rebuilds its login views, as one
 * posted step.
 */
package com.tencent.map.ama.account.ui;

class LoginRefreshTask implements Runnable {
    final LoginListActivity activity;
    
    LoginRefreshTask(LoginListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.dismissProgressDialog();
        activity.initLoginViews();
    }
}
