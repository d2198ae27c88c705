/*
 * Builds and feeds the favorites screen. It inflates the tab bar and list view, wires the caller's
 * listeners to them, and fills one shared list of display entries for the tab named by the static
 * currentTab. Loading runs in an AsyncTaskBase: doInBackground clears favoriteList and rebuilds it
 * under dataLock from the place, route or street manager, holding that manager's own lock.
 * onPostExecute then calls the refresh callback once. getFavoriteList returns the same list object
 * that the background task rewrites.
 */
package com.tencent.map.ama.favorite.ui;

import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.favorite.data.FavoriteRouteManager;
import com.tencent.map.ama.favorite.data.FavoriteStreetManager;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.view.TabGroup;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListController {

  private List<FavoriteListEntry> favoriteList = new ArrayList<FavoriteListEntry>();
  private TabGroup tabGroup;
  private ListView listView;
  /**
   * 如下变量用于标识当前处于哪个tab, - 1:收藏的地点; - 2:收藏的路线; - 3:收藏的街景
   */
  public static int currentTab = 1;
  /**
   * Zero-length array used as a monitor; doInBackground holds it for the whole clear-and-refill of
   * favoriteList.
   */
  public byte[] dataLock = new byte[0];

  public FavoriteListController(BaseActivity activity, AdapterView.OnItemClickListener itemListener,
      TabGroup.OnCheckedChangeListener checkedListener) {
    // Both views are inflated on their own here; getTabGroup and getListView expose them.
    tabGroup = (TabGroup) activity.inflate(R.layout.fav_tab);
    tabGroup.setOnCheckedChangeListener(checkedListener);
    listView = (ListView) activity.inflate(R.layout.list);
    listView.setOnItemClickListener(itemListener);
  }

  /**
   * Checks the tab that matches currentTab; a value outside 1 to 3 leaves the tab group unchanged.
   */
  public void updateTabSelection() {
    switch (currentTab) {
    case 1:
      tabGroup.check(R.id.tab_left);
      break;

    case 2:
      tabGroup.check(R.id.tab_right);
      break;

    case 3:
      tabGroup.check(R.id.tab_streetview);
      break;
    }
  }

  public ListView getListView() {
    return listView;
  }

  public TabGroup getTabGroup() {
    return tabGroup;
  }

  /**
   * Each call starts a new background load for the current tab; the callback runs after
   * favoriteList has been rebuilt.
   */
  public void loadFavorites(RefreshCallback listener) {
    FavoriteLoadTask task = new FavoriteLoadTask(listView, favoriteList, listener);
    task.execute();
  }

  private class FavoriteLoadTask extends AsyncTaskBase<Void, Void, Integer> {

    private RefreshCallback listener;

    public FavoriteLoadTask(ListView listView, List<FavoriteListEntry> favoriteList, RefreshCallback listener) {
      this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
      // The rebuild holds dataLock throughout, so a reader synchronizing on it never sees a
      // half-filled list.
      synchronized (dataLock) {
        // Cleared even when the chosen manager is not ready, so an unloaded tab yields an empty
        // list.
        favoriteList.clear();
        switch (currentTab) {
        case 1: {
          // Place favorites are read only once the manager's saved flag is set; its lock keeps the
          // item list stable during iteration.
          if (FavoriteManager.instance.saved) {
            synchronized (FavoriteManager.instance.lock) {
              List<FavoriteItem> items = FavoriteManager.instance.getItems();
              for (FavoriteItem item : items) {
                Poi poi = item.getPoi();
                if (poi != null) {
                  String addr = "";
                  // poiType 3 shows the fixed Line string instead of an address; otherwise a null,
                  // blank or whitespace-only address leaves the text empty.
                  if (poi.poiType == 3) {
                    addr = listView.getResources().getString(R.string.Line);
                  } else {
                    if (poi.addr != null && !poi.addr.trim().equals("")) {
                      addr = poi.addr;
                    }
                  }
                  int iconRes;
                  // An empty favoriteId selects the plain icon, and any other value selects the
                  // sync icon.
                  if (item.favoriteId.equals("")) {
                    iconRes = R.drawable.icon_fav_poi;
                  } else {
                    iconRes = R.drawable.icon_fav_poi_sync;
                  }
                  FavoriteListEntry entry = new FavoriteListEntry(item.name, addr, iconRes);
                  int index = 0;
                  // Inserting at index 0 reverses the manager's order: items A, B, C are listed as
                  // C, B, A.
                  favoriteList.add(index, entry);
                }
              }
            }
          }
        }
          break;

        case 2: {
          if (FavoriteRouteManager.instance.loaded) {
            synchronized (FavoriteRouteManager.instance.lock) {
              List<FavoriteItem> items = FavoriteRouteManager.instance.getItems();
              for (FavoriteItem item : items) {
                Route route = item.getRoute();
                if (route != null) {
                  String addr = route.distanceInfo;
                  int iconRes;
                  // Route type 0 maps to the bus icon and 2 to the walk icon; every other type, 1
                  // included, maps to the car icon.
                  switch (route.type) {
                  case 0:
                    iconRes = R.drawable.icon_fav_bus;
                    break;
                  case 2:
                    iconRes = R.drawable.icon_fav_walk;
                    break;
                  default:
                    iconRes = R.drawable.icon_fav_car;
                  }

                  FavoriteListEntry entry = new FavoriteListEntry(item.name, addr, iconRes);
                  int index = 0;
                  favoriteList.add(index, entry);
                }
              }
            }
          }
        }
          break;

        case 3: {
          if (FavoriteStreetManager.instance.loaded) {
            synchronized (FavoriteStreetManager.instance.lock) {
              List<FavoriteItem> items = FavoriteStreetManager.instance.getItems();
              for (FavoriteItem item : items) {
                // Street entries show the item's own description as their second line; items
                // without street data are skipped.
                if (item.getStreetData() != null) {
                  int iconRes;
                  if (item.favoriteId.equals("")) {
                    iconRes = R.drawable.icon_fav_poi;
                  } else {
                    iconRes = R.drawable.icon_fav_poi_sync;
                  }
                  FavoriteListEntry entry = new FavoriteListEntry(item.name, item.description, iconRes);
                  int index = 0;
                  favoriteList.add(index, entry);
                }
              }
            }
          }
        }
          break;

        }
      }

      // onPostExecute ignores this result.
      return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
      if (listener != null) {
        listener.refresh();
        // Clearing the reference makes the callback fire at most once per task.
        listener = null;
      }
    }

  }

  public List<FavoriteListEntry> getFavoriteList() {
    return favoriteList;
  }
}
