package com.tencent.map.ama.world;

import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The category bar of the city map: one item per category, its icon above its name. LinerGroupView
 * tags each item with its position, which PoiCategory turns back into the category name.
 */
class CategoryAdapter extends BaseAdapter {
    final MapStateWorldMap owner;
    final TypedArray icons;
    final String[] names;

    CategoryAdapter(MapStateWorldMap owner, TypedArray icons, String[] names) {
        this.owner = owner;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(owner.mMapActivity);
        view.setGravity(Gravity.CENTER);
        view.setText(names[position]);
        view.setCompoundDrawablesWithIntrinsicBounds(null, icons.getDrawable(position), null, null);
        return view;
    }
}
