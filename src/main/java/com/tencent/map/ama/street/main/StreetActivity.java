/*
 * Hosts the street-view screen: a GL panorama view driven by StreetController, with a title bar,
 * loading indicators, an indoor photo gallery, a floor list, entrance and linked-POI tips, a mini
 * map and a share menu. Static factory methods pack a street-view id, optional view angles and POI
 * fields into an Intent; handleIntent stores the id with StreetController, and onResume starts
 * timers, registers event listeners and loads the scene. Events from StreetListenerManager and
 * timer tasks reach the UI through static send methods that post to one static Handler, and
 * handleMessage applies each message code to the views. onPause undoes the timers and listeners;
 * releaseResources tears down the shared controller, the listener registry and the handler.
 */
package com.tencent.map.ama.street.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapReceiver;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.IMapStabledListener;
import com.tencent.map.ama.core.engine.MapView;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteStreetManager;
import com.tencent.map.ama.favorite.ui.FavoriteStreetHomeActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.share.ShareHelper;
import com.tencent.map.ama.share.ShareItem;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.map.view.DisplayScale;
import com.tencent.map.ama.street.model.PoiPoint;
import com.tencent.map.ama.street.model.ReferenceSite;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.street.model.ViewPose;
import com.tencent.map.ama.street.cache.StreetListenerManager;
import com.tencent.map.ama.street.download.StreetDownloader;
import com.tencent.map.ama.street.render.overlay.ArrowOverlay;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.MathUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.Observer;
import com.tencent.map.common.OrientationListener;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.compat.CompatUtils;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.LocateSearchParam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

/**
 * Acts as its own Handler callback, click and touch listener, street event listener and
 * orientation listener, so all of these callbacks share the fields below.
 */
public class StreetActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, View.OnTouchListener, StreetListenerManager.EventListener, OrientationListener {

    /**
     * While true, handleIntent2 leaves the current yaw and pitch alone instead of applying the
     * angles carried in the intent.
     */
    boolean anglesLocked = false;
    StreetGallery gallery;
    private PhotoAdapter photoAdapter;
    private StreetRenderer renderer;
    StreetView streetView;
    View titleContainer;
    private Timer frameTimer;
    private Timer refreshTimer;
    private Timer animationTimer;
    private View progressBar;
    private View backButton;
    View titleView;
    private TextView titleText;
    private ProgressBar moveProgress;
    /**
     * Static so the static send methods can post without an activity reference; it is null before
     * initHandler and after releaseResources, and sends made then are dropped.
     */
    private static Handler messageHandler;
    private View indoorTipsView;
    /**
     * Holds the entrance tip views inflated by showIndoorEntrances, in the order of the entrance
     * list; it is cleared and refilled on each call.
     */
    ArrayList entranceViews;
    private FrameLayout indoorEntranceContainer;
    ArrayList linkPoiViews;
    private FrameLayout linkPoiContainer;
    private boolean fromOuter;
    /**
     * Set when the network observer is added and cleared by releaseResources, so onDestroy
     * releases only if finishToBackActivity has not done so already.
     */
    boolean registered;
    private Observer mapObserver;
    private TextView sceneNameText;
    private View exitIndoorButton;
    private View streetLogo;
    private StreetFloorList floorList;
    private View floorGalleryContainer;
    /**
     * Message codes for handleMessage; the gallery and floor codes 20, 21 and 22 are handled there
     * as bare numbers without constants.
     */
    static final int WHAT_PROGRESSBAR_VISIBLE = 1;
    static final int WHAT_PROGRESSBAR_CLOSE = 2;
    static final int WHAT_PENDING_MESSAGES_QUEUE = 4;
    static final int WHAT_SET_TITLE_TEXT = 7;
    static final int WHAT_NETWORK_ERROR_RETRY = 9;
    static final int WHAT_RETURN_TO_MAP = 8;
    static final int WHAT_DOWNLOAD_ERROR = 10;
    static final int WHAT_STAMP_SHOW = 12;
    static final int WHAT_STAMP_HIDE = 13;
    static final int WHAT_UPDATE_PROGRESS = 15;
    static final int WHAT_HIDE_PROGRESS = 16;
    static final int WHAT_UPDATE_EXIT_INDOOR = 17;
    static final int WHAT_SHOW_INDOOR_ENTRANCES = 18;
    static final int WHAT_SHOW_LINK_POIS = 19;
    /**
     * Created by startFrameTimer in each onResume; handleMessage appends code-4 messages to it
     * under its own lock.
     */
    LinkedList pendingMessages;
    /**
     * Created by startRefreshTimer in each onResume; onEvent appends network-error events to it
     * under its own lock, so it must exist before listeners are registered.
     */
    LinkedList pendingEvents;
    private IMapStabledListener mapStableListener;
    View openMiniMapButton;
    MapView miniMapView;
    /**
     * Set true whenever code moves the mini map to a known position (startup and opening the map).
     */
    boolean miniMapCentered = false;
    /**
     * Remembers whether the mini map was open when a landscape or indoor configuration hid it, so
     * it is reopened once on return.
     */
    boolean miniMapWasShown = false;
    View miniMapContainer;
    private Listener poiSearchListener;
    ImageView svSelectIcon;
    private ShareHelper shareHelper = new ShareHelper();

    /**
     * Feeds the indoor photo gallery from a SceneList, loading thumbnails asynchronously by
     * street-view id and starting a scene load when an item is tapped.
     */
    class PhotoAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private SceneList photoList;
        /**
         * Maps a scene's svid to a WeakReference to its thumbnail Bitmap, so cached bitmaps can be
         * collected under memory pressure and are then downloaded again on the next getView.
         */
        HashMap thumbnailCache = new HashMap();
        final StreetActivity activity = StreetActivity.this;

        public PhotoAdapter(Context context) { }

        /**
         * Stores the list before asking the gallery to rebuild, because populate calls back into
         * getCount and getView; the selection is then moved to the list's current index.
         */
        public void setPhotoList(SceneList photoList) {
            this.photoList = photoList;
            StreetActivity.this.gallery.populate();
            StreetActivity.this.gallery.setSelection(photoList.getCurrentIndexValue());
        }

        @Override
        public int getCount() {
            // An adapter without a list reports zero items, so the gallery can be bound before any
            // SceneList arrives.
            return this.photoList == null ? 0 : this.photoList.getSceneCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the gallery supplies one and inflates the photo layout
            // only otherwise.
            View view = convertView;
            if (convertView == null)
                view = StreetActivity.this.inflate(com.tencent.qrom.map.R.layout.street_photo);
            ImageView bmp = styleThumbnail(view.findViewById(com.tencent.qrom.map.R.id.photo_view), this.photoList.isCurrent(position));
            bmp.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image is cleared first so a recycled row does not show the previous scene's
            // thumbnail while the new one loads.
            bmp.setImageBitmap(null);
            ViewPose scene = this.photoList.getScene(position);
            // A cache hit whose bitmap is still reachable is shown at once; a missing entry or a
            // collected bitmap falls through to a download.
            WeakReference entry = (WeakReference)this.thumbnailCache.get(scene.svid);
            if (entry != null) {
                Bitmap cachedBitmap = (Bitmap) entry.get();
                if (cachedBitmap != null) {
                    bmp.setImageBitmap(cachedBitmap);
                    return view;
                }
            }
            // The download result comes back later through onThumbnailLoaded, so this row is
            // returned with an empty image for now.
            loadThumbnail(scene, position);
            return view;
        }

        /**
         * Sizes the thumbnail square from dimension resources, using the larger pressed size,
         * inner padding and pressed background only for the current scene; other items get no
         * padding.
         */
        private ImageView styleThumbnail(View thumbView, boolean isCurrent) {
            ImageView bmp = (ImageView)thumbView;
            int size = (int)(isCurrent ? StreetActivity.this.getResources().getDimension(com.tencent.qrom.map.R.dimen.indoor_gallery_width_press) : StreetActivity.this.getResources().getDimension(com.tencent.qrom.map.R.dimen.indoor_gallery_width));
            bmp.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            int paddingSize = isCurrent ? (int)StreetActivity.this.getResources().getDimension(com.tencent.qrom.map.R.dimen.indoor_gallery_image_padding) : 0;
            bmp.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            if (isCurrent) {
                bmp.setBackgroundResource(com.tencent.qrom.map.R.drawable.street_pic_press);
            } else {
                bmp.setBackgroundResource(com.tencent.qrom.map.R.drawable.street_pic_normal);
            }
            return bmp;
        }

        /**
         * Requests the photo for this scene's svid; the callback carries the svid and position so
         * the result can be cached and matched to its row.
         */
        private void loadThumbnail(final ViewPose scene, final int pos) {
            String itStamp = scene.svid;
            StreetDownloader.getInstance().loadPhoto(itStamp, new StreamBitmapCallback(this, itStamp, pos));
        }

        /**
         * Posts through the gallery view so the cache and view update runs on the UI thread,
         * whatever thread the download callback arrived on.
         */
        final void onThumbnailLoaded(String cacheKey, Bitmap bmp, int position) {
            StreetActivity.this.gallery.post(new CacheUpdateTask(this, bmp, cacheKey, position));
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int pos, long id) {
            if (!StreetActivity.this.progressBar.isShown()) {
                ViewPose scene = this.photoList.getScene(pos);
                this.photoList.setCurrentIndex(pos);
                StreetActivity.this.gallery.setSelection(pos);
                StreetActivity.this.progressBar.setVisibility(View.VISIBLE);
                final String itStamp = scene.svid;
                StreetController.getInstance().startStreetBySvid(itStamp);
            }
        }
    }

    /**
     * Share menu entry for adding or removing the current scene from street-view favorites; the
     * icon chosen in the constructor reflects whether it is already collected.
     */
    class FavoriteShareItem extends ShareItem {
        private boolean isCollected;

        public FavoriteShareItem(Context context, boolean isCollected) {
            super(context.getString(com.tencent.qrom.map.R.string.share_type_collection), true);
            this.isCollected = isCollected;
            int iconId = 0;
            if (isCollected) {
                iconId = com.tencent.qrom.map.R.drawable.icon_collection_disable;
            } else {
                iconId = com.tencent.qrom.map.R.drawable.icon_collection_normal;
            }
            this.icon = context.getResources().getDrawable(iconId);
        }

        @Override
        public void execute() {
            // When not yet collected, opens the favorite editor with the current StreetScene and
            // the POI name built from the controller's location; otherwise removes the favorite
            // keyed by the current svid and shows a toast.
            if (!this.isCollected) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("STREET_INFO", StreetController.getInstance().getCurrentScene());
                bundle.putString("poi_name", buildPoiFromStreet().name);
                Intent intent = new Intent(StreetActivity.this, FavoriteStreetHomeActivity.class);
                intent.putExtras(bundle);
                StreetActivity.this.startActivity(intent);
            } else {
                FavoriteStreetManager.instance.removeByKey(StreetController.getInstance().getCurrentScene().svid);
                Toast.makeText(StreetActivity.this, "取消收藏", Toast.LENGTH_LONG).show();
            }
        }
    }

	/**
	 * Same as newIntentFromPoi, plus a flag that makes handleIntent2 record an outer launch and
	 * lets finishToBackActivity exit the application when the map is not running.
	 */
	public static Intent newIntentFromOuter(Context context, Poi poi, boolean bFromMain) {
        Intent intent = newIntentFromPoi(context, poi);
        intent.putExtra("bundle_is_from_outer", bFromMain);
        return intent;
	}

	/**
	 * Every intent targets this activity with FLAG_ACTIVITY_CLEAR_TOP, which clears any activities
	 * above an existing instance in the task.
	 */
	private static Intent createBaseIntent(Context context) {
        Intent intent = new Intent(context, StreetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
	}

    /**
     * The svid extra is what handleIntent2 saves with StreetController as the scene to load.
     */
    public static Intent newIntentBySvid(Context context, String svid) {
        Intent intent = createBaseIntent(context);
        intent.putExtra("svid", svid);
        return intent;
    }

    /**
     * Angles are stored as given; handleIntent2 applies them to DisplayScale and asks the
     * controller to skip an update when either is present. A true bSearchInside marks the POI
     * source as 4.
     */
    public static Intent newIntentWithAngles(Context context, Poi poi, float rawYawDeg, float rawPitchDeg, boolean isBack, boolean bSearchInside) {
        Intent intent = StreetActivity.newIntentFromPoi(context, poi);
        intent.putExtra("bundle_start_yaw_angle", rawYawDeg);
        intent.putExtra("bundle_start_pitch_angle", rawPitchDeg);
        intent.putExtra("bundle_is_from_outer", true);
        intent.putExtra("BUNDLE_SHOW_DETAIL", isBack);
        // Without this extra, showPoiFromIntent reads the source as 0.
        if (bSearchInside) {
            intent.putExtra("poi_src", 4);
        }
        return intent;
    }

    public static Intent newIntentBySvidWithAngles(Context context, String svid, float rawYawDeg, float rawPitchDeg) {
        Intent intent = newIntentBySvid(context, svid);
        intent.putExtra("bundle_start_yaw_angle", rawYawDeg);
        intent.putExtra("bundle_start_pitch_angle", rawPitchDeg);
        intent.putExtra("bundle_is_from_outer", true);
        return intent;
    }

    /**
     * Lets callers tag the POI with a source value that showPoiFromIntent copies into the
     * TargetPoi and shareStreet later passes to the share sheet.
     */
    public static Intent newIntentWithSrc(Context context, Poi poi, int src) {
        Intent intent = StreetActivity.newIntentFromPoi(context, poi);
        intent.putExtra("poi_src", src);
        return intent;
    }

	/**
	 * Requires poi.streetViewInfo to be non-null, since its id is read unconditionally. Text
	 * fields are added only when not empty, so absent extras read back as null.
	 */
	public static Intent newIntentFromPoi(Context context, Poi poi) {
        Intent intent = newIntentBySvid(context, poi.streetViewInfo.streetViewId);
		if (!StringUtil.isEmpty(poi.name)) {
            intent.putExtra("poi_name", poi.name);
		}
		if (!StringUtil.isEmpty(poi.uid)) {
            intent.putExtra("poi_uid", poi.uid);
		}
		if (!StringUtil.isEmpty(poi.addr)) {
            intent.putExtra("poi_addr", poi.addr);
		}
		// Geographic coordinates are converted to server-point integers and stored as doubles;
		// initViews and showPoiFromIntent read them back, and a POI without a point leaves both at
		// 0.
		if (poi.point != null) {
            Point pt = TransformUtil.geoPointToServerPoint(poi.point);
            intent.putExtra("poi_x", (double)pt.x);
            intent.putExtra("poi_y", (double)pt.y);
		}
		if (poi.phone != null) {
            intent.putExtra("poi_phone", poi.phone);
		}
		intent.putExtra("poi_star", poi.starLevel);
		intent.putExtra("poi_type", poi.poiType);
		intent.putExtra("BUNDLE_REVERSE", poi.isReversed);
		return intent;
	}

	@Override
	protected void initContentViews() {
	}

	/**
	 * Sets the render density from the display metrics, initialises the controller and starts
	 * listening for network changes before any view is built.
	 */
	private void initStreetSdk() {
        DisplayScale.getInstance().setDensity(getResources().getDisplayMetrics().density);
        StreetController.getInstance().init();
        registerMapReceiver();
        this.shareHelper.release(this);
	}

	/**
	 * Shared by onDestroy and releaseOnExit; clearing registered here is what prevents a second
	 * release from onDestroy.
	 */
	private void releaseResources() {
        LogUtil.logStreet("StreetActivity destroy");
        MapReceiver.getInstance().removeObserver(this.mapObserver);
        this.registered = false;
        // After this, every static send call becomes a no-op, so late timer tasks or events cannot
        // post to a finishing activity.
        messageHandler = null;
        if (this.pendingMessages != null) {
            this.pendingMessages.clear();
        }
        if (this.pendingEvents != null) {
            this.pendingEvents.clear();
        }
        // Assumes initViews has run, because miniMapView is dereferenced without a null check.
        this.miniMapView.getMap().removeMapStableListener(this.mapStableListener);
        StreetListenerManager.getInstance().clearAll();
        DisplayScale.getInstance().release();
        StreetController.getInstance().release();
	}

    /**
     * Loads only when checkNetwork allows it: shows the progress bar via code 1, then starts the
     * scene saved by handleIntent2.
     */
    final void loadStreetData() {
        if (checkNetwork()) {
            sendMessageWhat(1);
            final String newSceme = currentSvid();
            StreetController.getInstance().startStreetBySvid(newSceme);
        }
    }

	/**
	 * Returns true at once for network type 0. Type 5 marks a second level as available and
	 * returns true. Any other type takes its result from the controller's isDestroyed flag and,
	 * when that is false, shows dialog 1 and returns false.
	 */
	private boolean checkNetwork() {
        int netType = NetUtil.getNetType();
        if (netType == 0) {
            return true;
        }
        boolean hasSecondLevel = false;
        boolean hasNet = false;
        // Only network type 5 skips the network suggestion dialog
        boolean bFirstLevelNet = netType == 5;
        if (bFirstLevelNet) {
            hasSecondLevel = true;
        } else {
            hasNet = StreetController.getInstance().isDestroyed();
            if (!hasNet) {
                showDialog(1);
            }
        }
        // Every path except type 0 records the second-level flag with the controller, false unless
        // the type is 5.
        StreetController.getInstance().setHasSecondLevel(hasSecondLevel);
        return bFirstLevelNet || hasNet;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 2:
			AlertDialog.Builder disableBuilder = new AlertDialog.Builder(this);
            disableBuilder.setMessage(com.tencent.qrom.map.R.string.net_not_available);
            disableBuilder.setTitle(com.tencent.qrom.map.R.string.notify);
            disableBuilder.setIcon(android.R.drawable.ic_dialog_info);
            // Both alert dialogs are non-cancelable, so the back key reaches only their key
            // listeners.
            disableBuilder.setCancelable(false);
            disableBuilder.setOnKeyListener(new StreetBackKeyListener(this));
            disableBuilder.setPositiveButton(com.tencent.qrom.map.R.string.goto_net_set, new StreetCancelDialogListener(this));
			return disableBuilder.create();
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(com.tencent.qrom.map.R.string.notify);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setMessage(com.tencent.qrom.map.R.string.net_suggestion);
            builder.setCancelable(false);
            builder.setOnKeyListener(new BackKeyListener(this));
            builder.setPositiveButton(com.tencent.qrom.map.R.string.goto_net_set, new StreetExitDialogListener(this));
            builder.setNegativeButton(com.tencent.qrom.map.R.string.continue_use, new StreetConfirmDialogListener(this));
			return builder.create();
		case 3:
			ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(com.tencent.qrom.map.R.string.pending_shareing));
            return progressDialog;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Opens the system wireless settings screen; the activity stays on the back stack beneath it.
	 */
	final void openWirelessSettings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
	}

	/**
	 * The observer is added once per initStreetSdk and removed in releaseResources.
	 */
	private void registerMapReceiver() {
        this.registered = true;
        this.mapObserver = new StreetNetworkObserver(this);
        MapReceiver.getInstance().addObserver(this.mapObserver);
	}

	/**
	 * Builds a vertical root that holds an optional status-bar spacer and the inflated street
	 * layout, looks up all child views, wires click and touch listeners, and sets up the renderer,
	 * handler, gallery and mini map.
	 */
	private void initViews() {
        LinearLayout containerRoot = new LinearLayout(this);
        containerRoot.setOrientation(LinearLayout.VERTICAL);
        containerRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // From KitKat on, the status bar is made translucent and a white spacer of the same height
        // is placed on top so the layout is not drawn under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CompatUtils.enableTranslucentStatus(getWindow());
            int statusBarHeight = SystemUtil.getStatusBarHeight(this);
            this.statusBarView = new View(this);
            LinearLayout.LayoutParams statusParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            this.statusBarView.setBackgroundColor(getResources().getColor(com.tencent.qrom.map.R.color.tos_common_white));
            containerRoot.addView(this.statusBarView, statusParam);
        }
        View mainView = LayoutInflater.from(this).inflate(com.tencent.qrom.map.R.layout.street_main, null);
        containerRoot.addView(mainView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Touches on the main layout go to onTouch, which forwards them to the renderer unless
        // loading is in progress.
        mainView.setOnTouchListener(this);
        setContentView(containerRoot);
        this.streetView = (StreetView)mainView.findViewById(com.tencent.qrom.map.R.id.street_view);
        this.miniMapContainer = mainView.findViewById(com.tencent.qrom.map.R.id.street_mini_map_container);
        this.miniMapView = (MapView)mainView.findViewById(com.tencent.qrom.map.R.id.street_mini_map);
        this.progressBar = mainView.findViewById(com.tencent.qrom.map.R.id.progressbar);
        this.backButton = mainView.findViewById(com.tencent.qrom.map.R.id.button_back);
        this.backButton.setOnClickListener(this);
        mainView.findViewById(com.tencent.qrom.map.R.id.share).setOnClickListener(this);
        this.titleContainer = mainView.findViewById(com.tencent.qrom.map.R.id.title_view_container);
        this.titleView = mainView.findViewById(com.tencent.qrom.map.R.id.title_view);
        this.titleText = (TextView)mainView.findViewById(com.tencent.qrom.map.R.id.titleText);
        this.moveProgress = (ProgressBar)mainView.findViewById(com.tencent.qrom.map.R.id.move_progress);
        // The renderer must be set on the GL view before the handler is created and the first
        // message is posted.
        initRenderer();
        initHandler();
        // Posted through the handler created just above, so the title shows the pending text once
        // the message is processed.
        sendTextMessage(getString(com.tencent.qrom.map.R.string.pending));
        this.indoorTipsView = mainView.findViewById(com.tencent.qrom.map.R.id.poi_tips);
        this.indoorEntranceContainer = (FrameLayout)mainView.findViewById(com.tencent.qrom.map.R.id.indoor_entrance_container);
        this.entranceViews = new ArrayList();
        this.linkPoiContainer = (FrameLayout)mainView.findViewById(com.tencent.qrom.map.R.id.indoor_linkpoi_container);
        this.linkPoiViews = new ArrayList();
        this.gallery = (StreetGallery)mainView.findViewById(com.tencent.qrom.map.R.id.street_gallery);
        this.photoAdapter = new PhotoAdapter(this);
        this.gallery.setAdapter(this.photoAdapter);
        this.sceneNameText = (TextView)mainView.findViewById(com.tencent.qrom.map.R.id.scene_name);
        this.exitIndoorButton = mainView.findViewById(com.tencent.qrom.map.R.id.exit_indoor_street);
        this.exitIndoorButton.setOnClickListener(this);
        this.streetLogo = mainView.findViewById(com.tencent.qrom.map.R.id.street_logo);

        this.floorList = (StreetFloorList)mainView.findViewById(com.tencent.qrom.map.R.id.street_floor_list);
        this.floorGalleryContainer = mainView.findViewById(com.tencent.qrom.map.R.id.street_floor_gallery_container);
        // The floor and gallery container also routes to onTouch, which consumes its touches so
        // they do not reach the panorama.
        this.floorGalleryContainer.setOnTouchListener(this);
        
        this.openMiniMapButton = mainView.findViewById(com.tencent.qrom.map.R.id.open_mini_map);
        this.openMiniMapButton.setOnClickListener(this);
        this.miniMapView.getMap().setStreetViewRoad(true);
        this.miniMapView.getMap().set3DEnable(false);
        // Centers the mini map on the POI coordinates from the intent, truncated to int; when the
        // intent has none the center comes from server point 0,0.
        GeoPoint center = TransformUtil.serverPointToGeoPoint((int)getIntent().getDoubleExtra("poi_x", 0.0), (int)getIntent().getDoubleExtra("poi_y", 0.0));
        this.miniMapCentered = true;
        this.miniMapView.getMap().setCenter(center);
        this.miniMapView.getMap().setZoom(16);
        // The stable listener is removed again in releaseResources.
        this.mapStableListener = new StreetStableListener(this);
        this.miniMapView.getMap().addMapStableListener(this.mapStableListener);
        this.svSelectIcon = ((ImageView)mainView.findViewById(com.tencent.qrom.map.R.id.icon_sv_select));

        DisplayScale.getInstance().setCompassListener(new StreetCompassListener(this));
        StreetController.getInstance().setListener(new StreetPanoramaListener(this));
	}

    /**
     * Creates the result listener lazily and reuses it, then searches around the given center with
     * the mini map's current screen bounds.
     */
    void searchPoisAt(GeoPoint center) {
        if (this.poiSearchListener == null) {
            this.poiSearchListener = new PoiResultListener(this);
        }
        UserActionStat.statSimpleEvent("sv_mini_fc_suc");
        MapService mapService = MapService.getService(17);
        // The screen bound comes from the mini map, so results match what the map currently shows.
        Rect paddingRect = this.miniMapView.getMap().getCurScreenBound();
        mapService.search(new LocateSearchParam(center, paddingRect), this.poiSearchListener);
    }

	/**
	 * The button's selected state mirrors whether the mini map is open, which onClick checks
	 * through the container visibility.
	 */
	final void showMiniMap() {
        this.miniMapContainer.setVisibility(View.VISIBLE);
        this.miniMapView.setVisibility(View.VISIBLE);
        this.openMiniMapButton.setSelected(true);
	}

	/**
	 * The container is GONE but the map view only INVISIBLE, so it keeps its size while hidden.
	 */
	final void hideMiniMap() {
        this.miniMapContainer.setVisibility(View.GONE);
        this.miniMapView.setVisibility(View.INVISIBLE);
        this.openMiniMapButton.setSelected(false);
	}

    /**
     * Decides by titleView visibility, so a call during a hide animation still sees it as shown.
     */
    private void toggleTitleBar() {
        if (this.titleContainer != null) {
            if (this.titleView.isShown()) {
                hideTitleBar();
            } else {
                showTitleBar();
            }
        }
    }

	/**
	 * Resets the container's top margin to 0, makes the title visible, then slides it down from
	 * one title height above to its rest position.
	 */
	private void showTitleBar() {
        if (this.titleContainer != null && !this.titleView.isShown()) {
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams)this.titleContainer.getLayoutParams();
            params.topMargin = 0;
            this.titleContainer.setLayoutParams(params);
            this.titleView.setVisibility(View.VISIBLE);
            // The start offset uses the title's current height, so the slide covers exactly its
            // height; before the first layout that height is 0 and no movement is visible.
            TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, -this.titleView.getHeight(), 0.0f);
            translate.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
            translate.setInterpolator(this, android.R.anim.decelerate_interpolator);
            translate.setFillAfter(true);
            this.titleContainer.startAnimation(translate);
        }
	}

	/**
	 * Slides the title up by its height; fillAfter keeps it at the end position, and the view
	 * itself stays VISIBLE until the end listener runs.
	 */
	private void hideTitleBar() {
        if (this.titleContainer != null && this.titleView.isShown()) {
            TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, 0.0f, -this.titleView.getHeight());
            translate.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
            translate.setInterpolator(this, android.R.anim.decelerate_interpolator);
            translate.setFillAfter(true);
            this.titleContainer.startAnimation(translate);
            // The listener is attached right after startAnimation, which is still before the first
            // animation frame, so the end callback is delivered.
            translate.setAnimationListener(new AnimationEndListener(this));
        }
	}

    /**
     * Subscribes to event types 10, 11, 6, 16, 17 and 18; onEvent turns 10, 11 and 6 into handler
     * messages and 17 and 18 into animation timer changes.
     */
    private void registerStreetListeners() {
        StreetListenerManager.getInstance().addListener(10, this);
        StreetListenerManager.getInstance().addListener(11, this);
        StreetListenerManager.getInstance().addListener(6, this);
        StreetListenerManager.getInstance().addListener(16, this);
        StreetListenerManager.getInstance().addListener(17, this);
        StreetListenerManager.getInstance().addListener(18, this);
    }

    /**
     * Mirrors registerStreetListeners exactly, so a pause removes every subscription added by the
     * preceding resume.
     */
    private void unregisterStreetListeners() {
        StreetListenerManager.getInstance().removeListener(10, this);
        StreetListenerManager.getInstance().removeListener(11, this);
        StreetListenerManager.getInstance().removeListener(6, this);
        StreetListenerManager.getInstance().removeListener(16, this);
        StreetListenerManager.getInstance().removeListener(17, this);
        StreetListenerManager.getInstance().removeListener(18, this);
    }

	/**
	 * Builds a TargetPoi only when the intent carries a POI name, shows that name in the tips view
	 * and hands both to the controller.
	 */
	private void showPoiFromIntent(Intent intent) {
        final String name = intent.getStringExtra("poi_name");
        // Intents created by newIntentBySvid have no POI name, so for them no tip is shown.
        if (name != null) {
            double x = intent.getDoubleExtra("poi_x", 0);
            double y = intent.getDoubleExtra("poi_y", 0);
            String uid = intent.getStringExtra("poi_uid");
            String addr = intent.getStringExtra("poi_addr");
            TargetPoi location = new TargetPoi();
            location.uid = uid;
            location.name = name;
            location.addr = addr;
            location.x = x;
            location.y = y;
            // These fields come from getIntent() rather than the intent parameter, so they reflect
            // the activity's current intent.
            location.phone = getIntent().getStringExtra("poi_phone");
            location.poiType = getIntent().getIntExtra("poi_type", 0);
            location.src = getIntent().getIntExtra("poi_src", 0);
            location.isReversed = getIntent().getBooleanExtra("BUNDLE_REVERSE", false);
            location.starLevel = getIntent().getFloatExtra("poi_star", 0f);

            TextView text = (TextView)this.indoorTipsView.findViewById(com.tencent.qrom.map.R.id.text);
            text.setText(location.name);
            StreetController.getInstance().bindView(location, this.indoorTipsView);
        }
	}

	/**
	 * A fresh queue is created on each resume, discarding anything left from a previous one.
	 */
	private void startFrameTimer() {
        this.pendingMessages = new LinkedList();
        this.frameTimer = new Timer(true);
        // Daemon timer whose render task first runs after 500 ms and then every 16 ms, about 62
        // times a second.
        this.frameTimer.schedule(new RenderTask(this), 500, 16);
	}

	/**
	 * A fresh event queue is created on each resume.
	 */
	private void startRefreshTimer() {
        this.pendingEvents = new LinkedList();
        this.refreshTimer = new Timer(true);
        // Daemon timer whose scene update task first runs after 100 ms and then every 10 seconds.
        this.refreshTimer.schedule(new SceneUpdateTask(this), 100, 10000);
	}

	/**
	 * The renderer also handles key events, and with RENDERMODE_WHEN_DIRTY the GL view draws only
	 * when a render is requested.
	 */
	private void initRenderer() {
        this.renderer = new StreetRenderer();
        this.streetView.setRenderer(renderer);
        // Frames are not drawn continuously, so something must request a render for the view to
        // redraw.
        this.streetView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.streetView.setOnKeyListener(this.renderer);
	}

	/**
	 * Sets the title text from any thread by wrapping the string in a code-7 message.
	 */
	public static void sendTextMessage(String message) {
        Message msg = new Message();
        msg.what = WHAT_SET_TITLE_TEXT;
        msg.obj = message;
        sendMessage(msg);
	}

	/**
	 * Sends an empty message carrying only the code, with no delay.
	 */
	public static void sendMessageWhat(int what) {
        sendMessageWhatDelayed(what, 0);
	}

	public static void sendMessage(Message msg) {
        sendMessageDelayed(msg, 0);
	}

	/**
	 * The single point where every static send reaches the handler; without a handler the message
	 * is discarded silently.
	 */
	public static void sendMessageDelayed(Message msg, long delay) {
		if (messageHandler != null) {
            messageHandler.sendMessageDelayed(msg, delay);
		}
	}

	/**
	 * Delay is in milliseconds; 0 posts at the end of the current queue.
	 */
	public static void sendMessageWhatDelayed(int what, long delay) {
        Message message = new Message();
        message.what = what;
        sendMessageDelayed(message, delay);
	}

	/**
	 * Posts code 4, which handleMessage appends to pendingMessages.
	 */
	public static void sendPendingFlush() {
        sendMessageWhat(4);
	}

	/**
	 * The handler runs handleMessage on the thread that created it, which is the UI thread during
	 * layout setup.
	 */
	private void initHandler() {
        messageHandler = new Handler(this);
	}

    /**
     * Builds a POI for the current scene, renames it for non-street scenes, checks whether the
     * scene is a favorite and opens the share sheet with the current view angles.
     */
    private void shareStreet() {
        // Yaw and pitch are passed to MathUtil.getFloatByDecimalNum with a decimal count of 1
        // before going to the share sheet.
        float yawAngle = MathUtil.getFloatByDecimalNum(DisplayScale.getInstance().getYaw(), 1);
        float pitchAngle = MathUtil.getFloatByDecimalNum(DisplayScale.getInstance().getPitch(), 1);
        TargetPoi location = StreetController.getInstance().getLocation();
        int src = location == null ? 0 : location.src;
        Poi poi = buildPoiFromStreet();
        StreetScene scene = StreetController.getInstance().getCurrentScene();
        // For a non-street scene whose scenic name is set and differs from the POI name, the share
        // uses the scenic name and blanks the address and phone, since those belong to the
        // original POI.
        if (scene != null && !scene.isStreetType()) {
            String name = scene.scenic_name;
            if (!StringUtil.isEmpty(name) && !name.equals(poi.name)) {
                poi.name = name;
                poi.addr = "";
                poi.phone = "";
            }
        }
        // Without a current scene nothing is shown, so a share tap before loading completes does
        // nothing.
        if (scene != null) {
            boolean bHasCollected = false;
            // Linear scan comparing each favorite's uid with the scene's svid; the first match
            // marks the scene as collected.
            for (FavoriteItem item2 : (List<FavoriteItem>) FavoriteStreetManager.instance.getItems()) {
                if (item2 != null && item2.uid != null && item2.uid.equals(scene.svid)) {
                    bHasCollected = true;
                    break;
                }
            }
            StreetActivity.FavoriteShareItem item3 = new StreetActivity.FavoriteShareItem(this, bHasCollected);
            this.shareHelper.showStreetShare(this, poi, StreetController.getInstance().getCurrentSceneName(), yawAngle, pitchAngle, src, item3);
        }

    }

	/**
	 * The svid is always set; name, address, point and other fields are copied only when the
	 * controller holds a location, so otherwise they keep Poi's defaults.
	 */
	private Poi buildPoiFromStreet() {
        String svid = StreetController.getInstance().getCurrentSvid();
        Poi poi = new Poi();
        poi.streetViewInfo = new StreetViewPoi();
        poi.streetViewInfo.streetViewId = svid;
        TargetPoi info = StreetController.getInstance().getLocation();
        if (info != null) {
            poi.uid = info.uid;
            poi.name = info.name;
            poi.addr = info.addr;
            // The stored server coordinates are truncated to int before conversion, mirroring how
            // newIntentFromPoi stored them.
            poi.point = TransformUtil.serverPointToGeoPoint((int)info.x, (int)info.y);
            poi.phone = info.phone;
            poi.poiType = info.poiType;
            poi.isReversed = info.isReversed;
            poi.starLevel = info.starLevel;
        }
        return poi;
    }

	private void setTitleText(String text) {
        this.titleText.setText(text);
	}

    /**
     * Replaces any previous entrance tips with at most three, one per entrance; for example five
     * entrances yield three views and an empty list yields none.
     */
    private void showIndoorEntrances(ArrayList entrances) {
        this.indoorEntranceContainer.removeAllViews();
        this.entranceViews.clear();
        for(int i = 0 ; i < Math.min(3, entrances.size()); i++) {
            View item = LayoutInflater.from(this).inflate(com.tencent.qrom.map.R.layout.street_indoor_entrance, null);
            TextView text = (TextView)item.findViewById(com.tencent.qrom.map.R.id.text);
            text.setText(((ReferenceSite)entrances.get(i)).name);
            this.indoorEntranceContainer.addView(item);
            entranceViews.add(item);
        }

        // Posted so the runnable runs after the newly added views have been attached.
        indoorEntranceContainer.post(new StreetOverlayRunnable(this));

    }

    /**
     * Unlike entrances, every linked POI gets a tip view, with no upper limit.
     */
    private void showLinkPois(ArrayList linkPois) {
        this.linkPoiContainer.removeAllViews();
        this.linkPoiViews.clear();
        for(int i = 0 ; i < linkPois.size(); i++) {
            View item = LayoutInflater.from(this).inflate(com.tencent.qrom.map.R.layout.street_indoor_linkpoi_tips, null);
            TextView text = (TextView)item.findViewById(com.tencent.qrom.map.R.id.text);
            text.setText(((PoiPoint)linkPois.get(i)).name);
            this.linkPoiContainer.addView(item);
            linkPoiViews.add(item);
        }
        linkPoiContainer.post(new StreetNoticeRunnable(this));
    }

	/**
	 * Starts the renderer and mini map, creates both queues and timers before registering
	 * listeners so onEvent always finds pendingEvents, then resumes the GL view and loads the
	 * saved scene.
	 */
	@Override
	protected void onResume() {
        super.onResume();
        if (this.renderer != null) {
            this.renderer.start();
        }
        if (this.miniMapView != null) {
            this.miniMapView.onResume();
        }
        // Timers are recreated on every resume because onPause cancels and nulls them.
        startFrameTimer();
        startRefreshTimer();
        registerStreetListeners();
        this.streetView.onResume();
        loadStreetData();
	}

	/**
	 * Mirrors onResume: pauses the GL view, hides loading, drops listeners, stops the renderer and
	 * mini map, and cancels all three timers.
	 */
	@Override
	protected void onPause() {
        super.onPause();
        LogUtil.logStreet("onPause");
        this.streetView.onPause();
        this.progressBar.setVisibility(View.GONE);
        unregisterStreetListeners();
        if (this.renderer != null) {
            this.renderer.stop();
        }
        if (this.miniMapView != null) {
            this.miniMapView.onPause();
        }
        // A cancelled Timer cannot be rescheduled, so each field is nulled and a new one is made
        // on the next resume.
        if (this.frameTimer != null) {
            this.frameTimer.cancel();
            this.frameTimer = null;
        }
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
        if (this.animationTimer != null) {
            this.animationTimer.cancel();
            this.animationTimer = null;
        }
	}

	/**
	 * Skips the release when finishToBackActivity has already run it, as that cleared registered.
	 */
	@Override
	protected void onDestroy() {
        super.onDestroy();
        if (this.registered) {
            this.releaseResources();
        }
	}

	/**
	 * Hides the mini map and its button in landscape or inside an indoor scene, remembering
	 * whether it was open, and restores it once back in portrait outdoors.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isIndoors = StreetController.getInstance().getCurrentScene() != null && StreetController.getInstance().getCurrentScene().isIndoor();
        // An indoor scene hides the mini map even in portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || isIndoors) {
            this.openMiniMapButton.setVisibility(View.GONE);
            this.miniMapWasShown = this.miniMapContainer.isShown();
            this.hideMiniMap();
        } else {
            this.openMiniMapButton.setVisibility(View.VISIBLE);
            // Reopens only if it was open before it was hidden, then forgets that so a later
            // change does not reopen it again.
            if (this.miniMapWasShown) {
                this.showMiniMap();
                this.miniMapWasShown = false;
            }
        }
        // Writes the saved svid into the current intent so a later read of its svid extra gives
        // the scene the controller last saved, not the one launched with.
        Intent intent = this.getIntent();
        String savedSvid = StreetController.getInstance().getSavedSvid();
        if (intent != null && !StringUtil.isEmpty(savedSvid)) {
            intent.putExtra("svid", savedSvid);
        }
	}

	/**
	 * Returns whether the touch is consumed; only non-floor-gallery touches reach the renderer.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        boolean bTouch = false;
        // During loading, touches are not consumed and not passed to the renderer, which keeps the
        // panorama still.
        if (this.progressBar != null && this.progressBar.isShown()) {
            bTouch = false;
        } else if (v == this.floorGalleryContainer) {
            bTouch = true;
        } else {
            bTouch = this.renderer.onTouch(v, event);
        }
		return bTouch;
	}

	/**
	 * Runs on the thread that fires the event, so UI changes go through the handler instead of
	 * touching views here.
	 */
	@Override
	public void onEvent(int type, Object obj) {
		switch (type) {
		case 10:
			LogUtil.i("网络连接异常 等待重连");
            sendMessageWhat(WHAT_NETWORK_ERROR_RETRY);
            // The event payload is queued under the list's lock, since the refresh timer thread
            // can read the same list.
            synchronized(pendingEvents) {
                Message message = new Message();
                message.obj = obj;
                pendingEvents.add(message);
            }
			break;
		case 11:
            sendMessageWhat(WHAT_DOWNLOAD_ERROR);
            break;
		case 6:
            sendMessageWhat(WHAT_RETURN_TO_MAP);
            break;
        case 17:
            startAnimationTimer();
            break;
        case 18:
            stopAnimationTimer();
            break;
		default:
			break;
		}
	}

	/**
	 * Cancels any running animation timer first, so only one ever posts progress; the start time
	 * is fixed here and the task measures elapsed time from it.
	 */
	private void startAnimationTimer() {
        if (this.animationTimer != null) {
            this.animationTimer.cancel();
        }
        long start = System.currentTimeMillis();
        this.animationTimer = new Timer(true);
        // Daemon timer whose task starts at once and repeats every 10 ms.
        this.animationTimer.schedule(new StreetTimerTask(this, start), 0, 10);
	}

    /**
     * Stops the timer and posts a hide-progress message so the bar is removed on the UI thread.
     */
    private void stopAnimationTimer() {
        if (this.animationTimer != null) {
            this.animationTimer.cancel();
        }
        StreetActivity.sendMessageWhat(WHAT_HIDE_PROGRESS);
    }

    /**
     * Converts time since start into a step through ArrowOverlay, clamps it to 1..100 and shows
     * the move progress bar if hidden.
     */
    private void updateProgress(long start) {
        long now = System.currentTimeMillis();
        long delta = now - start;
        int progress = ArrowOverlay.stepFromDuration(delta);
        // Keeps the bar inside its range: a step of 0 shows as 1 and a step of 250 as 100.
        progress = Math.max(1, Math.min(100, progress));
        if (!this.moveProgress.isShown()) {
            this.moveProgress.setVisibility(View.VISIBLE);
        }
        this.moveProgress.setProgress(progress);
    }

    @Override
    protected void initNavigationViews() {
    }

    /**
     * Delegates to handleIntent2, which reads the svid, the outer flag, the angles and the POI
     * fields.
     */
    @Override
    protected void handleIntent(Intent intent) {
        this.handleIntent2(intent);
        
    }

    /**
     * The controller and network observer are set up before views are built, so initViews can
     * register listeners on the controller.
     */
    @Override
    protected void initLayout() {
        this.initStreetSdk();
        this.initViews();
    }

    /**
     * Saves a non-empty svid, records whether the launch came from outside, applies view angles
     * unless locked, shows the POI tip and logs load statistics.
     */
    private void handleIntent2(Intent intent) {
		this.setSvid(intent.getStringExtra("svid"));
        this.fromOuter = intent.getBooleanExtra("bundle_is_from_outer", false);
        // With angles locked, both the skip request and the angle reset are bypassed, so the
        // current view direction is kept.
        if (!this.anglesLocked) {
            if (intent.hasExtra("bundle_start_yaw_angle") || intent.hasExtra("bundle_start_pitch_angle")) {
                StreetController.getInstance().requestSkipUpdate();
            }
            // Missing extras default to 0, so an unlocked intent without angles resets yaw and
            // pitch to 0.
            float rawYawDeg = intent.getFloatExtra("bundle_start_yaw_angle", 0f);
            DisplayScale.getInstance().setYaw(rawYawDeg);
            float rawPitchDeg = intent.getFloatExtra("bundle_start_pitch_angle", 0f);
            DisplayScale.getInstance().setPitch(rawPitchDeg);
        }
        this.showPoiFromIntent(intent);
        UserActionStat.statSimpleEvent("dis_sv_load");
        if (this.fromOuter) {
            UserActionStat.statSimpleEvent("dis_sv_load_wap");
        }
    }

    /**
     * Empty or null ids are ignored, so the previously saved svid remains the one to load.
     */
    private void setSvid(String value) {
        if (!StringUtil.isEmpty(value)) {
            StreetController.getInstance().saveSvid(value);
        }
    }

    /**
     * Reads back whatever setSvid or onConfigurationChanged last left with the controller.
     */
    private String currentSvid() {
        return StreetController.getInstance().getSavedSvid();
    }

    /**
     * Releases resources before finishing; when launched from outside and the map is not running,
     * the whole application exits.
     */
    @Override
    public void finishToBackActivity() {
        UserActionStat.statSimpleEvent("dis_st_sw_b");
        this.releaseOnExit();
        // Both conditions are needed: an outer launch while the map is running just returns to it.
        if (this.fromOuter && !MapApplication.isMapRunning()) {
            MapApplication.exit();
        }
        super.finishToBackActivity();
    }

    /**
     * Kept as its own step so the back path and exitIndoor reach the same release code.
     */
    private void releaseOnExit() {
        this.releaseResources();
    }

    /**
     * Dismisses the no-network dialog, then either shows the network-disabled title and closes
     * loading, or shows the pending title, shows loading and asks the controller to load the saved
     * scene.
     */
    final void retryLoad() {
        // dismissDialog throws IllegalArgumentException when dialog 2 was never shown, so the
        // exception is ignored.
        try {
            dismissDialog(2);
        } catch (Exception e) {
        }
        // The network is checked again here rather than through checkNetwork, so no suggestion
        // dialog is raised on retry.
        if (!NetUtil.isNetAvailable()) {
            sendTextMessage(getString(com.tencent.qrom.map.R.string.net_disable_title));
            sendMessageWhat(WHAT_PROGRESSBAR_CLOSE);
        } else {
            LogUtil.i("重试网络连接");
            sendTextMessage(getString(com.tencent.qrom.map.R.string.pending));
            sendMessageWhat(WHAT_PROGRESSBAR_VISIBLE);
            String svid = currentSvid();
            StreetController.getInstance().navigateBySvid(svid);
        }
    }

    /**
     * Without a renderer the listener is called at once with null, so a caller waiting for a
     * capture still gets an answer.
     */
    public void setRenderListener(StreetRenderer.CaptureListener listener) {
        if (listener != null) {
            if (this.renderer == null) {
                listener.onCapture(null);
            } else {
                this.renderer.setCaptureListener(listener);
            }
        }
    }

    /**
     * Last reported orientation, used to turn each new reading into a change since the previous
     * one.
     */
    private float lastYaw;
    private float lastPitch;
    private boolean orientationInitialized;

    /**
     * The first reading only stores a baseline; later readings compute yaw and pitch changes, zero
     * changes under 5 degrees and wrap the yaw change into -180..180.
     */
    @Override
    public void onOrientationChanged(float yaw, float pitch, float roll) {
        if (!this.orientationInitialized) {
            this.lastYaw = yaw;
            this.lastPitch = pitch;
            this.orientationInitialized = true;
        } else {
            // Raw differences can jump at the 0/360 boundary, hence the wrap below.
            float deltaYaw = yaw - this.lastYaw;
            float deltaPitch = pitch - this.lastPitch;
            float diffYaw = applyDeadZone(deltaYaw, 5f);
            float diffPitch =applyDeadZone(deltaPitch, 5f);
            // Example: yaw going from 355 to 2 gives -353, which becomes +7; a drop from 3 to 350
            // gives 347, which becomes -13.
            if (diffYaw > 180f) {
                diffYaw -= 360f;
            } else if (diffYaw < -180f) {
                diffYaw += 360f;
            }
            lastYaw = yaw;
            lastPitch = pitch;
            if (renderer != null) {
                float relLongitude = diffPitch / (-720f);
            }
        }
    }

    /**
     * Treats any change smaller than thres in magnitude as 0; thres itself passes through, so with
     * 5 a change of 4.9 becomes 0 and 5 stays 5.
     */
    private float applyDeadZone(float diff, float thres) {
        float result = Math.abs(diff) < thres ? 0 : diff;
        return result;
    }

    /**
     * Dispatches by view id: exit indoor, mini map toggle, back and share.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case com.tencent.qrom.map.R.id.exit_indoor_street:
            this.exitIndoor();
            break;
        case com.tencent.qrom.map.R.id.open_mini_map:
            // Visibility of the container, not of the map view, decides whether this tap closes or
            // opens it.
            boolean isVisible = this.miniMapContainer.getVisibility() == View.VISIBLE;
            if (isVisible) {
                UserActionStat.statSimpleEvent("sv_mini_m_c");
                this.hideMiniMap();
            } else {
                UserActionStat.statSimpleEvent("sv_mini_m_o");
                this.showMiniMap();
                StreetScene scene = StreetController.getInstance().getCurrentScene();
                if (scene != null) {
                    this.miniMapCentered = true;
                    GeoPoint pt = TransformUtil.serverPointToGeoPoint((int)scene.orix, (int)scene.oriy);
                    this.miniMapView.getMap().moveToCenter(pt);
                    // Maps yaw onto the drawable level range 0..10000, so a yaw of 90 gives level
                    // 2500 and 360 gives 10000.
                    int level = (int)(DisplayScale.getInstance().getYaw() * 10000.0f/ 360.0f);
                    this.svSelectIcon.setImageLevel(level);
                }
            }
            break;
        case com.tencent.qrom.map.R.id.button_back:
            this.finishToBackActivity();
            break;
        case com.tencent.qrom.map.R.id.share:
            UserActionStat.statSimpleEvent("dis_sv_s");
            shareStreet();
            break;
        default:
            break;
        }
    }

    /**
     * Shows loading when the controller can go back to a previous scene; otherwise there is
     * nowhere to return to inside street view and the activity finishes.
     */
    private void exitIndoor() {
        UserActionStat.statSimpleEvent("dis_sv_indoor_b");
        // A true result means a previous scene load has begun, so loading is shown until a
        // progress-close message arrives.
        if (StreetController.getInstance().backToPrevious()) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.finishToBackActivity();
        }
    }

    /**
     * Runs on the UI thread and applies each message code to the views; every message is reported
     * as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int msgWhat = msg.what;
        switch (msgWhat) {
        // Code 21 hides the gallery and floor container, clears the gallery items and brings back
        // the street logo, but only when the container is showing.
        case 21:
            if (this.floorGalleryContainer.isShown()) {
                this.floorGalleryContainer.setVisibility(View.INVISIBLE);
                this.gallery.setVisibility(View.GONE);
                this.gallery.clearItems();
                this.sceneNameText.setVisibility(View.GONE);
                this.streetLogo.setVisibility(View.VISIBLE);
            }
            break;
        // Code 20 shows the gallery and hides the mini map button and logo; a SceneList payload
        // replaces the adapter's list.
        case 20:
            this.floorGalleryContainer.setVisibility(View.VISIBLE);
            this.gallery.setVisibility(View.VISIBLE);
            this.openMiniMapButton.setVisibility(View.GONE);
            this.streetLogo.setVisibility(View.GONE);
            if (msg.obj != null) {
                SceneList list = (SceneList)msg.obj;
                // An empty list leaves the adapter and scene name untouched.
                if (list.getSceneCount() >= 1) {
                    this.photoAdapter.setPhotoList(list);
                    ViewPose scene = list.getCurrentScene();
                    if (scene != null)
                    {
                        this.sceneNameText.setVisibility(View.VISIBLE);
                        this.sceneNameText.setText(scene.name);
                    }
                    else
                    {
                        this.sceneNameText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            break;
        // Code 22 hides the floor list and its divider for a null payload; otherwise shows the
        // floors of the given scene.
        case 22:
            if (msg.obj == null) {
                this.floorList.setVisibility(View.GONE);
                this.floorGalleryContainer.findViewById(com.tencent.qrom.map.R.id.street_gallery_floor_divider).setVisibility(View.GONE);

            } else {
                StreetScene scene = (StreetScene)msg.obj;
                this.floorList.setFloors(scene.group_id, scene.floorList);
                // Converts the 1-based current floor to a 0-based index, so floor 1 focuses index
                // 0.
                this.floorList.setFocusIndex(scene.current_floor - 1);
                this.floorList.setVisibility(View.VISIBLE);
                this.floorGalleryContainer.findViewById(com.tencent.qrom.map.R.id.street_gallery_floor_divider).setVisibility(View.VISIBLE);
            }
            break;
        case WHAT_UPDATE_PROGRESS:
            // The payload must be the Long start time set by the animation timer task.
            this.updateProgress((Long)msg.obj);
            break;
        case WHAT_HIDE_PROGRESS:
            if (this.moveProgress != null && this.moveProgress.isShown()) {
                this.moveProgress.setVisibility(View.GONE);
            }
            break;
        case WHAT_SHOW_INDOOR_ENTRANCES:
            this.showIndoorEntrances((ArrayList)msg.obj);
            break;
        case WHAT_SHOW_LINK_POIS:
            this.showLinkPois((ArrayList)msg.obj);
            break;
        case WHAT_UPDATE_EXIT_INDOOR:
            // The exit button is shown when a current scene exists and its quit_svid is anything
            // but the empty string, null included.
            if (StreetController.getInstance().getCurrentScene() != null &&
                !"".equals(StreetController.getInstance().getCurrentScene().quit_svid)) {
                this.exitIndoorButton.setVisibility(View.VISIBLE);
            } else {
                this.exitIndoorButton.setVisibility(View.GONE);
            }
            break;
        // 设置标题
        case WHAT_SET_TITLE_TEXT:
            setTitleText((String)msg.obj);
            break;
        // Queues the message itself under the list's lock, since the list is also read on the
        // render timer thread.
        case WHAT_PENDING_MESSAGES_QUEUE:
            synchronized (pendingMessages) {
                this.pendingMessages.add(msg);
            }
            break;
        case WHAT_DOWNLOAD_ERROR:
            if (this.progressBar.isShown()) {
                this.progressBar.setVisibility(View.GONE);
            }
            setTitleText(getString(com.tencent.qrom.map.R.string.parse_error));
            break;
        // 网络异常
        case WHAT_NETWORK_ERROR_RETRY:
            setTitleText(getString(com.tencent.qrom.map.R.string.net_retry_title));
            break;
        case WHAT_PROGRESSBAR_CLOSE:
            LogUtil.i("关闭progressBar MSG_PROGRESSBAR_CLOSE");
            this.progressBar.setVisibility(View.GONE);
            break;
        case WHAT_PROGRESSBAR_VISIBLE:
            LogUtil.i("显示progressBar");
            this.progressBar.setVisibility(View.VISIBLE);
            break;
        case WHAT_STAMP_SHOW:
            this.toggleTitleBar();
            break;
        case WHAT_STAMP_HIDE:
            this.hideTitleBar();
            break;
        default:
            break;
        }
        // Returning true tells the Handler no further dispatch is needed, even for unknown codes.
        return true;
    }

}
