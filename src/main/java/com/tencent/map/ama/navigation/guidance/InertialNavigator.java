/*
 * Tracks whether the vehicle is inside a tunnel and how much tunnel distance remains, and runs
 * dead reckoning there. Real matched locations go through onLocation, which arms the tunnel state
 * from type-7 road events and averages speed; without such an event it shrinks the remaining
 * distance through advanceInTunnel. startInertialNavigation builds a LocationInterpolator whose
 * data source and listener read and update this object's package-private fields, so simulated
 * fixes also shrink the distance. Reaching zero clears the tunnel flag and stops the interpolator.
 */
package com.tencent.map.ama.navigation.guidance;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.core.MatchedLocation;
import com.tencent.map.ama.navigation.support.NavLog;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.navigation.message.RoadEvent;

import java.util.ArrayList;

/**
 * 进隧道推算机制实现类
 * 负责隧道内定位管理和DR推算
 */
public class InertialNavigator {
    
    public interface LocationConverter {
        MatchedLocation convert(LocationObserver.LocationResult locationResult);
    }
    
    private LocationInterpolator deadReckoning;
    /**
     * Route point index up to which remainTunnelLength has already been reduced; advanceInTunnel
     * only moves it forward.
     */
    private int matchedIndex;
    /**
     * Point from which the next distance deduction is measured: either a route point or the last
     * snapped position.
     */
    private GeoPoint lastPoint;
    Route route;
    private boolean inertialActive;
    float remainTunnelLength;
    boolean inTunnel;
    /**
     * Mean of the matched speeds sampled in the tunnel before dead reckoning starts; the
     * interpolator reads it, truncated to an int, as its interval.
     */
    float averageSpeed;
    private long speedSampleCount;
    
    // ========== 路线管理 ==========
    
    public void setRoute(Route route) {
        this.route = route;
    }
    
    // ========== 隧道状态查询 ==========
    
    public boolean isInTunnel() {
        return inTunnel;
    }
    
    public boolean isInertialActive() {
        return inertialActive;
    }
    
    // ========== 推算控制 ==========
    
    /**
     * 处理真实定位事件，检测隧道状态并更新推算数据
     */
    public synchronized void onLocation(MatchedLocation mapLocation, RoadEvent event) {
        NavLog.getInstance().logNavigation("handleRealLocationEvent start", 2);
        
        // Only road events of type 7 update the tunnel state. Other events and null events count
        // as no event, so an in-tunnel location still advances.
        boolean hasTunnelEvent = event != null && event.type == 7;
        if (hasTunnelEvent && mapLocation != null && mapLocation.valid) {
            // 更新隧道状态和推算数据
            remainTunnelLength = event.cameraSpeed + event.distance;
            matchedIndex = mapLocation.prePointIndex;
            lastPoint = mapLocation.attached;
            
            if (event.distance <= 500) {
                if (!inTunnel) {
                    // 首次进入隧道
                    averageSpeed = mapLocation.speed;
                    speedSampleCount = 1;
                } else if (mapLocation.speed > 0.5f && !inertialActive) {
                    // 未启动推算时累计平均速度
                    averageSpeed = (averageSpeed * speedSampleCount + mapLocation.speed) / (speedSampleCount + 1);
                    speedSampleCount++;
                }
                inTunnel = true;
            }
        }
        
        // 在隧道中且无新的隧道事件时，进行位置推进
        if (inTunnel && !hasTunnelEvent) {
            advanceInTunnel(mapLocation);
        }
    }
    
    /**
     * 启动推算导航
     */
    public void startInertialNavigation(MatchedLocation matcher, LocationConverter converter) {
        // A null matcher leaves everything unchanged. A null converter is accepted and makes the
        // listener drop every fix. The matcher given here stays the data source's current point
        // and start index for the interpolator's whole lifetime.
        if (matcher != null) {
            NavLog.getInstance().logNavigation("startInertailNavigation start mAverSpeed=" + averageSpeed, 2);
            inertialActive = true;
            
            // 创建推算数据源和监听器
            InertialDataSource dataSource = new InertialDataSource(this, matcher);
            InertialLocationListener locationListener = new InertialLocationListener(this, converter);
            
            deadReckoning = new LocationInterpolator(dataSource, locationListener);
        }
    }
    
    /**
     * 停止推算导航
     */
    public void stopInertialNavigation() {
        NavLog.getInstance().logNavigation("stopInertialNavigation", 2);
        inertialActive = false;
        
        // Repeated calls only log and clear the flag once the interpolator is gone.
        if (deadReckoning != null) {
            deadReckoning.destroy();
            deadReckoning = null;
        }
    }
    
    // ========== 辅助方法 ==========
    
    /**
     * 在隧道中推进位置
     */
    synchronized void advanceInTunnel(MatchedLocation matcher) {
        // Requires a route and a matched index that is not behind matchedIndex, so a location
        // behind the last processed point changes nothing.
        if (matcher != null && matcher.prePointIndex >= matchedIndex && route != null) {

            ArrayList<GeoPoint> routePoints = route.points;
            boolean caughtUp = false;

            // 计算剩余隧道路程
            while (matchedIndex < matcher.prePointIndex && !caughtUp) {
                matchedIndex++;
                if (routePoints != null && matchedIndex >= 0 && matchedIndex < routePoints.size()) {
                    GeoPoint currentPoint = routePoints.get(matchedIndex);
                    remainTunnelLength -= TransformUtil.distanceBetweenPoints(lastPoint, currentPoint);
                    
                    if (remainTunnelLength > 0) {
                        lastPoint = currentPoint;
                    } else {
                        // The tunnel ends partway: the length is clamped to zero, the flag cleared
                        // and the interpolator stopped, and the final snapped-point deduction is
                        // skipped.
                        remainTunnelLength = 0;
                        caughtUp = true;
                        inTunnel = false;
                        // 隧道结束，停止推算
                        stopInertialNavigation();
                        break;
                    }
                } else {
                    // An index outside the route point list ends the walk early, but the
                    // snapped-point deduction below still runs.
                    break;
                }
            }

            // Continuing the example, a snapped point 40 past point 6 leaves 60, and that snapped
            // point becomes lastPoint for the next call.
            if (!caughtUp) {
                // 扣除到当前吸附点的距离
                remainTunnelLength -= TransformUtil.distanceBetweenPoints(lastPoint, matcher.attached);
                if (remainTunnelLength > 0) {
                    lastPoint = matcher.attached;
                } else {
                    remainTunnelLength = 0;
                    inTunnel = false;
                    stopInertialNavigation();
                }
            }
        }
    }
    
    
}
