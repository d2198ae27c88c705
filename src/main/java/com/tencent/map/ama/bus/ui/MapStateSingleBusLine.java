/*
 * Shows one bus line on the map as a modal map state. populate uses keyword, read from the
 * intent's EXTRA_KEYWORD extra in onNewIntent, as a key into BusLineCache. It draws the line's
 * route and stops, then opens a FlipCardView card with the detail. Dragging the card's drawer
 * slides the nav bar header out or back in through the header listeners. The back key dismisses an
 * active card before leaving the state, and onExit removes the route and stop elements from the
 * map.
 */
package com.tencent.map.ama.bus.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusLineDetail;
import com.tencent.map.ama.bus.cache.BusPoi;
import com.tencent.map.ama.bus.ui.line.BusLineViewFactory;
import com.tencent.map.ama.poi.ui.PoiResultOverlay;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.LineOptions;
import com.tencent.map.model.MarkerOptions;
import com.tencent.map.model.RouteOverlay;
import com.tencent.map.model.SimpleElementOverlay;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class MapStateSingleBusLine extends MapState implements View.OnClickListener {
   private View contentView;
   /**
    * Created on the first showDetail and reused afterwards; onBackKey checks it for null.
    */
   private FlipCardView detailView;
   View headerView;
   /**
    * Only assigned in onNewIntent; populate backs out when it is null or empty.
    */
   private String keyword;
   /**
    * Both map elements are replaced on each drawBusLine and removed in onExit.
    */
   private SimpleElementOverlay stopOverlay;
   private RouteOverlay routeLine;
   /**
    * Created once by getHeaderCallback and shared by every showDetail call.
    */
   private DrawerListener headerListener;

   /**
    * Removes the POI result overlay by class name and clears overlay focus before this state draws
    * its own elements.
    */
   public MapStateSingleBusLine(MapActivity activity, MapState state, Intent intent) {
      super(activity, state, intent);
      activity.mapView.removeOverlay(PoiResultOverlay.class.getName());
      activity.mapView.clearOverlayFocus(null);
   }

   @Override
   public View inflateContentView(int index) {
      // The layout is inflated and wired only on the first call; later calls return the same view
      // for any index.
      if(this.contentView != null) {
         return this.contentView;
      } else {
         this.contentView = this.mMapActivity.inflate(R.layout.map_state_single_bus_line);
         this.headerView = this.contentView.findViewById(R.id.nav_bar);
         ((TextView)this.contentView.findViewById(R.id.title)).setText(R.string.detail);
         this.contentView.findViewById(R.id.back).setOnClickListener(this);
         return this.contentView;
      }
   }

   @Override
   public void onExit() {
      super.onExit();
      if(this.stopOverlay != null) {
         this.mMapActivity.mapView.getMap().removeElement(this.stopOverlay);
      }

      if(this.routeLine != null) {
         this.mMapActivity.mapView.getMap().removeElement(this.routeLine);
      }

   }

   @Override
   public boolean isModelState() {
      return true;
   }

   @Override
   public boolean isSupportLeftHanded() {
      return true;
   }

   @Override
   public void onBackKey() {
      // Back first closes an active detail card; only a later press reaches the superclass
      // handler.
      if(this.detailView != null && this.detailView.isActive()) {
         this.detailView.dismiss();
      } else {
         super.onBackKey();
      }

   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      this.keyword = intent.getStringExtra("EXTRA_KEYWORD");
   }

   private void showDetail(BusLineDetail detail) {
      if(this.detailView == null) {
         this.detailView = new FlipCardView(this.mMapActivity, new BusLineViewFactory());
      }

      // The detail goes into card slot 0, and the header listener is set before the card is shown.
      this.detailView.setItem(0, detail);
      this.detailView.setSelectListener(this.getHeaderCallback());
      this.mMapActivity.showDetailView(this.detailView, null);
   }

   @Override
   public void populate() {
      // A missing keyword or a cache miss leaves through the superclass back handler, since there
      // is nothing to draw.
      if(StringUtil.isEmpty(this.keyword)) {
         super.onBackKey();
      } else {
         BusLineDetail detail = BusLineCache.getInstance().getDetail(this.keyword);
         if(detail == null) {
            super.onBackKey();
         } else {
            this.drawBusLine(detail);
            this.mMapActivity.mapView.bringLocationOverlayToTop();
            this.showDetail(detail);
         }
      }
   }

   @Override
   public void hideHeader() {
      super.hideHeader();
      Animation animation = AnimationUtils.loadAnimation(this.mMapActivity, R.anim.slide_out_top);
      animation.setAnimationListener(new SingleBusLineHideListener(this));
      this.headerView.startAnimation(animation);
   }

   @Override
   public void showHeader() {
      super.showHeader();
      Animation animation = AnimationUtils.loadAnimation(this.mMapActivity, R.anim.slide_in_top);
      animation.setAnimationListener(new SingleBusLineShowListener(this));
      this.headerView.startAnimation(animation);
   }

   @Override
   public void onClick(View view) {
      if(view.getId() == R.id.back) {
         this.onBackKey();
      }

   }

   @Override
   public int getHeaderHeight() {
      // Returns 0 until the header has been laid out, as View.getHeight does.
      return this.headerView.getHeight();
   }

   private DrawerListener getHeaderCallback() {
      if(this.headerListener != null) {
         return this.headerListener;
      } else {
         this.headerListener = new SingleBusLineHeaderListener(this);
         return this.headerListener;
      }
   }

   private void drawBusLine(BusLineDetail detail) {
      if(detail != null) {
         // A route needs at least two shape points; with fewer, no new route line is made.
         if(detail.shapePoints != null && detail.shapePoints.size() > 1) {
            if(this.routeLine != null) {
               this.mMapActivity.mapView.getMap().removeElement(this.routeLine);
            }

            // A single segment starting at point 0 covers the whole line, and the line is
            // clickable.
            this.routeLine = new RouteOverlay(new LineOptions().setPoints(detail.shapePoints).setSegmentStarts(new int[]{0}).setSegmentColors(new int[]{5})
                  .setClickable(true));
            this.mMapActivity.mapView.getMap().addElement(this.routeLine);
         }

         if(detail.stops != null) {
            if(this.stopOverlay != null) {
               this.mMapActivity.mapView.getMap().removeElement(this.stopOverlay);
            }

            int count = detail.stops.size();
            ArrayList markers = new ArrayList();
            Resources resources = this.mMapActivity.getResources();
            Drawable stopIcon = resources.getDrawable(R.drawable.mapicon_bus_subway);
            Drawable startIcon = resources.getDrawable(R.drawable.mapicon_start);
            Drawable endIcon = resources.getDrawable(R.drawable.mapicon_end);

            for(int i = 0; i < count; ++i) {
               BusPoi poi = (BusPoi)detail.stops.get(i);
               // A stop without its own position takes the shape point at its index
               if(poi.point == null && detail.shapePoints != null && poi.index >= 0 && poi.index < detail.shapePoints.size()) {
                  poi.point = (GeoPoint)detail.shapePoints.get(poi.index);
               }

               // Stops still lacking a position after the fallback get no marker, so there can be
               // fewer markers than stops.
               if(poi.point != null) {
                  // First stop gets the start icon, last stop the end icon
                  Drawable icon = i == 0?startIcon:(i == count - 1?endIcon:stopIcon);
                  markers.add(new BitmapMarkerElement(new MarkerOptions().setPosition(poi.point).setGravity(1).setClickable(true)
                        .setIcon(icon)));
               }
            }

            // The overlay is built even when no stop has a position, and then holds an empty list.
            this.stopOverlay = new SimpleElementOverlay();
            this.stopOverlay.update(markers);
            this.mMapActivity.mapView.getMap().addElement(this.stopOverlay);
         }

         // The camera is fitted to detail.bounds inside the map view's screen padding, even when
         // neither a route nor stops were drawn.
         Rect paddingRect = this.mMapActivity.mapView.getScreenPaddingRect();
         this.mMapActivity.mapView.getMapController().setToBound(detail.bounds, paddingRect);
      }

   }
}
