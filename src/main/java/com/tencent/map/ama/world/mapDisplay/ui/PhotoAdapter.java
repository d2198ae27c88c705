/*
 * Feeds a POI's picture names to a list view as image rows. Each bitmap is loaded through the
 * owning PoiDetailView from the POI's city resource directory. Each bitmap that loads is also
 * appended to the shared BitmapCache, and the detail view later passes that cache's size to the
 * photo viewer.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.ama.world.mapDisplay.cache.BitmapCache;
import com.tencent.qrom.map.R;

class PhotoAdapter extends BaseAdapter {
    final PoiDetailView owner;
    final WorldPoi poi;

    PhotoAdapter(PoiDetailView owner, WorldPoi poi) {
        this.owner = owner;
        this.poi = poi;
    }

    @Override
    public int getCount() {
        // The count is zero when there is no POI or no picture list, so no rows are requested.
        return poi != null && poi.pictures != null ? poi.pictures.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return poi != null && poi.pictures != null ? poi.pictures
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        // A recycled row is reused as it is; only a missing one is inflated.
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater
                    .from(owner.context);
            rootView = inflater
                    .inflate(R.layout.world_map_image_item_fix, null);
        }

        // Picture entries are cast to String and used as the name to load inside the city
        // directory.
        String index = (String) getItem(position);
        String path = owner.getPhotoPath(poi.city);
        // When the city path cannot be resolved or decoding gives null, the row is returned
        // without an image being set.
        if (path != null) {
            Bitmap bitmap = owner.loadPhotoBitmap(path, index);
            if (bitmap != null) {
                BitmapCache.getInstance().addBitmap(bitmap);
                // The icon is a square sized by the icon-size dimension, with a right margin from
                // the component-margin dimension.
                int iconSize = owner.context.getResources()
                        .getDimensionPixelOffset(R.dimen.world_map_icon_size);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        iconSize, iconSize);
                lp.rightMargin = owner.context.getResources()
                        .getDimensionPixelOffset(R.dimen.component_margin);
                ImageView icon = (ImageView) rootView
                        .findViewById(R.id.image_icon);
                icon.setLayoutParams(lp);
                icon.setImageBitmap(bitmap);
            }
        }
        return rootView;
    }
}
