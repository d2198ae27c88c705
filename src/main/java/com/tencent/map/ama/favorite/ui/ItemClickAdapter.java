/*
 * Forwards events from a favorite row to the list activity. A checkbox change goes to
 * onItemSelectChanged and a settings tap goes to renameItem, each with the row's tag.
 */
package com.tencent.map.ama.favorite.ui;

class ItemClickAdapter
  implements FavoriteItemView.ItemClickListener
{
  final FavoriteItemViewProvider factory;

  ItemClickAdapter(FavoriteItemViewProvider factory)
  {
    this.factory = factory;
  }

  public void onCheckChanged(boolean checked, Object tag)
  {
    this.factory.activity.onItemSelectChanged(checked, tag);
  }

  public void onSettingClicked(Object tag)
  {
    this.factory.activity.renameItem(tag);
  }
}
