/*
 * Binds one map view to a shared native renderer. The constructor builds a MapController, which
 * also serves as the screen projection, along with marker and element layers and a snapshot
 * manager, and then sets up the static engine objects. onResume and onPause register and
 * unregister the engine, while the GL callbacks onSurfaceCreated, onSurfaceChanged and onDrawFrame
 * drive each frame. City labels follow stable listening and are refreshed by onStable. Each
 * snapshot is queued, run as a map action that centers the map and adds the element, then read
 * back during onDrawFrame.
 */
package com.tencent.map.ama.core.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.map.app.MapDirProviders;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.basemap.marker.MarkerManager;
import com.tencent.map.ama.core.MapAction;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.GLTextureCache;
import com.tencent.map.model.MapElement;
import com.tencent.map.service.poi.PoiSearchEngine;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;

import javax.microedition.khronos.opengles.GL10;

/**
 * 渲染上下文
 */
public class MapRenderContext implements IMapStabledListener, ByteDataListener, EngineContext {

    /**
     * When true, city-name markers are shown; onResume applies this again.
     */
    private boolean stableListening;

    /**
     * Kept so onResume can show street roads again after onPause has hidden them.
     */
    private boolean navigating;

    /**
     * 渲染引擎
     */
    private static MapEngine renderer;
    /**
     * 地图相机
     */
    MapController mapController;
    /**
     * 资源管理器
     */
    private static MapResourceCache dataManager;

    private Context context;

    private MapViewHost listener;
    /**
     * Overlay管理器，负责地图上的要素渲染
     */
    MapElementLayer elementManager;
    private MarkerManager markerManager;
    /**
     * 覆盖物渲染器，用于绘制覆盖物
     */
    private static MapOverlayRenderer glView;
    /**
     * 图片资源缓存
     */
    private static GLTextureCache textureCache;

    private SnapshotManager snapshotManager;

    private static MapDirProvider dataSource;

    private ScreenProjection mapFrame;

    public MapRenderContext(Context context, MapViewHost listener) {
        this.context = context;
        this.listener = listener;
        mapController = new MapController(this);
        mapController.addMapParamChangedListener(this);
        mapController.addMapStableListener(this);
        markerManager = new MarkerManager(this);
        elementManager = new MapElementLayer(this);
        mapFrame = mapController;
        snapshotManager = new SnapshotManager();
        // Must run after mapController exists, because the first MapEngine is built with that
        // controller.
        initEngine(context);
    }

    private void initEngine(Context context) {
        // renderer, textureCache, dataManager, dataSource and glView are static, so only the first
        // MapRenderContext builds them. Later instances reuse them, still bound to the first instance's
        // context and controller.
        if (renderer == null) {
            renderer = new MapEngine(context, mapController);
            textureCache = new GLTextureCache(100);
            dataSource = MapDirProviders.getDefault();
            dataManager = new MapResourceCache(context, this, dataSource);
            String rttRoot = dataSource.getRttDir();
            String baseRoot = dataSource.getBaseDir();
            // The config is locked while the engine takes the root paths; reloadMapData uses the
            // same lock, set and unlock order.
            dataManager.lockConfig();
            renderer.initEngine(dataManager, rttRoot, baseRoot);
            dataManager.unlockConfig();
            glView = new MapOverlayRenderer(context, this, textureCache);
        }
    }

    /**
     * dataSource and dataManager are static, so this swaps them for every MapRenderContext and then
     * reloads the root paths.
     */
    public void setDataSource(MapDirProvider dataSource) {
        this.dataSource = dataSource;
        // The new cache is not passed to renderer.initEngine again; only the root paths are reset,
        // through reloadMapData.
        dataManager = new MapResourceCache(context, this, dataSource);
        reloadMapData();
    }

    public GLTextureCache getTextureCache() {
        return textureCache;
    }

    /**
     * 上下文
     */
    private Context getContext() {
        return context;
    }

    public void onResume() {
        LogUtil.i("engine resume:" + this.toString());
        mapController.startRenderController();
        renderer.register();
        // Pushes the controller's current parameter bytes so the engine matches the camera after
        // resuming.
        renderer.setMapParam(mapController.getMapParamBytes());
        if (navigating) {
            renderer.showStreetRoad();
        }
        // Calling the setter again recomputes the names for whatever view is current.
        if (stableListening) {
            setStableListening(true);
        }
    }

    public void onPause() {
        LogUtil.i("engine pause:" + this.toString());
        mapController.stopRenderController();
        // The navigating flag is left as it is, so onResume can restore the street roads.
        renderer.hideStreetRoad();
        renderer.unregister();
    }

    public void onDestroy() {
        LogUtil.i("engine destroy");
        // releaseCache raises the data-ready flag; the next onDrawFrame acts on it by resetting
        // both texture caches on the GL thread.
        releaseCache();
        renderer.onSurfaceReady();
    }

    public void releaseCache() {
        renderer.setDataReady(true);
    }

    public MapController getController() {
        return mapController;
    }

    public MapViewHost getRenderer() {
        return listener;
    }

    public MapElementLayer getElementLayer() {
        return elementManager;
    }

    public MapEngine getEngine() {
        return renderer;
    }

    public ScreenProjection getHitTester() {
        return mapFrame;
    }

    public MapResourceCache getDataManager() {
        return dataManager;
    }

    /**
     * called on GL thread
     */
    public void onSurfaceCreated(GL10 gl) {
        renderer.setGlVersion(getContext(), gl);
        // Cache entries are dropped here without destroying GL textures, unlike resetTextureCache,
        // which destroys them through gl.
        renderer.resetTextureCacheWithoutDelete();
        textureCache.clear();
    }

    /**
     * called on GL thread
     */
    private void resetTextureCache(GL10 gl) {
        LogUtil.i("engine resetTextureCache:" + this.toString());
        renderer.resetTextureCache();
        textureCache.destroy(gl);
    }

    /**
     * called on GL thread
     */
    public void onSurfaceChanged(int width, int height) {
        // Example for a 1080x1920 surface: half sizes 540 and 960, annotation left -135, right
        // 1215, top -240 and bottom 2160, so the annotation area reaches an eighth of the screen
        // past each edge.
        GLRenderUtil.SCREEN_WIDTH = width;
        GLRenderUtil.SCREEN_HEIGHT = height;
        GLRenderUtil.SCREEN_WIDTH2 = width / 2;
        GLRenderUtil.SCREEN_HEIGHT2 = height / 2;
        GLRenderUtil.ANNO_SCREEN_LEFT = -GLRenderUtil.SCREEN_WIDTH2 / 4;
        GLRenderUtil.ANNO_SCREEN_RIGHT = width - GLRenderUtil.ANNO_SCREEN_LEFT;
        GLRenderUtil.ANNO_SCREEN_TOP = -GLRenderUtil.SCREEN_HEIGHT2 / 4;
        GLRenderUtil.ANNO_SCREEN_BOTTOM = height - GLRenderUtil.ANNO_SCREEN_TOP;
        // The value returned by setViewport becomes the global MAP_Z_DIS.
        GLRenderUtil.MAP_Z_DIS = renderer.setViewport(width, height);
        mapController.notifySurfaceChanged();
    }

    /**
     * called on GL thread
     */
    public void onDrawFrame(GL10 gl) {
        // The flag is cleared right after the reset, so each raise of it causes one texture reset.
        if (renderer.isDataReady()) {
            resetTextureCache(gl);
            renderer.setDataReady(false);

        }
        boolean cameraUpdated = mapController.performAction();
        boolean renderComplete = renderer.drawFrame();
        // Both calls have already run; another render is requested if either the camera changed or
        // drawFrame returned true, which keeps animation going frame after frame.
        boolean needsRender = cameraUpdated | renderComplete;
        glView.setGl(gl);
        elementManager.drawElements(glView);
        // Snapshot pixels are read only on frames where drawFrame returned false, and after the
        // elements are drawn, so the snapshot element is in the captured image.
        if (!renderComplete) {//截图
            snapshotManager.drawSnapshot(gl);
        }
        if (needsRender) {
            requestRender();
        }
    }

    /**
     * 重新加载地图
     */
    public void reloadMapData() {
        // Nothing happens until a directory provider has been set.
        if (dataSource != null) {
            String rttDir = dataSource.getRttDir();
            String baseDir = dataSource.getBaseDir();
            dataManager.lockConfig();
            renderer.resetRootPath(rttDir, baseDir);
            dataManager.unlockConfig();
        }
    }

    public void startRender() {
        renderer.reloadMapConfig();
    }

    public void stopRender() {
        renderer.reloadStreetViewConfig();
    }

    public void flushRender() {
        renderer.reloadIcons();
    }

    public boolean isStableListening() {
        return stableListening;
    }

    public void setStableListening(boolean stableListening) {
        this.stableListening = stableListening;
        if (stableListening) {
            // Below scale level 11, a single fixed label is shown instead of the names of the
            // cities on screen.
            if (mapController.getScaleLevel() < 11) {
                showCityNames(new String[]{"全国"});
            } else {
                showCityNames(getScreenCityNames());
            }
        } else {
            markerManager.clear();
        }
    }

    public boolean isCityCodeValid() {
        String cityName = getCenterCityName();
        // Returns true only when the engine reports a state of exactly 1 for the center city.
        return renderer.getCityTrafficState(cityName) == 1;
    }

    public String getCenterCityName() {
        return getCityName(mapController.getCenter());
    }

    public String getCityName(GeoPoint pos) {
        // The POI engine's name is preferred; if it is empty, the renderer is asked using the
        // controller's city coordinates for the point.
        String cityName = PoiSearchEngine.getInstance().getCityName(pos);
        if (StringUtil.isEmpty(cityName)) {
            Point screenPos = mapController.getCityCoordinates(pos);
            cityName = renderer.getCityName(screenPos.x, screenPos.y);
        }
        return cityName;
    }

    public String[] getScreenCityNames() {
        // Samples five points: the center and the four corners. Empty names are skipped and
        // duplicates merge in the set, so the result holds 0 to 5 names in no fixed order.
        Point[] samplePoints = getSamplePoints(mapController.getCurScreenBound());
        HashSet cityNames = new HashSet();
        String name;
        for (Point point : samplePoints) {
            // Point.y is passed as the first GeoPoint argument and x as the second, the same order
            // SnapshotAddTask uses for setCenter.
            name = getCityName(new GeoPoint(point.y, point.x));
            if (!StringUtil.isEmpty(name)) {
                cityNames.add(name);
            }
        }
        return (String[]) cityNames.toArray(new String[0]);
    }

    private Point[] getSamplePoints(Rect screenBound) {
        return new Point[]{
                new Point(screenBound.centerX(), screenBound.centerY()),
                new Point(screenBound.left, screenBound.top),
                new Point(screenBound.left, screenBound.bottom),
                new Point(screenBound.right, screenBound.top),
                new Point(screenBound.right, screenBound.bottom)
        };
    }

    public void startNavigation() {
        renderer.showStreetRoad();
        navigating = true;
    }


    public void stopNavigation() {
        renderer.hideStreetRoad();
        navigating = false;
    }

    public boolean isCityEnabled(String cityName) {
        return renderer.hasStreetRoad(cityName);
    }

    public void clearActions() {
        // Also empties the snapshot queue and cancels the task in flight, so its element is
        // removed and its saved frame restored.
        mapController.clearActions();
        snapshotManager.cancelSnapshot();
    }


    final void requestRender() {
        mapController.requestRender();
    }

    /**
     * Parameter bytes reported by the controller are forwarded to the engine unchanged.
     */
    public void onDataReceived(byte[] data) {
        renderer.setMapParam(data);
    }

    private void showCityNames(String[] names) {
        markerManager.showNames(names);

    }

    //provide by MapController
    public void onStable() {
        // Uses the same level-11 threshold as setStableListening; while listening is off, nothing
        // is shown.
        if (isStableListening()) {
            if (mapController.getScaleLevel() < 11) {
                markerManager.showNames(new String[]{"全国"});
            } else {
                markerManager.showNames(getScreenCityNames());
            }
        }
    }

    public void addOverlay(ResultListener delegate) {
        renderer.addListener(delegate);
    }

    public void removeOverlay(ResultListener delegate) {
        renderer.removeListener(delegate);
    }


    /**
     * Overlay事件回调
     */
    public void addElementListener(MapEventListener listener) {
        markerManager.addListener(listener);
    }

    public void removeElementListener(MapEventListener listener) {
        markerManager.removeListener(listener);
    }



    /**
     * 截图
     */
    public void snapshotElement(MapElement element, int width, int height,
                                ElementBitmapListener listener) {
        // The bound is computed through the current projection when this is called.
        snapshotElementInRect(element, element.getBound(mapFrame), width, height, listener);
    }

    public void snapshotElementInRect(MapElement element, Rect bound,
                                      int width, int height, ElementBitmapListener listener) {
        // Calls with a missing argument or a non-positive size are dropped without any callback.
        if (element != null && bound != null && width > 0 && height > 0 && listener != null) {
            snapshotManager.snapshot(element, bound, listener, width, height);
        }
    }


    /**
     * 截图管理器
     */
    class SnapshotManager {
        /**
         * Exposed so SnapshotAddTask can reach the controller, the element layer and
         * requestRender.
         */
        final MapRenderContext outer = MapRenderContext.this;
        /**
         * A first-in, first-out queue guarded by its own monitor, since enqueue, poll and clear
         * may run on different threads.
         */
        private final ArrayList pendingTasks = new ArrayList();
        /**
         * Set by SnapshotAddTask and cleared by drawSnapshot; lock keeps delivery and cancellation
         * from both handling the same task.
         */
        SnapshotTask current;
        private final Object lock = new Object();

        private void enqueue(MapElement element, Rect bound,
                             ElementBitmapListener listener, int width, int height, MapController.MapFrame rect) {
            SnapshotTask task = new SnapshotTask(element, bound, listener, width, height, rect);
            synchronized (pendingTasks) {
                pendingTasks.add(task);
            }
        }

        final SnapshotTask pollTask() {
            synchronized (pendingTasks) {
                if (pendingTasks.size() > 0) {
                    return (SnapshotTask) pendingTasks.remove(0);
                }
                return null;
            }
        }

        public void snapshot(MapElement element, Rect bound,
                             ElementBitmapListener listener, int width, int height) {
            // The camera frame is saved before queuing, so finishing or cancelling the snapshot
            // can restore the view.
            enqueue(element, bound, listener, width, height, mapController.getMapFrame());
            // Each call posts one action, and each action polls at most one task, so queued tasks
            // and posted actions stay matched.
            mapController.postAction(new MapAction(new SnapshotAddTask(this)));
        }

        public void cancelSnapshot() {
            LogUtil.i("snapshot cancel");
            synchronized (pendingTasks) {
                pendingTasks.clear();
            }
            synchronized (lock) {
                if (current != null) {
                    removeSnapshotTask(current);
                }
            }
        }

        public void drawSnapshot(GL10 gl) {
            if (current != null) {
                int width = current.width;
                int height = current.height;
                ElementBitmapListener listener = current.callback;
                MapElement element = current.element;
                // Pixels are read outside the lock; the callback fires only if the task was not
                // cancelled in the meantime.
                Bitmap bitmap = readPixels(gl, width, height);
                synchronized (lock) {
                    if (listener != null && !current.isCancelled()) {
                        LogUtil.i("snapshot onSnapshot");
                        listener.onBitmapReady(bitmap, element);
                        removeSnapshotTask(current);
                    }
                }
                // Cleared even when the task was cancelled, so later frames do not read pixels
                // again.
                current = null;
            }
        }

        private void removeSnapshotTask(SnapshotTask current) {
            // The cancelled flag makes removal happen once: the element is removed and the frame
            // restored a single time, whether through delivery or cancelSnapshot.
            if (current != null && !current.isCancelled()) {
                current.cancel();
                MapElement element = current.element;
                LogUtil.i("snapshot removeElement:" + element);
                elementManager.removeElement(element);
                MapController.MapFrame frame = current.mapFrame;
                if (frame != null) {
                    mapController.restoreMapFrame(frame);
                }
            }
        }


        private Bitmap readPixels(GL10 gl, int width, int height) {
            // For example, a 200x100 snapshot allocates two arrays of 20000 ints each.
            int bitmapBuffer[] = new int[width * height];
            int bitmapSource[] = new int[width * height];
            IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
            intBuffer.position(0);
            // Reads a region centered on the screen, matching the margins SnapshotAddTask sets;
            // with a 1080-wide screen and a width of 200, x starts at 440.
            gl.glReadPixels((GLRenderUtil.SCREEN_WIDTH - width) / 2, (GLRenderUtil.SCREEN_HEIGHT - height) / 2,
                    width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);

            // flip rows vertically and swap the red and blue channels
            int offset1, offset2;
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    offset1 = i * width + j;
                    offset2 = (height - i - 1) * width + j;
                    int texturePixel = bitmapBuffer[offset1];
                    int blue = (texturePixel >> 16) & 0xff;
                    int red = (texturePixel << 16) & 0x00ff0000;
                    // Worked example: 0x11223344 gives blue 0x22 and red 0x00440000, and the rest
                    // masks to 0x11003300, so the result is 0x11443322.
                    int pixel = (texturePixel & 0xff00ff00) | red | blue;
                    bitmapSource[offset2] = pixel;
                }
            }
            // The RGB_565 config drops alpha and reduces the precision of each channel.
            return Bitmap.createBitmap(bitmapSource, width, height, Bitmap.Config.RGB_565);
        }

    }

    /**
     * Holds one snapshot request with its saved camera frame; once set, the cancelled flag is
     * never cleared.
     */
    class SnapshotTask {
        MapElement element;
        Rect rect;
        private ElementBitmapListener callback;
        int width, height;
        private MapController.MapFrame mapFrame;
        private boolean cancelled;

        private SnapshotTask(MapElement element, Rect bound,
                             ElementBitmapListener callback, int width, int height, MapController.MapFrame mapFrame) {
            this.element = element;
            this.rect = bound;
            this.callback = callback;
            this.width = width;
            this.height = height;
            this.mapFrame = mapFrame;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }
    }


}
