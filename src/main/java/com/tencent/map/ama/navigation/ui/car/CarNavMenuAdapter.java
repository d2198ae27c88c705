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

/**
 * Builds menu rows. With a null icons list a text-only layout is used. titles must have an entry
 * for every position, while icons may be shorter.
 */
class CarNavMenuAdapter
  implements ItemViewProvider
{
  final CarNavMenuDialog dialog;
  final List icons;
  final List titles;
  
  CarNavMenuAdapter(CarNavMenuDialog paramCarNavMenuDialog, List paramList1, List paramList2)
  {
    this.dialog = paramCarNavMenuDialog;
    this.icons = paramList1;
    this.titles = paramList2;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup, Object paramObject)
  {
    if (paramView == null)
    {
      LayoutInflater localLayoutInflater = LayoutInflater.from(this.dialog.context);
      if (this.icons == null) {
        paramView = localLayoutInflater.inflate(R.layout.car_nav_menu_listitem_textview, null);
      } else {
        paramView = localLayoutInflater.inflate(R.layout.car_nav_menu_icon_textview, null);
      }
    }
    TextView localTextView = (TextView)paramView.findViewById(R.id.tv);
    localTextView.setText((CharSequence)this.titles.get(paramInt));
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.iv);
    // The icon view may be absent, or icons may have no entry for this position. In either case no
    // new image is set on the row, and a present icon view is cleared.
    if ((localImageView != null) && (this.icons != null) && (this.icons.size() > paramInt))
    {
      localImageView.setImageDrawable((Drawable)this.icons.get(paramInt));
      // Width and height come from one dimension, so the icon is square whatever the drawable's
      // size.
      paramInt = localImageView.getResources().getDimensionPixelSize(R.dimen.list_dialog_item_icon);
      localImageView.getLayoutParams().width = paramInt;
      localImageView.getLayoutParams().height = paramInt;
    }
    else if (localImageView != null)
    {
      localImageView.setImageDrawable(null);
    }
    return paramView;
  }
}
