/*
 * Wraps one MapRenderContext and forwards nearly every call to it or to its controller, element
 * layer, data manager or render controller. Map screens therefore use a single object for camera,
 * layers, listeners, rendering and cached data. Only a few methods add logic of their own:
 * coordinate validation, lazy creation of the satellite directory, the render sequence in
 * clearDataCache and null checks on the data manager. The vendor code and the satellite directory
 * are static, so all instances share them. Positions are integer E6 latitude/longitude pairs, as
 * GeoPoint exposes them.
 */
package com.tencent.map;

import android.graphics.Rect;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.basemap.CenterChangeListener;
import com.tencent.map.ama.basemap.RangeChangeListener;
import com.tencent.map.ama.basemap.ScaleChangeListener;
import com.tencent.map.ama.core.engine.IMapStabledListener;
import com.tencent.map.ama.core.engine.ModeListener;
import com.tencent.map.ama.core.engine.MapResourceCache;
import com.tencent.map.ama.core.engine.RotationListener;
import com.tencent.map.ama.core.engine.RotationChangeListener;
import com.tencent.map.ama.core.engine.MapDirProvider;
import com.tencent.map.ama.core.engine.ElementBitmapListener;
import com.tencent.map.ama.core.engine.MapBoundsProvider;
import com.tencent.map.ama.core.engine.ResultListener;
import com.tencent.map.ama.core.engine.MapRenderContext;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.model.MapElement;
import com.tencent.map.model.NamedPointCallback;
import com.tencent.map.model.animator.PropertyAnimator;

import java.io.File;

public class TencentMap
{

    /**
     * These are named values for callers only; setZoom accepts any int.
     */
    public static final int                         SCALE_LEVEL_CITY    = 11;

    public static final int                         SCALE_LEVEL_ROUTE   = 16;
    /**
     * The animator type codes run from 0 to 5. MAX_SKEW_ANGLE sits among them but is a float
     * limit, not a type code, and setSkewAngle does not clamp to it.
     */
    public static final int                         MAP_ANIMATOR_MOVE        = 1;
    public static final float                        MAX_SKEW_ANGLE = 45.0f;
    public static final int                         MAP_ANIMATOR_SCALE       = 2;
    public static final int                         MAP_ANIMATOR_ROTATE      = 3;
    public static final int                         MAP_ANIMATOR_EMPTY       = 0;
    public static final int                         MAP_ANIMATOR_SKEW        = 4;
    public static final int                         MAP_ANIMATOR_SCREEN_MOVE = 5;

    /**
     * Static, so one vendor code is shared by all instances; it starts at 1, the same value as
     * MAP_DATA_VENDER_AMAP.
     */
    private static int                               mapDataVender       = 1;
    /**
     * setMode forwards any int to the controller without checking it against these mode codes.
     */
    public static final int                         MAP_MODE_NORMAL     = 1;
    public static final int                         MAP_MODE_SAT        = 2;
    public static final int                         MAP_MODE_NAV        = 3;                 // 导航模式
    public static final int                         MAP_DATA_VENDER_AMAP      = 1;                          // 地图数据提供商：高德
    public static final int                         MAP_DATA_VENDER_NAVINFO   = 2;                          // 地图数据提供商
    /**
     * Assigned once in the constructor with no null check; every instance method dereferences it,
     * so it must be non-null.
     */
    private MapRenderContext                         mapEngine;
    /**
     * Public, static and set lazily by initSatPath, so it is shared by all instances and can be
     * reassigned from outside.
     */
    public static File                            satDir;

    public TencentMap( MapRenderContext mapEngine )
    {
        this.mapEngine = mapEngine;
        // Every construction calls initSatPath, but only the first call made while satDir is still
        // null creates the directory.
        initSatPath();
    }

    /**
     * @return 用来验证输入的坐标是否有效。
     */
    public static boolean isValidPosition( GeoPoint pos )
    {
        // A null position yields false; otherwise its E6 latitude and longitude go to the integer
        // overload.
        return pos == null ? false : isValidPosition( pos.getLatitudeE6(), pos.getLongitudeE6() );
    }

    public static boolean isValidPosition( int lat, int lng )
    {
        // The bounds take longitude as the first coordinate and latitude as the second, the
        // reverse of this method's (lat, lng) parameter order.
        return MapBoundsProvider.getMapBounds( 2 ).contains( lng, lat );
    }

    public static void initSatPath()
    {
        // Check-then-set with no locking: once satDir is non-null it is never rebuilt, even if the
        // directory is later removed.
        if ( satDir == null )
        {
            // java.io.File resolves the leading slash in "/sat" under the parent, giving a sat
            // folder inside the absolute app directory.
            satDir = new File( QStorageManager.getInstance().getAppDir().getAbsoluteFile(), "/sat" );
            if ( !satDir.exists() )
            {
                // mkdirs also creates any missing parent directories.
                satDir.mkdirs();
            }
        }
    }

    /**
     * @return 地图数据提供商
     */
    public static int getMapDataVender()
    {
        return mapDataVender;
    }

    public static void setMapDataVender( int isSatMd )
    {
        // Stores any int as the shared vendor code, with no check against MAP_DATA_VENDER_AMAP or
        // MAP_DATA_VENDER_NAVINFO.
        mapDataVender = isSatMd;
    }

    /**
     * @return 当前引擎最小地图缩放级别。
     */
    public int getMinScaleLevel()
    {
        return mapEngine.getController().getMinScaleLevel();
    }

    /**
     * @return 当前引擎最大地图缩放级别。
     */
    public int getMaxScaleLevel()
    {
        return mapEngine.getController().getMaxScaleLevel();
    }

    /**
     * @return 获得地图模式。
     */
    public int getMode()
    {
        return mapEngine.getController().getMapMode();
    }

    /**
     * @param mode
     *            地图模式。
     */
    public void setMode( int mode )
    {
    	mapEngine.getController().setMode(mode);
    }

    /**
     * 用来在地图目录变化后刷新地图。
     */
    public void mapPathChanged()
    {
    	// Asks the engine to reload its map data, so call this after the map data directory
    	// changes.
    	mapEngine.reloadMapData();
    }

    /**
     * 获得当前地图的中心点。
     * 
     * @return GeoPoint
     */
    public GeoPoint getCenter()
    {
        return mapEngine.getController().getCenter();
    }

    /**
     * 获得当前geo point的城市信息
     * 
     * @param point
     * @return city name
     */
    public String getCity( GeoPoint point )
    {
        return mapEngine.getCityName( point );
    }

    /**
     * 获得当前地图中心点的城市信息。
     * 
     * @return city name
     */
    public String getCurCity()
    {
        return mapEngine.getCenterCityName();
    }

    public String[] getCityNamesInCurScreen()
    {
        return mapEngine.getScreenCityNames();
    }

    /**
     * 获得当前屏幕对应的地图范围。
     * 
     * @return 屏幕范围
     */
    public Rect getCurScreenBound()
    {
        return mapEngine.getController().getCurScreenBound();
    }

    public int getCurScaleLevel()
    {
        
        // Same call as getScaleLevel: both return the controller's integer level, while getScale
        // returns its float scale.
        return mapEngine.getController().getScaleLevel();
        
    }

    /**
     * 屏幕左上角地理坐标。
     * 
     * @return GeoPoint
     */
    public GeoPoint getScreenLeftTopPos()
    {
        return mapEngine.getController().getScreenLeftTopPos();
        
    }
    
    /**
     * 屏幕右下角地理坐标。
     * 
     * @return GeoPoint
     */
    public GeoPoint getScreenRightBottomPos()
    {
        return mapEngine.getController().getScreenRightBottomPos();
        
    }

    public void setStreetViewRoad( boolean on )
    {
        if ( on )
        {
            // true starts engine navigation and false stops it; no other state is kept here.
            mapEngine.startNavigation();
            
        }
        else
        {
            mapEngine.stopNavigation();
            
        }
    }

    public boolean hasStreetViewRoad( String cityName )
    {
        return mapEngine.isCityEnabled( cityName );
    }

    public void render()
    {
        mapEngine.getController().requestRender();
        
    }

    public void addElement( MapElement element )
    {
        mapEngine.getElementLayer().addElement( element );
        
    }

    /**
     * Synchronized on this TencentMap, as addElementAbove is, so these two inserts exclude each
     * other, while addElement and removeElement take no lock. The new element is inserted before
     * belowElement in the element layer.
     */
    public synchronized void addElementBelow( MapElement element, MapElement belowElement )
    {
        mapEngine.getElementLayer().insertElementBefore( element, belowElement );
        
    }

    public synchronized void addElementAbove( MapElement element, MapElement aboveElement )
    {
        // Inserts the element after aboveElement in the layer's order.
        mapEngine.getElementLayer().insertElementAfter( element, aboveElement );
    }

    public void removeElement( MapElement element )
    {
        mapEngine.getElementLayer().removeElement( element );
    }

    public void addRangeChangeListener( RangeChangeListener listener )
    {
        mapEngine.getController().addRangeChangeListener( listener );
    }

    public void removeRangeChangeListener( RangeChangeListener listener )
    {
        mapEngine.getController().removeRangeChangeListener( listener );
    }

    public void addCenterChangeListener( CenterChangeListener listener )
    {
        mapEngine.getController().addCenterChangeListener( listener );

    }

    public void removeCenterChangeListener( CenterChangeListener listener )
    {
        mapEngine.getController().removeCenterChangeListener( listener );
    }

    public void addMapStableListener( IMapStabledListener listener )
    {
        mapEngine.getController().addMapStableListener( listener );
    }

    public void removeMapStableListener( IMapStabledListener listener )
    {
        mapEngine.getController().removeMapStableListener( listener );
    }

    public void setCenter( GeoPoint p )
    {
        // p must be non-null. Unlike moveToCenter, no validity check is made and no animation call
        // is issued.
        mapEngine.getController().setCenter(p.getLatitudeE6(),p.getLongitudeE6());
    }
    public void setCenter( int lat, int lng )
    {
    	 mapEngine.getController().setCenter(lat,lng);
    }
    public void moveToCenter( GeoPoint pos )
    {
        // A null or out-of-bounds position is ignored silently: no animation starts and the caller
        // gets no signal.
        if ( isValidPosition( pos ) )
        {
        	mapEngine.getController().animateToCenter(pos);
              
            
        }
    }

    public void setSkewAngle( float angle )
    {
        mapEngine.getController().setSkewAngle( angle );
    }

    public void setRotateAngle( float angle )
    {
    	mapEngine.getController().setRotateAngle( angle );
    }

    public void setZoom( int zoom )
    {
        // Forwards any level to setScaleLevelDirect; no clamping to getMinScaleLevel or
        // getMaxScaleLevel happens here.
        mapEngine.getController().setScaleLevelDirect(zoom);
    }

    public void zoomToSpan( int latSpanE6, int lngSpanE6 )
    {
        // Both spans are E6 latitude and longitude extents passed straight to the controller.
        mapEngine.getController().zoomToSpan( latSpanE6, lngSpanE6 );
    }

    public boolean isTrafficOpen()
    {

        // Traffic state is read from the engine's stable-listening flag, which is the same flag
        // setTraffic writes.
        return mapEngine.isStableListening();

    }

    public void setTraffic( boolean on )
    {

        mapEngine.setStableListening( on );
        
    }

    public boolean isCurrentCityHasTraffic()
    {
        // The result comes from the engine's isCityCodeValid, which takes no city argument.
        return mapEngine.isCityCodeValid();
    }

    public boolean canCurrentCityOpenTraffic()
    {

        // Constant true for every city; the engine is not consulted.
        return true;

    }

    public int getScaleLevel()
    {
        return mapEngine.getController().getScaleLevel();
    }

    public float getScale()
    {
        return mapEngine.getController().getScale();
    }

    public boolean isSatelliteMode()
    {
        return mapEngine.getController().isSatellite();
    }

    public boolean is3D()
    {
        return mapEngine.getController().is3D();
    }

    /**
     * 锁定引擎
     */
    public void lockEngine()
    {
        // lockEngine stops rendering and unlockEngine flushes it; clearDataCache uses the pair
        // around startRender.
        mapEngine.stopRender();
    }

    /**
     * 解锁引擎
     */
    public void unlockEngine()
    {
        mapEngine.flushRender();
    }


    /**
     * 清理地图资源缓存
     */
    public void clearDataCache()
    {
        // The steps run in a fixed order: rendering is stopped, started and flushed, then the
        // cache is released, and only then is a new frame requested, so the request comes after
        // the release.
        lockEngine();
        mapEngine.startRender();
        unlockEngine();
        mapEngine.releaseCache();
        mapEngine.getController().requestRender();

    }

    /**
     * 保存配置文件
     */
    public boolean updateConfig( String name, byte[] config )
    {
    	MapResourceCache cache = mapEngine.getDataManager();
        // A missing data manager returns false instead of throwing; otherwise saveConfig's result
        // is returned.
        return cache == null ? false : cache.saveConfig( name, config );
    }

    /**
     * 保存资源文件
     */
    public boolean updateRes( String name, byte[] data )
    {
    	MapResourceCache cache = mapEngine.getDataManager();
        // Same null handling as updateConfig, but the data goes through saveData.
        return cache == null ? false : cache.saveData( name, data );
    }

    public void addRotateListener( RotationListener listener )
    {
        RotationListener rotationListener = listener;
        mapEngine.getController().addRotateListener( rotationListener );
    }

    public void removeRotateListener( RotationListener listener ){
        RotationListener rotationListener =  listener;
        mapEngine.getController().removeRotateListener( rotationListener );
    }

    public void addSkewListener( RotationChangeListener listener ){
        RotationChangeListener skewListener = listener;
        mapEngine.getController().addSkewListener( skewListener );
        
        
    }

    public void removeSkewListener( RotationChangeListener listener ){
        
        RotationChangeListener skewListener = listener;
        mapEngine.getController().removeSkewListener( skewListener );
        
    }

    public void addScaleChangeListener( ScaleChangeListener listener )
    {
        ScaleChangeListener scaleChangeListener =  listener;
        // Scale listeners are registered on the controller as scale-level-changed listeners.
        mapEngine.getController().addScaleLevelChangedListener( scaleChangeListener );
    }

    public void removeScaleChangeListener( ScaleChangeListener listener )
    {
        ScaleChangeListener scaleChangeListener = listener;
        mapEngine.getController().removeScaleLevelChangedListener( scaleChangeListener );
    }

    public void addModeListener( ModeListener listener )
    {
        ModeListener modeChangeListener = listener;
        mapEngine.getController().addModeListener( modeChangeListener );
    }

    public void removeModeListener( ModeListener listener )
    {
    	mapEngine.getController().removeModeListener( listener );
    }

    /**
     * 设置是否启用3D地图
     */
    public void set3DEnable( boolean enable )
    {
        mapEngine.getController().set3DEnable( enable );
    }

    /**
     * 设置地标点击事件回调。
     */
    public void setAnnotationClickListener( NamedPointCallback callback )
    {
        mapEngine.getElementLayer().setTapListener( callback );
    }

    public void snapshot( MapElement drawable, int reserveWidth, int reverseHeight, ElementBitmapListener listener )
    {
        mapEngine.snapshotElement( drawable, reserveWidth, reverseHeight, listener );
    }

    public void snapshot( MapElement drawable, Rect bottomRight, int reserveWidth, int reverseHeight,
            ElementBitmapListener listener )
    {
        // Variant that also passes a Rect, calling snapshotElementInRect instead of
        // snapshotElement.
        mapEngine.snapshotElementInRect( drawable, bottomRight, reserveWidth, reverseHeight, listener );
    }

    /**
     * 停止快照截图
     */
    public void stopSnapshot()
    {
    	// Stopping is done by the engine's clearActions, which takes no snapshot argument.
    	mapEngine.clearActions();
    }

    /**
     * 添加离线包下载listener
     * 
     * @param resultListener
     */
    public void addMapDownloadListener( ResultListener resultListener )
    {
        // Download listeners are added through the engine's addOverlay and removed through
        // removeOverlay.
        mapEngine.addOverlay( resultListener );
    }

    /**
     * 移除离线包下载listener
     * 
     * @param resultListener
     */
    public void removeMapDownloadListener( ResultListener resultListener )
    {
    	mapEngine.removeOverlay( resultListener );
    }

    public PropertyAnimator animator( int animatorType, Object valueFrom, Object valueTo )
    {
        return mapEngine.getController().animator( animatorType, valueFrom, valueTo );
    }

    public long getFrameDelay()
    {
    	// Reads the controller's public mRenderController field directly; pauseMapRender and
    	// resumeMapRender use the same object.
    	return mapEngine.getController().mRenderController.getFrameInterval();
    }
    
    public void pauseMapRender()
    {
    	mapEngine.getController().mRenderController.pause();
    }
    
    public void resumeMapRender()
    {
    	mapEngine.getController().mRenderController.resume();
    	
    }

    public double getScale4Bound( Rect bound, Rect screen )
    {
    	// Both rectangles go to the controller's getScale4Bound, and its double is returned
    	// unchanged.
    	double scale = mapEngine.getController().getScale4Bound( bound, screen );

        return scale;

    }
    public float getRotateAngle()
    {
    	return mapEngine.getController().getRotateAngle();

    }
    
    public float getSkewAngle()
    {
    	return mapEngine.getController().getSkewAngle();

    }
    
    public void setStorageManager(MapDirProvider provider)
    {
    	// The provider becomes the engine's data source through setDataSource.
    	mapEngine.setDataSource(provider);
    }
    
	/**
	 * 添加路况监听接口
	 * @param mapEventListener
	 * **/
	public void addTrafficListener(MapEventListener mapEventListener){
		
		// Traffic listeners are registered on the engine as element listeners;
		// removeTrafficListener undoes this.
		mapEngine.addElementListener(mapEventListener);
	}
	/**
	 * 删除路况监听接口
	 * @param mapEventListener
	 * **/
	public void removeTrafficListener(MapEventListener mapEventListener){
		
		mapEngine.removeElementListener(mapEventListener);
	}
}
