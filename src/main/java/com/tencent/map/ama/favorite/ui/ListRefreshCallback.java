/*
 * Brings the favorites screen up to date after a data change. It hides the loading view once,
 * gives the current list to the adapter, and then enables or dims the edit button based on whether
 * the list is empty and on the mode. In mode 3, exitEditMode is called whether or not the list is
 * empty. checkAutoSync runs last.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;

class ListRefreshCallback
  implements RefreshCallback
{
  final FavoriteListActivity activity;

  ListRefreshCallback(FavoriteListActivity activity)
  {
    this.activity = activity;
  }

  public void refresh()
  {
    // The helper's data lock is held for the whole refresh, so the list handed to the adapter is
    // the same one tested for emptiness.
    synchronized (this.activity.listHelper.dataLock)
    {
      // Nulling the loading view after hiding it means the swap to the empty view happens only on
      // the first refresh.
      if (this.activity.loadingView != null)
      {
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.emptyView.setVisibility(View.VISIBLE);
        this.activity.loadingView = null;
      }
      com.tencent.map.common.view.ItemAdapter adapter = this.activity.ensureAdapter();
      adapter.setItems(this.activity.listHelper.getFavoriteList());
      if (this.activity.listHelper.getFavoriteList().isEmpty())
      {
        if (2 == this.activity.mode)
        {
          this.activity.editButton.setEnabled(false);
          try
          {
            // An empty list disables the button and also dims it to 20% opacity.
            this.activity.editButton.setAlpha(0.2F);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else if (3 == this.activity.mode)
        {
          this.activity.exitEditMode();
          this.activity.editButton.setEnabled(false);
          try
          {
            this.activity.editButton.setAlpha(0.2F);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      else if (3 == this.activity.mode)
      {
        this.activity.exitEditMode();
        this.activity.editButton.setEnabled(true);
        try
        {
          this.activity.editButton.setAlpha(1.0F);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        this.activity.editButton.setEnabled(true);
        try
        {
          this.activity.editButton.setAlpha(1.0F);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      this.activity.checkAutoSync();
    }
  }
}
