/*
 * Builds or reuses the row view for one favorite entry, filling in its star icon, title and
 * subtitle. It also routes the row's check and settings events back to the list activity, and
 * restores the checkbox from the selection set of the current tab. Each row is tagged with its
 * list index and title, so those events can find their entry.
 */
package com.tencent.map.ama.favorite.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

class FavoriteItemViewProvider
  implements ItemViewProvider
{
  final FavoriteListActivity activity;

  FavoriteItemViewProvider(FavoriteListActivity activity)
  {
    this.activity = activity;
  }

  public View getView(int position, View convertView, ViewGroup parent, Object data)
  {
    FavoriteListEntry item = (FavoriteListEntry)data;
    View view;
    if (convertView == null)
      view = this.activity.inflate(R.layout.favorite_list_item);
    else
      view = convertView;
    ((ImageView)view.findViewById(R.id.fav_star)).setBackgroundResource(item.getStarResId());
    ((TextView)view.findViewById(R.id.line1TV)).setText(item.getTitle());
    ((TextView)view.findViewById(R.id.line2TV)).setText(item.getSubtitle());
    // Only FavoriteItemView rows receive the click adapter and the activity's current mode; other
    // view types just show text and icon.
    if ((view instanceof FavoriteItemView))
    {
      ((FavoriteItemView)view).setItemClickListener(new ItemClickAdapter(this));
      ((FavoriteItemView)view).setCurrentState(this.activity.mode);
    }
    // items are shown in reverse order, so map the position back to the list index
    int index = -1 + this.activity.listHelper.getFavoriteList().size() - position;
    CheckBox checkBox = (CheckBox)view.findViewById(R.id.fav_checkbox);
    // The checkbox is reset first because a reused view may still hold another row's state. Only
    // the set for the current tab (1, 2 or 3) can check it again.
    checkBox.setChecked(false);
    if ((1 == FavoriteListController.currentTab) && (this.activity.selectedPois.contains(index)))
      checkBox.setChecked(true);
    if ((2 == FavoriteListController.currentTab) && (this.activity.selectedRoutes.contains(index)))
      checkBox.setChecked(true);
    if ((3 == FavoriteListController.currentTab) && (this.activity.selectedStreets.contains(index)))
      checkBox.setChecked(true);
    // The tag carries the mapped index, not the adapter position, so selection and rename handlers
    // work on list indices.
    view.setTag(new FavoriteItemView.ItemState(index, item.getTitle()));
    return view;
  }
}
