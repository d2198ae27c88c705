/*
 * Holds the map's view state (geographic center, integer scale level with a fractional glScale,
 * rotation, skew, display mode and center offset) in a JNI.MapParam with cached spherical-Mercator
 * metrics. It converts between latitude/longitude E6 values, world pixels at the current level,
 * and GL screen points with scale, rotation and tilt applied. State changes come from direct
 * setters or from MapAction frames that the post* and animate* methods queue on the MapRenderer,
 * which calls back onPerformAction so applyAction can dispatch them by type code. Most changes
 * funnel through updateWorldMetrics and clampCenterToBounds. These rebuild the metrics, keep the
 * center inside boundary, serialize mapParam to the ByteDataListeners (the renderer among them)
 * and fire the listener groups. ScaleBounds turns boundary into the lowest allowed scale, and
 * initViewParam must run before anything reads center, because the constructor leaves it null.
 */
package com.tencent.map.ama.core.engine;

import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.map.ama.basemap.CenterChangeListener;
import com.tencent.map.ama.basemap.DimensionalChangedListener;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.basemap.RangeChangeListener;
import com.tencent.map.ama.basemap.ScaleChangeListener;
import com.tencent.map.ama.core.MapAction;
import com.tencent.map.ama.core.MapRenderer;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.MapAnimationUtil;
import com.tencent.map.gl.GLMapSurfaceChangeListener;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.JNI;
import com.tencent.map.model.animator.AnimatorFactory;
import com.tencent.map.model.animator.AnimatorInterpolator;
import com.tencent.map.model.animator.DoubleArrayEvaluator;
import com.tencent.map.model.animator.PropertyAnimationTarget;
import com.tencent.map.model.animator.PropertyAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Acts as the renderer's action executor (onPerformAction), its stability callback (onStable), a
 * screen/geo projection, a render requester and a target for property animators, all over the same
 * mapParam and cached trigonometry.
 */
public class MapController implements MapRenderer.ActionListener, IMapStabledListener, ScreenProjection, RenderRequester, PropertyAnimationTarget {
    public static final int       MAX_SUPPORT_SCALE_LEVEL      = 20;
    /**
     * Fixed level-20 metrics: 268435456 equals TILE_BMP_SIZE << 20, the world width in pixels at
     * MAX_SUPPORT_SCALE_LEVEL; only pixel20ToGeo and getWorldPixels20 read these fields.
     */
    private double                worldPixels20                = 268435456;
    private double                halfWorldPixels20            = worldPixels20 / 2;
    private double                pixelsPerDegree20            = worldPixels20 / 360.0;
    private double                pixelsPerRadian20            = worldPixels20 / (2 * Math.PI);
    private EngineContext         engine;

    /**
     * Receives every queued MapAction and calls back onPerformAction to apply it; the constructor
     * also registers it for serialized map parameters.
     */
    public MapRenderer mRenderController;
    public MapGestureHandler      mGestureController;
    /**
     * Live geographic center; setCenter and clampCenterToBounds mutate this object in place, so
     * the instance returned by getCenter, or handed to initViewParam, keeps changing with the
     * view.
     */
    private GeoPoint center;
    /**
     * Carries scale, rotateAngle, skewAngle, mode, the center in world pixels and the
     * screen-center offsets; getMapParamBytes serializes it for the listeners.
     */
    private JNI.MapParam            mapParam;
    /**
     * Metrics of the current scale level, rebuilt by updateWorldMetrics: at level 12 worldPixels
     * is 256 << 12 = 1048576, so halfWorldPixels is 524288 and pixelsPerDegree is about 2912.7.
     */
    double worldPixels;
    double halfWorldPixels;
    double pixelsPerDegree;
    double pixelsPerRadian;
    /**
     * Whole zoom level; the visible scale is the level's base scale times glScale.
     */
    private int scaleLevel;
    private ScaleBounds            scaleBounds;
    private Rect                   boundary;
    /**
     * Cached sine and cosine of mapParam.rotateAngle and skewAngle, kept in step by innerRotate,
     * innerSkew and resetTransform; the starting values are those of a zero angle.
     */
    double rotateSin = 0;
    double rotateCos = 1;
    double skewSin   = 0;
    double skewCos   = 1;
    /**
     * Trigonometry of the angle 90 degrees minus the skew, so this cosine equals skewSin and this
     * sine equals skewCos; only pixel2GlScreen reads them.
     */
    private double skewPerspectiveSin = 0;
    private double skewPerspectiveCos = 1;
    /**
     * Residual zoom inside the current level: after applyScale, mapParam.scale equals minScale *
     * 2^(scaleLevel - minScaleLevel) * glScale, with glScale in [0.8, 1.6); setScaleLevelDirect
     * resets it to 1.
     */
    private float                  glScale                      = 1;

    /**
     * Raw list of RotationListener entries; the casts in notifyRotate fix the element type.
     */
    private ArrayList        rotateListeners              = new ArrayList();
    private List             rangeChangeListeners;
    /**
     * Snapshot lists reused by the notify methods, so listeners run outside the list lock without
     * a new allocation each time.
     */
    private List             rangeChangeSnapshot;
    private List             centerChangeListeners;
    private List             centerChangeSnapshot;
    private ArrayList        scaleChangedListeners;

    private ArrayList        scaleLevelChangedListeners;
    private ArrayList        mapStableListeners;
    private ArrayList       skewListeners                      = new ArrayList();
    private ArrayList        modeListeners;
    private ArrayList        dimensionalChangedListeners;

    /**
     * Receivers of serialized map parameters; the renderer is added in the constructor.
     */
    private ArrayList<ByteDataListener>  mapParamChangedListeners;
    /**
     * Only stored and read back through set3DEnable and is3DEnable in this class.
     */
    private boolean              is3DEnabled                   = true;
    public static final int SCALE_LEVEL_COUNTRY  = 10;

    public static final int SCALE_LEVEL_CITY     = 11;
    public static final int SCALE_LEVEL_DISTRICT = 12;
    public static final int SCALE_LEVEL_LOCATION = 14;
    public static final int SCALE_LEVEL_FIFTEEN = 15;
    public static final int SCALE_LEVEL_NAV_CROSS = 16;
    public static final int SCALE_LEVEL_NAV_NORMAL = 17;
    public static final int SCALE_LEVEL_NAV_DETAIL = 18;
    public static final int SCALE_LEVEL_WALK_NAV_DETAIL = 19;
    public static final int SCALE_LEVEL_ROUTE    = 16;
    /**S-----------------缩放动用的常量-----------------**/
    public static final int DEFAULT_ANIM_FRAME = 12;

    /**
     * Thresholds used by adjustScaleLevelFromGlScale; they match the [0.8, 1.6) range that
     * applyScale keeps glScale in.
     */
    public static final float MAX_GLSCALE = 1.6f;
    public static final float MIN_GLSCALE = 0.8f;
    /**
     * Upper clamp for skew in innerSkew; the lower clamp is 0.
     */
    public static final float MAX_SKEW_ANGLE  = 45;
    /**
     * World width in pixels at level 0; every level doubles it, so the world is TILE_BMP_SIZE <<
     * level pixels wide.
     */
    public static final int TILE_BMP_SIZE     = 256;
    public static final int MAX_DOWNLOAD_BLOCK_NUM = 50;
    /**
     * LIFO store for saveMapFrame and restoreMapFrame.
     */
    private Stack<MapFrame> frameStack = new Stack<MapFrame>();
    private List             surfaceChangedListeners;
    private List             surfaceChangedSnapshot;
    /**
     * Start view used by initViewParamDefault.
     */
    private static int defaultLongitudeE6      = 116307503;
    private static int defaultLatitudeE6       = 39984186;
    private static int defaultScaleLevel       = 12;

    /**
     * Values stored in mapParam.mode by setMode and the setSatellite, setNav and setSubwayMode
     * helpers.
     */
    public static final int MAP_MODE_NON    = -1;

    public static final int MAP_MODE_NORMAL = 1;

    public static final int MAP_MODE_SAT    = 2;

    public static final int MAP_MODE_NAV    = 3;
    public static final int MAP_MODE_SUBWAY = 4;

    /**
     * Property ids handled by setPropertyValue; note that animator takes its own case numbers, in
     * which 2 means scale and 3 means rotation.
     */
    public static final int MAP_PROPERTY_EMPTY = 0;
    public static final int MAP_PROPERTY_GEO = 1;
    public static final int MAP_PROPERTY_ROTATE = 2;
    public static final int MAP_PROPERTY_SCALE = 3;
    public static final int MAP_PROPERTY_SKEW = 4;

    /**
     * Wires the renderer both ways: it is given this as action listener, reports stability back,
     * and receives map parameters. Center stays null here, and ScaleBounds starts from its reset
     * values until setBoundary or restoreMapFrame recomputes them.
     */
    public MapController(EngineContext engine) {
        this.engine = engine;
        mapParam = new JNI.MapParam(1, 1);
        scaleBounds = new ScaleBounds();
        mRenderController = new MapRenderer(this);
        mRenderController.setStableListener(this);
        addMapParamChangedListener(mRenderController);
        mGestureController = new MapGestureHandler(this.engine);
        // Boundary in E6 units, with latitudes in top/bottom and longitudes in left/right, as
        // clampCenterToBounds reads it.
        boundary = MapBoundsProvider.getMapBounds(1);
    }

    public MapRenderer startRenderController() {
        mRenderController.start();
        return mRenderController;
    }

    public void stopRenderController() {
        mRenderController.stop();
    }

    /**
     * Adds once; a listener already present is ignored. The list is created lazily on first add.
     */
    public void addMapParamChangedListener(final ByteDataListener listener) {
        if (mapParamChangedListeners == null) {
            mapParamChangedListeners = new ArrayList<ByteDataListener>();
        }
        synchronized (mapParamChangedListeners) {
            if (!mapParamChangedListeners.contains(listener)) {
                mapParamChangedListeners.add(listener);
            }
        }
    }

    public void removeMapParamChangedListener(final ByteDataListener listener) {
        if (mapParamChangedListeners != null) {
            synchronized (mapParamChangedListeners) {
                mapParamChangedListeners.remove(listener);
            }
        }
    }

    /**
     * Runs every listener while holding the list lock, so add and remove calls from other threads
     * wait until the whole round has finished.
     */
    public void notifyMapParamChanged(final byte[] l) {
        if (mapParamChangedListeners != null) {
            synchronized (mapParamChangedListeners) {
                for (ByteDataListener temp : mapParamChangedListeners) {
                    temp.onDataReceived(l);
                }
            }
        }
    }

    /**
     * Builds a frame from the current state without pushing it on frameStack.
     */
    public MapFrame getMapFrame() {
        return new MapFrame(mapParam, center, boundary);
    }

    /**
     * Pushes a frame; restoreMapFrame() pops the most recent one.
     */
    public void saveMapFrame() {
        MapFrame mapFrame = new MapFrame(mapParam, center, boundary);
        LogUtil.i("mapFrame saveMapFrame:" + mapFrame.toString());
        frameStack.push(mapFrame);
    }

    /**
     * Besides storing the rect, recomputes the minimum scale by fitting the rect to the screen,
     * then restores the previous center and level.
     */
    public void setBoundary(Rect rect) {
        boundary.set(rect);
        scaleBounds.updateScaleBounds(rect);
    }

    /**
     * Pops the newest frame; on an empty stack pop throws EmptyStackException, which is caught and
     * printed, so nothing changes.
     */
    public void restoreMapFrame() {
        try {
            MapFrame mapFrame = frameStack.pop();
            restoreMapFrame(mapFrame);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: boundary and scale bounds come first, because the scale set below is clamped
     * to the minimum they produce.
     */
    public void restoreMapFrame(MapFrame mapFrame) {
        LogUtil.i("mapFrame restoreMapFrame:" + mapFrame.toString());
        boundary.set(mapFrame.getBoundary());
        scaleBounds.updateScaleBounds(mapFrame.getBoundary());
        JNI.MapParam param = mapFrame.getParam();
        GeoPoint c = mapFrame.getCenter();
        // Rebuilds metrics at the current level and notifies center listeners if the center pixel
        // moved.
        setCenter(c.getLatitudeE6(), c.getLongitudeE6());
        setScaleAbsolute(param.scale);
        // Rotation and skew are applied as deltas from the live values so the saved absolute
        // angles are reached; for example, saved 30 and live 90 gives innerRotate(-60), which
        // wraps to 30.
        innerRotate(param.rotateAngle - mapParam.rotateAngle);
        innerSkew(param.skewAngle - mapParam.skewAngle);
        setMode(param.mode);
        // mapParam stores offsets from the screen middle, so 0.5 is added back to get the
        // fractions setCenterInScreen expects.
        setCenterInScreen(0.5f + param.centerOffsetX, 0.5f + param.centerOffsetY, param.marginOfHorizon);
    }

    /**
     * Adds once under the list lock.
     */
    public void addRotateListener(RotationListener listener) {
        synchronized (rotateListeners) {
            if (!rotateListeners.contains(listener)) {
                rotateListeners.add(listener);
            }
        }
    }

    public void removeRotateListener(RotationListener listener) {
        synchronized (rotateListeners) {
            rotateListeners.remove(listener);
        }
    }

    /**
     * Called by innerRotate and resetTransform with the normalized angle; listeners run under the
     * list lock.
     */
    public void notifyRotate(double angle) {
        synchronized (rotateListeners) {
            for (RotationListener temp : (ArrayList<RotationListener>) rotateListeners) {
                temp.onRotationChanged(angle);
            }
        }
    }

    /**
     * Skew listeners share the RotationChangeListener callback; they receive the clamped skew
     * angle.
     */
    public void addSkewListener(RotationChangeListener listener) {
        synchronized (skewListeners) {
            if (!skewListeners.contains(listener)) {
                skewListeners.add(listener);
            }
        }
    }

    public void removeSkewListener(RotationChangeListener listener) {
        synchronized (skewListeners) {
            skewListeners.remove(listener);
        }
    }

    public void notifySkew(double angle) {
        synchronized (skewListeners) {
            for (RotationChangeListener temp : (ArrayList<RotationChangeListener>) skewListeners) {
                temp.onRotationChanged(angle);
            }
        }
    }

    /**
     * Derives the lowest allowed scale and scale level from the boundary rect.
     */
    private class ScaleBounds {

        private float minScale;
        private int   minScaleLevel;

        public ScaleBounds() {
            resetScaleBounds();
        }

        /**
         * Widest default bounds: scale 1/65536 at level 4. With scaleFromScaleLevel this yields
         * 1/65536 * 2^16 = 1 at level 20, which equals getMaxScale.
         */
        private void resetScaleBounds() {
            minScale = 1.0f / (1 << 16);
            minScaleLevel = 4;
        }

        /**
         * Probes the controller itself: it saves the center and level, centers on the rect, zooms
         * until the rect fits, reads the resulting scale and level, and restores the view.
         * Listeners see every intermediate state.
         */
        public void updateScaleBounds(Rect rect) {
            // Resetting first lets the probe zoom out past a minimum computed for an earlier,
            // larger boundary.
            resetScaleBounds();
            GeoPoint tempCenter = new GeoPoint(MapController.this.getCenter().getLatitudeE6(), MapController.this.getCenter().getLongitudeE6());
            int tempLevel = getScaleLevel();
            int h = rect.centerY();
            int lon = rect.centerX();
            // Rect y holds latitude and x holds longitude, hence centerY goes first.
            setCenter(h, lon);
            int deltaHeight = rect.height();
            int deltaWidth = rect.width();
            // A rect with zero width and height skips fitting, so the current scale becomes the
            // minimum.
            if (deltaHeight > 0 || deltaWidth > 0) {
                zoomToSpan(deltaHeight, deltaWidth);
            }
            float scale = getScale();
            int scalelevel = getScaleLevel();
            // The restore runs before minScale is assigned, so the level clamp inside
            // initViewParam still uses the reset bounds.
            initViewParam(tempLevel, tempCenter);
            minScale = scale;
            minScaleLevel = scalelevel;
            LogUtil.i("test scale minScale:" + minScale + ", minScaleLevel:" + minScaleLevel);
        }

        public int getMinScaleLevel() {
            return minScaleLevel;
        }

        public float getMinScale() {
            return minScale;
        }

    }

    public int getMinScaleLevel() {
        return scaleBounds.getMinScaleLevel();
    }

    public int getMaxScaleLevel() {
        return MAX_SUPPORT_SCALE_LEVEL;
    }

    /**
     * Starts the view at the default center and level 12.
     */
    public void initViewParamDefault() {
        initViewParam(defaultScaleLevel, new GeoPoint(defaultLatitudeE6, defaultLongitudeE6));
    }

    /**
     * Adopts geoCenter itself as the live center, so later map moves mutate the caller's object.
     * The level is clamped into [getMinScaleLevel(), 20]; for example, 25 becomes 20.
     */
    public void initViewParam(int zoomLevel, GeoPoint geoCenter) {
        center = geoCenter;
        int level = Math.min(getMaxScaleLevel(), Math.max(getMinScaleLevel(), zoomLevel));
        setScaleLevelDirect(level);
        refreshView();
    }

    private void refreshView() {
        updateWorldMetrics(true);
    }

    /**
     * Rebuilds the metrics for the current level, then recomputes the center pixel from the geo
     * center, because the same geo point has different pixels at each level: longitude 90 is x
     * 786432 at level 12 and x 1572864 at level 13.
     */
    private void updateWorldMetrics(boolean notifyScaleLevelChanged) {
        int scaleLevel = getScaleLevel();
        // The shift stays within int range because levels stop at 20: 256 << 20 is 2^28.
        worldPixels = TILE_BMP_SIZE << scaleLevel;
        LogUtil.i("test scale: whenScaleLevelChange:" + scaleLevel + ", glScale:" + glScale);
        halfWorldPixels = worldPixels / 2.0;
        pixelsPerDegree = worldPixels / 360.0;
        pixelsPerRadian = worldPixels / (2 * Math.PI);
        setCenterPixelFromGeo(center);
        // When true, scale-level listeners fire on every refresh, even when the level has not
        // changed.
        if (notifyScaleLevelChanged) {
            notifyScaleLevelChanged();
        }
        clampCenterToBounds();
    }

    /**
     * Recomputes center from the center pixel first, because moveCenterByPixel changes only the
     * pixels. It clamps latitude and longitude to boundary, and re-derives the pixel only when a
     * clamp applied. Range listeners and engine parameters are notified on every call.
     */
    private void clampCenterToBounds() {
        // pixelToGeo truncates to whole E6 units, so this round trip can move center by one unit
        // from the value setCenter stored.
        pixelToGeo(new DoublePoint(mapParam.centerX, mapParam.centerY), center);
        boolean changed = false;
        int top = boundary.top;// minlat
        int bottom = boundary.bottom;// maxlat
        int left = boundary.left;// minlon
        int right = boundary.right;// maxlon
        if (center.getLatitudeE6() < top) {
            center.setLatitudeE6(top);
            changed = true;
        }
        if (center.getLatitudeE6() > bottom) {
            center.setLatitudeE6(bottom);
            changed = true;
        }
        if (center.getLongitudeE6() < left) {
            center.setLongitudeE6(left);
            changed = true;
        }
        if (center.getLongitudeE6() > right) {
            center.setLongitudeE6(right);
            changed = true;
        }
        if (changed) {
            setCenterPixelFromGeo(center);
        }
        notifyRangeChanged();
        notifyEngineParams();
    }

    /**
     * Does nothing when the level is unchanged, which leaves glScale alone. Otherwise it snaps the
     * scale exactly onto the level's base scale with glScale 1; a level below the minimum is
     * raised to it, and scaleFromScaleLevel returns the minimum scale for it.
     */
    public void setScaleLevelDirect(int level) {
        if (this.scaleLevel != level) {
            glScale = 1.0f;
            this.scaleLevel = Math.max(getMinScaleLevel(), level);
            mapParam.scale = scaleFromScaleLevel(level);
            refreshView();
        }
    }

    public float getScale() {
        return mapParam.scale;
    }

    /**
     * h is the latitude and lon the longitude, both in E6. Center listeners fire only when the
     * center pixel differs from before, which a boundary clamp can prevent; the refresh itself
     * always notifies scale-level, range and engine listeners.
     */
    public void setCenter(int h, int lon) {
        center.setLatitudeE6(h);
        center.setLongitudeE6(lon);
        double centerXInMap = mapParam.centerX;
        double centerYInMap = mapParam.centerY;
        refreshView();
        if (mapParam.centerX != centerXInMap || mapParam.centerY != centerYInMap) {
            notifyCenterChanged();
        }
    }

    /**
     * Same as setCenter without the center-change notification; applyAction type 5 uses it.
     */
    private void setCenterDirect(int h, int lon) {
        LogUtil.i("setCenter:" + h + ", lonE6:" + lon);
        center.setLatitudeE6(h);
        center.setLongitudeE6(lon);
        refreshView();
    }

    /**
     * Lets callers suppress the scale-level notification; moveAndFitBounds passes false.
     */
    private void setCenterAndRefresh(int h, int lon, boolean isNotifyScaleLevelChanged) {
        LogUtil.i("setCenter:" + h + ", lonE6:" + lon);
        center.setLatitudeE6(h);
        center.setLongitudeE6(lon);
        updateWorldMetrics(isNotifyScaleLevelChanged);
    }

    /**
     * Fits a latitude span h and a longitude span lon, both in E6, around the current center with
     * no insets.
     */
    public void zoomToSpan(int h, int lon) {
        zoomToSpan(h, lon, null);

    }

    /**
     * Fits the span by trying whole levels from 20 downward until the span corner projects
     * strictly inside the screen, shrunk by safeInsets when given.
     */
    public void zoomToSpan(int h, int lon, Rect safeInsets) {
        int wh = GLRenderUtil.SCREEN_WIDTH;
        int ht = GLRenderUtil.SCREEN_HEIGHT;
        int scaleLevel;
        DoublePoint ept;
        // The screen size is not known yet, so nothing is fitted and the scale is left unchanged.
        if (wh == 0 && ht == 0) {
            return;
        }
        Rect projectionRect = new Rect(0, 0, GLRenderUtil.SCREEN_WIDTH, GLRenderUtil.SCREEN_HEIGHT);
        if (safeInsets != null) {
            projectionRect.left += safeInsets.left;
            projectionRect.right -= safeInsets.right;
            projectionRect.top += safeInsets.top;
            projectionRect.bottom -= safeInsets.bottom;
        }
        // Only this corner, at center minus half of each span, is tested; with the center in the
        // middle, the opposite corner is assumed to fit when this one does.
        GeoPoint leftTop = new GeoPoint(center.getLatitudeE6() - h / 2, center.getLongitudeE6() - lon / 2);
        ept = new DoublePoint();
        scaleLevel = getMaxScaleLevel();
        // Each pass lowers scaleLevel by one, starting at 20. The float scale only bounds the
        // number of passes, shrinking by 1.2 per miss until it drops below getMinScale(), and
        // setScaleLevelDirect keeps the level at or above the minimum.
        for (float scale = getMaxScale(); scale >= getMinScale(); scaleLevel--) {
            setScaleLevelDirect(scaleLevel);
            pixel2GlScreen(geoToPixel(leftTop, ept), ept);
            if (ept.x > projectionRect.left && ept.x < projectionRect.right && ept.y > projectionRect.top && ept.y < projectionRect.bottom) {
                break;
            }
            scale /= 1.2f;
        }
    }

    /**
     * Like zoomToSpan, but steps a continuous scale down by 1.01 through setScaleValue, so the
     * result can sit between levels with glScale below 1.6; it ignores insets. From 1 down to
     * 1/65536 that is at most about 1115 passes.
     */
    public void zoomToSpanEx(int h, int lon) {
        int wh = GLRenderUtil.SCREEN_WIDTH;
        int ht = GLRenderUtil.SCREEN_HEIGHT;
        float scale;
        DoublePoint ept;
        if (wh == 0 && ht == 0) {
            return;
        }
        Rect projectionRect = new Rect(0, 0, GLRenderUtil.SCREEN_WIDTH, GLRenderUtil.SCREEN_HEIGHT);
        GeoPoint leftTop = new GeoPoint(center.getLatitudeE6() - h / 2, center.getLongitudeE6() - lon / 2);
        ept = new DoublePoint();
        scale = getMaxScale();
        while (scale >= getMinScale()) {
            setScaleValue(scale);
            pixel2GlScreen(geoToPixel(leftTop, ept), ept);
            if (ept.x > projectionRect.left && ept.x < projectionRect.right && ept.y > projectionRect.top && ept.y < projectionRect.bottom) {
                break;
            }
            scale /= 1.01f;
        }
    }

    public double getWorldPixels() {
        return worldPixels;
    }

    public double getWorldPixels20() {
        return worldPixels20;
    }

    /**
     * Projects E6 degrees onto spherical Mercator world pixels at the current level; y grows
     * northward. At level 12, (0, 0) maps to (524288, 524288) and longitude 90 to x 786432. A null
     * geo yields (0, 0), and ept is reused when given.
     */
    public DoublePoint geoToPixel(GeoPoint projectionLon, DoublePoint ept) {
        double cx = 0;
        double cy = 0;
        if (projectionLon != null) {
            double siny = Math.sin(projectionLon.getLatitudeE6() / 1e6 * (Math.PI / 180));
            // Keeps the log argument finite near the poles; latitudes beyond the clamp all map to
            // the same y.
            siny = Math.min(Math.max(siny, -0.9999), 0.9999);
            cx = halfWorldPixels + pixelsPerDegree * (projectionLon.getLongitudeE6() / 1e6);
            cy = halfWorldPixels + 0.5 * pixelsPerRadian * Math.log((1 + siny) / (1 - siny));
        }
        if (ept == null) {
            ept = new DoublePoint();
        }
        ept.set(cx, cy);
        return ept;
    }

    /**
     * Inverse of geoToPixel at the current level: a y of halfWorldPixels gives ylat 1 and thus
     * latitude 0. Results are truncated toward zero into E6 ints, and ept must not be null.
     */
    public GeoPoint pixelToGeo(DoublePoint ept, GeoPoint projectionLon) {
        double h = ept.x;
        double v = ept.y;
        double xlon = (h - halfWorldPixels) / pixelsPerDegree;
        double ylat = 2 / (Math.pow(Math.E, (v - halfWorldPixels) / 0.5 / pixelsPerRadian) + 1);
        double xlat = (Math.asin(1 - ylat) * 180) / Math.PI;
        if (projectionLon == null) {
            projectionLon = new GeoPoint(0, 0);
        }
        projectionLon.setLatitudeE6((int) (xlat * 1e6));
        projectionLon.setLongitudeE6((int) (xlon * 1e6));
        return projectionLon;
    }

    /**
     * Same inverse as pixelToGeo, but against the fixed level-20 metrics, so its input must be in
     * level-20 pixels.
     */
    public GeoPoint pixel20ToGeo(DoublePoint ept, GeoPoint projectionLon) {
        double h = ept.x;
        double v = ept.y;
        double xlon = (h - halfWorldPixels20) / pixelsPerDegree20;
        double ylat = 2 / (Math.pow(Math.E, (v - halfWorldPixels20) / 0.5 / pixelsPerRadian20) + 1);
        double xlat = (Math.asin(1 - ylat) * 180) / Math.PI;
        if (projectionLon == null) {
            projectionLon = new GeoPoint(0, 0);
        }
        projectionLon.setLatitudeE6((int) (xlat * 1e6));
        projectionLon.setLongitudeE6((int) (xlon * 1e6));
        return projectionLon;
    }

    /**
     * Flat placement with no glScale, rotation or skew: a pixel equal to the center pixel lands at
     * (SCREEN_WIDTH2, SCREEN_HEIGHT2). The y difference is negated because world y grows north and
     * screen y grows down.
     */
    public DoublePoint pixelToScreen(DoublePoint pept, final DoublePoint sept) {
        double x = GLRenderUtil.SCREEN_WIDTH2 + (pept.x - mapParam.centerX);
        double y = GLRenderUtil.SCREEN_HEIGHT2 - (pept.y - mapParam.centerY);
        DoublePoint pt = sept;
        if (pt == null) {
            pt = new DoublePoint();
        }
        pt.set(x, y);
        return pt;
    }

    /**
     * Exact inverse of pixelToScreen.
     */
    public DoublePoint screenToPixel(final DoublePoint sept, DoublePoint pept) {
        double x = sept.x - GLRenderUtil.SCREEN_WIDTH2 + mapParam.centerX;
        double y = GLRenderUtil.SCREEN_HEIGHT2 - sept.y + mapParam.centerY;
        DoublePoint pt = pept;
        if (pt == null) {
            pt = new DoublePoint();
        }
        pt.set(x, y);
        return pt;
    }

    public GeoPoint glScreen2Geo(DoublePoint sept, GeoPoint projectionLon) {
        DoublePoint pept = glScreen2Pixel(sept, null);
        return pixelToGeo(pept, projectionLon);
    }

    /**
     * Runs the steps of pixel2GlScreen backwards: center-origin with y up, undo the tilt, rotate
     * by the opposite angle, divide by glScale, then return to screen space and convert flat
     * screen coordinates to pixels. pept may be the same object as sept, because each coordinate
     * is read into a local before it is written.
     */
    public DoublePoint glScreen2Pixel(final DoublePoint sept, DoublePoint pept) {
        double x = sept.x;
        double y = sept.y;
        x = x - GLRenderUtil.SCREEN_WIDTH2;
        y = GLRenderUtil.SCREEN_HEIGHT2 - y;
        // At y equal to 0 the tilt formulas would leave x and y unchanged, so skipping them there
        // gives the same result.
        if (mapParam.skewAngle != 0 && y != 0) {
            double persZ = GLRenderUtil.MAP_Z_DIS;
            double op = y;
            double skewTan = skewSin / skewCos;
            y = persZ * op / (persZ - y * skewTan);
            x = x * (persZ + skewTan * y) / persZ;
        }
        double temp = x * rotateCos - y * rotateSin;
        y = x * rotateSin + y * rotateCos;
        x = temp / glScale;
        y = y / glScale;

        x = x + GLRenderUtil.SCREEN_WIDTH2;
        y = GLRenderUtil.SCREEN_HEIGHT2 - y;
        DoublePoint pt = pept;
        if (pt == null) {
            pt = new DoublePoint();
        }
        pt.set(x, y);
        return screenToPixel(pt, pt);
    }

    /**
     * sept serves as both the pixel buffer and the output; this works because pixelToScreen and
     * pixel2GlScreen read coordinates into locals before writing.
     */
    public DoublePoint geo2GlScreen(GeoPoint projectionLon, DoublePoint sept) {
        if (sept == null) {
            sept = new DoublePoint();
        }
        geoToPixel(projectionLon, sept);
        return pixel2GlScreen(sept, sept);
    }

    /**
     * Converts a world pixel to where it is drawn: flat screen position, then around the screen
     * center with y up, scaled by glScale, rotated by the map angle, tilted by the skew
     * perspective, and back to screen axes.
     */
    public DoublePoint pixel2GlScreen(final DoublePoint pept, final DoublePoint sept) {
        final DoublePoint tempP = pixelToScreen(pept, sept);
        double x = tempP.x;
        double y = tempP.y;

        x = x - GLRenderUtil.SCREEN_WIDTH2;
        y = GLRenderUtil.SCREEN_HEIGHT2 - y;
        x = x * glScale;
        y = y * glScale;

        double temp = x * rotateCos + y * rotateSin;
        y = -x * rotateSin + y * rotateCos;

        x = temp;

        // Perspective divide: points further up the screen (larger y) get a larger tempz and
        // shrink toward the center, and y is also scaled by the cosine of the skew; the abs keeps
        // the divisor positive.
        if (mapParam.skewAngle != 0 && y != 0) {
            double persZ = GLRenderUtil.MAP_Z_DIS;
            double tempz = skewPerspectiveCos * y + persZ;
            tempz = Math.abs(tempz);
            y = y * skewPerspectiveSin / tempz;
            x = x * persZ / tempz;
            y = y * persZ;
        }

        x = x + GLRenderUtil.SCREEN_WIDTH2;
        y = GLRenderUtil.SCREEN_HEIGHT2 - y;

        DoublePoint pt = sept;
        if (pt == null) {
            pt = new DoublePoint();
        }
        pt.set(x, y);
        return pt;
    }

    /**
     * Distance in drawn screen pixels, so rotation, tilt and glScale all affect it.
     */
    public double getPixLen(GeoPoint beginOneGeo, GeoPoint endOneGeo) {
        DoublePoint beginOne = geo2GlScreen(beginOneGeo, null);
        DoublePoint endOne = geo2GlScreen(endOneGeo, null);
        double xChange = endOne.x - beginOne.x;
        double yChange = endOne.y - beginOne.y;
        return Math.sqrt(xChange * xChange + yChange * yChange);
    }

    public int getScaleLevel() {
        return scaleLevel;
    }

    public GeoPoint getCenter() {
        return center;
    }

    public double getCenterPixelX() {
        return mapParam.centerX;
    }

    public double getCenterPixelY() {
        return mapParam.centerY;
    }

    /**
     * Sets an absolute angle by zeroing the stored angle and applying a as a delta; for a non-zero
     * a, innerRotate wraps it, refreshes rotateSin and rotateCos, and notifies.
     */
    public void setRotateAngle(float a) {
        mapParam.rotateAngle = 0;
        innerRotate(a);
    }

    public float getRotateAngle() {
        return mapParam.rotateAngle;
    }

    public double getRotateSin() {
        return rotateSin;
    }

    public double getRotateCos() {
        return rotateCos;
    }

    /**
     * Absolute skew by the same zero-then-delta route; innerSkew clamps the result to [0, 45].
     */
    public void setSkewAngle(float a) {
        mapParam.skewAngle = 0;
        innerSkew(a);
    }

    public float getSkewAngle() {
        return mapParam.skewAngle;
    }

    public double getSkewSin() {
        return skewSin;
    }

    public double getSkewCos() {
        return skewCos;
    }

    public float getGlScale() {
        return glScale;
    }

    /**
     * Pans by a screen offset. oy is divided by skewCos to undo tilt foreshortening, both offsets
     * are divided by glScale, and the result is rotated into world-pixel axes. With no rotation,
     * no skew and glScale 1, an offset (10, 5) gives centerX - 10 and centerY + 5, so the content
     * follows a drag.
     */
    private void moveCenterByPixel(double ox, double oy) {
        double cs = getSkewCos();
        oy = oy / cs;
        ox = ox / glScale;
        oy = oy / glScale;
        double oldCenterX = mapParam.centerX;
        double oldCenterY = mapParam.centerY;
        mapParam.centerX -= ox * getRotateCos() + oy * getRotateSin();
        mapParam.centerY += ox * (-getRotateSin()) + oy * getRotateCos();
        clampCenterToBounds();
        // Center listeners fire only when the pan survived the boundary clamp.
        if (mapParam.centerX != oldCenterX || mapParam.centerY != oldCenterY) {
            notifyCenterChanged();
        }
    }

    /**
     * Same pan without the center-change notification; range and engine notifications still come
     * from clampCenterToBounds.
     */
    private void moveCenterByPixelQuiet(double ox, double oy) {
        double cs = getSkewCos();
        oy = oy / cs;
        ox = ox / glScale;
        oy = oy / glScale;
        mapParam.centerX -= ox * getRotateCos() + oy * getRotateSin();
        mapParam.centerY += ox * (-getRotateSin()) + oy * getRotateCos();
        clampCenterToBounds();
    }

    /**
     * Adds a delta and clamps the total to [0, MAX_SKEW_ANGLE]: 40 plus 10 gives 45. A zero delta
     * returns without notifying anyone. Engine parameters are sent before the skew listeners run.
     */
    public void innerSkew(double angle) {
        if (angle != 0) {
            mapParam.skewAngle += angle;
            mapParam.skewAngle = Math.min(MAX_SKEW_ANGLE, mapParam.skewAngle);
            mapParam.skewAngle = Math.max(0, mapParam.skewAngle);
            double p = mapParam.skewAngle * Math.PI / 180;
            skewSin = Math.sin(p);
            skewCos = Math.cos(p);

            double skewPerspectiveAngle = Math.PI / 2 + p;
            skewPerspectiveAngle = Math.PI / 2 - p;
            skewPerspectiveCos = Math.cos(skewPerspectiveAngle);
            skewPerspectiveSin = Math.sin(skewPerspectiveAngle);
            notifyEngineParams();
            notifySkew(mapParam.skewAngle);
        }
    }

    /**
     * Adds a delta and wraps the total into [0, 360): 350 plus 20 gives 10, and 0 minus 30 gives
     * 330. A zero delta does nothing.
     */
    public void innerRotate(double angle) {
        if (angle != 0) {
            mapParam.rotateAngle += angle;
            mapParam.rotateAngle = (mapParam.rotateAngle % 360 + 360) % 360;
            double r = mapParam.rotateAngle * Math.PI / 180;
            rotateSin = Math.sin(r);
            rotateCos = Math.cos(r);
            notifyEngineParams();
            notifyRotate(mapParam.rotateAngle);
        }
    }

    /**
     * Multiplies the current scale: 1/4096 times 2 requests 1/2048, which applyScale then clamps
     * and splits into level and glScale.
     */
    private void scaleByFactor(double d) {
        setScaleAbsolute(mapParam.scale * (float) d);
    }

    /**
     * Narrows to float before applying; the scale-level notification is enabled.
     */
    private void setScaleAbsolute(double z) {
        setScaleValue((float) z);
    }

    /**
     * Moves at most one level when glScale has left [0.8, 1.6], and never past the level limits;
     * setScaleLevelDirect then snaps glScale back to 1. Applied after type 5 moves.
     */
    private void adjustScaleLevelFromGlScale() {
        int newLevel = getScaleLevel();
        if (glScale < MIN_GLSCALE && newLevel > getMinScaleLevel()) {
            newLevel--;
        } else if (glScale > MAX_GLSCALE && newLevel < getMaxScaleLevel()) {
            newLevel++;
        }
        if (getScaleLevel() != newLevel) {
            setScaleLevelDirect(newLevel);
        }
    }

    /**
     * Moves the center without a scale-level notification, then searches a scale at which the
     * given geo point fits. The four edges are passed to fitBoundToScreen as insets, not as a
     * rectangle.
     */
    private void moveAndFitBounds(final int h, final int lon, final int geoLatBegin, final int geoLonBegin, final int leftBegin, final int topBegin, final int rightBegin, final int bottomBegin) {
        setCenterAndRefresh(h, lon, false);
        Rect displayRect = new Rect();
        displayRect.left = leftBegin;
        displayRect.top = topBegin;
        displayRect.right = rightBegin;
        displayRect.bottom = bottomBegin;
        fitBoundToScreen(new GeoPoint(geoLatBegin, geoLonBegin), displayRect);
    }

    /**
     * Zeroes rotation and skew directly, without innerRotate or innerSkew, then notifies the
     * engine and both listener groups with 0.
     */
    private void resetTransform() {
        mapParam.rotateAngle = 0;
        rotateSin = 0;
        rotateCos = 1;
        mapParam.skewAngle = 0;
        skewSin = 0;
        skewCos = 1;
        notifyEngineParams();
        notifyRotate(mapParam.rotateAngle);
        notifySkew(mapParam.skewAngle);
    }

    /**
     * Appends a pan without flushing the queue first, unlike the other post methods.
     */
    public void postMoveByPixel(double ox, double oy) {
        mRenderController.addMoveAction(ox, oy);
    }

    /**
     * Flushes the renderer's queue before adding, as every post method below does.
     */
    public void postAction(MapAction action) {
        mRenderController.flushActions();
        addAction(action);
    }

    public void postSkew(double skew) {
        mRenderController.flushActions();
        // Type 102 carries deltas, so this adds skew to the current angle rather than setting it.
        MapAction action = new MapAction(102, new double[] { 0, skew });
        addAction(action);
    }

    public void postRotate(double rotate) {
        mRenderController.flushActions();
        MapAction action = new MapAction(102, new double[] { rotate, 0 });
        addAction(action);
    }

    public void postRotateByAnim(double rotate) {
        // Converts the given angle to the map's own direction: 90 becomes 270, 0 becomes 0, and
        // -30 becomes 30, while the current skew is kept.
        double rotate2D = (360 - rotate) % 360;
        postRotateAndSkew(rotate2D, getSkewAngle(), true);
    }

    /**
     * Type 100 multiplies the scale by a.
     */
    public void postScale(double a) {
        mRenderController.flushActions();
        MapAction action = new MapAction(100, new double[] { a });
        addAction(action);
    }

    /**
     * Type 108 sets an absolute scale.
     */
    public void postScaleTo(double a) {
        mRenderController.flushActions();
        MapAction action = new MapAction(108, new double[] { a });
        addAction(action);
    }

    /**
     * Queues nothing unless the map is rotated or skewed.
     */
    public void postRotateFix(double rotate, double skew, double x, double y, double z) {
        if (is3D()) {
            mRenderController.flushActions();
            MapAction action = new MapAction(103, new double[] { rotate, skew, x, y, z });
            addAction(action);
        }

    }

    /**
     * Type 101 scales about a screen point: the point under (x, y) is brought to the center, the
     * scale is multiplied by a, and that point is then moved to (toX, toY).
     */
    public void postScaleFix(double a, double x, double y, double toX, double toY) {
        mRenderController.flushActions();
        MapAction action = new MapAction(101, new double[] { a, x, y, toX, toY });
        addAction(action);
    }

    /**
     * Queues 16 scale steps whose product is exactly 2 whatever the easing curve: the elements are
     * s15, s14/s15, ..., s1/s2 and 2/s1, where s is the curve sampled every 20 ms, so the factors
     * telescope. Nothing is queued at level 20.
     */
    public void postZoomIn(Runnable callBack) {
        if (canZoomIn()) {
            mRenderController.flushActions();
            long totalDuration = 16 * 20L;
            double[][] actionAngles = new double[16][];
            double tRate = 2;
            for (int idx = 1; idx < 16; idx++) {
                double scale = GLRenderUtil.easeOutQuartic(2, 1, totalDuration, idx * 20L);
                actionAngles[16 - idx] = new double[] { tRate / scale };
                tRate = scale;
            }
            actionAngles[0] = new double[] { tRate };

            for (double[] angle : actionAngles) {
                MapAction action = new MapAction(100, angle);
                addAction(action);
            }

            addAction(MapAction.ACTION_SURFACE);
            // The callback is queued after the scale steps, as non-persistent with a zero
            // timestamp.
            if (callBack != null) {
                MapAction action = new MapAction(callBack);
                action.persistent = false;
                action.timestamp = 0;
                addAction(action);
            }
        }
    }

    /**
     * Same telescoping doubling as postZoomIn, but each step is type 101 anchored at (x, y) with
     * the same target, so the point under the finger stays put. There is no canZoomIn check and no
     * flush.
     */
    public void postZoomin(float x, float y) {
        long totalDuration = 16 * 20L;
        double[][] actionAngles = new double[16][];
        double tRate = 2;
        for (int idx = 1; idx < 16; idx++) {
            double scale = GLRenderUtil.easeOutQuartic(2, 1, totalDuration, idx * 20L);
            actionAngles[16 - idx] = new double[] { tRate / scale, x, y, x, y };
            tRate = scale;
        }
        actionAngles[0] = new double[] { tRate, x, y, x, y };

        for (double[] angle : actionAngles) {
            MapAction action = new MapAction(101, angle);
            addAction(action);
        }

        addAction(MapAction.ACTION_SURFACE);
    }

    /**
     * Mirror of postZoomIn: the 16 steps multiply to 0.5, and nothing is queued at the minimum
     * level.
     */
    public void postZoomOut(Runnable callBack) {
        if (canZoomOut()) {
            mRenderController.flushActions();
            long totalDuration = 16 * 20L;
            double[][] actionAngles = new double[16][];
            double tRate = 0.5;
            for (int idx = 1; idx < 16; idx++) {
                double scale = GLRenderUtil.easeOutQuartic(0.5, 1, totalDuration, idx * 20L);
                actionAngles[16 - idx] = new double[] { tRate / scale };
                tRate = scale;
            }
            actionAngles[0] = new double[] { tRate };

            for (double[] angle : actionAngles) {
                MapAction action = new MapAction(100, angle);
                addAction(action);
            }

            addAction(MapAction.ACTION_SURFACE);
            if (callBack != null) {
                MapAction action = new MapAction(callBack);
                action.persistent = false;
                action.timestamp = 0;
                addAction(action);
            }
        }
    }

    /**
     * Animates rotation and skew back to zero after flushing the queue.
     */
    public void postReset() {
        mRenderController.flushActions();
        postRotateAndSkew(0, 0, true);
    }

    /**
     * The callback is queued even when there is nothing to reset.
     */
    public void postReset(boolean immediate, Runnable callBack) {
        mRenderController.flushActions();
        postRotateAndSkewWithCallback(0, 0, immediate, callBack);
    }

    public void post3D() {
        post3D(false);
    }

    /**
     * Listeners see is3D() as it is now, before the queued tilt runs. The tilt goes to 45 degrees
     * and keeps the current rotation.
     */
    public void post3D(boolean immediate) {
        notify3DChanged(immediate);
        postRotateAndSkew(getRotateAngle(), 45, true);
    }

    /**
     * Tilts to 45 degrees while turning to the converted angle; 90 becomes 270, as in
     * postRotateByAnim.
     */
    public void post3D(double angle) {
        double newAngle = (360 - angle) % 360;
        postRotateAndSkew(newAngle, 45, true);
    }

    /**
     * Queues one type 102 step covering the whole distance. The rotation goes the short way round:
     * from 350 to 10 the delta is 20, not -340.
     */
    private void rotateAndSkewNow(double rotate, double skew) {
        double distR = normalizeAngle(rotate - getRotateAngle());
        double distS = skew - getSkewAngle();
        if (distR != 0 || distS != 0) {
            LogUtil.i("rotateAndSkew distance:" + distR + "," + distS);
            MapAction action = new MapAction(102, new double[] { distR, distS, 0, 0 }, true);
            addAction(action);
        }
    }

    /**
     * Nothing is queued when both distances are zero. dr and ds are a tenth of the distances, and
     * the animation is told whether to defer by the negation of immediate.
     */
    void postRotateAndSkew(double rotate, double skew, boolean immediate) {
        double distR = normalizeAngle(rotate - getRotateAngle());
        double distS = skew - getSkewAngle();
        if (distR != 0 || distS != 0) {
            LogUtil.i("postRotateAndSkew distance:" + distR + "," + distS);
            long time = System.currentTimeMillis();
            float a = 0.1f;
            float dr = (float) (a * distR);
            float ds = (float) (a * distS);
            MapAction action = new RotateSkewAnimation(this, 102, new double[] { rotate, skew, 0, 0 }, !immediate, time, dr, ds, distR, distS, rotate, skew);
            addAction(action);
        }
    }

    /**
     * The callback is queued on both branches, so callers are called back even when the map
     * already has the target angles.
     */
    private void postRotateAndSkewWithCallback(double rotate, double skew, boolean immediate, Runnable callBack) {
        double distR = normalizeAngle(rotate - getRotateAngle());
        double distS = skew - getSkewAngle();
        if (distR != 0 || distS != 0) {
            LogUtil.i("postRotateAndSkew distance:" + distR + "," + distS);
            long time = System.currentTimeMillis();
            float a = 0.1f;
            float dr = (float) (a * distR);
            float ds = (float) (a * distS);
            MapAction action = new RotateSkewAnimationAlt(this, 102, new double[] { rotate, skew, 0, 0 }, !immediate, time, dr, ds, distR, distS, rotate, skew);
            addAction(action);
            if (callBack != null) {
                MapAction act = new MapAction(callBack);
                act.persistent = true;
                act.timestamp = 0;
                addAction(act);
            }
        } else if (callBack != null) {
            MapAction act = new MapAction(callBack);
            act.persistent = true;
            act.timestamp = 0;
            addAction(act);
        }
    }

    /**
     * Maps a delta into [-180, 180] so rotations take the short way: 190 gives -170, -190 gives
     * 170, and 180 stays 180; Java's % keeps the dividend's sign.
     */
    private double normalizeAngle(double angle) {
        double r = angle % 360;
        if (r > 180) {
            r = r - 360;
        } else if (r < -180) {
            r = r + 360;
        }
        return r;
    }

    /**
     * Notifies with the state before the reset, then animates back to no rotation and no skew.
     */
    public void post2D() {
        boolean immediate = false;
        notify3DChanged(immediate);
        postReset();
    }

    /**
     * Same notification as post2D, but the reset is a single queued step instead of an animation.
     */
    public void setTo2D() {
        boolean immediate = false;
        notify3DChanged(immediate);
        mRenderController.flushActions();
        rotateAndSkewNow(0, 0);
    }

    /**
     * Returns null when MapAnimationUtil has nothing to animate; otherwise animating is set and
     * the adapter is attached to the returned animator.
     */
    public PropertyAnimator post2DEx() {
        PropertyAnimator prop = MapAnimationUtil.animateReset();
        if (prop != null) {
            animating = true;
            prop.addListener(new MapAnimatorAdapter(this));
        }
        return prop;
    }

    /** True while an animator started by post2DEx runs. */
    private boolean animating;

    /**
     * Lets the animator adapter update the flag.
     */
    void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Rotation alone counts: a flat map rotated 10 degrees reports true.
     */
    public boolean is3D() {
        return getSkewAngle() != 0 || getRotateAngle() != 0;
    }

    public boolean canZoomIn() {
        return getScaleLevel() < getMaxScaleLevel();
    }

    public boolean canZoomOut() {
        return getScaleLevel() > getMinScaleLevel();
    }

    /**
     * Ratio of the current level to level 20, as 2^level / 2^20: level 20 gives 1 and level 12
     * gives 1/256.
     */
    public double getScaleFromStandard() {
        return (1 << getScaleLevel()) / (double) (TILE_BMP_SIZE << 12);
    }

    /**
     * Like pixelToScreen, but measured from a center the caller supplies, typically one from
     * getStandardScaleLevelCenter.
     */
    public DoublePoint pixel2ScreenStandardScaleLevel(DoublePoint pept, DoublePoint centerPt, final DoublePoint sept) {
        double x = GLRenderUtil.SCREEN_WIDTH2 + (pept.x - centerPt.x);
        double y = GLRenderUtil.SCREEN_HEIGHT2 - (pept.y - centerPt.y);
        DoublePoint pt = sept;
        if (pt == null) {
            pt = new DoublePoint();
        }
        pt.set(x, y);
        return pt;
    }

    public DoublePoint getStandardScaleLevelCenter(DoublePoint centerPt) {
        return geo2PixelStandardScaleLevel(center, centerPt);
    }

    /**
     * Level-20 version of geoToPixel built from locals; unlike geoToPixel, a null geo is
     * dereferenced and throws.
     */
    public DoublePoint geo2PixelStandardScaleLevel(GeoPoint projectionLon, DoublePoint pept) {
        double worldPixels20 = TILE_BMP_SIZE << 20;
        double halfWorldPixels20 = worldPixels20 / 2;
        double pixelsPerDegree20 = worldPixels20 / 360.0;
        double pixelsPerRadian20 = worldPixels20 / (2 * Math.PI);

        double siny = Math.sin(projectionLon.getLatitudeE6() / 1e6 * (Math.PI / 180));
        siny = Math.min(Math.max(siny, -0.9999), 0.9999);
        double cx = halfWorldPixels20 + pixelsPerDegree20 * (projectionLon.getLongitudeE6() / 1e6);
        double cy = halfWorldPixels20 + 0.5 * pixelsPerRadian20 * Math.log((1 + siny) / (1 - siny));
        if (pept == null) {
            pept = new DoublePoint();
        }
        pept.set(cx, cy);
        return pept;
    }

    /**
     * Mode listeners run before the engine receives the new parameters, and a render is requested
     * last.
     */
    public void setMode(int mode) {
        mapParam.mode = mode;
        notifyModeChanged(mode);
        notifyEngineParams();
        requestRender();
    }

    /**
     * Takes screen fractions and stores offsets from the middle: (0.5, 0.7) is stored as (0, 0.2).
     * The geographic center is not moved.
     */
    public void setCenterInScreen(float x, float y, int horizonMargin) {
        mapParam.centerOffsetX = x - 0.5f;
        mapParam.centerOffsetY = y - 0.5f;
        mapParam.marginOfHorizon = horizonMargin;
        notifyEngineParams();
    }

    public int getMapMode() {
        return mapParam.mode;
    }

    /**
     * Turning satellite off always selects MAP_MODE_NORMAL, even if another mode was active;
     * setNav and setSubwayMode below behave the same way.
     */
    public void setSatellite(boolean isSat) {
        int modeNotify;
        if (isSat) {
            modeNotify = MAP_MODE_SAT;
        } else {
            modeNotify = MAP_MODE_NORMAL;
        }
        setMode(modeNotify);
    }

    public void setNav(boolean isNavMode) {
        int modeNotify;
        if (isNavMode) {
            modeNotify = MAP_MODE_NAV;
        } else {
            modeNotify = MAP_MODE_NORMAL;
        }
        setMode(modeNotify);
    }

    public boolean isSatellite() {
        return mapParam.mode == MAP_MODE_SAT;
    }

    public void setSubwayMode(boolean isSubwayMode) {
        int modeNotify;
        if (isSubwayMode) {
            modeNotify = MAP_MODE_SUBWAY;
        } else {
            modeNotify = MAP_MODE_NORMAL;
        }
        setMode(modeNotify);
    }

    public Point getCurCityCoordinates() {
        return getCityCoordinates(center);
    }

    /**
     * Converts to level-20 units with y growing southward: the current-level pixel y is flipped
     * against the world height, and both axes are shifted left by 20 minus the level. At level 12
     * that multiplies by 256, after truncating the pixel to int.
     */
    public Point getCityCoordinates(GeoPoint projectionLon) {
        DoublePoint centerInPixel = geoToPixel(projectionLon, null);
        int y = (TILE_BMP_SIZE << getScaleLevel()) - (int) centerInPixel.y;
        int levelGap = MAX_SUPPORT_SCALE_LEVEL - getScaleLevel();
        int x = ((int) centerInPixel.x) << levelGap;
        y = y << levelGap;
        return new Point(x, y);
    }

    /**
     * Copies the listeners under the list lock, then calls them from the copy, so a listener may
     * add or remove range listeners without breaking the loop. The method itself is synchronized
     * on this.
     */
    private synchronized void notifyRangeChanged() {
        if (rangeChangeListeners != null) {
            List cp = rangeChangeSnapshot;
            if (cp == null) {
                cp = rangeChangeSnapshot = new ArrayList();
            } else {
                cp.clear();
            }
            synchronized (rangeChangeListeners) {
                cp.addAll(rangeChangeListeners);
            }
            for (RangeChangeListener l : (List<RangeChangeListener>) cp) {
                l.onRangeChanged();
            }
        }
    }

    /**
     * Same snapshot pattern as notifyRangeChanged, for center listeners.
     */
    private synchronized void notifyCenterChanged() {
        if (centerChangeListeners != null) {
            List cp = centerChangeSnapshot;
            if (cp == null) {
                cp = centerChangeSnapshot = new ArrayList();
            } else {
                cp.clear();
            }
            synchronized (centerChangeListeners) {
                cp.addAll(centerChangeListeners);
            }
            for (CenterChangeListener l : (List<CenterChangeListener>) cp) {
                l.onCenterChanged();
            }
        }
    }

    /**
     * Same snapshot pattern, public so surface changes can be announced from outside.
     */
    public synchronized void notifySurfaceChanged() {
        if (surfaceChangedListeners != null) {
            List cp = surfaceChangedSnapshot;
            if (cp == null) {
                cp = surfaceChangedSnapshot = new ArrayList();
            } else {
                cp.clear();
            }
            synchronized (surfaceChangedListeners) {
                cp.addAll(surfaceChangedListeners);
            }
            for (GLMapSurfaceChangeListener l : (List<GLMapSurfaceChangeListener>) cp) {
                l.onGLMapSurfaceChanged();
            }
        }
    }

    /**
     * Iterates the live list under the lock on this; add and remove are synchronized on this as
     * well, so they cannot interleave with a round.
     */
    private synchronized void notify3DChanged(boolean immediate) {
        if (dimensionalChangedListeners != null) {
            boolean is3D = is3D();
            for (DimensionalChangedListener l : (ArrayList<DimensionalChangedListener>) dimensionalChangedListeners) {
                l.onDimensionalChanged(is3D, immediate);
            }
        }
    }

    /**
     * No duplicate check: a listener added twice is called twice.
     */
    public synchronized void addDimensionalChangedListener(DimensionalChangedListener l) {
        if (dimensionalChangedListeners == null) {
            dimensionalChangedListeners = new ArrayList();
        }
        dimensionalChangedListeners.add(l);
    }

    public synchronized void removeDimensionalChangedListener(DimensionalChangedListener l) {
        if (dimensionalChangedListeners != null) {
            dimensionalChangedListeners.remove(l);
        }
    }

    /**
     * Adds once, creating the list lazily.
     */
    public void addScaleLevelChangedListener(ScaleChangeListener l) {
        if (scaleLevelChangedListeners == null) {
            scaleLevelChangedListeners = new ArrayList<ScaleChangeListener>();
        }
        synchronized (scaleLevelChangedListeners) {
            if (!scaleLevelChangedListeners.contains(l)) {
                scaleLevelChangedListeners.add(l);
            }
        }
    }

    public void removeScaleLevelChangedListener(ScaleChangeListener l) {
        if (scaleLevelChangedListeners != null) {
            synchronized (scaleLevelChangedListeners) {
                scaleLevelChangedListeners.remove(l);
            }
        }
    }

    /**
     * Called from every updateWorldMetrics(true), so it fires on pans and scale changes within a
     * level too, not only when the level changes.
     */
    public void notifyScaleLevelChanged() {
        if (scaleLevelChangedListeners != null) {
            synchronized (scaleLevelChangedListeners) {
                for (ScaleChangeListener l : (ArrayList<ScaleChangeListener>) scaleLevelChangedListeners) {
                    l.onScaleLevelChanged();
                }
            }
        }
    }

    public void addScaleChangedListener(MarkerTag l) {
        if (scaleChangedListeners == null) {
            scaleChangedListeners = new ArrayList();
        }
        synchronized (scaleChangedListeners) {
            scaleChangedListeners.add(l);
        }
    }

    public void removeScaleChangedListener(MarkerTag l) {
        if (scaleChangedListeners != null) {
            synchronized (scaleChangedListeners) {
                scaleChangedListeners.remove(l);
            }
        }
    }

    /**
     * Adds once; notifyMapStabled relays the renderer's onStable to these.
     */
    public void addMapStableListener(IMapStabledListener l) {
        if (mapStableListeners == null) {
            mapStableListeners = new ArrayList();
        }
        synchronized (mapStableListeners) {
            if (!mapStableListeners.contains(l)) {
                mapStableListeners.add(l);
            }
        }
    }

    public void removeMapStableListener(IMapStabledListener l) {
        if (mapStableListeners != null) {
            synchronized (mapStableListeners) {
                mapStableListeners.remove(l);
            }
        }
    }

    public void notifyMapStabled() {
        if (mapStableListeners != null) {
            synchronized (mapStableListeners) {
                for (IMapStabledListener l : (ArrayList<IMapStabledListener>) mapStableListeners) {
                    l.onStable();
                }
            }
        }
    }

    /**
     * Adds once; the listeners run on every clampCenterToBounds.
     */
    public void addRangeChangeListener(RangeChangeListener l) {
        if (rangeChangeListeners == null) {
            rangeChangeListeners = new ArrayList();
        }
        synchronized (rangeChangeListeners) {
            if (!rangeChangeListeners.contains(l)) {
                rangeChangeListeners.add(l);
            }
        }
    }

    public void removeRangeChangeListener(RangeChangeListener l) {
        if (rangeChangeListeners != null) {
            synchronized (rangeChangeListeners) {
                rangeChangeListeners.remove(l);
            }
        }
    }

    /**
     * Adds once; the listeners run only when the center pixel actually changed.
     */
    public void addCenterChangeListener(CenterChangeListener l) {
        if (centerChangeListeners == null) {
            centerChangeListeners = new ArrayList();
        }
        synchronized (centerChangeListeners) {
            if (!centerChangeListeners.contains(l)) {
                centerChangeListeners.add(l);
            }
        }
    }

    public void removeCenterChangeListener(CenterChangeListener l) {
        if (centerChangeListeners != null) {
            synchronized (centerChangeListeners) {
                centerChangeListeners.remove(l);
            }
        }
    }

    /**
     * Keeps at most one listener per class: any registered listener whose class name equals the
     * new one's is dropped first.
     */
    public void addSurfaceChangedListener(GLMapSurfaceChangeListener l) {
        if (surfaceChangedListeners == null) {
            surfaceChangedListeners = new ArrayList();
        }
        synchronized (surfaceChangedListeners) {
            removeStaleSurfaceListeners(l);
            surfaceChangedListeners.add(l);
        }
    }

    /**
     * Collects matches first and removes them afterwards, so the list is not modified while it is
     * iterated; the caller holds the list lock.
     */
    private void removeStaleSurfaceListeners(GLMapSurfaceChangeListener new_l) {
        ArrayList removed = new ArrayList();
        for (GLMapSurfaceChangeListener old_l : (List<GLMapSurfaceChangeListener>) surfaceChangedListeners) {
            if (old_l.getClass().getName().equals(new_l.getClass().getName())) {
                removed.add(old_l);
            }
        }

        for (GLMapSurfaceChangeListener l : (ArrayList<GLMapSurfaceChangeListener>) removed) {
            surfaceChangedListeners.remove(l);
        }
    }

    public void removeSurfaceChangedListener(GLMapSurfaceChangeListener l) {
        if (surfaceChangedListeners != null) {
            synchronized (surfaceChangedListeners) {
                surfaceChangedListeners.remove(l);
            }
        }
    }

    /**
     * Adds once; notifyModeChanged runs these from setMode.
     */
    public void addModeListener(ModeListener l) {
        if (modeListeners == null) {
            modeListeners = new ArrayList();
        }
        synchronized (modeListeners) {
            if (!modeListeners.contains(l)) {
                modeListeners.add(l);
            }
        }
    }

    public void removeModeListener(ModeListener l) {
        if (modeListeners != null) {
            synchronized (modeListeners) {
                modeListeners.remove(l);
            }
        }
    }

    private void notifyModeChanged(int mode) {
        if (modeListeners != null) {
            synchronized (modeListeners) {
                for (ModeListener l : (ArrayList<ModeListener>) modeListeners) {
                    l.onModeChanged(mode);
                }
            }
        }
    }

    /**
     * Pans only; the current scale is kept.
     */
    public void animateToCenter(GeoPoint geo) {
        if (geo != null) {
            mRenderController.flushActions();
            // Moves use type 4 frames, so center listeners fire on each step.
            animateMoveAndScale(geo, getScale(), null, false);
        }
    }

    public void animateToCenter(GeoPoint geo, int scaleLevel) {
        if (geo != null) {
            mRenderController.flushActions();
            // The level is converted to its exact base scale before animating.
            animateMoveAndScale(geo, scaleFromScaleLevel(scaleLevel), null, false);
        }
    }

    public void animateToLocationBounds(GeoPoint geo, Runnable callBack) {
        // Defaults to SCALE_LEVEL_LOCATION, which is 14.
        animateToLocationBounds(geo, SCALE_LEVEL_LOCATION, callBack);
    }

    public void animateToLocationBounds(GeoPoint geo, int scaleLevel, Runnable callBack) {
        float scale = scaleFromScaleLevel(scaleLevel);
        // Immediate mode uses type 5 frames, which also let the level follow glScale;
        // animateMoveAndScale flushes the queue itself.
        animateMoveAndScale(geo, scale, callBack, true);
    }

    /**
     * Chooses a route by how far the target is. An on-screen target gets a 20-frame pan. For an
     * off-screen one, rate counts how far out the view must zoom: above 8 a staged zoom-out, pan
     * and zoom-in; above 2 a zoom to the halfway point; otherwise a 40-frame pan.
     */
    public void animateToLocationEx(GeoPoint beginGeo, Runnable runnable) {
        DoublePoint tempLoc = new DoublePoint();
        DoublePoint screenPos = geo2GlScreen(beginGeo, tempLoc);
        boolean beyond = screenPos.x < 0 || screenPos.x > GLRenderUtil.SCREEN_WIDTH || screenPos.y < 0 || screenPos.y > GLRenderUtil.SCREEN_HEIGHT;
        float curScale = getScale();

        if (beyond) {
            float scale = computeScaleForSpan(beginGeo);
            // Half the inverse of the zoom-out ratio, truncated: at scale 1/16 with a fitted scale
            // of 1/512 the ratio is 1/32, so rate is 16; a ratio of 1/4 gives 2 and takes the
            // plain pan.
            int rate = (int) (0.5 / (scale / getScale()));
            if (rate > 8) {

                // One eighth of the way; mid is the first stop, and finalGeo stops one eighth
                // short of the target.
                int latStep = (beginGeo.getLatitudeE6() - center.getLatitudeE6()) / 8;
                int lonStep = (beginGeo.getLongitudeE6() - center.getLongitudeE6()) / 8;
                GeoPoint mid = new GeoPoint(center.getLatitudeE6() + latStep, center.getLongitudeE6() + lonStep);

                GeoPoint finalGeo = new GeoPoint(beginGeo.getLatitudeE6() - latStep, beginGeo.getLongitudeE6() - lonStep);

                GeoPoint midGeo = new GeoPoint(center.getLatitudeE6() + latStep * 2, center.getLongitudeE6() + lonStep * 2);
                // Scale at which the center and the point two eighths of the way both fit.
                float finalLevel = computeScaleForSpan(midGeo);

                animateMoveAndScaleEx(mid, finalLevel, new MoveThenScaleTask(this, finalGeo, beginGeo, curScale, runnable));
            } else if (rate > 2) {

                int latitude = (beginGeo.getLatitudeE6() + center.getLatitudeE6()) / 2;
                int longitude = (beginGeo.getLongitudeE6() + center.getLongitudeE6()) / 2;
                GeoPoint mid = new GeoPoint(latitude, longitude);
                // Zooms out to the halfway point, and the task carries on to beginGeo and the
                // original scale.
                animateMoveAndScaleEx(mid, scale, new MoveAndScaleTask(this, beginGeo, curScale, runnable));

            } else {

                animateMoveEx(beginGeo, false, runnable);
            }

        } else {

            animateMoveEx(beginGeo, true, runnable);

        }
    }

    /**
     * Probes on the live view: it fits the box spanned by the center and beginGeo, shrunk by a
     * sixth of each side, reads the scale, and restores the center and scale. Listeners see the
     * intermediate states. A 600000 E6 latitude span is shrunk by 100000 at each edge to 400000.
     */
    private float computeScaleForSpan(GeoPoint beginGeo) {
        int tempLat = center.getLatitudeE6();
        int tempLon = center.getLongitudeE6();
        float curScale = getScale();
        int top = Math.min(beginGeo.getLatitudeE6(), tempLat);
        int bottom = Math.max(beginGeo.getLatitudeE6(), tempLat);
        int left = Math.min(beginGeo.getLongitudeE6(), tempLon);
        int right = Math.max(beginGeo.getLongitudeE6(), tempLon);
        Rect r = new Rect(left, top, right, bottom);
        int w = r.width();
        int h = r.height();
        int dw = w / 6;
        int dh = h / 6;
        r.set(left + dw, top + dh, right - dw, bottom - dh);
        setCenter(r.centerY(), r.centerX());
        if (r.height() > 0 || r.width() > 0) {
            zoomToSpanEx(r.height(), r.width());
        }

        float scale = getScale();

        setCenter(tempLat, tempLon);
        setScaleValue(curScale);
        return scale;
    }

    public void animateToBound(Rect rect, Runnable runnable) {
        animateToBound(rect, null, runnable);
    }

    /**
     * Finds the scale fitting rect inside the inset screen and the geo point at the inset area's
     * middle, restores the old view, then animates there non-immediately.
     */
    public void animateToBound(Rect rect, Rect safeInsets, Runnable runnable) {
        GeoPoint tempCenter = new GeoPoint(center.getLatitudeE6(), center.getLongitudeE6());
        int tempLevel = getScaleLevel();
        setCenter(rect.centerY(), rect.centerX());
        if (rect.height() > 0 || rect.width() > 0) {
            zoomToSpan(rect.height(), rect.width(), safeInsets);
        }
        float scale = getScale();
        Rect displayRect = new Rect(0, 0, GLRenderUtil.SCREEN_WIDTH, GLRenderUtil.SCREEN_HEIGHT);
        if (safeInsets != null) {
            displayRect.left += safeInsets.left;
            displayRect.right -= safeInsets.right;
            displayRect.top += safeInsets.top;
            displayRect.bottom -= safeInsets.bottom;
        }
        GeoPoint geo = glScreen2Geo(new DoublePoint(displayRect.centerX(), displayRect.centerY()), null);

        initViewParam(tempLevel, tempCenter);
        animateMoveAndScale(geo, scale, runnable, false);

    }

    /**
     * Jumps without animation and without restoring anything; a null rect is ignored.
     */
    public void setToBound(Rect rect, Rect safeInsets) {
        if (rect != null) {
            setCenter(rect.centerY(), rect.centerX());
            if (rect.height() > 0 || rect.width() > 0) {
                zoomToSpan(rect.height(), rect.width(), safeInsets);
            }
        }

    }

    /**
     * Returns the scale at which rect fits, then restores the old center and level through
     * initViewParam.
     */
    public float getScale4Bound(Rect rect, Rect safeInsets) {
        GeoPoint tempCenter = new GeoPoint(getCenter().getLatitudeE6(), getCenter().getLongitudeE6());
        int tempLevel = getScaleLevel();
        setCenter(rect.centerY(), rect.centerX());
        if (rect.height() > 0 || rect.width() > 0) {
            zoomToSpan(rect.height(), rect.width(), safeInsets);
        }
        float scale = getScale();
        initViewParam(tempLevel, tempCenter);
        return scale;
    }

    /**
     * Splits the zoom into times steps whose product is factor, telescoping as in postZoomIn.
     * times is factor / 0.5 when zooming in and 0.5 / factor (at least 1) when zooming out, capped
     * at 24, so ×4 gives 8 steps and ×0.25 gives 2. A target off screen gets 24 move frames instead of 12.
     * Zooming in queues the moves first and the scale steps after; zooming out scales first and
     * then moves. isImmediate picks type 5 over type 4.
     */
    public void animateMoveAndScale(GeoPoint geo, float scale, Runnable callBack, boolean isImmediate) {
        if (geo != null) {
            mRenderController.flushActions();

            float curScale = getScale();
            float s = curScale;
            float destS = scale;
            int times = 0;
            // A factor of exactly 1 leaves times at 0, so only move frames are queued.
            double factor = destS / s;
            boolean isZoomIn = false;

            if (factor > 1) {
                isZoomIn = true;
                times = (int) (factor / 0.5);
            } else if (factor < 1 && factor != 1) {
                times = Math.max(1, (int) (0.5 / factor));
            }
            times = Math.min(24, times);
            DoublePoint tempLoc = new DoublePoint();
            DoublePoint beginLoc = geoToPixel(geo, tempLoc);
            DoublePoint screenPos = pixel2GlScreen(beginLoc, tempLoc);
            int availableFrame;
            // A target outside the drawn screen gets twice the move frames.
            if (screenPos.x < 0 || screenPos.x > GLRenderUtil.SCREEN_WIDTH || screenPos.y < 0 || screenPos.y > GLRenderUtil.SCREEN_HEIGHT) {
                availableFrame = 2 * DEFAULT_ANIM_FRAME;
            } else {
                availableFrame = DEFAULT_ANIM_FRAME;
            }

            long duration = 20L * times;
            double[][] actionAngles = new double[times][];
            if (times > 0) {
                // Telescoping as in postZoomIn: the entries are samples and their ratios, with the
                // first entry holding the last sample, so their product is exactly factor.
                double tRate = factor;
                for (int idx = 1; idx < times; idx++) {
                    double scaleTemp = GLRenderUtil.easeOutQuartic(factor, 1, duration, idx * 20L);
                    double tempDs = tRate / scaleTemp;
                    LogUtil.i("ds:" + tempDs);
                    actionAngles[times - idx] = new double[] { tempDs };
                    tRate = scaleTemp;
                }
                actionAngles[0] = new double[] { tRate };
            }
            int startLat = center.getLatitudeE6();
            int startLon = center.getLongitudeE6();
            int destLat = geo.getLatitudeE6();
            int destLon = geo.getLongitudeE6();
            double[] geoXs;
            double[] geoYs;
            // The zoom-in curve is used only when scale steps will follow.
            if (isZoomIn && times > 0) {
                geoXs = AnimatorInterpolator.interpolateForZoomIn(startLat, destLat - startLat, availableFrame);
                geoYs = AnimatorInterpolator.interpolateForZoomIn(startLon, destLon - startLon, availableFrame);
            } else {
                geoXs = AnimatorInterpolator.interpolate(startLat, destLat - startLat, availableFrame);
                geoYs = AnimatorInterpolator.interpolate(startLon, destLon - startLon, availableFrame);
            }
            double[][] actionAnglesDst = new double[geoXs.length][];
            for (int i = 0; i < actionAnglesDst.length; i++) {
                actionAnglesDst[i] = new double[] { geoXs[i], geoYs[i] };
            }
            int action;
            if (isImmediate) {
                action = 5;
            } else
                action = 4;
            // Zooming in pans first and queues the scale steps from the highest index down;
            // zooming out queues the scale steps from index 0 up, then pans.
            if (isZoomIn) {

                for (double[] angle : actionAnglesDst) {
                    MapAction a = new MapAction(action, angle);
                    addAction(a);
                }
                for (int idx = 0; idx < times; idx++) {
                    double[] angle = actionAngles[times - 1 - idx];
                    MapAction a = new MapAction(100, angle);
                    addAction(a);
                }

            } else {
                for (double[] angle : actionAngles) {
                    MapAction a = new MapAction(100, angle);
                    addAction(a);
                }

                for (double[] angle : actionAnglesDst) {
                    MapAction a = new MapAction(action, angle);
                    addAction(a);
                }

            }
            if (callBack != null) {
                // Added with default persistence and timestamp, unlike the callbacks in the zoom
                // helpers.
                MapAction a = new MapAction(callBack);
                addAction(a);
            }
        }
    }

    /**
     * Animates scale and center together in type 110 frames with absolute values. A factor of
     * exactly 1 returns before queuing anything, including the callback.
     */
    public void animateMoveAndScaleEx(GeoPoint geo, float scale, Runnable callBack) {
        if (geo != null) {
            mRenderController.flushActions();

            float curScale = getScale();
            double s = curScale;
            float destS = scale;
            int times = 0;
            double factor = destS / s;
            boolean isZoomIn = false;

            if (factor > 1) {
                isZoomIn = true;
                times = (int) (factor / 0.5);
            } else if (factor < 1) {
                if (factor != 1) {
                    times = (int) (0.5 / factor);
                }
            } else {
                return;
            }

            // even frame count, clamped to [60, 120]
            int availableFrame = Math.max(60, Math.min(120, times >> 1 << 1));

            // Scale is interpolated on log2, so the zoom speed is even per level: from 1/64 to 1/4
            // the exponent runs from -6 to -2.
            double s0 = Math.log10(s) / Math.log10(2);
            double s1 = Math.log10(destS) / Math.log10(2);
            int startLat = center.getLatitudeE6();
            int startLon = center.getLongitudeE6();
            int destLat = geo.getLatitudeE6();
            int destLon = geo.getLongitudeE6();
            // Zooming in uses the ease-out curves and zooming out the ease-in ones, for both scale
            // and position.
            if (isZoomIn) {

                for (int i = 0; i < availableFrame; i++) {
                    double tempS = Math.pow(2, GLRenderUtil.easeOutPow(s0, s1, availableFrame, i + 1));
                    double geoX = GLRenderUtil.easeOutPow16(startLat, destLat, availableFrame, i + 1);
                    double geoY = GLRenderUtil.easeOutPow16(startLon, destLon, availableFrame, i + 1);
                    MapAction a = new MapAction(110, new double[] { tempS, geoX, geoY });
                    addAction(a);
                }

            } else {
                for (int i = 0; i < availableFrame; i++) {
                    double tempS = Math.pow(2, GLRenderUtil.easeInPow(s0, s1, availableFrame, i + 1));
                    double geoX = GLRenderUtil.easeInPow16(startLat, destLat, availableFrame, i + 1);
                    double geoY = GLRenderUtil.easeInPow16(startLon, destLon, availableFrame, i + 1);
                    MapAction a = new MapAction(110, new double[] { tempS, geoX, geoY });
                    addAction(a);
                }

            }
            if (callBack != null) {
                MapAction a = new MapAction(callBack);
                addAction(a);
            }
        }
    }

    /**
     * Pans in 20 frames when immediate and 40 otherwise, as type 4 frames; the loop reads
     * availableFrame entries from each interpolated array.
     */
    public void animateMoveEx(GeoPoint geo, boolean isImmediate, Runnable callBack) {
        if (geo != null) {
            mRenderController.flushActions();
            int availableFrame;
            if (isImmediate) {
                availableFrame = 20;
            } else {
                availableFrame = 40;
            }
            double[] geoXs;
            double[] geoYs;
            int startLat = center.getLatitudeE6();
            int startLon = center.getLongitudeE6();
            int destLat = geo.getLatitudeE6();
            int destLon = geo.getLongitudeE6();
            geoXs = AnimatorInterpolator.interpolate(startLat, destLat - startLat, availableFrame);
            geoYs = AnimatorInterpolator.interpolate(startLon, destLon - startLon, availableFrame);
            for (int i = 0; i < availableFrame; i++) {
                MapAction a = new MapAction(4, new double[] { geoXs[i], geoYs[i] });
                addAction(a);
            }
            if (callBack != null) {
                MapAction a = new MapAction(callBack);
                addAction(a);
            }
        }
    }

    /**
     * Same frame counts as animateMoveEx, but positions come from GLRenderUtil.Linear; center is
     * read anew for every frame.
     */
    public void animateMoveLinear(GeoPoint geo, boolean isImmediate, Runnable callBack) {
        if (geo != null) {
            mRenderController.flushActions();
            int availableFrame;
            if (isImmediate) {
                availableFrame = 20;
            } else {
                availableFrame = 40;
            }
            for (int i = 0; i < availableFrame; i++) {
                double geoX = GLRenderUtil.Linear(center.getLatitudeE6(), geo.getLatitudeE6(), availableFrame, i + 1);
                double geoY = GLRenderUtil.Linear(center.getLongitudeE6(), geo.getLongitudeE6(), availableFrame, i + 1);
                MapAction a = new MapAction(4, new double[] { geoX, geoY });
                addAction(a);
            }
            if (callBack != null) {
                MapAction a = new MapAction(callBack);
                addAction(a);
            }
        }
    }

    /**
     * Zooms by whole levels. The same level only queues the callback. Otherwise the factor is
     * 2^difference, split into (int)(2^difference / 0.15) steps capped at 16: one level up gives
     * 13 steps with product 2, two levels give 16.
     */
    public void animateToNavScalelevel(int destScaleLevel, GeoPoint geo, Runnable callBack) {
        if (getScaleLevel() == destScaleLevel) {
            if (callBack != null) {
                MapAction act = new MapAction(callBack);
                act.persistent = true;
                act.timestamp = 0;
                addAction(act);
            }
            return;
        }
        mRenderController.flushActions();

        int times = 0;
        double factor;
        boolean isZoomIn = false;
        if (getScaleLevel() < destScaleLevel) {
            int destScale = 1 << (destScaleLevel - getScaleLevel());
            factor = destScale;
            times = (int) (factor / 0.15);
            isZoomIn = true;
        } else {
            int destScale = 1 << (getScaleLevel() - destScaleLevel);
            if (destScale == 1) {
                factor = 1;
                isZoomIn = false;
            } else {
                times = (int) (destScale / 0.15);
                factor = 1 / (double) destScale;
                isZoomIn = false;
            }
        }

        times = Math.min(16, times);

        // times is 0 only when the level difference is zero, which the early return already
        // handled.
        if (times != 0) {
            long duration = 20L * times;
            double[][] actionAngles = new double[times][];
            if (times > 0) {
                double tRate = factor;
                for (int idx = 1; idx < times; idx++) {
                    double scaleTemp = GLRenderUtil.easeOutQuartic(factor, 1, duration, idx * 20L);
                    double tempDs = tRate / scaleTemp;
                    actionAngles[times - idx] = new double[] { tempDs };
                    tRate = scaleTemp;
                }
                actionAngles[0] = new double[] { tRate };
            }
            // geo only chooses between plain type 100 and anchored type 107, which moves quietly
            // about (SCREEN_WIDTH2, half the height); its coordinates are not read here.
            double pivotX = GLRenderUtil.SCREEN_WIDTH2;
            double pivotY = GLRenderUtil.SCREEN_HEIGHT * 1 / 2.0;
            for (int idx = 0; idx < times; idx++) {
                double[] angle;
                // Zoom-in steps run from the last index down, zoom-out steps from index 0 up,
                // matching animateMoveAndScale.
                if (isZoomIn) {
                    angle = actionAngles[times - 1 - idx];
                } else {
                    angle = actionAngles[idx];
                }
                MapAction a;
                if (geo == null) {
                    a = new MapAction(100, angle);
                } else {
                    a = new MapAction(107, new double[] { angle[0], pivotX, pivotY, pivotX, pivotY });
                }

                addAction(a);
            }
            if (callBack != null) {
                MapAction act = new MapAction(callBack);
                act.persistent = true;
                act.timestamp = 0;
                addAction(act);
            }

        }
    }

    public void animateToScale2D(int destScaleLevel) {
        animateToNavScalelevel(destScaleLevel, null, new ResetRotationTask(this));
    }

    /**
     * Without animation it jumps: exact level, the angle converted as (360 - rotate) % 360, and
     * the maximum skew.
     */
    public void animateToScale3D(int destScaleLevel, double rotate, boolean isAnim) {
        if (isAnim) {

            animateToNavScalelevel(destScaleLevel, null, new RotateToAngleTask(this, rotate));
        } else {

            setScaleLevelDirect(destScaleLevel);
            setRotateAngle((float) (360 - rotate) % 360);
            setSkewAngle(MAX_SKEW_ANGLE);
        }
    }

    /**
     * The corners are unprojected through glScreen2Pixel, reusing each point as its own output.
     * top takes the latitude at the screen's top-left corner, which on an unrotated map is the
     * larger latitude, so top can exceed bottom here, unlike in boundary.
     */
    public Rect getCurScreenBound() {
        DoublePoint rightDown = new DoublePoint(GLRenderUtil.SCREEN_WIDTH, GLRenderUtil.SCREEN_HEIGHT);
        GeoPoint rightDown2 = pixelToGeo(glScreen2Pixel(rightDown, rightDown), null);
        DoublePoint leftUp = new DoublePoint(0, 0);
        GeoPoint leftUp2 = pixelToGeo(glScreen2Pixel(leftUp, leftUp), null);
        return new Rect(leftUp2.getLongitudeE6(), leftUp2.getLatitudeE6(), rightDown2.getLongitudeE6(), rightDown2.getLatitudeE6());
    }

    public GeoPoint getScreenLeftTopPos() {
        DoublePoint leftUp = new DoublePoint(0, 0);
        GeoPoint leftUp2 = pixelToGeo(glScreen2Pixel(leftUp, leftUp), null);
        return leftUp2;
    }

    public GeoPoint getScreenRightBottomPos() {
        DoublePoint rightDown = new DoublePoint(GLRenderUtil.SCREEN_WIDTH, GLRenderUtil.SCREEN_HEIGHT);
        GeoPoint rightDown2 = pixelToGeo(glScreen2Pixel(rightDown, rightDown), null);
        return rightDown2;
    }

    @Override
    public void requestRender() {
        mRenderController.requestRender();
    }

    public void addAction(MapAction act) {
        mRenderController.addAction(act);
    }

    public void clearActions() {
        mRenderController.flushActions();
    }

    public boolean hasAction() {
        return mRenderController.hasActions();
    }

    public boolean performAction() {
        return mRenderController.processNextAction();
    }

    /**
     * Only the pixel fields change; the geo center is the input.
     */
    private void setCenterPixelFromGeo(GeoPoint g) {
        DoublePoint centerInPixel = geoToPixel(g, null);
        mapParam.centerX = centerInPixel.x;
        mapParam.centerY = centerInPixel.y;
    }

    /**
     * Every call serializes afresh and pushes the bytes to all ByteDataListeners, the renderer
     * included.
     */
    private void notifyEngineParams() {
        notifyMapParamChanged(getMapParamBytes());
    }

    /**
     * The center travels in engine coordinates from geo2EnginePoint, not as world pixels of the
     * current level.
     */
    public byte[] getMapParamBytes() {
        Point point = geo2EnginePoint(center);
        byte[] params = mapParam.toBytes(point);

        LogUtil.i("scaleLevel:" + getScaleLevel());

        return params;
    }

    public JNI.MapParam getMapParam() {
        return mapParam;
    }

    /**
     * Inverse of geo2EnginePoint. (134217728, 134217728) gives merY 0, so lat = atan(1) / (PI /
     * 360) - 90 = 0 and lon = 0. Both are rounded up with ceil into E6.
     */
    public GeoPoint enginePoint2Geo(int x, int y) {
        // engine coordinates span 2^28 units around the world
        double merY = (180.0 - y * 360f / 268435456f) * (Math.PI / 180);
        double lat = Math.atan(Math.exp(merY)) / (Math.PI / 360) - 90;
        double lon = x * 360f / 268435456f - 180.0;
        int latE6 = (int) Math.ceil(lat * 1E6);
        int lonE6 = (int) Math.ceil(lon * 1E6);
        return new GeoPoint(latE6, lonE6);
    }

    /**
     * Level-20 Mercator with y growing southward: (0, 0) gives x = y = 180 / 360 * 2^28 =
     * 134217728.
     */
    public Point geo2EnginePoint(GeoPoint p) {
        Point mercatorMeters = new Point();
        double latitude = p.getLatitudeE6() / 1E6;
        double longitude = p.getLongitudeE6() / 1E6;
        // the degree factor is applied at float precision here
        double tempMercatorMeters = Math.log(Math.tan((latitude + 90) * (Math.PI / 360))) / (float) (Math.PI / 180);
        mercatorMeters.x = (int) ((longitude + 180) / 360 * TILE_BMP_SIZE * (1 << MAX_SUPPORT_SCALE_LEVEL));
        mercatorMeters.y = (int) ((180 - tempMercatorMeters) / 360 * TILE_BMP_SIZE * (1 << MAX_SUPPORT_SCALE_LEVEL));
        return mercatorMeters;
    }

    /**
     * Set by ScaleBounds from the boundary; 1/65536 until a boundary is applied.
     */
    public float getMinScale() {
        return scaleBounds.getMinScale();
    }

    public float getMaxScale() {
        return 1f;
    }

    /**
     * Doubles per level above the minimum: with bounds 1/65536 at level 4, level 12 gives 1/256
     * and level 20 gives 1. Levels below the minimum get the minimum scale.
     */
    public float scaleFromScaleLevel(int scaleLevel) {
        float min = getMinScale();
        return scaleLevel >= getMinScaleLevel() ? getMinScale() * (1 << (scaleLevel - getMinScaleLevel())) : min;
    }

    private void setScaleValue(float z) {
        applyScale(z, true);
    }

    /**
     * Clamps z to [min, 1], then splits it into a whole level and glScale. Example with min
     * 1/65536 at level 4: z = 3/65536 gives level 5 and glScale 1.5, while 3.5/65536 gives level 6
     * and glScale 0.875.
     */
    private void applyScale(float z, boolean isNotifyScaleLevelChanged) {
        float min = getMinScale();
        int minScaleLevel = getMinScaleLevel();
        float originZoom = mapParam.scale;
        if (z > getMaxScale()) {
            z = getMaxScale();
        }
        if (z < min) {
            z = min;
        }

        mapParam.scale = z;
        int delta = 0;
        float tx = min;
        // After the loop tx is the smallest power-of-two multiple of min that is at least z, so z
        // lies in (tx/2, tx].
        while (z > tx) {
            tx = tx * 2;
            delta++;
        }
        // Below 0.8 of tx the lower level is kept, so glScale ends in [0.8, 1.6) instead of (0.5,
        // 1].
        if (z < tx * 0.8f) {
            tx = tx / 2;
            delta--;
        }
        int newLevel = minScaleLevel + delta;

        glScale = z / tx;

        if (getScaleLevel() != newLevel) {
            scaleLevel = newLevel;
        }
        LogUtil.i("test scale updateScale:" + z + "," + newLevel + "," + glScale);
        // Metrics are rebuilt only when the clamped scale actually changed; an unchanged scale
        // also means an unchanged level.
        if (mapParam.scale != originZoom) {
            updateWorldMetrics(isNotifyScaleLevelChanged);
        }
    }

    /**
     * The level part of applyScale without side effects: with min 1/65536 at level 4, 3/65536
     * gives 5.
     */
    public int calScaleLevelFromScale(float z) {
        float min = getMinScale();
        int minScaleLevel = getMinScaleLevel();
        if (z > getMaxScale()) {
            z = getMaxScale();
        }
        if (z < min) {
            z = min;
        }

        int delta = 0;
        float tx = min;
        while (z > tx) {
            tx = tx * 2;
            delta++;
        }
        if (z < tx * 0.8f) {
            tx = tx / 2;
            delta--;
        }
        return minScaleLevel + delta;
    }

    @Override
    public void onPerformAction(MapAction act) {
        if (act != null) {
            // 106: composite action carrying sub-actions
            if (act.type == 106) {
                for (MapAction subAct : (ArrayList<MapAction>) act.items) {
                    applyAction(subAct);
                }
            } else
                applyAction(act);
        }

    }

    /**
     * Dispatches a single action by type code; unknown types are ignored.
     */
    private void applyAction(MapAction act) {
        switch (act.type) {
            case 2:
                // redraw
                engine.getRenderer().onRedraw();
                break;
            case 3:
                // move by screen pixels
                moveCenterByPixel(act.coords[0], act.coords[1]);
                break;
            case 4: {
                // move to lat/lon
                setCenter((int) act.coords[0], (int) act.coords[1]);
                break;
            }
            case 5: {
                // set center, then fall through to adjust the scale level
                setCenterDirect((int) act.coords[0], (int) act.coords[1]);
            }
            case 105:
                adjustScaleLevelFromGlScale();
                break;
            case 6: {
                // callback
                if (act.task != null) {
                    act.task.run();
                }
                break;
            }
            case 100:
                // scale by factor
                scaleByFactor(act.coords[0]);
                break;
            // Example with a 1080 by 1920 screen and anchor (540, 500) as both source and target:
            // the center moves 460 pixels up to the anchor, the scale is multiplied, and the
            // center moves back, so the anchored point stays under (540, 500).
            case 101: {
                // scale by factor around an anchor
                moveCenterByPixel(GLRenderUtil.SCREEN_WIDTH2 - act.coords[1], GLRenderUtil.SCREEN_HEIGHT2 - act.coords[2]);
                scaleByFactor(act.coords[0]);
                double dX = act.coords[3] - GLRenderUtil.SCREEN_WIDTH2;
                double dY = act.coords[4] - GLRenderUtil.SCREEN_HEIGHT2;
                moveCenterByPixel(dX, dY);
                break;
            }
            case 102:
                // rotate and skew by deltas
                innerRotate(act.coords[0]);
                innerSkew(act.coords[1]);
                break;
            case 103: {
                // rotate around an anchor
                moveCenterByPixel(GLRenderUtil.SCREEN_WIDTH2 - act.coords[1], GLRenderUtil.SCREEN_HEIGHT2 - act.coords[2]);
                innerRotate(act.coords[0]);
                double dX = act.coords[3] - GLRenderUtil.SCREEN_WIDTH2;
                double dY = act.coords[4] - GLRenderUtil.SCREEN_HEIGHT2;
                moveCenterByPixel(dX, dY);
                break;
            }
            // Resets rotation and skew at once, without animation.
            case 104:
                resetTransform();
                break;
            case 107: {
                // scale around an anchor without center change notification
                moveCenterByPixelQuiet(GLRenderUtil.SCREEN_WIDTH2 - act.coords[1], GLRenderUtil.SCREEN_HEIGHT2 - act.coords[2]);
                scaleByFactor(act.coords[0]);
                double dX = act.coords[3] - GLRenderUtil.SCREEN_WIDTH2;
                double dY = act.coords[4] - GLRenderUtil.SCREEN_HEIGHT2;
                moveCenterByPixelQuiet(dX, dY);
                break;
            }
            case 108:
                // absolute scale
                setScaleAbsolute(act.coords[0]);
                break;
            // Eight coordinates: the new center, a geo point to keep visible, and left, top, right
            // and bottom insets.
            case 109:
                // set center and fit a point into the given screen insets
                moveAndFitBounds((int) act.coords[0], (int) act.coords[1], (int) act.coords[2], (int) act.coords[3], (int) act.coords[4], (int) act.coords[5], (int) act.coords[6], (int) act.coords[7]);
                break;
            // Scale goes first so setCenter computes the center pixel with the new level's
            // metrics.
            case 110: {
                // absolute scale and center
                setScaleAbsolute(act.coords[0]);

                setCenter((int) act.coords[1], (int) act.coords[2]);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Relays the renderer's stability signal to the registered stable listeners.
     */
    @Override
    public void onStable() {
        LogUtil.i("mapController onStable");
        notifyMapStabled();
    }

    @Override
    public GeoPoint fromScreenLocation(DoublePoint pt, GeoPoint point) {
        return glScreen2Geo(pt, point);
    }

    @Override
    public DoublePoint toScreentLocation(GeoPoint point, DoublePoint pt) {
        return geo2GlScreen(point, pt);
    }

    /**
     * Only records the flag; nothing in this class reads it except is3DEnable.
     */
    public void set3DEnable(boolean is3d) {
        is3DEnabled = is3d;
    }

    public boolean is3DEnable() {
        return is3DEnabled;
    }

    /**
     * Recenters on geo for navigation. The target is first worked out on a scratch MapProjection,
     * then queued as frames of tilt, rotation and movement. lockMap flattens the map to no skew
     * and no rotation with geo as center; otherwise the map tilts to 45 degrees, turns toward
     * rotation, and the center is shifted so geo appears where the screen middle would be.
     */
    public void moveToNavCenter(GeoPoint geo, GeoPoint devicePos, float rotation, boolean lockMap, final int step, boolean animatiom, boolean persistent, Rect safeInsets, Runnable runnable) {
        if (geo == null) {
            return;
        }
        // Pending actions are dropped first so the frames below start from the current view.
        clearActions();
        final MapProjection projection = new MapProjection(this);
        final int centerLat = projection.center.getLatitudeE6();
        final int centerLon = projection.center.getLongitudeE6();
        projection.setCenter(geo.getLatitudeE6(), geo.getLongitudeE6());
        double startRotaion;
        double skewRate;
        if (lockMap) {
            skewRate = -mapParam.skewAngle;
        } else {
            skewRate = 45.0 - projection.skewAngle;
        }
        // Only a positive tilt is tried on the projection, but the full skewRate is queued;
        // innerSkew clamps at run time.
        if (skewRate > 0) {
            projection.skew(skewRate);
        }
        // Signed rotation into [-180, 180] so the turn goes the short way; Java's % keeps the
        // sign, so -190 becomes 170.
        startRotaion = (lockMap ? -mapParam.rotateAngle : rotation - projection.rotation) % 360.0;
        if (startRotaion > 180) {
            startRotaion = startRotaion - 360;
        } else if (startRotaion < -180) {
            startRotaion = startRotaion + 360;
        }
        projection.rotate(startRotaion);
        int lat, lon;
        if (lockMap) {
            lat = geo.getLatitudeE6();
            lon = geo.getLongitudeE6();
        } else {
            // Geo shown at the screen point (SCREEN_WIDTH2, half the height) after the trial tilt
            // and rotation. The center is pushed past geo by the same offset, placing geo at that
            // screen point.
            GeoPoint referCenter = projection.screenToGeo(new DoublePoint(GLRenderUtil.SCREEN_WIDTH2, GLRenderUtil.SCREEN_HEIGHT * 1 / 2.0), (GeoPoint) null);
            int latDelta = geo.getLatitudeE6() - referCenter.getLatitudeE6();
            int lonDelta = geo.getLongitudeE6() - referCenter.getLongitudeE6();
            lat = geo.getLatitudeE6() + latDelta;
            lon = geo.getLongitudeE6() + lonDelta;
        }
        int latDelta = lat - centerLat;
        int lonDelta = lon - centerLon;
        if (step > 1) {
            // At most 24 frames; with animation each frame is 800 / frames ms apart, and without
            // it the timestamps are 0.
            final int frames = step > 24 ? 24 : step;
            long duration = animatiom ? 800 / frames : 0;

            // Per-frame deltas: rotatioFrameStep holds the skew step and startRotaion is reused
            // for the rotation step.
            double rotatioFrameStep = (skewRate / frames);
            startRotaion = (startRotaion / frames);

            // Integer division drops the remainder: a latDelta of 1005 over 10 frames moves 100
            // per frame, reaching 1000, and the final anchor sets the exact target.
            int l_Dt_x = (latDelta / frames), l_Dt_y = (lonDelta / frames);
            double[] rotationDelta = new double[] { startRotaion, rotatioFrameStep };
            for (int i = 0; i < frames; i++) {
                ArrayList actionParents = new ArrayList();
                MapAction tilt = new MapAction(102, rotationDelta);
                actionParents.add(tilt);
                int stepLat = centerLat + l_Dt_x * (i + 1);
                int stepLon = centerLon + l_Dt_y * (i + 1);

                MapAction act;
                // With both devicePos and insets, each frame uses type 109 to keep the device
                // position fitted on screen; otherwise it uses a type 5 move, which also lets the
                // level follow glScale.
                if (devicePos != null && safeInsets != null) {
                    act = new MapAction(109, new double[] { stepLat, stepLon, devicePos.getLatitudeE6(), devicePos.getLongitudeE6(), safeInsets.left, safeInsets.top, safeInsets.right, safeInsets.bottom });
                } else {
                    act = new MapAction(5, new double[] { stepLat, stepLon });
                }
                actionParents.add(act);

                // Each frame bundles the tilt and move sub-actions into one queued action, so both
                // apply in the same step.
                MapAction frame = new MapAction(actionParents);
                frame.persistent = false;
                frame.timestamp = duration;
                addAction(frame);
            }
            MapAction anchor;
            if (devicePos != null && safeInsets != null) {
                anchor = new MapAction(109, new double[] { lat, lon, devicePos.getLatitudeE6(), devicePos.getLongitudeE6(), safeInsets.left, safeInsets.top, safeInsets.right, safeInsets.bottom });
            } else {
                anchor = new MapAction(5, new double[] { lat, lon });
            }
            anchor.persistent = persistent;
            anchor.timestamp = 0;
            anchor.pending = true;
            addAction(anchor);
        } else {
            // A step of 0 or 1 applies the whole tilt and move in a single composite action.
            ArrayList actionParents = new ArrayList();
            MapAction tilt = new MapAction(102, new double[] { startRotaion, skewRate });
            actionParents.add(tilt);
            MapAction anchor;
            if (devicePos != null && safeInsets != null) {
                anchor = new MapAction(109, new double[] { lat, lon, devicePos.getLatitudeE6(), devicePos.getLongitudeE6(), safeInsets.left, safeInsets.top, safeInsets.right, safeInsets.bottom });
            } else {
                anchor = new MapAction(5, new double[] { lat, lon });
            }
            actionParents.add(anchor);
            MapAction composite = new MapAction(actionParents);
            composite.persistent = persistent;
            composite.timestamp = 0;
            composite.pending = true;
            addAction(composite);
        }

        if (runnable == null) {
            return;
        }
        // The callback is queued after every frame, as persistent with a zero timestamp.
        MapAction callback = new MapAction(runnable);
        callback.persistent = true;
        callback.timestamp = 0;
        addAction(callback);

    }

    /**
     * Scans scales from 0.5 down by 1.01 per pass to 1/32, about 279 passes, until geo projects
     * strictly inside the inset screen. If none fits, the last scale tried stays. Each pass
     * suppresses the level notification; one notification follows if the scale changed.
     */
    private void fitBoundToScreen(GeoPoint geo, Rect safeInsets) {
        if (geo == null) {
            return;
        }
        if (GLRenderUtil.SCREEN_WIDTH == 0 && GLRenderUtil.SCREEN_HEIGHT == 0) {
            return;
        }
        Rect projectionRect = new Rect(0, 0, GLRenderUtil.SCREEN_WIDTH, GLRenderUtil.SCREEN_HEIGHT);
        if (safeInsets != null) {
            projectionRect.left += safeInsets.left;
            projectionRect.right -= safeInsets.right;
            projectionRect.top += safeInsets.top;
            projectionRect.bottom -= safeInsets.bottom;
        }
        DoublePoint ept = new DoublePoint();
        float oscale = getScale();
        for (float currentScale = 0.5f; currentScale >= 1.0f / 32; currentScale /= 1.01f) {
            applyScale(currentScale, false);
            pixel2GlScreen(geoToPixel(geo, ept), ept);
            if (ept.x > projectionRect.left && ept.x < projectionRect.right && ept.y > projectionRect.top && ept.y < projectionRect.bottom) {
                break;
            }
        }

        if (oscale != getScale()) {
            notifyScaleLevelChanged();
        }
    }

    /**
     * Snapshot of the view for saveMapFrame and restoreMapFrame: parameters, center and boundary.
     */
    public static class MapFrame {
        private JNI.MapParam         param;
        private GeoPoint             center;
        private Rect                 boundary;

        public MapFrame(JNI.MapParam param, GeoPoint geoCenter, Rect boundary) {
            try {
                // A RuntimeException from clone is printed and leaves param null.
                this.param = param.clone();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            this.center = new GeoPoint(geoCenter);
            // A new Rect, so later changes to the live boundary do not reach the frame.
            this.boundary = new Rect(boundary);
        }

        public JNI.MapParam getParam() {
            return param;
        }

        public GeoPoint getCenter() {
            return center;
        }

        public Rect getBoundary() {
            return boundary;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("mapParam:");
            sb.append(param.toString());
            sb.append("\t");
            sb.append("geoCenter:" + center.toString());
            sb.append("\t");
            sb.append("boundary:" + boundary.toString());
            return sb.toString();
        }
    }

    /**
     * Builds an animator on this target. The case numbers are not the MAP_PROPERTY constants: 0 is
     * an empty 0-to-1 int animation, 1 is geo, 2 is scale, 3 rotation and 4 skew. Unknown types
     * return null.
     */
    public PropertyAnimator animator(int propertyType, Object from, Object to) {
        PropertyAnimator prop = null;
        switch (propertyType) {
            case 0:
                prop = AnimatorFactory.ofInt(this, MAP_PROPERTY_EMPTY, new int[] { 0, 1 });
                break;
            case 1:
                prop = AnimatorFactory.ofObject(this, MAP_PROPERTY_GEO, new DoubleArrayEvaluator(), new Object[] { from, to });
                break;
            case 2: {
                // scale, animated on a log2 scale
                double sfrom = ((Number) from).doubleValue();
                double sto = ((Number) to).doubleValue();
                sfrom = Math.log10(sfrom) / Math.log10(2);
                sto = Math.log10(sto) / Math.log10(2);
                prop = AnimatorFactory.ofDouble(this, MAP_PROPERTY_SCALE, new double[] { sfrom, sto });
                break;
            }
            case 3: {
                double rfrom = ((Number) from).doubleValue();
                double rto = ((Number) to).doubleValue();
                // Relative rotation: it starts at the current angle and moves by to minus from, so
                // with the map at 30, from 0 to 90 animates 30 to 120.
                prop = AnimatorFactory.ofDouble(this, MAP_PROPERTY_ROTATE, new double[] { getRotateAngle(), rto - rfrom + getRotateAngle() });
                break;
            }
            case 4: {
                double kfrom = ((Number) from).doubleValue();
                double kto = ((Number) to).doubleValue();
                // Same relative form for skew; innerSkew clamps each value to [0, 45].
                prop = AnimatorFactory.ofDouble(this, MAP_PROPERTY_SKEW, new double[] { getSkewAngle(), kto - kfrom + getSkewAngle() });
                break;
            }
            default:
                prop = null;
                break;
        }
        return prop;

    }

    /**
     * Applies one animated value. Rotation and skew become deltas from the live angles, so
     * innerRotate and innerSkew keep their wrapping and clamping. Scale is raised back from log2
     * before it is applied.
     */
    @Override
    public void setPropertyValue(int propertyType, Object value) {
        switch (propertyType) {

            case MAP_PROPERTY_GEO:
                GeoPoint geo = (GeoPoint) value;
                setCenter(geo.getLatitudeE6(), geo.getLongitudeE6());
                break;
            case MAP_PROPERTY_ROTATE:
                innerRotate(((Number) value).doubleValue() - getRotateAngle());
                break;
            case MAP_PROPERTY_SCALE:
                double v = ((Number) value).doubleValue();
                v = Math.pow(2, v);
                setScaleAbsolute(v);
                break;
            case MAP_PROPERTY_SKEW:
                innerSkew(((Number) value).doubleValue() - getSkewAngle());
                break;
            default:
                break;
        }

    }
}
