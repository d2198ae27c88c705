/*
 * Handles a tap in the options list for one favorite by matching the tapped option's text against
 * the rename and delete strings. The target is the item at the activity's pendingItemIndex, in the
 * manager chosen by FavoriteListController.currentTab: 1 for places, 2 for routes, 3 for street
 * views. Rename builds an ItemState from that index and the item's current name and hands it to
 * the activity. Delete removes the item from that manager and shows a success toast.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.favorite.data.FavoriteRouteManager;
import com.tencent.map.ama.favorite.data.FavoriteStreetManager;
import com.tencent.qrom.map.R;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

  final FavoriteListActivity activity;

  FavoriteItemClickListener(FavoriteListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    // Options are compared by their displayed text, so optionItems must hold the same localized
    // strings as R.string.rename and R.string.delete.
    if (activity.optionItems[pos].equals(activity.getString(R.string.rename))) { // 重命名
      if (view != null) {
        // Stays empty when currentTab is outside 1 to 3, so the rename then starts from a blank
        // name.
        String itemName = "";
        if (FavoriteListController.currentTab == 1) {
          itemName = ((FavoriteItem) FavoriteManager.instance.getItems().get(activity.pendingItemIndex)).name;
        } else if (FavoriteListController.currentTab == 2) {
          itemName = ((FavoriteItem) FavoriteRouteManager.instance.getItems().get(activity.pendingItemIndex)).name;
        } else if (FavoriteListController.currentTab == 3) {
          itemName = ((FavoriteItem) FavoriteStreetManager.instance.getItems().get(activity.pendingItemIndex)).name;
        }
        FavoriteItemView.ItemState state = new FavoriteItemView.ItemState(activity.pendingItemIndex, itemName);
        activity.renameItem(state);
      }
    } else if (activity.optionItems[pos].equals(activity.getString(R.string.delete))) { // 取消收藏
      // pendingItemIndex must be a valid index into the chosen manager's item list; get throws
      // otherwise.
      if (FavoriteListController.currentTab == 1) {
        FavoriteManager.instance.remove((FavoriteItem) FavoriteManager.instance.getItems().get(activity.pendingItemIndex));
      } else if (FavoriteListController.currentTab == 2) {
        FavoriteRouteManager.instance.remove((FavoriteItem) FavoriteRouteManager.instance.getItems().get(activity.pendingItemIndex));
        activity.refreshData();
      } else if (FavoriteListController.currentTab == 3) {
        FavoriteStreetManager.instance.remove((FavoriteItem) FavoriteStreetManager.instance.getItems().get(activity.pendingItemIndex));
        activity.refreshData();
      }
      // Shown whenever the delete option was tapped, whatever the tab.
      Toast.makeText(activity, R.string.remove_favorite_success, Toast.LENGTH_SHORT).show();
    }
  }

}
