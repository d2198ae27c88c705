/*
 * Navigation controller that takes fixes from the location producer and matches each one against
 * the route through RouteGuidance. It then pushes the resulting position, guidance text, zoom,
 * speed and lane or camera state to the NavCallback UI. startNav needs the callback, producer and
 * route already set: it builds a fresh RouteGuidance, seeds it with the route and a starting
 * location, and only then subscribes to the producer. GPS status changes drive a satellite
 * watchdog for weak-signal prompts and, inside tunnels, the inertial navigator, whose callback
 * re-enters applyLocation. Off-route events start a re-plan whose result arrives through
 * RouteSearchCallback, which writes this object's package-private fields directly.
 */
package com.tencent.map.ama.navigation.guidance;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.core.MatchedLocation;
import com.tencent.map.ama.navigation.core.NavCallback;
import com.tencent.map.ama.navigation.core.NavController;
import com.tencent.map.ama.navigation.core.NavPosition;
import com.tencent.map.ama.navigation.core.NavState;
import com.tencent.map.ama.navigation.gps.GpsListener;
import com.tencent.map.ama.navigation.gps.NavLocationManager;
import com.tencent.map.ama.navigation.gps.SimulatedLocationSource;
import com.tencent.map.ama.navigation.log.NavLogger;
import com.tencent.map.ama.navigation.route.RouteStarter;
import com.tencent.map.ama.protocol.rttradio.OnRouteEvent;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.navigation.message.RouteGuideInfo;
import com.tencent.map.navigation.message.LaneGuideInfo;
import com.tencent.map.navigation.message.NavigationData;
import com.tencent.map.navigation.message.NavigationListener;
import com.tencent.map.navigation.message.RoadEvent;
import com.tencent.map.navigation.message.RouteEntry;
import com.tencent.map.navigation.message.RouteEvent;
import com.tencent.map.navigation.message.RouteHeader;
import com.tencent.map.navigation.message.RouteLocation;
import com.tencent.qrom.map.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class NavManager implements NavController, GpsListener, NavigationListener {
   /**
    * UI sink. Calls on it are null-guarded, so matching still runs without a UI.
    */
   NavCallback navCallback;
   /**
    * Location source. stopNav nulls it, and so does arrival when it is a system source, so later
    * callbacks must expect null.
    */
   NavLocationManager pointsProducer;
   private RouteStarter routeSearcher;
   RouteGuidance routeTracker;
   Route route;
   /**
    * Last accepted matched location. Only updateNavState replaces it; LocationCallback returns it
    * and RouteSearchCallback reads its point index.
    */
   MatchedLocation navState;
   boolean stopped = false;
   /**
    * Holds the value returned by RouteGuidance.loadRoute, which is later spoken in kilometers or
    * meters before guidance begins.
    */
   private int remainDistance = 0;
   /**
    * Set by the first real GPS fix and cleared by stopNav. Until it is set, status 2 is handled as
    * status 1.
    */
   private boolean gpsFixed = false;
   /**
    * Guidance from the last accepted update, used to send only changed values to the UI. Once it
    * holds a type-0 entry it is no longer replaced.
    */
   private RouteGuideInfo lastGuideInfo;
   boolean arrived;
   private NavState lastLaneState;
   /**
    * Camera event from the last update, handed to the inertial navigator together with each GPS
    * fix.
    */
   private RoadEvent lastCamera;
   /**
    * Set while a re-plan is in flight, so repeated off-route events start no second search.
    * RouteSearchCallback clears it.
    */
   boolean offRoute;
   /**
    * Tracks the route for inertial navigation. It is started and stopped by handleGpsStatus in
    * tunnels and fed every matched GPS fix.
    */
   InertialNavigator pathTracker = new InertialNavigator();
   private SatelliteWatchdog gpsStatusMonitor = new SatelliteWatchdog();

   @Override
   public void setNavCallback(NavCallback navCallback) {
      this.navCallback = navCallback;
   }

   @Override
   public void setPointsProducer(NavLocationManager pointsProducer) {
      this.pointsProducer = pointsProducer;
   }

   @Override
   public void setRouteSearcher(RouteStarter routeSearcher) {
      this.routeSearcher = routeSearcher;
   }

   @Override
   public boolean startNav(Route route) {
      // Returns false with no side effects unless the callback, producer and route are all
      // present.
      if(this.navCallback != null && this.pointsProducer != null && route != null) {
         this.route = route;
         this.pathTracker.setRoute(route);
         if(this.routeSearcher != null) {
            this.routeSearcher.setSource(this.route.getRouteId(), this.route.isLocal, this.route.to);
         }

         // Route data is logged only when the producer reports a system source.
         if(this.pointsProducer.isSystemSource()) {
            NavLogger.getInstance().logText(route.reportData);
            NavLogger.getInstance().logRoute(route);
         }

         // The tracker must exist before updateRemainDistance, which loads the route into it. Mode
         // 0 is passed for a simulated source and 1 for any other source.
         this.startRouteTracking();
         this.updateRemainDistance(route, this.pointsProducer.getSource() instanceof SimulatedLocationSource?0:1);
         this.arrived = false;
         this.stopped = false;
         // A starting location built from the route is matched with index 1 before any producer
         // fix can arrive.
         LocationObserver.LocationResult result = this.pointsProducer.buildLocation(route);
         if(result != null) {
            this.applyLocation(result, 1);
         }

         // Subscribing comes last, so fixes reach this object only after the tracker, flags and
         // first state are in place.
         this.pointsProducer.setListener(this);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void stopNav() {
      // Captured before the producer is nulled, because the logger close below depends on it.
      boolean systemSource = this.pointsProducer != null && this.pointsProducer.isSystemSource();
      // Set first, so that applyLocation and the re-plan callback ignore anything arriving during
      // teardown.
      this.stopped = true;
      if(this.pointsProducer != null) {
         this.pointsProducer.stop();
         this.pointsProducer = null;
      }

      if(this.routeSearcher != null) {
         this.routeSearcher.cancel();
         this.routeSearcher = null;
      }

      this.gpsStatusMonitor.stop();
      this.pathTracker.stopInertialNavigation();
      if(this.routeTracker != null) {
         this.routeTracker.pause();
         this.routeTracker = null;
      }

      if(systemSource) {
         NavLogger.getInstance().close();
      }

      this.gpsFixed = false;
   }

   @Override
   public void updateTraffic(ArrayList events) {
      // Null events are dropped. The tracker is updated only when at least one event remains and
      // tracking is active.
      if(events != null && !events.isEmpty()) {
         ArrayList routeEvents = new ArrayList();
         Iterator iterator = events.iterator();

         while(iterator.hasNext()) {
            OnRouteEvent event = (OnRouteEvent)iterator.next();
            if(event != null) {
               routeEvents.add(new RouteEvent(event));
            }
         }

         if(routeEvents != null && !routeEvents.isEmpty() && this.routeTracker != null) {
            this.routeTracker.updateRoadConditions(routeEvents);
         }
      }

   }

   @Override
   public void reRefreshUI() {
      // Replays the stored guidance, position and lane state to the UI. This needs both a matched
      // state and stored guidance; a disabled lane state is sent as startAnimation instead of
      // setNavState.
      if(this.navCallback != null && this.navState != null && this.lastGuideInfo != null) {
         NavPosition position = new NavPosition();
         position.actionType = this.lastGuideInfo.type;
         position.startIndex = this.lastGuideInfo.segmentCount;
         position.pointIndex = this.lastGuideInfo.sequenceNo;
         position.endIndex = this.lastGuideInfo.version;
         position.actionLength = this.lastGuideInfo.laneCount;
         this.navCallback.updateLocation(this.navState, position);
         this.navCallback.setMapLevel(this.lastGuideInfo.version);
         this.navCallback.showMessage(this.lastGuideInfo.nextRoadName);
         this.navCallback.setSpeed(this.lastGuideInfo.speedLimit);
         this.navCallback.setZoomLevel(this.lastGuideInfo.cameraCount);
         if(this.lastLaneState != null) {
            if(this.lastLaneState.enabled) {
               this.navCallback.setNavState(this.lastLaneState);
            } else {
               this.navCallback.startAnimation();
            }

         }
      }
   }

   @Override
   public void onGetFirstUnvalidGpsLocation() {
      // Without a valid fix, a location built from the route is matched instead, with index 0.
      LocationObserver.LocationResult result = this.pointsProducer.buildLocation(this.route);
      if(result != null) {
         this.applyLocation(result, 0);
      }

   }

   @Override
   public void onGetGpsLocation(LocationObserver.LocationResult result) {
      if(!this.gpsFixed) {
         this.gpsFixed = true;
      }

      // Fixes after stop or arrival are ignored. Otherwise the fix is matched first, and the new
      // navState and last camera are then passed to the inertial navigator.
      if(!this.stopped && !this.arrived) {
         this.applyLocation(result, 0);
         this.pathTracker.onLocation(this.navState, this.lastCamera);
      }
   }

   @Override
   public void onGetVisibleStars(int stars) {
   }

   @Override
   public void onGetValidStars(int stars) {
      // The star count reaches the UI only while the watchdog reports isFixed.
      if(this.gpsStatusMonitor != null && this.gpsStatusMonitor.isFixed() && this.navCallback != null) {
         this.navCallback.setTrafficLevel(stars);
      }

   }

   @Override
   public void onGpsStatusChanged(int status) {
      // Tunnel handling takes precedence: when it claims the status, the lock state and watchdog
      // are left unchanged.
      if(!this.handleGpsStatus(status)) {
         // status 2 before the first fix counts as a weak signal
         if(status == 2 && !this.gpsFixed) {
            status = 1;
         }

         // Status 1 arms the watchdog and unlocks the view, unless the no-broadcast setting is on.
         // Any other status stops an active watchdog and locks the view.
         if(status == 1) {
            if(!Settings.getInstance().getBoolean("NAV_GPS_NO_BROADCAST")) {
               this.gpsStatusMonitor.watch(this.gpsFixed, new GpsWeakCallback(this));
               if(this.navCallback != null) {
                  this.navCallback.setLocked(false);
               }
            }
         } else {
            if(this.gpsStatusMonitor.isActive()) {
               this.gpsStatusMonitor.stop();
            }

            if(this.navCallback != null) {
               this.navCallback.setLocked(true);
            }
         }

      }
   }

   @Override
   public void onGpsSwtiched(boolean enabled) {
      if(this.navCallback != null) {
         this.navCallback.setCompassEnabled(enabled);
      }

   }

   @Override
   public int playTTS(RouteHeader header) {
      // Returns 0 without a callback; otherwise it returns the callback's findIndex result.
      return this.navCallback == null?0:this.navCallback.findIndex(header);
   }

   /**
    * Hide callbacks map onto single UI calls: camera hide refreshes the view, lane-picture hide
    * pauses animation, and enlargement hide hides the arrow. RouteSearchCallback issues the same
    * calls together when a new route arrives.
    */
   @Override
   public void hideCamera() {
      if(this.navCallback != null) {
         this.navCallback.refreshView();
      }

   }

   @Override
   public void hideLanePicture() {
      if(this.navCallback != null) {
         this.navCallback.pauseAnimation();
      }

   }

   @Override
   public void hideMapEnlargment() {
      if(this.navCallback != null) {
         this.navCallback.hideArrow();
      }

   }

   @Override
   public void onDestinationArrived() {
      // Setting arrived first makes applyLocation and GPS callbacks ignore further fixes.
      this.arrived = true;
      if(this.pointsProducer.isSystemSource()) {
         NavLogger.getInstance().logHeartbeat();
      }

      if(this.navCallback != null) {
         this.navCallback.releaseResources();
      }

      // Only a system source is stopped and released here; any other source stays attached.
      if(this.pointsProducer != null && this.pointsProducer.isSystemSource() && this.pointsProducer != null) {
         this.pointsProducer.stop();
         this.pointsProducer = null;
      }

   }

   @Override
   public void onWaitingNavigation() {
      if(this.pointsProducer.isSystemSource()) {
         String distanceText;
         // Above 1000 the value is shown in kilometers with one decimal, e.g. 1500 becomes "1.5".
         // Values of 1000 and below stay whole meters.
         if(this.remainDistance > 1000) {
            DecimalFormat format = new DecimalFormat("###.0");
            distanceText = format.format((double)this.remainDistance / 1000.0D) + this.getString(R.string.kilometer);
         } else {
            distanceText = String.valueOf(this.remainDistance) + this.getString(R.string.meter);
         }

         // The decimal point is replaced by the dot resource string before the text is broadcast.
         distanceText = distanceText.replace(".", this.getString(R.string.dot));
         if(this.route != null) {
            Context context = MapApplication.getContext();
            String duration = RouteDisplayUtil.formatDuration(context, this.route.time);
            String text = context.getString(R.string.navi_begin_about, distanceText) + duration;
            // The announcement is broadcast only when the route has at least two segments. Segment
            // 1's start address, and its end address if one is present, extend the text.
            if(this.route.segments.size() > 1) {
               TollRouteInfo segment = (TollRouteInfo)this.route.segments.get(1);
               if(segment != null && !StringUtil.isEmpty(segment.startAddress)) {
                  if(StringUtil.isEmpty(segment.endAddress)) {
                     text = text + context.getString(R.string.navi_begin_drive, segment.startAddress);
                  } else {
                     text = text + context.getString(R.string.navi_begin_direction, segment.startAddress, segment.endAddress);
                  }
               }

               this.doVoiceBroadcast(text);
            }
         }
      }

   }

   @Override
   public void onWayOut() {
      // Only one re-plan runs at a time. The flag stays set until RouteSearchCallback reports
      // locations, a route or no route.
      if(!this.offRoute && this.routeSearcher != null) {
         this.offRoute = true;
         this.routeSearcher.searchFromCurrent(new RouteSearchCallback(this));
         if(this.navCallback != null) {
            this.navCallback.clearOverlays();
         }

      }
   }

   @Override
   public void showCamera(RoadEvent camera) {
      if(this.navCallback != null && camera != null) {
         this.navCallback.setCenter(camera.point);
      }

   }

   @Override
   public void showLanePicture(LaneGuideInfo lane) {
      if(this.navCallback != null && lane != null) {
         this.navCallback.showTrafficInfo(lane);
      }

   }

   @Override
   public void showMapEnlargement(Drawable drawable) {
      if(this.navCallback != null && drawable != null) {
         this.navCallback.setBackground(drawable);
      }

   }

   @Override
   public void showCameraEnlargement(Drawable drawable) {
      if(this.navCallback != null && drawable != null) {
         this.navCallback.setIcon(drawable);
      }

   }

   @Override
   public void hideCameraEnlargement() {
      if(this.navCallback != null) {
         this.navCallback.resetView();
      }

   }

   /**
    * Crossing start and finish only toggle the route display on the callback.
    */
   public void startCrossing(int index) {
      if(this.navCallback != null) {
         this.navCallback.showRoute();
      }

   }

   public void finishCrossing(int index) {
      if(this.navCallback != null) {
         this.navCallback.hideRoute();
      }

   }

   /**
    * Each call replaces the tracker with a new one that reports to this object; stop() is called
    * on it right after creation.
    */
   private void startRouteTracking() {
      this.routeTracker = new RouteGuidance();
      this.routeTracker.setListener(this);
      this.routeTracker.stop();
   }

   /**
    * Keeps the value loadRoute returns; without a tracker, the previous distance stays.
    */
   void updateRemainDistance(Route route, int mode) {
      if(this.routeTracker != null) {
         this.remainDistance = this.routeTracker.loadRoute(route, mode);
      }

   }

   /**
    * Matches one raw location against the route. If updateNavState accepts the result, this sends
    * the guidance values that differ from lastGuideInfo to the UI, then derives and publishes lane
    * and camera state. The index is copied into the RouteEntry: the shown callers pass 1 right
    * after a route is set and 0 otherwise.
    */
   void applyLocation(LocationObserver.LocationResult result, int index) {
      if(!this.stopped && !this.arrived) {
         RouteLocation location = new RouteLocation();
         location.startIndex = 0;
         // Degrees become integer microdegrees by truncation, e.g. 39.9087654 becomes 39908765.
         location.position = new GeoPoint((int)(result.latitude * 1000000.0D), (int)(result.longitude * 1000000.0D));
         // Accuracy is truncated and offset by 50, e.g. 12.7 becomes 62.
         location.lane = (int)result.accuracy + 50;
         location.heading = (float)result.direction;
         location.speed = (float)result.speed;
         location.stopType = 0;
         RouteEntry entry = new RouteEntry();
         entry.location = location;
         entry.index = index;
         if(this.routeTracker != null) {
            NavigationData data = this.routeTracker.queryNaviData(entry);
            if(data != null && data.event != null) {
               MatchedLocation matched = new MatchedLocation();
               matched.location = location.position;
               // A negative start index from the tracker marks the match invalid, and then
               // prePointIndex, speed and segment stay unset.
               matched.valid = data.event.startIndex >= 0;
               matched.attached = data.event.position;
               // Heading is copied from the match only while stored guidance is absent or has a
               // non-zero type.
               if(this.lastGuideInfo == null || this.lastGuideInfo.type != 0) {
                  matched.direction = data.event.heading;
               }

               if(matched.valid) {
                  matched.prePointIndex = data.event.startIndex;
                  matched.speed = data.event.speed;
                  matched.segmentIndex = this.findSegmentIndex(matched.prePointIndex);
               }

               // Guidance and lane updates happen only when updateNavState accepted a change and
               // the new state is valid.
               if(this.updateNavState(matched, data.route) && this.navState.valid) {
                  RouteGuideInfo guideInfo = data.route;
                  if(guideInfo != null && guideInfo.type != 0) {
                     // Each UI value in this block is sent only when it differs from
                     // lastGuideInfo, or when there is no stored guidance yet.
                     if((this.lastGuideInfo == null || this.lastGuideInfo.version != guideInfo.version) && this.navCallback != null) {
                        this.navCallback.setMapLevel(guideInfo.version);
                     }

                     // For versions 60, 61 and 62, the next road name becomes the destination's
                     // name, or the generic destination string when that name is missing.
                     if(guideInfo.version == 60 || guideInfo.version == 61 || guideInfo.version == 62) {
                        if(this.route != null && this.route.to != null && !StringUtil.isEmpty(this.route.to.name)) {
                           guideInfo.nextRoadName = this.route.to.name;
                        } else {
                           guideInfo.nextRoadName = this.getString(R.string.destination);
                        }
                     }

                     // Names that are empty or the literal "no" are replaced by a fixed
                     // placeholder road name.
                     if(guideInfo.routeName.compareTo("no") == 0 || guideInfo.routeName.length() == 0) {
                        guideInfo.routeName = "无名路";
                     }

                     if(guideInfo.nextRoadName.compareTo("no") == 0 || guideInfo.nextRoadName.length() == 0) {
                        guideInfo.nextRoadName = "无名路";
                     }

                     if(!StringUtil.isEmpty(guideInfo.nextRoadName) && (this.lastGuideInfo == null || StringUtil.isEmpty(this.lastGuideInfo.nextRoadName) || !this.lastGuideInfo.nextRoadName.equals(guideInfo.nextRoadName)) && this.navCallback != null) {
                        this.navCallback.showMessage(guideInfo.nextRoadName);
                     }

                     if((this.lastGuideInfo == null || this.lastGuideInfo.cameraCount != guideInfo.cameraCount) && this.navCallback != null) {
                        this.navCallback.setZoomLevel(guideInfo.cameraCount);
                     }

                     if((this.lastGuideInfo == null || this.lastGuideInfo.speedLimit != guideInfo.speedLimit) && this.navCallback != null) {
                        this.navCallback.setSpeed(guideInfo.speedLimit);
                     }
                  }

                  if(this.lastGuideInfo == null || this.lastGuideInfo.type != 0) {
                     this.lastGuideInfo = guideInfo;
                  }

                  // Camera type maps to a priority: 5 gives 1 and 2 gives 2, while 4 gives 3 for
                  // subtype 1 and 4 (with the lane count) for subtypes 3 and 4. The state is
                  // enabled only when the priority ends up positive, and types other than 2, 4 and
                  // 5 are disabled.
                  NavState laneState = new NavState();
                  RoadEvent camera = data.camera;
                  if(camera.type != 0) {
                     if(camera.type != 5 && camera.type != 2 && camera.type != 4) {
                        laneState.enabled = false;
                     } else {
                        if(camera.type == 5) {
                           laneState.priority = 1;
                        } else if(camera.type == 2) {
                           laneState.priority = 2;
                        } else if(camera.type == 4) {
                           switch(camera.subType) {
                           case 1:
                              laneState.priority = 3;
                              break;
                           case 3:
                           case 4:
                              laneState.priority = 4;
                              laneState.count = camera.laneCount;
                           }
                        }

                        if(laneState.priority > 0) {
                           laneState.enabled = true;
                        } else {
                           laneState.enabled = false;
                        }
                     }
                  } else {
                     laneState.enabled = false;
                  }

                  // The UI hears only transitions: the first enabled state, enabled to disabled,
                  // disabled to enabled, a priority change, or a lane-count change at priority 4.
                  // A repeated state is not resent.
                  if(this.lastLaneState == null) {
                     if(laneState.enabled && this.navCallback != null) {
                        this.navCallback.setNavState(laneState);
                     }
                  } else if(this.lastLaneState.enabled) {
                     if(laneState.enabled) {
                        if(laneState.priority != this.lastLaneState.priority) {
                           if(this.navCallback != null) {
                              this.navCallback.setNavState(laneState);
                           }
                        } else if(laneState.priority == 4 && laneState.count != this.lastLaneState.count && this.navCallback != null) {
                           this.navCallback.setNavState(laneState);
                        }
                     } else if(this.navCallback != null) {
                        this.navCallback.setNavState(laneState);
                     }
                  } else if(laneState.enabled && this.navCallback != null) {
                     this.navCallback.setNavState(laneState);
                  }

                  // Stored even when nothing was sent, so the next comparison is against the
                  // latest state.
                  this.lastLaneState = laneState;
                  this.lastCamera = camera;
               }

            }
         }
      }
   }

   /**
    * Counts the segments whose getVersion() is at most pointIndex, stopping at the first larger
    * one, and subtracts one. Routes with fewer than three segments give -1. Example: values 0, 10
    * and 25 with point 12 give 1.
    */
   private int findSegmentIndex(int pointIndex) {
      int initial = -1;
      int segmentIndex;
      if(this.route != null && this.route.segments != null && this.route.segments.size() >= 3) {
         Iterator iterator = this.route.segments.iterator();
         segmentIndex = initial;

         while(iterator.hasNext()) {
            BaseRouteData segment = (BaseRouteData)iterator.next();
            if(segment.getVersion() > pointIndex) {
               break;
            }

            ++segmentIndex;
         }
      } else {
         segmentIndex = initial;
      }

      return segmentIndex;
   }

   /**
    * Accepts the match when there is no previous state or validity flips. It also accepts it when
    * the position moved and the match is invalid, or the attached point or direction changed. A
    * match at the same position with the same validity is rejected, and then the UI is not called.
    */
   private boolean updateNavState(MatchedLocation matched, RouteGuideInfo guideInfo) {
      boolean changed = false;
      if(this.navState == null || matched.valid != this.navState.valid || (this.navState.location == null || matched.location == null || !this.navState.location.equals(matched.location)) && (!matched.valid || this.navState.attached == null || matched.attached == null || !this.navState.attached.equals(matched.attached) || this.navState.direction != matched.direction)) {
         // Smoothing compares against the previous state, so it must run before navState is
         // replaced.
         this.smoothHeading(matched);
         this.navState = matched;
         // When guidance is present and stored guidance is absent or the new type is non-zero, the
         // position comes from the new guidance if the match is valid. Otherwise it comes from
         // lastGuideInfo, or is null when none is stored. In every other case the UI gets a null
         // position.
         if(guideInfo != null && (this.lastGuideInfo == null || guideInfo.type != 0)) {
            NavPosition position = new NavPosition();
            if(this.navState.valid) {
               position.actionType = guideInfo.type;
               position.startIndex = guideInfo.segmentCount;
               position.pointIndex = guideInfo.sequenceNo;
               position.endIndex = guideInfo.version;
               position.actionLength = guideInfo.laneCount;
            } else {
               if(this.lastGuideInfo == null) {
                  position = null;
               } else {
                  position.actionType = this.lastGuideInfo.type;
                  position.startIndex = this.lastGuideInfo.segmentCount;
                  position.pointIndex = this.lastGuideInfo.sequenceNo;
                  position.endIndex = this.lastGuideInfo.version;
                  position.actionLength = this.lastGuideInfo.laneCount;
               }
            }

            if(this.navCallback != null) {
               this.navCallback.updateLocation(this.navState, position);
            }

            changed = true;
         } else {
            if(this.navCallback != null) {
               this.navCallback.updateLocation(this.navState, (NavPosition)null);
            }

            changed = true;
         }
      }

      return changed;
   }

   final String getString(int resId) {
      return MapApplication.getContext().getString(resId);
   }

   /**
    * Speech goes through the same findIndex call as playTTS, using a header with both values
    * zeroed and the text as its name.
    */
   public void doVoiceBroadcast(String text) {
      RouteHeader header = new RouteHeader();
      header.secondValue = 0;
      header.firstValue = 0;
      header.name = text;
      if(this.navCallback != null) {
         this.navCallback.findIndex(header);
      }

   }

   /**
    * Returns true when tunnel logic consumed the status. Inside a tunnel, an active inertial
    * navigator is stopped on status 3 and otherwise left running, while an idle one is started for
    * any status other than 3. Outside a tunnel it returns false.
    */
   private boolean handleGpsStatus(int status) {
      boolean handled = false;
      if(this.pathTracker.isInTunnel()) {
         if(this.pathTracker.isInertialActive()) {
            if(status == 3) {
               this.pathTracker.stopInertialNavigation();
            }

            handled = true;
         } else if(status != 3) {
            this.pathTracker.startInertialNavigation(this.navState, new LocationCallback(this));
            handled = true;
         }
      }

      return handled;
   }

   // Damps moderate heading changes by comparing them with the direction of the next route leg.
   private void smoothHeading(MatchedLocation matched) {
      // Needs the route to be set. Only heading changes of 5 to 30 degrees from the previous state
      // are altered.
      if(this.route.points != null && this.route.points.size() >= 2 && this.navState != null) {
         // Java's remainder keeps the sign, so -20 stays -20 and 370 becomes 10.
         float headingDelta = (matched.direction - this.navState.direction) % 360.0F;
         if(!(Math.abs(headingDelta) < 5.0F) && !(Math.abs(headingDelta) > 30.0F)) {
            int nextIndex = matched.prePointIndex + 1;
            if(nextIndex <= this.route.points.size() - 1) {
               GeoPoint nextPoint = (GeoPoint)this.route.points.get(nextIndex);
               if(nextPoint != null) {
                  GeoPoint followingPoint = null;

                  // Skips repeats of the next point to reach the first distinct following point; a
                  // null point aborts smoothing.
                  for(int i = nextIndex + 1; i < this.route.points.size(); ++i) {
                     followingPoint = (GeoPoint)this.route.points.get(i);
                     if(followingPoint == null) {
                        return;
                     }

                     if(!followingPoint.equals(nextPoint)) {
                        break;
                     }
                  }

                  if(followingPoint != null) {
                     float legDelta = (TransformUtil.getDirection(nextPoint, followingPoint) - this.navState.direction) % 360.0F;
                     // When the heading turns one way and the leg the other, the previous heading
                     // is kept if the leg deviates by at most 30 degrees; otherwise the new
                     // heading stands.
                     if(headingDelta < 0.0F && legDelta > 0.0F || headingDelta > 0.0F && legDelta < 0.0F) {
                        if(Math.abs(legDelta % 360.0F) <= 30.0F) {
                           matched.direction = this.navState.direction;
                        }

                        return;
                     }

                     // A leg bending more than 35 degrees away leaves the new heading as matched.
                     if(Math.abs(legDelta % 360.0F) > 35.0F) {
                        return;
                     }

                     float stepped = (this.navState.direction + 5.0F) % 360.0F;
                     if(headingDelta <= 0.0F || stepped >= headingDelta) {
                        if(headingDelta < 0.0F && stepped > headingDelta) {
                           matched.direction = stepped;
                        } else {
                           matched.direction = (this.navState.direction - 5.0F) % 360.0F;
                        }
                        return;
                     }

                     matched.direction = stepped;
                  } else {
                     float stepped = (this.navState.direction + 5.0F) % 360.0F;
                     if(headingDelta <= 0.0F || stepped >= headingDelta) {
                        if(headingDelta < 0.0F && stepped > headingDelta) {
                           matched.direction = stepped;
                        } else {
                           matched.direction = (this.navState.direction - 5.0F) % 360.0F;
                        }
                        return;
                     }

                     matched.direction = stepped;
                  }
               }
            }
         }
      }
   }
}
