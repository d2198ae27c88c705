/*
 * Shows one city on the world map: the intent supplies city and country JSON and the offline
 * handbook path, and populate builds the category strip, the POI list panel, the favorites overlay
 * and the info panel, then fires a first handbook search. Handbook results come back through
 * onResult, which stores them in the shared ResultCache, refreshes the list panel and moves the
 * map toward the nearest POIs when none is already in the safe screen area. Map and favorites
 * listeners are added while the content view is inflated, and the map listeners are removed in
 * onExit. onNewIntent must set city and country before populate runs, because populate reads their
 * names without null checks. Subway mode is reset on every populate and flipped by its button,
 * which is shown only at scale level 11 or more for cities that have a subway.
 */
package com.tencent.map.ama.world;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapLocationController;
import com.tencent.map.app.MapState;
import com.tencent.map.app.ZoomControl;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.NoOpGestureListener;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResult;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.MapAnimationUtil;
import com.tencent.map.ama.util.MathUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.world.citymap.WorldCityInfo;
import com.tencent.map.ama.world.citymap.CountryInfo;
import com.tencent.map.ama.world.citymap.WorldMapDataInstaller;
import com.tencent.map.ama.world.favorites.FavoritesActivity;
import com.tencent.map.ama.world.favorites.FavoritesDatabase;
import com.tencent.map.ama.world.favorites.FavoritesManager;
import com.tencent.map.ama.world.mapDisplay.HandbookSearcher;
import com.tencent.map.ama.world.mapDisplay.PoiCategory;
import com.tencent.map.ama.world.mapDisplay.PoiSearchRequest;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.ama.world.mapDisplay.cache.ResultCache;
import com.tencent.map.ama.world.mapDisplay.ui.FavoritePoiOverlay;
import com.tencent.map.ama.world.mapDisplay.ui.PoiListAdapter;
import com.tencent.map.ama.world.mapDisplay.ui.PoiListPanel;
import com.tencent.map.ama.world.mapDisplay.ui.SlidingMenuController;
import com.tencent.map.ama.world.mapDisplay.ui.WorldMapPoiDisplayController;
import com.tencent.map.ama.world.mapDisplay.ui.component.LinerGroupView;
import com.tencent.map.ama.world.poi.PoiSearchHandler;
import com.tencent.map.ama.world.strategy.StrategyActivity;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.ElementAdapter;
import com.tencent.map.model.ElementOverlay;
import com.tencent.map.model.MapElement;
import com.tencent.map.model.animator.PropertyAnimator;
import com.tencent.qrom.map.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Map state showing a world city map with POI categories, favorites and subway mode.
 */
public class MapStateWorldMap extends MapState
    implements View.OnClickListener, AdapterView.OnItemClickListener,
    FavoritesManager.ListCallback, HandbookSearcher.ResultListener, SlidingMenuController.OnCategorySelectedListener,
    ElementOverlay.ItemClickListener {

    /**
     * Holds the city name, which populate sets.
     */
    private TextView titleView = null;
    private TextView backButton = null;

    /**
     * Opens or closes the sliding category menu.
     */
    private TextView rightButton = null;

    /**
     * Slid in and out by showHeader and hideHeader; its touches are kept from reaching the map.
     */
    View titleBar = null;

    /**
     * Faded in and out by showCategoryBar and hideCategoryBar.
     */
    private View topCategoryContainer = null;

    /**
     * Folds or unfolds the category strip.
     */
    private ImageView categoryButton = null;

    View gapLine = null;

    /**
     * Its selected state mirrors subwayMode, and isSubwayAvailable decides its visibility.
     */
    ImageView subwayButton = null;

    /**
     * Created lazily on the first right-button tap, then reused for later toggles and for the
     * back-key check.
     */
    private SlidingMenuController categoryPanel;

    /**
     * Created lazily by getPoiSearcher and used only for searches from the sliding menu, separate
     * from poiPresenter.
     */
    private PoiSearchHandler poiSearcher;

    /**
     * Category strip whose selection is saved under the WORLD_MAP_DEFAULT_CATEGORY setting, so the
     * next populate selects the same item again.
     */
    private LinerGroupView categoryGroup = null;

    /**
     * Recreated on each populate; its POIs feed zoomToPois and the overlay refresh tasks.
     */
    private PoiListPanel poiListPanel = null;
    /**
     * Overlay of favorite POIs, filled by onChanged after each one is marked verified.
     */
    FavoritePoiOverlay categoryView = null;

    /**
     * Shows a marker for a POI picked in the favorites activity.
     */
    private WorldMapPoiDisplayController cityInfoPanel = null;

    /**
     * Flipped before the fold animation starts, so it already holds the target state while the
     * animation runs.
     */
    private boolean categoryUnfolded = true;

    private WorldCityInfo city = null;

    private CountryInfo country = null;

    /**
     * Absolute path of the city's handbook file, or empty when it was not found; every request
     * sends it as keyword2.
     */
    private String offlinePath = null;

    /**
     * Handbook searcher that reports back to this state through onResult.
     */
    private HandbookSearcher poiPresenter = null;

    /**
     * Moves or pans the map to given points for showLocation and locatePoint.
     */
    MapCenterHelper locator = null;

    private boolean subwayMode = false;

    // 打开的POI详情界面
    private FlipCardView detailView = null;

    // 为true时populate中不重置定位模式
    private boolean pendingPoiFetch = false;

    /**
     * Only non-view helpers are built here; every view field stays null until inflateContentView
     * runs.
     */
    public MapStateWorldMap(MapActivity mapActivity, MapState parent, Intent intent) {
        super(mapActivity, parent, intent);

        poiPresenter = new HandbookSearcher(this);
        locator = new MapCenterHelper(mapActivity.mapView);
    }

    @Override
    protected View inflateContentView(int layoutRes) {
        // Locks portrait while this state is shown; onExit sets the orientation back to
        // unspecified.
        mMapActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        View contentView = mMapActivity.inflate(R.layout.map_state_world_map);

        // initialize fields
        titleBar = contentView.findViewById(R.id.title_bar);

        // Stops touches on the title bar from reaching the map below it.
        titleBar.setOnTouchListener(new MapTouchBlocker(this));

        backButton = (TextView) contentView.findViewById(R.id.back);
        backButton.setOnClickListener(new BackKeyClickListener(this));
        titleView = (TextView) contentView.findViewById(R.id.title);

        rightButton = (TextView) contentView.findViewById(R.id.right);
        rightButton.setOnClickListener(this);

        topCategoryContainer = contentView.findViewById(R.id.top_category_container);

        categoryButton = (ImageView) contentView.findViewById(R.id.category_btn);
        categoryButton.setOnClickListener(this);

        gapLine = contentView.findViewById(R.id.gap_line);
        subwayButton = (ImageView) contentView.findViewById(R.id.subway_btn);
        subwayButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's layout space when it is hidden.
        subwayButton.setVisibility(isSubwayAvailable() ? View.VISIBLE : View.INVISIBLE);
        // Restores the selected look if subway mode is already on when the view is inflated.
        if (subwayMode) {
            subwayButton.setSelected(true);
        }

        categoryGroup = (LinerGroupView) contentView.findViewById(R.id.category_group);
        categoryGroup.setOnItemClickListener(this);
        categoryGroup.setNeedRepeatClickState(true);

        // Registers this state so that onChanged receives the favorites that loadFavorites later
        // finds.
        FavoritesManager.getInstance(mMapActivity).addListener(this);

        // Gesture and zoom listeners are added here and removed in removeMapListeners during
        // onExit.
        addMapListeners();

        return contentView;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // city.pinyin is read right away, so the intent must carry a city JSON that fromJson can
        // parse.
        city = WorldCityInfo
            .fromJson(intent.getStringExtra("EXTRA_WORLD_MAP_CITY"));
        country = CountryInfo.fromJson(intent
            .getStringExtra("EXTRA_WORLD_MAP_COUNTRY"));
        // Cleared first so that a missing handbook file leaves an empty path instead of the
        // previous city's path.
        offlinePath = "";
        try {
            // When the file is missing, the exception is only logged and the path stays empty.
            File d = WorldMapDataInstaller.getHbkFile(city.pinyin);
            if (d != null) {
                offlinePath = d.getAbsolutePath();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void populate() {

        // Subway mode starts off on each populate, both in the button and in the map controller.
        subwayMode = false;

        if (subwayButton != null) {
            subwayButton.setSelected(false);
        }
        if (mMapActivity != null) {
            mMapActivity.mapView.getMapController().setSubwayMode(subwayMode);
        }

        if (city != null) {
            titleView.setText(city.name);
        }

        // Selects the saved category in the strip before the first search, so the highlighted item
        // and the list agree.
        setupCategories();
        categoryUnfolded = true;

        // A fresh panel is built on each populate, and map-marker clicks are routed back to this
        // state.
        poiListPanel = new PoiListPanel(mMapActivity);
        if (poiListPanel != null) {
            poiListPanel.setItemClickListener(this);

            // The first search uses the hard-coded default category unless a non-blank saved
            // category exists, the same rule setupCategories uses to pick the highlighted index.
            PoiSearchRequest request = new PoiSearchRequest();
            request.category = "美食";

            String category = Settings.getInstance().getString("WORLD_MAP_DEFAULT_CATEGORY");
            if (!StringUtils.isBlank(category)) {
                request.category = category;
            }
            request.range = 0;
            request.country = country.name;
            request.city2 = city.name;
            request.keyword2 = offlinePath;
            poiPresenter.searchHandbook(request);
        }

        // Clicks on favorite markers go to a PoiClickListener bound to this state.
        categoryView = new FavoritePoiOverlay(mMapActivity);
        categoryView.setItemClickListener(new PoiClickListener(this));

        // 初始化favorites数据
        FavoritesManager.getInstance(mMapActivity).resetState();
        // Reset first, then loaded for this country and city only; the results reach onChanged
        // through the listener added during inflation.
        FavoritesManager.getInstance(mMapActivity).loadFavorites(country.name, city.name);

        // POI信息显示面板
        cityInfoPanel
            = new WorldMapPoiDisplayController(mMapActivity, this, true, city.name, country.name);

        // The locate mode is changed only when no POI fetch is pending; onBackKey clears the flag
        // again.
        if (!pendingPoiFetch) {
            MapLocationController.getInstance(mMapActivity).setLocateMode(1);
            pendingPoiFetch = false;
        }

        // 当前定位城市判断，决定是否上报统计数据
        String curCityName = mMapActivity.tencentMap.getCurCity();
        // Degrees become E6 integers, e.g. latitude 39.9 becomes 39900000. The local city shadows
        // the field, and the stat is sent only when the fix's city name ends with the map's
        // current city name.
        LocationObserver.LocationResult result = LocationAPI.getInstance().getLatestLocation();
        if (result != null) {
            GeoPoint point = new GeoPoint((int) (1000000 * result.latitude),
                (int) (1000000 * result.longitude));
            String city = mMapActivity.tencentMap.getCity(point);
            if (city != null) {
                if (city.endsWith(curCityName)) {
                    UserActionStat.statSimpleEvent("wp_loc_map");
                }
            }
        }
    }

    @Override
    public void onExit() {
        mMapActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Each panel that exists is released before the map listeners are removed.
        if (poiListPanel != null) {
            poiListPanel.destroy();
        }
        if (categoryView != null) {
            categoryView.destroy();
        }
        if (cityInfoPanel != null) {
            cityInfoPanel.destroy();
        }

        removeMapListeners();
        // Drops the shared FavoritesDatabase.instance reference as this state exits.
        if (FavoritesDatabase.instance != null) {
            FavoritesDatabase.instance = null;
        }

        super.onExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the open detail card, for example after returning from the favorites or
        // strategy activity.
        if (detailView != null) {
            detailView.refreshFrontCard();
        }
    }

    private void setupCategories() {
        // Names and icons come from two resource arrays that the adapter reads side by side, so
        // they must stay the same length.
        String[] categoryNames = mMapActivity.getResources().getStringArray(R.array.category_names);
        TypedArray categoryIconTypedArray = mMapActivity.getResources().obtainTypedArray(
            R.array.category_icons);
        CategoryAdapter adapter = new CategoryAdapter(this, categoryIconTypedArray, categoryNames);

        // setup categories
        if (categoryGroup != null) {
            categoryGroup.setAdapter(adapter);

            // Index 0 is used when no category is saved; otherwise PoiCategory maps the saved name
            // back to its index.
            int index = 0;
            String category = Settings.getInstance().getString("WORLD_MAP_DEFAULT_CATEGORY");
            if (!StringUtils.isBlank(category)) {
                index = PoiCategory.getCategoryIndex(category);
            }
            categoryGroup.toggleSelection(index);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes the three clickable title and strip buttons; other ids are ignored.
        switch (view.getId()) {
            case R.id.right:
                toggleCategoryPanel();
                break;
            case R.id.category_btn:
                toggleCategoryFold();
                break;
            case R.id.subway_btn:
                toggleSubway();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCategorySelected(int category, Object tag) {
        // Index 1 opens favorites and index 2 opens the strategy page; any other index treats the
        // tag as a category name string and starts a search.
        if (category == 1) {
            openFavorites();
            return;
        } else if (category == 2) {
            openStrategy();
            return;
        }

        String categoryName = (String) tag;
        searchByCategory(categoryName);
    }

    private void toggleCategoryPanel() {
        // The panel and its window view are built on first use only, so repeated taps reuse the
        // same menu.
        if (categoryPanel == null) {
            createCategoryPanel();
        }
        categoryPanel.toggleMenu(true);
    }

    private void createCategoryPanel() {
        categoryPanel = new SlidingMenuController(mMapActivity, this);
        // The menu view is added to the window at full size, so it sits above the activity's
        // content.
        mMapActivity.getWindow().addContentView(categoryPanel.getMenuView(),
            new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void searchByCategory(String category) {
        // Unlike the strip searches in onItemClick, this request also carries an origin when a
        // location fix exists.
        PoiSearchRequest request = new PoiSearchRequest();
        request.keyword2 = offlinePath;
        request.category = category;
        request.range = 0;

        if (country != null) {
            request.country = country.name;
        }
        if (city != null) {
            request.city2 = city.name;
        }
        LocationObserver.LocationResult curLoc = LocationAPI.getInstance().getLatestLocation();
        // A status of -1 means the fix is not usable, so no origin is set and the search is not
        // tied to the user's position.
        if (curLoc != null && curLoc.status != -1) {
            // 已经定位出来了，否则不设置
            GeoPoint point = new GeoPoint((int) (1E6 * curLoc.latitude), (int) (1E6 * curLoc.longitude));
            request.origin = new Poi();
            request.origin.point = point;
        }

        getPoiSearcher().startSearch(request);
    }

    private PoiSearchHandler getPoiSearcher() {
        if (poiSearcher == null) {
            poiSearcher = new PoiSearchHandler(mMapActivity);
        }
        return poiSearcher;
    }

    private void openFavorites() {
        // Request code 1; onActivityResult reads the returned POI without checking the code.
        Intent intent = FavoritesActivity.createIntent(mMapActivity, country.name, city.name);
        mMapActivity.startActivityForResult(intent, 1);
    }

    private void openStrategy() {
        String url;
        try {
            // Builds a file URL to index.html in the city's strategy directory; if that directory
            // is missing, a toast is shown and nothing opens.
            url = "file://" + WorldMapDataInstaller.getRaidersFile(city.pinyin).getAbsolutePath()
                + "/index.html";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mMapActivity, R.string.file_read_error, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = StrategyActivity.createIntent(mMapActivity, url, city.name, city.pinyin);
        mMapActivity.startActivity(intent);
    }

    private void toggleCategoryFold() {
        Animation anim;
        // Chooses the hide or show listener from the current state, flips the flag at once, then
        // starts the animation on the strip.
        if (categoryUnfolded) {
            // fold categories
            anim = AnimationUtils.loadAnimation(mMapActivity, R.anim.world_map_category_unfold_anim);
            anim.setAnimationListener(new HideGroupAnimationListener(this));

        } else {
            // unfold categories
            anim = AnimationUtils.loadAnimation(mMapActivity, R.anim.world_map_category_fold_anim);
            anim.setAnimationListener(new ShowGroupAnimationListener(this));
        }

        categoryUnfolded = !categoryUnfolded;

        categoryGroup.startAnimation(anim);
    }

    private void toggleSubway() {
        // Shows a toast for each direction but sends the usage stat only when subway mode is
        // turned on; the map controller gets the new mode in both cases.
        subwayMode = !subwayMode;
        if (subwayMode) {
            Toast.makeText(mMapActivity, R.string.world_map_open_subway, Toast.LENGTH_SHORT).show();
            UserActionStat.statSimpleEvent("wp_subway");

            subwayButton.setSelected(true);
        } else {
            Toast.makeText(mMapActivity, R.string.world_map_close_subway, Toast.LENGTH_SHORT)
                .show();
            subwayButton.setSelected(false);
        }

        if (mMapActivity != null) {
            mMapActivity.mapView.getMapController().setSubwayMode(subwayMode);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (mMapActivity != null) {
            mMapActivity.hideDetailView();
        }

        // A negative position means no item is selected: the saved default, the shared result
        // cache and the list are all cleared.
        if (position < 0) {
            Settings.getInstance().put("WORLD_MAP_DEFAULT_CATEGORY", "");
            ResultCache.getInstance().clear();
            poiListPanel.clear();
        } else {
            PoiSearchRequest request = new PoiSearchRequest();
            request.keyword2 = offlinePath;
            // The clicked view's tag is its category index, which PoiCategory turns into the name
            // searched and saved as the new default.
            request.category = PoiCategory.getCategoryName((Integer) view.getTag());
            request.range = 0;
            if (country != null) {
                request.country = country.name;
            }
            if (city != null) {
                request.city2 = city.name;
            }

            poiPresenter.searchHandbook(request);
            Settings.getInstance().put("WORLD_MAP_DEFAULT_CATEGORY", request.category);
        }
    }

    @Override
    public void onItemClick(ElementAdapter adapter, MapElement item, int position) {

        // 选中后显示详情，否则隐藏详情
        BitmapMarkerElement marker = (BitmapMarkerElement) item;
        Poi poi = (Poi) marker.getTag();

        if (poiListPanel.selectPoi(position, poi)) {
            showPoiDetail(poi);
        } else {
            mMapActivity.hideDetailView();
        }
    }

     /**
      * A new card is built on each call, holding the one POI at index 0; it is kept in detailView
      * so onBackKey and onResume can reach it.
      */
     void showPoiDetail(Poi poi) {
        detailView = new FlipCardView(mMapActivity, new PoiListAdapter());
        detailView.setItem(0, poi);
        detailView.setSelectListener(new PoiHeaderListener(this, poi));
        mMapActivity.showDetailView(detailView);
    }

    @Override
    public boolean isModelState() {
        return true;
    }

    @Override
    public boolean hasLocateRestriction() {
        return true;
    }

    @Override
    public void onBackKey() {
        // Back closes things in order: first the sliding menu, then a visible detail card, and
        // only then the overlays are destroyed and the state exits.
        if (categoryPanel != null && categoryPanel.isMenuVisible()) {
            // if category panel is showing, hide it.
            categoryPanel.toggleMenu(true);
        } else if (detailView != null && detailView.isShowing()) {
            // if a detail card is showing, hide it
            mMapActivity.hideDetailView();
        } else {
            // attempt to exit city map
            if (poiListPanel != null) {
                poiListPanel.destroy();
            }
            if (categoryView != null) {
                categoryView.destroy();
            }

            pendingPoiFetch = false;

            super.onBackKey();
        }
    }

    @Override
    public void onResult(PoiResult result) {
        if (result == null) {
            return;
        }

        ResultCache.getInstance().setItems(result.pois);

        poiListPanel.refresh();
        List<Poi> pois = poiListPanel.getPois();

        if (pois == null) {
            return;
        }

        zoomToPois(pois);
    }

    /**
     * move the map to the bound of the POIs nearest to the map center,
     * unless a POI is already inside the safe screen area
     * @param pois the points to show
     */
    private void zoomToPois(List<Poi> pois) {

        // 地图的padding属性
        Rect rext = mMapActivity.mapView.getScreenPaddingRect();
        // 安全区域
        Rect safeRect = getSafeScreenRect();
        GeoPoint center = new GeoPoint();
        Rect bound = computePoiBounds(pois, center);

        if (bound != null) {
            // 当前屏幕坐标的挑选
            if (hasPoiInRect(pois, safeRect)) {
                if (subwayButton != null) {
                    subwayButton.setVisibility(isSubwayAvailable() ? View.VISIBLE : View.INVISIBLE);
                }
            } else {
                PropertyAnimator animator =
                    MapAnimationUtil.animateToBound(MathUtil.getExtendedBound(center, bound), rext);
                animator.addListener(new ZoomVisibilityAnimatorListener(this));
                animator.start();
            }
        }

    }

    /**
     * Insets the screen by one menu size on the left, right and bottom, and by three at the top.
     * For example, a 50 px menu size on a 1080x1920 screen gives left 50, top 150, right 1030,
     * bottom 1870.
     */
    private Rect getSafeScreenRect() {

        int offset = mMapActivity.getResources().getDimensionPixelOffset(R.dimen.menu_size);
        int screenWidth = mMapActivity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = mMapActivity.getWindowManager().getDefaultDisplay().getHeight();

        Rect result = new Rect();
        result.top = result.top + offset * 3;
        result.bottom = screenHeight - offset;
        result.left += offset;
        result.right = screenWidth - offset;
        return result;
    }

    /**
     * check if pois is in rect
     * @param pois the pois
     * @param rect the screen area
     * @return whether any poi lies inside rect
     */
    private boolean hasPoiInRect(List<Poi> pois, Rect rect) {

        // Projects each non-null POI to GL screen coordinates, truncates them to ints, and stops
        // at the first POI inside the rect; a null list or rect gives false, and so does an empty
        // list.
        boolean result = false;

        if (pois == null || rect == null) {
            return result;
        }

        int size = pois.size();
        for (int index = 0; index < size; ++index) {
            Poi selected = pois.get(index);
            if (selected != null) {
                DoublePoint p = new DoublePoint();
                mMapActivity.mapView.getMapController().geo2GlScreen(selected.point, p);

                if (rect.contains((int) p.x, (int) p.y)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public void hideHeader() {
        super.hideHeader();

        Animation anim = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_out_top);
        anim.setAnimationListener(new HideOverlayAnimationListener(this));
        titleBar.startAnimation(anim);
    }

    @Override
    public void showHeader() {
        super.showHeader();

        Animation anim = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_in_top);
        anim.setAnimationListener(new ShowOverlayAnimationListener(this));
        titleBar.startAnimation(anim);
    }

    public void hideCategoryBar() {
        if (topCategoryContainer != null) {
            // Only an animation is started here; the view's visibility is not changed in this
            // method.
            Animation anim = AnimationUtils.loadAnimation(mMapActivity, R.anim.fade_out);

            topCategoryContainer.startAnimation(anim);
        }
    }

    public void showLocation(GeoPoint location) {
        if (locator != null) {
            // Keeps the point on screen with a margin of 0, while locatePoint centers the map on
            // its point.
            locator.keepPointVisible(location, 0);
        }
    }

    public void locatePoint(GeoPoint point) {
        if (locator != null) {
            locator.centerOnPoint(point);
        }
    }

    public void showCategoryBar() {
        if (topCategoryContainer != null) {
            Animation anim = AnimationUtils.loadAnimation(mMapActivity, R.anim.fade_in);

            topCategoryContainer.startAnimation(anim);
        }
    }

    @Override
    public void onChanged(List verifiedPois) {

        int size = verifiedPois.size();
        for (int index = 0; index < size; ++index) {
            WorldPoi poi = (WorldPoi) verifiedPois.get(index);
            poi.verified = true;
        }

        if (categoryView != null) {
            categoryView.setPois(verifiedPois);
        }
    }

    /**
     * Returns E6 bounds of the nearest POIs, with left and right as the minimum and maximum
     * longitude and top and bottom as the maximum and minimum latitude, so top is numerically at
     * least bottom. centerNode is an output set to the nearest POI. For example, POIs at (lat 1.0,
     * lon 2.0) and (lat 1.5, lon 1.8) give left 1800000, top 1500000, right 2000000, bottom
     * 1000000. The result is null for a null or empty list, or when no POI has a point.
     */
    public Rect computePoiBounds(List<Poi> pois, GeoPoint centerNode) {

        Rect result = null;
        int offset = pois != null ? pois.size() : 0;

        if (offset > 0) {
            GeoPoint center = MapActivity.tencentMap.getCenter();

            List<Poi> nearest = selectNearestPois(pois, center, 5);

            int size = nearest.size();
            if (size > 0) {

                int topLatE6 = nearest.get(0).point.getLatitudeE6();
                int bottomLatE6 = topLatE6;

                int rightLonE6 = nearest.get(0).point.getLongitudeE6();
                int leftLonE6 = rightLonE6;

                for (int index = 1; index < size; ++index) {
                    int currentLatE6 = nearest.get(index).point.getLatitudeE6();
                    int currentLonE6 = nearest.get(index).point.getLongitudeE6();

                    if (currentLatE6 > topLatE6) {
                        topLatE6 = currentLatE6;
                    } else if (currentLatE6 < bottomLatE6) {
                        bottomLatE6 = currentLatE6;
                    }

                    if (currentLonE6 < leftLonE6) {
                        leftLonE6 = currentLonE6;
                    } else if (currentLonE6 > rightLonE6) {
                        rightLonE6 = currentLonE6;
                    }
                }

                Poi nearestPoi = nearest.get(0);
                centerNode.setLatitudeE6(nearestPoi.point.getLatitudeE6());
                centerNode.setLongitudeE6(nearestPoi.point.getLongitudeE6());

                result = new Rect(leftLonE6, topLatE6, rightLonE6, bottomLatE6);
            }
        }

        return result;
    }
    /**
     * Pairs a truncated distance with the POI's index in the source list, so sorting never
     * reorders the caller's list.
     */
    class PoiSortEntry {

        // 地图中心点与POI距离
        int distance;

        // 在pois中的下标
        int index;

        private PoiSortEntry() {}
    }

    /**
     * 在pois中挑选与center点最近的points个数的pois
     * @param pois pois 坐标点
     * @param center  中心坐标点
     * @param points  挑选的个数
     * @return 挑选出来的被选点
     */
    private List<Poi> selectNearestPois(List<Poi> pois, GeoPoint center, int points) {
        // Computes the distance from each POI with a point to the center, passing longitude before
        // latitude in degrees, sorts ascending with MarkerComparator, and keeps the first
        // min(count, points). For example, eight located POIs with points 5 give the five nearest,
        // while three give all three. The result is null for an empty list or a null center.
        List<Poi> result = null;
        if (pois != null && pois.size() > 0 && center != null) {

            List<PoiSortEntry> list = new ArrayList<MapStateWorldMap.PoiSortEntry>();
            int size = pois.size();
            // compution center to point distance
            for (int index = 0; index < size; index++) {
                Poi poi = pois.get(index);

                GeoPoint point = poi.point;
                if (point != null) {
                    PoiSortEntry entry = new PoiSortEntry();
                    entry.distance = (int) GeoDistance.calculateDistance(
                        point.getLongitudeE6() / 1e6, point.getLatitudeE6() / 1e6,
                        center.getLongitudeE6() / 1e6, center.getLatitudeE6() / 1e6);

                    entry.index = index;
                    list.add(entry);
                }
            }

            // compare distance by distance increase
            Collections.sort(list, new MarkerComparator(this));

            result = new ArrayList<Poi>();

            points = Math.min(list.size(), points);
            for (int index = 0; index < points; index++) {
                result.add(pois.get(list.get(index).index));
            }
        }

        return result;
    }

    /**
     * The panel's POIs may be null; either way, the visibility task is posted to the UI thread.
     */
    public void refreshPoiOverlay() {

        List<Poi> pois = null;
        if (poiListPanel != null) {
            pois = poiListPanel.getPois();
        }
        mMapActivity.runOnUiThread(new ScaleVisibilityTask(this, pois));
    }

    /**
     * Same as refreshPoiOverlay, but the given index also goes to the posted task.
     */
    public void refreshPoiOverlayAt(int intelligentIndex) {

        List<Poi> pois = null;
        if (poiListPanel != null) {
            pois = poiListPanel.getPois();
        }

        mMapActivity.runOnUiThread(
            new ScaleLevelVisibilityTask(this, pois, intelligentIndex));
    }

    private void addMapListeners() {
        // The listener fields are set by their initializers before the constructor body runs, so
        // they already exist when inflateContentView calls this.
        mMapActivity.mapView.addMapGestureListener(mapGestureListener);
        mMapActivity.baseView.setZoomChangeListener(zoomChangeListener);
    }

    private void removeMapListeners() {
        mMapActivity.mapView.removeMapGestureListener(mapGestureListener);
        mMapActivity.baseView.setZoomChangeListener(null);
    }

    // subway button is only shown when zoom level >= 11, and the city has a subway
    final boolean isSubwayAvailable() {
        // The scale level is read live, so callers check this again after each zoom change.
        return MapActivity.tencentMap.getCurScaleLevel() >= 11 && city != null && city.hasSubway;
    }

    /**
     * Both listeners hold this state, and their registration lasts only from inflation until
     * onExit.
     */
    private NoOpGestureListener mapGestureListener = new ZoomGestureListener(this);

    private ZoomControl.ZoomListener zoomChangeListener = new ZoomControlListener(this);

    @Override
    public boolean isSupportLeftHanded() {
        return true;
    }

    @Override
    public int getTopHeight() {
        // Sum of the nav bar height, the extra edge margin and one menu size.
        Resources res = mMapActivity.getResources();
        return res.getDimensionPixelOffset(R.dimen.nav_bar_height)
            + res.getDimensionPixelOffset(R.dimen.component_edge_margin_extra)
            + res.getDimensionPixelOffset(R.dimen.menu_size);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request and result codes are ignored. Any data returned must carry the POI JSON extra; a
        // parsed POI gets a marker, a detail card and the map centered on it.
        if (data != null) {
            Bundle extras = data.getExtras();
            String poiString = extras.getString("EXTRA_WORLD_MAP_POI");
            WorldPoi poi = WorldPoi.fromJsonString(poiString);
            if (poi != null && cityInfoPanel != null) {
                cityInfoPanel.showMarker(poi);
                showPoiDetail(poi);
                locatePoint(poi.point);
            }
        }
    }
}
