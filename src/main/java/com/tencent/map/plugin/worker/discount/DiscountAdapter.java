/*
 * List adapter that shows POIs as rows with a name, price, distance, five star icons and a
 * description. getView reuses a recycled row when it gets one, and otherwise inflates the layout
 * through PluginRes. It keeps the looked-up views in a DiscountViewHolder stored as the row tag,
 * points that holder at the row's POI and lets it fill the views.
 */
package com.tencent.map.plugin.worker.discount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

import java.util.HashMap;
import java.util.List;

public class DiscountAdapter extends ArrayAdapter
{
  private Context context;
  /**
   * getCount and getItem read this list rather than the superclass's, so setItems changes the rows
   * the adapter reports.
   */
  private List items;
  private int layoutRes;
  private HashMap cache = new HashMap();
  private DiscountStateManager host;

  public DiscountAdapter(Context context, int layoutRes, List items)
  {
    super(context, layoutRes, items);
    setContext(context);
    this.layoutRes = layoutRes;
    this.items = items;
  }

  public void setHost(DiscountStateManager host)
  {
    this.host = host;
  }

  public void setContext(Context context)
  {
    this.context = context;
  }

  public Context getContext()
  {
    return this.context;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public void setItems(List items)
  {
    this.items = items;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = PluginRes.getIns().getInflater(3, this.layoutRes, parent, false);
    }
    // A holder is built only for a fresh row; a recycled row already carries one in its tag.
    DiscountViewHolder holder = (DiscountViewHolder)convertView.getTag();
    if (holder == null) {
      holder = new DiscountViewHolder();
      holder.nameView = ((TextView)convertView.findViewById(R.id.name));
      holder.priceView = ((TextView)convertView.findViewById(R.id.price));
      holder.distanceView = ((TextView)convertView.findViewById(R.id.dis));
      // DiscountViewHolder.bind indexes up to five star views, so this array must keep five
      // entries.
      holder.starViews = new View[5];
      holder.starViews[0] = convertView.findViewById(R.id.star0);
      holder.starViews[1] = convertView.findViewById(R.id.star1);
      holder.starViews[2] = convertView.findViewById(R.id.star2);
      holder.starViews[3] = convertView.findViewById(R.id.star3);
      holder.starViews[4] = convertView.findViewById(R.id.star4);
      holder.describeView = ((TextView)convertView.findViewById(R.id.describe));
    }
    holder.poi = ((Poi)getItem(position));
    convertView.setTag(holder);
    holder.bind(this.host);

    return convertView;
  }
}
