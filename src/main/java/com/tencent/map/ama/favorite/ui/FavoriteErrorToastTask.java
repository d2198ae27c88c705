/*
 * Runnable that reports a login failure on the favorites list. It dismisses the activity's dialog
 * with id 1, then shows a short toast with the error text for the stored code.
 */
package com.tencent.map.ama.favorite.ui;

import android.widget.Toast;

import com.tencent.map.ama.account.data.AccountLoginManager;

class FavoriteErrorToastTask implements Runnable {

  final FavoriteListActivity activity;
  final int errorCode;

  FavoriteErrorToastTask(FavoriteListActivity activity, int errorCode) {
    this.activity = activity;
    this.errorCode = errorCode;
  }

  @Override
  public void run() {
    // dismissDialog throws when no dialog with that id was shown, so the exception is swallowed
    // and the toast still appears.
    try {
      activity.dismissDialog(1);
    } catch (Exception e) {
    }
    Toast.makeText(activity, AccountLoginManager.getLoginErrorText(errorCode), Toast.LENGTH_SHORT).show();
  }

}
