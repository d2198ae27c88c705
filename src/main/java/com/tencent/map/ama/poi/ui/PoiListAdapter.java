/*
 * Builds and fills each row of the POI result list. A row view is inflated once and tagged with a
 * holder that caches its child views, and it is reused whenever the recycled view carries the
 * list-item id. Every call then rewrites all fields from the Poi, showing or hiding distance,
 * stars, price, extra text, comment count and a discount icon, so nothing from a previously shown
 * POI survives.
 */
package com.tencent.map.ama.poi.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.util.DistanceToStringUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

class PoiListAdapter implements ItemViewProvider {

  private final PoiListActivity activity;

  PoiListAdapter(PoiListActivity activity) {
    this.activity = activity;
  }

  @Override
  public View getView(int pos, View convertView, ViewGroup parent, Object item) {
    Poi poi = ((Poi) item);
    // Only views stamped with the listitem_poilist id just below are reused, so a recycled view of
    // any other layout is dropped and a fresh row is inflated.
    if (convertView != null && convertView.getId() == R.id.listitem_poilist) {
      // convert view is poi list view, so just update the viewHolder
    } else {
      convertView = activity.inflate(R.layout.listitem_poilist);
      convertView.setId(R.id.listitem_poilist);

      // The holder is an inner class of the activity, so it is created through the activity
      // instance; it is stored as the view's tag and read back right after.
      PoiListActivity.ViewHolder holder = activity.new ViewHolder();
      holder.countView = (TextView) convertView.findViewById(R.id.icon);
      holder.nameView = (TextView) convertView.findViewById(R.id.name);
      holder.addressView = (TextView) convertView.findViewById(R.id.address);
      holder.distanceView = (TextView) convertView.findViewById(R.id.dis);
      holder.arrowView = convertView.findViewById(R.id.stars);
      // The five slots star0 to star4 are kept in dividerViews, and the rating code indexes them 0
      // to 4.
      holder.dividerViews = new View[5];
      holder.dividerViews[0] = convertView.findViewById(R.id.star0);
      holder.dividerViews[1] = convertView.findViewById(R.id.star1);
      holder.dividerViews[2] = convertView.findViewById(R.id.star2);
      holder.dividerViews[3] = convertView.findViewById(R.id.star3);
      holder.dividerViews[4] = convertView.findViewById(R.id.star4);
      holder.tagView = (TextView) convertView.findViewById(R.id.comment);
      holder.priceView = (TextView) convertView.findViewById(R.id.price);
      holder.ratingView = (TextView) convertView
          .findViewById(R.id.type);
      convertView.setTag(holder);
    }

    PoiListActivity.ViewHolder holder = (PoiListActivity.ViewHolder) convertView.getTag();
    // Row numbers are 1-based: position 0 shows 1.
    holder.countView.setText(String.valueOf(pos + 1));

    holder.nameView.setText(poi.name);
    holder.addressView.setText(poi.addr);

    // A distance of "0" hides the field. Any other value must be a decimal integer string, because
    // Integer.parseInt throws NumberFormatException otherwise.
    if (!"0".equals(poi.dis)) {
      holder.distanceView.setVisibility(View.VISIBLE);
      holder.distanceView.setText(DistanceToStringUtil.distance2string(Integer
          .parseInt(poi.dis)));
    } else {
      holder.distanceView.setVisibility(View.GONE);
    }

    // Each 20 points of starLevel is one full star, clamped to 1..5, and any remainder adds a half
    // star after them. Example: 70 gives s = 3 and remainder 10, so slots 0-2 are bright, slot 3
    // is half and slot 4 is dark; 130 gives 6, clamped to 5 full stars.
    if (poi.starLevel > 0) {
      int s = (int) (poi.starLevel / 20);
      boolean h = poi.starLevel % 20 > 0;
      s = Math.min(5, Math.max(1, s));

      for (int i = 0; i < s; i++) {
        holder.dividerViews[i].setBackgroundResource(R.drawable.icon_score_bright);
      }
      // Remaining slots are reset to dark because a reused row keeps its old backgrounds.
      for (int i = s; i < holder.dividerViews.length; i++) {
        holder.dividerViews[i].setBackgroundResource(R.drawable.icon_score_dark);
      }
      // The s < 5 check keeps the half star inside the five-slot array when all five are already
      // full.
      if (h && s < 5) {
        holder.dividerViews[s].setBackgroundResource(R.drawable.icon_score_half_bright);
      }
    } else {
      for (int i = 0; i < holder.dividerViews.length; i++) {
        holder.dividerViews[i].setBackgroundResource(R.drawable.icon_score_dark);
      }
    }
    if (poi.price > 0) {
      // POIs whose classes text contains the localized hotel category use the from_price format,
      // and others use poi_price; the price is truncated to an int.
      if (poi.classes != null && poi.classes.contains(activity.getString(R.string.category_hotel))) {
        holder.priceView.setText(activity.getString(R.string.from_price, (int) poi.price));
      } else {
        holder.priceView.setText(activity.getString(R.string.poi_price, (int) poi.price));
      }
      holder.priceView.setVisibility(View.VISIBLE);
    } else {
      holder.priceView.setVisibility(View.GONE);
    }

    // The view with id stars is shown only when there is a rating or a price to display.
    if (poi.starLevel > 0 || poi.price > 0) {
      holder.arrowView.setVisibility(View.VISIBLE);
    } else {
      holder.arrowView.setVisibility(View.GONE);
    }

    if (!StringUtil.isEmpty(poi.extend)) {
      holder.ratingView.setText(poi.extend);
      holder.ratingView.setVisibility(View.VISIBLE);
    } else {
      holder.ratingView.setVisibility(View.GONE);
    }

    if (poi.commentNum > 0) {
      holder.tagView.setText(String.valueOf(poi.commentNum) + activity.getString(R.string.comment_num));
      holder.tagView.setVisibility(View.VISIBLE);
    } else {
      holder.tagView.setVisibility(View.GONE);
    }

    // A discount marks the name with an icon on its right. setCompoundDrawables draws with the
    // drawable's bounds, so they are set to its minimum size first. Clearing the drawables
    // otherwise stops a reused row from keeping the icon.
    if (poi.mDiscountInfo != null) {
      Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_favorable);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      holder.nameView.setCompoundDrawables(null, null, drawable, null);
    } else {
      holder.nameView.setCompoundDrawables(null, null, null, null);
    }
    holder.nameView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(
        R.dimen.poi_detail_gap));

    return convertView;
  }
}
