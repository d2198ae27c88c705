/*
 * Runnable that reloads the favorites list activity by calling its refreshData.
 */
package com.tencent.map.ama.favorite.ui;

class FavoriteListReloader implements Runnable {

  final FavoriteListActivity activity;

  FavoriteListReloader(FavoriteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.refreshData();
  }

}
