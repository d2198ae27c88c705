/*
 * Builds list rows for world POIs. Each row shows an image, the display name, a five-star score,
 * the price, the district, the distance from the latest location fix and a secondary-category
 * label. The image comes from a cache indexed by list position. If the cache misses, a default
 * image is shown and an asynchronous load is started through the owning page. Rows are recycled
 * through a ViewHolder kept in the row's tag.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.route.util.DistanceToStringUtil;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.ama.world.poi.PoiBitmapCache;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;

import java.util.ArrayList;

class PoiListAdapter implements ItemViewProvider {
    final PoiListPage page;

    PoiListAdapter(PoiListPage page) {
        this.page = page;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        WorldPoi poi = (WorldPoi)item;
        // The row's id is set to the layout resource id. That lets a convertView be reused only
        // when it was built here; any other view is replaced by a fresh inflate.
        if(convertView == null || convertView.getId() != com.tencent.qrom.map.R.layout.listitem_world_poi_list) {
            convertView = LayoutInflater.from(this.page.getContext()).inflate(com.tencent.qrom.map.R.layout.listitem_world_poi_list, null);
            convertView.setId(com.tencent.qrom.map.R.layout.listitem_world_poi_list);
            PoiListPage.ViewHolder newHolder = this.page.new ViewHolder();
            newHolder.imageView = (ImageView)convertView.findViewById(com.tencent.qrom.map.R.id.icon);
            newHolder.titleView = (TextView)convertView.findViewById(com.tencent.qrom.map.R.id.name);
            // The five star views are kept in display order, so index n is the (n+1)th star.
            newHolder.extraViews = new View[5];
            newHolder.extraViews[0] = convertView.findViewById(com.tencent.qrom.map.R.id.star0);
            newHolder.extraViews[1] = convertView.findViewById(com.tencent.qrom.map.R.id.star1);
            newHolder.extraViews[2] = convertView.findViewById(com.tencent.qrom.map.R.id.star2);
            newHolder.extraViews[3] = convertView.findViewById(com.tencent.qrom.map.R.id.star3);
            newHolder.extraViews[4] = convertView.findViewById(com.tencent.qrom.map.R.id.star4);
            // Holder fields are bound by id as they stand: distanceView later receives the price,
            // addressView the district and categoryView the distance.
            newHolder.distanceView = (TextView)convertView.findViewById(com.tencent.qrom.map.R.id.price);
            newHolder.addressView = (TextView)convertView.findViewById(com.tencent.qrom.map.R.id.cbd);
            newHolder.categoryView = (TextView)convertView.findViewById(com.tencent.qrom.map.R.id.distance);
            newHolder.labelView = (LabelView)convertView.findViewById(com.tencent.qrom.map.R.id.labels);
            convertView.setTag(newHolder);
        }

        PoiListPage.ViewHolder holder = (PoiListPage.ViewHolder)convertView.getTag();
        Bitmap bitmap = PoiBitmapCache.getInstance().get(position);
        // A recycled bitmap counts as a miss. The load task receives the position, the image view
        // and the POI.
        if(bitmap != null && !bitmap.isRecycled()) {
            holder.imageView.setImageBitmap(bitmap);
        } else {
            holder.imageView.setImageResource(com.tencent.qrom.map.R.drawable.world_poi_default);
            this.page.new ImageLoadTask().execute(new PoiListPage.PoiImageRequest[]{this.page.new PoiImageRequest(position, holder.imageView, poi)});
        }

        holder.titleView.setText(this.getDisplayName(poi));
        int stars;
        // A score of "3.5" gives 3 full stars, then dark stars at indexes 3 and 4, then a half
        // star at index 3. A score of "4" gives 4 full stars. An unparsable score logs a trace and
        // leaves 0, so every star is dark.
        if(!StringUtils.isBlank(poi.score)) {
            stars = 0;
            boolean hasHalfStar = false;

            try {
                float score = Float.parseFloat(poi.score);
                stars = (int)score;
                // a fractional score adds a half star
                hasHalfStar = stars != score;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Clamping keeps every index within the five star views. A score of "6.2" shows 5 full
            // stars.
            stars = Math.min(5, Math.max(0, stars));

            for(int star = 0; star < stars; ++star) {
                holder.extraViews[star].setBackgroundResource(com.tencent.qrom.map.R.drawable.icon_score_bright);
            }

            for(int star = stars; star < holder.extraViews.length; ++star) {
                holder.extraViews[star].setBackgroundResource(com.tencent.qrom.map.R.drawable.icon_score_dark);
            }

            // The half star is drawn only when a slot is left after the full stars, so a clamped 5
            // never gets one.
            if(hasHalfStar && stars < 5) {
                holder.extraViews[stars].setBackgroundResource(com.tencent.qrom.map.R.drawable.icon_score_half_bright);
            }
        } else {
            // A blank score darkens every star, so a recycled row keeps no stars from a previous
            // POI.
            for(stars = 0; stars < holder.extraViews.length; ++stars) {
                holder.extraViews[stars].setBackgroundResource(com.tencent.qrom.map.R.drawable.icon_score_dark);
            }
        }

        // Each optional field is hidden when blank, so a recycled row never shows stale text.
        if(!StringUtils.isBlank(poi.price)) {
            holder.distanceView.setText(poi.price);
            holder.distanceView.setVisibility(View.VISIBLE);
        } else {
            holder.distanceView.setVisibility(View.GONE);
        }

        if(!StringUtils.isBlank(poi.district)) {
            holder.addressView.setText(poi.district);
            holder.addressView.setVisibility(View.VISIBLE);
        } else {
            holder.addressView.setVisibility(View.GONE);
        }

        if(poi.point != null) {
            LocationObserver.LocationResult location = LocationAPI.getInstance().getLatestLocation();
            if(poi.point != null && location != null) {
                // The location is converted from degrees to micro-degrees for GeoPoint, so a
                // latitude of 39.9 becomes 39900000. The distance is truncated to an int before
                // formatting, and with no location fix the distance is hidden.
                float distance = TransformUtil.distanceBetweenPoints(poi.point,new GeoPoint((int)(location.latitude * 1000000.0D), (int)(location.longitude * 1000000.0D)));
                holder.categoryView.setText(DistanceToStringUtil.distance2string((int)distance));
                holder.categoryView.setVisibility(View.VISIBLE);
            } else {
                holder.categoryView.setVisibility(View.GONE);
            }
        } else {
            holder.categoryView.setVisibility(View.GONE);
        }

        // A non-blank secondary category becomes a one-element label list. A null list clears the
        // labels.
        String label = poi.secCategory;
        if(StringUtils.isBlank(label)) {
            holder.labelView.setLabels(null);
        } else {
            ArrayList labels = new ArrayList(1);
            labels.add(label);
            holder.labelView.setLabels(labels);
        }

        return convertView;
    }

    private String getDisplayName(WorldPoi poi) {
        // The name is used unless blank, then the English name, then an empty string. A null POI
        // also yields an empty string.
        return poi == null?"":(!StringUtils.isBlank(poi.name)?poi.name:(poi.englishName == null?"":poi.englishName));
    }
}
