/*
 * Click handler for cancelling a login. It cancels the pending login through the account manager
 * and dismisses the activity's progress dialog.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;

import com.tencent.map.ama.jceutil.AccountJceManager;

class FavoriteLoginCancelListener implements View.OnClickListener {

  final FavoriteListActivity activity;

  FavoriteLoginCancelListener(FavoriteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AccountJceManager.getInstance().cancelLogin();
    activity.progressDialog.dismiss();
  }

}
