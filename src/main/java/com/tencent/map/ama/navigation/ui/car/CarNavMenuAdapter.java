/*
 * Builds rows for the navigation menu list. Each row shows the title at its position and, when an
 * icon list was given, the matching drawable at a fixed square size. A recycled row keeps the
 * layout it was inflated with, and because icons never changes, every row of one adapter shares
 * the same layout.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

import java.util.List;

class CarNavMenuAdapter
  implements ItemViewProvider
{
  final CarNavMenuDialog dialog;
  final List icons;
  final List titles;
  
  CarNavMenuAdapter(CarNavMenuDialog dialog, List icons, List titles)
  {
    this.dialog = dialog;
    this.icons = icons;
    this.titles = titles;
  }
  
  @Override
  public View getView(int paramInt, View currentView, ViewGroup parent, Object item)
  {
    if (currentView == null)
    {
      LayoutInflater inflater = LayoutInflater.from(this.dialog.context);
      // A null icons list picks the text-only row layout; a non-null list, even an empty one,
      // picks the icon layout.
      if (this.icons == null) {
        currentView = inflater.inflate(R.layout.car_nav_menu_listitem_textview, null);
      } else {
        currentView = inflater.inflate(R.layout.car_nav_menu_icon_textview, null);
      }
    }
    TextView titleView = (TextView)currentView.findViewById(R.id.tv);
    // titles must hold an entry for every position requested.
    titleView.setText((CharSequence)this.titles.get(paramInt));
    ImageView iconView = (ImageView)currentView.findViewById(R.id.iv);
    // The icon view may be absent, or icons may have no entry for this position. In either case no
    // new image is set on the row, and a present icon view is cleared.
    if ((iconView != null) && (this.icons != null) && (this.icons.size() > paramInt))
    {
      iconView.setImageDrawable((Drawable)this.icons.get(paramInt));
      // paramInt is reused to hold the icon size in pixels, which is applied to both width and
      // height so the icon is square.
      paramInt = iconView.getResources().getDimensionPixelSize(R.dimen.list_dialog_item_icon);
      iconView.getLayoutParams().width = paramInt;
      iconView.getLayoutParams().height = paramInt;
    }
    else if (iconView != null)
    {
      iconView.setImageDrawable(null);
    }
    return currentView;
  }
}
