/*
 * Holds one row's views and its POI; bind copies the POI's name, distance, star rating, price and
 * description into those views.
 */
package com.tencent.map.plugin.worker.discount;

import android.view.View;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.util.DistanceToStringUtil;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

class DiscountViewHolder
{
  Poi poi;
  TextView nameView;
  TextView priceView;
  TextView distanceView;
  View[] starViews;
  TextView describeView;

  public void bind(DiscountStateManager manager)
  {
    nameView.setText(poi.name);
    // Distance strings "0" and "-1" hide the distance; any other value must parse as an integer or
    // parseInt throws.
    if (("0".equals(poi.dis)) || ("-1".equals(poi.dis)))
      distanceView.setVisibility(View.GONE);
    else {
      distanceView.setVisibility(View.VISIBLE);
      distanceView.setText(DistanceToStringUtil.distance2string(Integer.parseInt(poi.dis)));
    }
    if (poi.starLevel > 0.0F) {
      // starLevel is on a 0-100 scale, 20 points per star
      int fullStars = (int)(poi.starLevel / 20.0F);
      // Any remainder adds a half star: 70 gives three full stars and a half, shown as bright,
      // bright, bright, half, dark.
      boolean halfStar = poi.starLevel % 20.0F > 0.0F;
      
      // The count is clamped to 1..5, so 10 shows one bright star then a half, and 130 shows five
      // bright stars.
      int shownStars = Math.min(5, Math.max(1, fullStars));
      
      for (int k = 0; k < shownStars; k++) {
        starViews[k].setBackgroundDrawable(PluginRes.getIns().getDrawable(3, 
          R.drawable.discount_icon_score_bright));
      }
      
      // The remaining stars are reset to dark because the holder may be reused from a row with a
      // higher rating.
      for (int j = shownStars; j < starViews.length; j++) {
        starViews[j].setBackgroundDrawable(PluginRes.getIns().getDrawable(3, 
          R.drawable.discount_icon_score_dark));
      }
      
      // The bound check keeps the half star inside the five views.
      if ((halfStar) && (shownStars < 5))
        starViews[shownStars].setBackgroundDrawable(PluginRes.getIns().getDrawable(3, 
          R.drawable.discount_icon_score_half_bright));
    }
    else {
      for (int k = 0; k < starViews.length; k++) {
        starViews[k].setBackgroundDrawable(PluginRes.getIns().getDrawable(3, 
          R.drawable.discount_icon_score_dark));
      }
    }
    if (poi.price > 0.0F) {
      // POIs whose classes contain the hotel category string get the from-price text and others
      // the plain price text; both show the price cut down to an int.
      if ((poi.classes != null) && (poi.classes.contains(
        PluginRes.getIns().getString(3, R.string.discount_category_hotel))))
        priceView.setText(PluginRes.getIns().getString(
          3, R.string.discount_from_price, Integer.valueOf((int)poi.price)));
      else {
        priceView.setText(PluginRes.getIns().getString(
          3, R.string.discount_poi_price, Integer.valueOf((int)poi.price)));
      }
      priceView.setVisibility(View.VISIBLE);
    } else {
      priceView.setVisibility(View.GONE);
    }

    if ((poi.mDiscountInfo != null) && (poi.mDiscountInfo.mDescirbe != null))
      describeView.setText(poi.mDiscountInfo.mDescirbe);
  }
}
