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

/**
 * Rows are bound through DiscountViewHolder. getCount and getItem read items, so callers must call
 * notifyDataSetChanged after setItems.
 */
public class DiscountAdapter extends ArrayAdapter
{
  private Context context;
  private List items;
  private int layoutRes;
  private HashMap cache = new HashMap();
  private DiscountStateManager host;

  public DiscountAdapter(Context paramContext, int paramInt, List paramList)
  {
    super(paramContext, paramInt, paramList);
    setContext(paramContext);
    this.layoutRes = paramInt;
    this.items = paramList;
  }

  public void setHost(DiscountStateManager paramDiscountStateManager)
  {
    this.host = paramDiscountStateManager;
  }

  public void setContext(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * Returns the context set through setContext, which may differ from the one given to
   * ArrayAdapter.
   */
  public Context getContext()
  {
    return this.context;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public void setItems(List paramList)
  {
    this.items = paramList;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null) {
      // New rows are inflated from the plugin's resources, not from the adapter's context.
      paramView = PluginRes.getIns().getInflater(3, this.layoutRes, paramViewGroup, false);
    }
    DiscountViewHolder localDiscountViewHolder = (DiscountViewHolder)paramView.getTag();
    // The holder is built once per row view and kept in its tag; a recycled view keeps its holder,
    // and only poi changes.
    if (localDiscountViewHolder == null) {
      localDiscountViewHolder = new DiscountViewHolder();
      localDiscountViewHolder.nameView = ((TextView)paramView.findViewById(R.id.name));
      localDiscountViewHolder.priceView = ((TextView)paramView.findViewById(R.id.price));
      localDiscountViewHolder.distanceView = ((TextView)paramView.findViewById(R.id.dis));
      // bind can index up to star 4, so all five slots are needed.
      localDiscountViewHolder.starViews = new View[5];
      localDiscountViewHolder.starViews[0] = paramView.findViewById(R.id.star0);
      localDiscountViewHolder.starViews[1] = paramView.findViewById(R.id.star1);
      localDiscountViewHolder.starViews[2] = paramView.findViewById(R.id.star2);
      localDiscountViewHolder.starViews[3] = paramView.findViewById(R.id.star3);
      localDiscountViewHolder.starViews[4] = paramView.findViewById(R.id.star4);
      localDiscountViewHolder.describeView = ((TextView)paramView.findViewById(R.id.describe));
    }
    localDiscountViewHolder.poi = ((Poi)getItem(paramInt));
    paramView.setTag(localDiscountViewHolder);
    localDiscountViewHolder.bind(this.host);

    return paramView;
  }
}
