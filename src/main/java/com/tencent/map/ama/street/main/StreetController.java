/*
 * Singleton that opens street-view scenes by svid. It serves a scene from an in-memory foothold
 * cache or downloads it, builds a Foothold with one or two texture levels, and announces it
 * through listener events and StreetActivity messages. The download callbacks, the activity and
 * the GL draw methods all work on the shared current foothold, overlay manager and texture caches
 * held here. init must run before loading, drawing or events, because it creates those caches, the
 * handler and the event registrations; release stops downloads and clears them again. Scene lists
 * for scenic areas are cached separately by scenic id.
 */
package com.tencent.map.ama.street.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.cache.StreetListenerManager;
import com.tencent.map.ama.street.model.StreetPoint;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.street.model.ViewPose;
import com.tencent.map.ama.street.download.StreetDownloader;
import com.tencent.map.ama.street.overlay.LinkPoiLayer;
import com.tencent.map.ama.street.overlay.OverlayManager;
import com.tencent.map.ama.street.overlay.PointLayer;
import com.tencent.map.ama.street.overlay.RoadLabelBuilder;
import com.tencent.map.ama.street.overlay.RoadMarkerLayer;
import com.tencent.map.ama.street.overlay.StationLayer;
import com.tencent.map.ama.street.overlay.ViewLayer;
import com.tencent.map.ama.street.map.view.DisplayScale;
import com.tencent.map.ama.street.util.geo.GeoUtil;
import com.tencent.map.ama.street.tile.gl.FootholdTexture;
import com.tencent.map.ama.street.tile.gl.FootholdTextureFactory;
import com.tencent.map.ama.street.tile.gl.PanoType;
import com.tencent.map.ama.street.engine.texture.TextureCache;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.cache.ObjectLruCache;
import com.tencent.map.common.net.NetUtil;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class StreetController implements StreetListenerManager.EventListener {

	private static StreetController instance;

	private TargetPoi location;
	private Handler handler;
	/**
	 * Footholds kept from least to most recently used: index 0 is the oldest, and
	 * findCachedFoothold moves a hit to the end. The list also serves as the lock when current is
	 * swapped.
	 */
	private ArrayList cachedFootholds;

	/**
	 * Both texture caches hold 150 entries; footholds draw from the main one and overlays from the
	 * second one, and deleteTextures runs on each after every draw.
	 */
	private TextureCache mainTexture;

	private TextureCache secondTexture;
	/**
	 * When true, every new foothold gets a second texture level, and updateNetworkLevel chooses
	 * between level 0 and level 1.
	 */
	private boolean hasSecondLevel;

	private Foothold current;

	/**
	 * FootholdTexture objects keyed by pano type ordinal times 10 plus level, shared by all
	 * footholds of that type and level.
	 */
	private SparseArray sceneCache;

	private View streetView;
	/**
	 * Texture size per level: index 0 is used for level 0 and index 1 for level 1.
	 */
	public static final int[] sceneSizes = { 1000, 900 };

	private OverlayManager overlayManager;
	/**
	 * Holds up to five SceneList objects keyed by scenic id.
	 */
	private ObjectLruCache imageCache;
	private StreetSceneListener listener;

	private boolean destroyed;
	/**
	 * saveHeadingState fills the svid and the two angles below, and updateHeadingFromFoothold
	 * restores the angles once when that svid is shown again. skipNextUpdate suppresses exactly
	 * one heading update.
	 */
	private String pendingSvid = null;
	private float savedHeading = 0f;
	private float savedPitch = 0f;
	private boolean skipNextUpdate = false;
	/**
	 * Last svid passed to saveSvid while the controller is live; it takes priority over the value
	 * in preferences.
	 */
	private String currentSvid = "";

	private StreetController() {
	}

	public static StreetController getInstance() {
		if (instance == null) {
			instance = new StreetController();
		}
		return instance;
	}

	/**
	 * Creates fresh caches and a handler bound to the calling thread's looper, then registers for
	 * events 12, 15, 19 and 20.
	 */
	public void init() {
		overlayManager = new OverlayManager();
		mainTexture = new TextureCache(150);
		secondTexture = new TextureCache(150);
		sceneCache = new SparseArray();
		cachedFootholds = new ArrayList();
		imageCache = new ObjectLruCache(5);
		handler = new Handler();
		skipNextUpdate = false;

		registerEvents();
	}

	private Context getAppContext() {
		return MapApplication.getContext();
	}

	/**
	 * Downloads are stopped and events unregistered before any state is cleared. Each cached
	 * foothold is then cleared under the list lock, and the overlays and current foothold under
	 * the overlay manager's lock.
	 */
	public void release() {
		StreetDownloader.getInstance().destroy();

		unregisterEvents();

		location = null;
		pendingSvid = null;
		streetView = null;

		if (cachedFootholds != null) {
			synchronized (cachedFootholds) {
				Iterator it = cachedFootholds.iterator();
				while (it.hasNext()) {
					((Foothold) it.next()).clear();
				}
				cachedFootholds.clear();
			}
		}

		if (overlayManager != null) {
			synchronized (overlayManager) {
				overlayManager.clear();
				current = null;
			}
		}

		if (sceneCache != null) {
			sceneCache.clear();
		}

		if (imageCache != null) {
			imageCache.clear();
		}

		if (listener != null) {
			listener = null;
		}

		currentSvid = "";
	}

	public void markDestroyed() {
		destroyed = true;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	private void registerEvents() {
		StreetListenerManager.getInstance().addListener(12, this);
		StreetListenerManager.getInstance().addListener(15, this);
		StreetListenerManager.getInstance().addListener(19, this);
		StreetListenerManager.getInstance().addListener(20, this);
	}

	private void unregisterEvents() {
		StreetListenerManager.getInstance().removeListener(12, this);
		StreetListenerManager.getInstance().removeListener(15, this);
		StreetListenerManager.getInstance().removeListener(19, this);
		StreetListenerManager.getInstance().removeListener(20, this);
	}

	public void bindView(TargetPoi location, View streetView) {
		this.location = location;
		this.streetView = streetView;
	}

	public TargetPoi getLocation() {
		return location;
	}

	public void setHasSecondLevel(boolean level) {
		hasSecondLevel = level;
	}

	public void setListener(StreetSceneListener listener) {
		this.listener = listener;
	}

	public void requestSkipUpdate() {
		skipNextUpdate = true;
	}

	/**
	 * A non-blank cube level-0 string marks cube data; anything else, including a blank string, is
	 * treated as a sphere.
	 */
	public static PanoType getSceneType(StreetScene info) {
		PanoType type;
		if (!StringUtils.isBlank(info.mclevel0)) {
			LogUtil.logStreet("\u662f\u7acb\u65b9\u4f53\u6570\u636e");
			type = PanoType.CUBE;
		} else {
			LogUtil.logStreet("\u662f\u7403\u6570\u636e");
			type = PanoType.SPHERE;
		}
		return type;
	}

	/**
	 * The main texture cache's evicted textures are deleted even when no foothold is current.
	 */
	void drawPrimary(GL10 gl) {
		if (current != null) {
			current.drawFoothold(gl, mainTexture);
		}
		if (mainTexture != null) {
			mainTexture.deleteTextures(gl);
		}
	}

	/**
	 * Overlay textures are drawn and deleted only when both the manager and the second cache
	 * exist, that is, after init.
	 */
	void drawSecondary(GL10 gl) {
		if (overlayManager != null && secondTexture != null) {
			overlayManager.draw(gl, secondTexture);
			secondTexture.deleteTextures(gl);
		}
	}

	/**
	 * Before init there is no overlay manager, so touches and scrolls report unhandled.
	 */
	boolean onTouchEvent(MotionEvent event) {
		if (overlayManager != null) {
			return overlayManager.onTouch(event);
		}
		return false;
	}

	boolean onScroll(float x, float y) {
		if (overlayManager != null) {
			return overlayManager.hitTest(x, y);
		}
		return false;
	}

	/**
	 * Always keeps at least one foothold. With a single entry nothing happens; with more, the
	 * entry at index 0, which is the least recently used, is removed and cleared.
	 */
	void evictOldestScene(GL10 gl) {
		synchronized (cachedFootholds) {
			if (cachedFootholds.size() > 1) {
				Foothold oldest = (Foothold) cachedFootholds.remove(0);
				oldest.clear();
			}
		}
	}

	/**
	 * Needs init first, since both caches are dereferenced without checks.
	 */
	public void releaseTextures(GL10 gl) {
		mainTexture.release(gl);
		secondTexture.release(gl);
	}

	/**
	 * Gives an empty string, not null, when there is no current foothold or no info.
	 */
	public String getCurrentSvid() {
		if (current == null) {
			return "";
		}
		StreetScene info = current.getInfo();
		return info == null ? "" : info.svid;
	}

	/**
	 * A name equal to "na", in any case, becomes empty, and so does a missing foothold or info.
	 */
	public String getCurrentSceneName() {
		String name;
		if (current == null) {
			name = "";
		} else {
			StreetScene info = current.getInfo();
			if (info == null) {
				name = "";
			} else {
				name = info.getSceneName();
				if (name.equalsIgnoreCase("na")) {
					name = "";
				}
			}
		}
		return name;
	}

	/**
	 * Returns the current scene's scale, or 5 when no foothold is current.
	 */
	public float getHeading() {
		return current != null ? current.getInfo().getScale() : 5f;
	}

	private void setCurrentLevel(int level) {
		if (current != null) {
			current.selectLevel(level);
		}
	}

	public StreetScene getCurrentScene() {
		return current != null ? current.getInfo() : null;
	}

	public boolean hasWebp() {
		return current != null ? current.getInfo().have_webp : false;
	}

	/**
	 * A null or blank svid is ignored. The svid is saved first and event 12 fired; that event also
	 * reaches this controller's onEvent, which reapplies the texture level. A cached foothold is
	 * then shown synchronously, while a miss starts a detail download whose callback caches and
	 * shows the result.
	 */
	public void startStreetBySvid(String svid) {
		if (svid != null && svid.trim().length() != 0) {
			LogUtil.i("startStreetBySvid:" + svid);
			saveSvid(svid);

			StreetListenerManager.getInstance().notifyListeners(12);

			Foothold foothold = findCachedFoothold(svid);
			if (foothold != null) {
				LogUtil.i("getFoothold from cache");
				showFoothold(foothold);
			} else {
				StreetDownloader.getInstance().loadStreetInfo(svid, new SceneLoadCallback(this));
			}
		}
	}

	private void sendSceneMessage(SceneList sceneList) {
		Message message = new Message();
		message.what = 20;
		message.obj = sceneList;
		StreetActivity.sendMessage(message);
	}

	/**
	 * Message 21 with the svid as payload; the scene list callback uses it when a list cannot be
	 * loaded.
	 */
	void sendSvidMessage(String svid) {
		Message msg = new Message();
		msg.what = 21;
		msg.obj = svid;
		StreetActivity.sendMessage(msg);
	}

	/**
	 * A scene without a scenic area posts message 21 only. A scenic scene posts message 20 and
	 * then loads its area's scene list, with this svid as the target.
	 */
	private void notifySceneReady(StreetScene scene) {
		if (!scene.hasScenic()) {
			StreetActivity.sendMessageWhat(21);
		} else {
			StreetActivity.sendMessageWhat(20);
			loadScenes(scene.scenic_id, scene.svid);
		}
	}

	/**
	 * Takes one of three paths depending on the list's state. A loaded list is searched for
	 * targetSvid and posted at once. A list that is loading is left alone. A new list starts a
	 * download, and its callback calls back here after setScenes. Example: if the pose at index 3
	 * matches, the current index becomes 3; if none matches, it becomes -1.
	 */
	void loadScenes(String sceneId, String targetSvid) {
		SceneList sceneList = (SceneList) imageCache.get(sceneId);
		if (sceneList == null) {
			sceneList = new SceneList();
			imageCache.put(sceneId, sceneList);
		}

		if (sceneList.isLoaded()) {
			LogUtil.logStreet("loadScenes from mem");

			int index = -1;
			for (int i = 0; i < sceneList.getSceneCount(); i++) {
				ViewPose scene = sceneList.getScene(i);
				if (scene.svid.equals(targetSvid)) {
					index = i;
					break;
				}
			}

			// The current index is written only when it changes.
			if (index != sceneList.getCurrentIndexValue()) {
				sceneList.setCurrentIndex(index);
			}

			sendSceneMessage(sceneList);
		} else if (sceneList.isLoading()) {
			LogUtil.logStreet("loadScenes is loading");
		} else {
			sceneList.startLoading();
			LogUtil.logStreet("loadScenes from loading");
			StreetDownloader.getInstance().loadSceneInfo(sceneId, new SceneListLoadCallback(this, sceneList, sceneId, targetSvid));
		}
	}

	/**
	 * Serves both cache hits and the download callback. It first posts the scenic-area messages,
	 * then sets an initial heading toward the bound location. Next it dispatches event 14 with the
	 * foothold and the main texture cache as payload, and the scene listener is told last.
	 */
	void showFoothold(Foothold foothold) {
		StreetScene info = foothold.getInfo();
		notifySceneReady(info);

		if (location != null) {
			updateInitialHeading(info.orix, info.oriy, location);
		}

		Object[] payload = { foothold, mainTexture };
		StreetListenerManager.getInstance().dispatch(14, payload);

		if (listener != null && info != null) {
			listener.onSceneLoaded(info);
		}
	}

	/**
	 * Needs a current scene, because its origin is read without a null check. It dispatches event
	 * 2 with the bearing from the point to the current origin and 360 minus (distance minus
	 * current heading), then opens the point's svid.
	 */
	public void navigateTo(StreetPoint point) {
		UserActionStat.statSimpleEvent("dis_sv_v_m");

		double sceneX = getCurrentScene().orix;
		double sceneY = getCurrentScene().oriy;
		double distance = GeoUtil.distance(sceneX, sceneY, point.x, point.y) - DisplayScale.getInstance().getHeading();
		float[] coords = { (float) GeoUtil.bearing(point.x, point.y, sceneX, sceneY), (float) (360.0 - distance) };

		StreetListenerManager.getInstance().dispatch(2, coords);

		startStreetBySvid(point.svid);
	}

	/**
	 * Prefers the svid stored by saveHeadingState, then the current scene's quit_svid, and returns
	 * false when neither is set.
	 */
	public boolean backToPrevious() {
		boolean result = true;
		if (!StringUtils.isBlank(pendingSvid)) {
			startStreetBySvid(pendingSvid);
		} else if (getCurrentScene() != null && !StringUtils.isBlank(getCurrentScene().quit_svid)) {
			startStreetBySvid(getCurrentScene().quit_svid);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * current is swapped and the overlays rebuilt while holding the foothold list lock, the same
	 * lock that eviction and lookup use. The heading, floor message, texture level and event 5
	 * follow outside that lock. A null foothold throws, because its info is read.
	 */
	void setCurrentFoothold(Foothold foothold) {
		if (cachedFootholds != null) {
			synchronized (cachedFootholds) {
				current = foothold;
				setupOverlays(streetView, location, current.getInfo());
				updateTitle();
			}

			updateHeadingFromFoothold(foothold);
			sendStreetInfo();
			updateNetworkLevel();

			StreetListenerManager.getInstance().notifyListeners(5);
		}
	}

	/**
	 * A requested skip consumes the flag and leaves the view angles alone. Otherwise an outdoor
	 * scene whose best_dir is not -1 uses its best heading and pitch. Failing that, if this is the
	 * svid saved by saveHeadingState, the saved angles are restored once and the saved svid is
	 * cleared.
	 */
	private void updateHeadingFromFoothold(Foothold foothold) {
		if (skipNextUpdate) {
			skipNextUpdate = false;
		} else {
			StreetScene info = foothold.getInfo();
			if (!info.isIndoor() && info.best_dir != -1.0f) {
				DisplayScale.getInstance().setHeading(info.best_dir);
				DisplayScale.getInstance().setPitch(info.best_pitch);
			} else if (!StringUtils.isBlank(pendingSvid) && info.svid.equals(pendingSvid)) {
				DisplayScale.getInstance().setPitch(savedPitch);
				DisplayScale.getInstance().setHeading(savedHeading);
				pendingSvid = null;
			}
		}
	}

	/**
	 * Outdoor scenes are titled with the scenic-area name and others with the scene name; a blank
	 * result falls back to the default street title string.
	 */
	private void updateTitle() {
		StreetScene info = getCurrentScene();
		String name;
		if (info != null && !info.isIndoor()) {
			name = info.scenic_name;
		} else {
			name = getCurrentSceneName();
		}
		StreetActivity.sendMessage(android.os.Message.obtain(null, StreetActivity.WHAT_SET_TITLE_TEXT, StringUtils.isBlank(name) ? getAppContext().getString(R.string.street_title) : name));
	}

	/**
	 * Message 22 carries the scene only when it is outdoor and has floor data; in every other case
	 * its payload is null.
	 */
	private void sendStreetInfo() {
		StreetScene info = getCurrentScene();
		Message message = new Message();
		message.what = 22;
		if (info != null && !info.isIndoor() && info.hasFloor()) {
			message.obj = info;
		} else {
			message.obj = null;
		}
		StreetActivity.sendMessage(message);
	}

	/**
	 * Clears all layers, then adds road labels and markers. Indoor scenes also get an arrow view
	 * layer when a location is bound. Entrance and link POI lists are not added here; they are
	 * posted to the activity as messages 18 and 19.
	 */
	private void setupOverlays(View view, TargetPoi location, StreetScene info) {
		synchronized (overlayManager) {
			overlayManager.clear();
			overlayManager.addLayer(new RoadLabelBuilder(info));
			overlayManager.addLayer(new RoadMarkerLayer(info));

			if (info.isIndoor()) {
				ViewLayer arrowLayer = createArrowOverlay(view, location, info);
				if (arrowLayer != null) {
					overlayManager.addLayer(arrowLayer);
				}
			}

			sendLinkMessages(info);
		}
	}

	private void sendLinkMessages(StreetScene info) {
		if (info.hasEntrance()) {
			Message message = new Message();
			message.what = 18;
			message.obj = info.entranceList;
			StreetActivity.sendMessage(message);
		}

		if (info.hasLinkPoi()) {
			Message message = new Message();
			message.what = 19;
			message.obj = info.linkPoiList;
			StreetActivity.sendMessage(message);
		}
	}

	/**
	 * Adds a station layer built from the current scene's entrances together with the list from
	 * event 19. Without a current foothold the event is ignored.
	 */
	private void showEntrances(ArrayList entranceList) {
		if (current != null) {
			StreetScene info = current.getInfo();
			StationLayer layer = new StationLayer(info.entranceList, entranceList);
			overlayManager.addLayer(layer);
			layer.rebuild();
		}
	}

	/**
	 * Link POIs take precedence. A scene without them but with park points gets a point layer
	 * instead, and the event's list is then unused.
	 */
	private void showLinkPois(ArrayList linkPoiList) {
		if (current != null) {
			StreetScene info = current.getInfo();
			if (info.hasLinkPoi()) {
				LinkPoiLayer layer = new LinkPoiLayer(info.linkPoiList, linkPoiList);
				overlayManager.addLayer(layer);
				layer.rebuild();
			} else if (info.hasParkPoint()) {
				overlayManager.addLayer(new PointLayer(info.parkPointList));
			}
		}
	}

	/**
	 * Applies only when the target has no heading and the view heading is still exactly 0, so a
	 * heading set earlier is kept.
	 */
	private void updateInitialHeading(double orix, double oriy, TargetPoi location) {
		if (!location.hasHeading && DisplayScale.getInstance().getHeading() == 0.0f) {
			float distance = (float) GeoUtil.distance(orix, oriy, location.latitude, location.longitude);
			DisplayScale.getInstance().setHeading(distance);
		}
	}

	private ViewLayer createArrowOverlay(View view, TargetPoi location, StreetScene info) {
		ViewLayer layer;
		if (location == null) {
			layer = null;
		} else {
			layer = new ViewLayer();
			layer.addViewItem(view, info.orix, info.oriy, location);
		}
		return layer;
	}

	/**
	 * Level 0 always uses size 1000; level 1, at size 900, is added only when the second level is
	 * enabled.
	 */
	private Foothold createFootholds(StreetScene info) {
		PanoType type = getSceneType(info);
		ArrayList textures = new ArrayList();

		textures.add(getFootholdTexture(type, 0, sceneSizes[0], info));

		if (hasSecondLevel) {
			textures.add(getFootholdTexture(type, 1, sceneSizes[1], info));
		}

		return new Foothold(info, textures);
	}

	/**
	 * The foothold is created and appended under the list lock, so it becomes the most recently
	 * used entry.
	 */
	Foothold createAndCacheFoothold(StreetScene info) {
		Foothold foothold;
		synchronized (cachedFootholds) {
			foothold = createFootholds(info);
			cachedFootholds.add(foothold);
		}
		return foothold;
	}

	// A found foothold is moved to the end of the list, so the oldest stays first.
	private Foothold findCachedFoothold(String svid) {
		synchronized (cachedFootholds) {
			Foothold result = null;
			Iterator it = cachedFootholds.iterator();
			while (it.hasNext()) {
				Foothold existing = (Foothold) it.next();
				// When several entries share the svid, the last one in the list is returned.
				if (existing.getInfo().svid.equals(svid)) {
					result = existing;
				}
			}
			if (result != null) {
				cachedFootholds.remove(result);
				cachedFootholds.add(result);
			}
			return result;
		}
	}

	private FootholdTexture getFootholdTexture(PanoType panoType, int level, int size, StreetScene info) {
		// Example: level 1 of the pano type with ordinal 1 gets key 11. Keys stay distinct while
		// levels stay below 10.
		int key = panoType.ordinal() * 10 + level;
		FootholdTexture texture;
		// A texture is built from the first scene that needs this key and reused for later scenes
		// with the same key.
		if (sceneCache.get(key) == null) {
			texture = createFootholdTexture(level, size, info);
			sceneCache.put(key, texture);
		} else {
			texture = (FootholdTexture) sceneCache.get(key);
		}
		return texture;
	}

	/**
	 * Defaults depend on the pano type: cube uses 12 columns by 2 rows with base id 1, and sphere
	 * uses 8 by 4 with base id 2. Level 0 triples the id and level 1 doubles it, so cube level 0
	 * gets 3 and sphere level 1 gets 4.
	 */
	private FootholdTexture createFootholdTexture(int level, int size, StreetScene info) {
		int levelId = 0;
		int cols = 0;
		int rows = 0;
		String levelString = null;

		PanoType panoType = getSceneType(info);
		String[] levelStrings;
		switch (panoType) {
			case CUBE:
				levelStrings = new String[] { info.mclevel0, info.mclevel1 };
				levelId = 1;
				cols = 12;
				rows = 2;
				break;
			case SPHERE:
				levelStrings = new String[] { info.mlevel0, info.mlevel1 };
				levelId = 2;
				cols = 8;
				rows = 4;
				break;
			default:
				levelStrings = null;
				break;
		}

		switch (level) {
			case 0:
				levelId *= 3;
				levelString = levelStrings[0];
				break;
			case 1:
				levelId *= 2;
				levelString = levelStrings[1];
				break;
		}

		// Level strings have the form "rows*cols"
		try {
			if (!StringUtils.isBlank(levelString)) {
				// Example: "4*8" gives rows 4 and cols 8, replacing the defaults. A string without
				// "*" keeps both defaults. Because cols is parsed first, a bad rows part still
				// updates cols.
				String[] parts = levelString.split("\\*");
				cols = Integer.parseInt(parts[1]);
				rows = Integer.parseInt(parts[0]);
			}
		} catch (Exception e) {
		}

		return FootholdTextureFactory.create(panoType, size, cols, rows, levelId, levelId);
	}

	/**
	 * Acts only when the second level is enabled. Wi-Fi or the high-quality setting selects level
	 * 1, otherwise level 0, and then StreetActivity.sendPendingFlush is called.
	 */
	private void updateNetworkLevel() {
		if (hasSecondLevel) {
			if (NetUtil.isNetAvailable() && NetUtil.isWifi()) {
				setCurrentLevel(1);
			} else {
				if (DisplayScale.getInstance().isHighQuality()) {
					setCurrentLevel(1);
				} else {
					setCurrentLevel(0);
				}
			}

			StreetActivity.sendPendingFlush();
		}
	}

	/**
	 * Event 15 is posted to the handler created in init, so setCurrentFoothold runs on that
	 * handler's looper and not on the dispatching thread. Events 12, 19 and 20 run inline.
	 */
	@Override
	public void onEvent(int eventId, Object data) {
		switch (eventId) {
			case 12: {
				updateNetworkLevel();
				break;
			}
			case 15: {
				LogUtil.logStreet("EVENT_THUMB_READY");
				handler.post(new ThumbReadyTask(this, data));
				break;
			}
			case 19: {
				showEntrances((ArrayList) data);
				break;
			}
			case 20: {
				showLinkPois((ArrayList) data);
				break;
			}
		}
	}

	/**
	 * A cache hit is shown without saving the svid or firing event 12. A miss falls back to
	 * startStreetBySvid.
	 */
	void navigateBySvid(String svid) {
		Foothold foothold = findCachedFoothold(svid);
		if (foothold != null) {
			showFoothold(foothold);
		} else {
			startStreetBySvid(svid);
		}
	}

	/**
	 * Stored in memory and written synchronously with commit, so the preferences value survives
	 * the process.
	 */
	public void saveSvid(String svid) {
		SharedPreferences prefs = getPreferences();
		currentSvid = svid;
		prefs.edit().putString("svid", svid).commit();
	}

	/**
	 * A non-blank in-memory svid wins. After release empties it, the stored value is returned, or
	 * an empty string when none was ever saved.
	 */
	public String getSavedSvid() {
		SharedPreferences prefs = getPreferences();
		String savedSvid = prefs.getString("svid", "");
		return !StringUtils.isBlank(currentSvid) ? currentSvid : savedSvid;
	}

	private SharedPreferences getPreferences() {
		return getAppContext().getSharedPreferences("soso_street_sp", 0);
	}

	/**
	 * Records the current svid and view angles, so backToPrevious can reopen that svid and
	 * updateHeadingFromFoothold can restore the angles when it loads.
	 */
	public void saveHeadingState() {
		pendingSvid = getCurrentSvid();
		savedPitch = DisplayScale.getInstance().getPitch();
		savedHeading = DisplayScale.getInstance().getHeading();
	}
}
