/*
 * Runnable that first updates the activity's sync view and then starts a sync.
 */
package com.tencent.map.ama.favorite.ui;

class FavoriteListUpdater implements Runnable {

  final FavoriteListActivity activity;

  FavoriteListUpdater(FavoriteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.updateSyncView();
    activity.startSync();
  }

}
