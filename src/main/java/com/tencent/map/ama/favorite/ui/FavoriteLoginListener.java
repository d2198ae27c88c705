/*
 * Receives login callbacks for the favorites list. Success and failure both dismiss the activity's
 * progress dialog if it is showing. On success, unless the activity is finishing, it posts a task
 * to the UI thread that refreshes the sync view and starts syncing. A code result of 0 posts a
 * task that shows the progress dialog.
 */
package com.tencent.map.ama.favorite.ui;

import android.graphics.Bitmap;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.LoginListener;

class FavoriteLoginListener implements LoginListener {

  final FavoriteListActivity activity;

  FavoriteLoginListener(FavoriteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onVerificationCode(Bitmap bitmap) {

  }

  @Override
  public void onSuccess(Account account) {
    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
      try {
        activity.progressDialog.dismiss();
      } catch (Exception e) {

      }
    }
    if (!activity.isFinishing()) {
      // Skipped while the activity is finishing, so no sync is started for an activity that is
      // closing.
      activity.runOnUiThread(new FavoriteLoginSuccessTask(this));
    }

  }

  @Override
  public void onFailed(int errorCode) {
    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
      try {
        activity.progressDialog.dismiss();
      } catch (Exception e) {

      }
    }
  }

  @Override
  public void onGetCode(int resultCode) {
    if (resultCode == 0) {
      activity.runOnUiThread(new FavoriteCodeRefreshTask(this));
    }

  }

}
