/*
 * Runnable that shows the favorites list activity's progress dialog, reaching the activity through
 * the login listener it holds.
 */
package com.tencent.map.ama.favorite.ui;

class FavoriteCodeRefreshTask implements Runnable {

  final FavoriteLoginListener listener;

  FavoriteCodeRefreshTask(FavoriteLoginListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.showProgressDialog();
  }

}
