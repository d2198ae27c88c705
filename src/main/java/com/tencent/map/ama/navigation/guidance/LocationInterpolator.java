/*
 * Background thread that replays a route as a stream of synthetic location fixes. The constructor
 * starts the thread at once. run walks route points from the provider's start index and splits
 * each leg into evenly spaced points, roughly one interval of distance apart. It queues those
 * points in pending and hands one to the listener per one-second tick. This stops when the
 * provider returns no further point or when destroy clears the running flag.
 */
package com.tencent.map.ama.navigation.guidance;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.location.LocationObserver;

import java.util.ArrayList;

public class LocationInterpolator extends Thread {
   /**
    * Pause between emitted fixes, in milliseconds. It is static, so all instances share it.
    */
   private static long interval = 1000L;
   private ArrayList pending = new ArrayList();
   private LocationInterpolator.PointsProvider provider;
   private LocationInterpolator.LocationListener listener;
   /**
    * Loop guard checked before each sleep and again before each emit, so a destroy during the
    * sleep suppresses the next fix.
    */
   private boolean running;

   public LocationInterpolator(LocationInterpolator.PointsProvider provider, LocationInterpolator.LocationListener listener) {
      this.provider = provider;
      this.listener = listener;
      this.running = true;
      // Because the thread starts here, the provider and listener must be ready before
      // construction returns.
      this.start();
   }

   public void destroy() {
      this.running = false;
   }

   @Override
   public void run() {
      // The start point seeds the walk. A non-null current point from the provider replaces it as
      // the first leg's origin, but indexing still continues from the start index.
      int index = this.provider.getStartIndex();
      GeoPoint current = this.provider.getPoint(index);
      if(current != null) {
         GeoPoint currentPoint = this.provider.getCurrentPoint();
         current = currentPoint == null?current:currentPoint;
         int speed = this.provider.getInterval();
         // The interval is later used as the divisor for step counts, so a zero or negative value
         // means nothing is emitted.
         if(speed > 0) {
            feed:
            while(this.running) {
               try {
                  Thread.sleep(interval);
               } catch (InterruptedException e) {
                  ;
               }

               // refill the queue from the next route points when it runs empty
               while(true) {
                  if(!this.pending.isEmpty()) {
                     break;
                  }

                  ++index;
                  GeoPoint next = this.provider.getPoint(index);
                  if(next == null) {
                     this.running = false;
                     break feed;
                  }

                  // A leg between equal points queues nothing, so the loop keeps advancing until
                  // something is queued or the points run out.
                  this.interpolate(current, next, speed);
                  if(next == null) {
                     next = current;
                  }

                  current = next;
               }

               // Queued fixes are consumed first in, first out, one per tick.
               if(this.running && this.listener != null) {
                  this.listener.onLocation((LocationObserver.LocationResult)this.pending.remove(0));
               }
            }
         }

      }
   }

   private void interpolate(GeoPoint from, GeoPoint to, int speed) {
      if(from != null && to != null && !from.equals(to)) {
         float[] results = new float[10];
         // Points hold integer microdegrees, hence the division by 1e6. results[0] is used as the
         // leg distance and results[1] as its bearing.
         TransformUtil.distanceBetween((double)from.getLatitudeE6() / 1000000.0D, (double)from.getLongitudeE6() / 1000000.0D, (double)to.getLatitudeE6() / 1000000.0D, (double)to.getLongitudeE6() / 1000000.0D, results);
         float distance = results[0];

         float bearing;
         // Folds a negative bearing into the positive range, e.g. -90 becomes 270.
         for(bearing = results[1]; bearing < 0.0F; bearing += 360.0F) {
            ;
         }

         // Example: a 95-unit leg at interval 20 gives 4 steps, so intermediate points sit at 1/4,
         // 2/4 and 3/4 of the way and the endpoint is added below. A leg shorter than the interval
         // yields only the endpoint.
         int steps = (int)(distance / speed);
         if(steps > 0) {
            double latStep = (double)(to.getLatitudeE6() - from.getLatitudeE6()) / steps;
            double lonStep = (double)(to.getLongitudeE6() - from.getLongitudeE6()) / steps;

            for(int step = 1; step < steps; ++step) {
               double latitude = (double)from.getLatitudeE6() + step * latStep;
               double longitude = (double)from.getLongitudeE6() + step * lonStep;
               LocationObserver.LocationResult result = new LocationObserver.LocationResult();
               // Each synthetic fix carries status 2, the interval as its speed and the leg
               // bearing.
               result.status = 2;
               result.speed = speed;
               result.direction = bearing;
               result.latitude = latitude / 1000000.0D;
               result.longitude = longitude / 1000000.0D;
               this.pending.add(result);
            }
         }

         LocationObserver.LocationResult last = new LocationObserver.LocationResult();
         last.status = 2;
         last.speed = speed;
         last.direction = bearing;
         last.latitude = (double)to.getLatitudeE6() / 1000000.0D;
         last.longitude = (double)to.getLongitudeE6() / 1000000.0D;
         this.pending.add(last);
      }
   }

   public interface LocationListener {
      void onLocation(LocationObserver.LocationResult result);
   }

   /**
    * Supplies route points by index. A null from getPoint ends the replay.
    */
   public interface PointsProvider {
      int getInterval();

      GeoPoint getPoint(int index);

      GeoPoint getCurrentPoint();

      int getStartIndex();
   }
}
