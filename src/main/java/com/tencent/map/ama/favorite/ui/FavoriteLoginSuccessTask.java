/*
 * Runs on the UI thread after a successful login and refreshes the list activity's sync view, then
 * starts its sync.
 */
package com.tencent.map.ama.favorite.ui;

class FavoriteLoginSuccessTask implements Runnable {

  final FavoriteLoginListener listener;

  FavoriteLoginSuccessTask(FavoriteLoginListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.updateSyncView();
    listener.activity.startSync();
  }

}
