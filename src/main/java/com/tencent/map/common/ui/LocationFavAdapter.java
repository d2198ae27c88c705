/*
 * Backs the favorites list with a BaseAdapter. getView reuses or inflates a row with the owning
 * activity's inflater, fills in the name and address from the Poi held by each favorite, and
 * stores that Poi as the row's tag. The activity's item click handler reads that tag, so a row
 * whose favorite is null or holds no Poi gets empty text and a null tag, and a tap on it counts as
 * no selection.
 */
package com.tencent.map.common.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

import java.util.List;

class LocationFavAdapter extends BaseAdapter
{

    final LocationFavInputActivity activity;
    /**
     * The raw list passed in by the activity may be null; getCount then reports 0 and getItem
     * returns null.
     */
    final List items;

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            // Rows are inflated without a parent; once the ListView recycles rows, convertView is
            // reused and no further inflation happens.
            view = activity.inflater.inflate(R.layout.route_input_list_item, null);
        }
        FavoriteItem poiData = (FavoriteItem)items.get(position);
        Poi poi = null;
        // Entries that are null or hold no Poi get their text and tag cleared here.
        if (poiData != null && (poiData.data instanceof Poi))
        {
            poi = (Poi) poiData.data;
        }
        if (poi != null)
        {
            TextView nameView = (TextView)view.findViewById(R.id.address_name);
            // A favorite's own name takes priority, and only an empty one falls back to the Poi's
            // name.
            if (StringUtil.isEmpty(poiData.name))
            {
                nameView.setText(poi.name);
            } else
            {
                nameView.setText(poiData.name);
            }
            ((TextView)view.findViewById(R.id.address_info)).setText(poi.addr);
            view.setTag(poi);
        } else
        {
            ((TextView)view.findViewById(R.id.address_name)).setText("");
            ((TextView)view.findViewById(R.id.address_info)).setText("");
            view.setTag(null);
        }
        return view;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public Object getItem(int position)
    {
        return items != null ? items.get(position) : null;
    }

    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    LocationFavAdapter(LocationFavInputActivity activity, List items)
    {
        super();
        this.activity = activity;
        this.items = items;
    }
}
