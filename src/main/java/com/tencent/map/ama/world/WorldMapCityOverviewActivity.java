/*
 * Lists the world map's countries as image cards, and touching one leads to that country's
 * download page. handleIntent builds the country items from WorldCityStore and CityRegistry once
 * OfflineDataManager has initialized, and shows a progress dialog while waiting. While the
 * activity is resumed, a list refresh is posted to the UI thread on each status change, task
 * update or task deletion, and again on every resume. Card images come from a BitmapCache, and a
 * miss starts a background thread. decodeCountryBitmap reads five bundled asset images by country
 * code and otherwise reads a file under the app's worldmappic directory.
 */
package com.tencent.map.ama.world;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.world.citymap.BitmapCache;
import com.tencent.map.ama.world.citymap.CityRegistry;
import com.tencent.map.ama.world.citymap.CountryInfo;
import com.tencent.map.ama.world.citymap.WorldCityInfo;
import com.tencent.map.ama.world.citymap.WorldCityStore;
import com.tencent.map.ama.world.citymap.WorldMapSettings;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WorldMapCityOverviewActivity extends BaseActivity implements OfflineDataManager.InitListener,
        OfflineDataManager.DownloadListener {

    private ListView listView;
    CountryAdapter adapter;
    WorldMapImageDownloader imageDownloader;
    private int displayWidth;
    private int displayHeight;
    /**
     * Filled by loadCityItems, which clears it first, so each load replaces the previous countries
     * instead of appending to them.
     */
    List cityItems = new ArrayList();
    Object lock = new Object();
    BitmapCache bitmapCache = new BitmapCache();
    View tipsView;
    /**
     * This is the width-to-height ratio of a card. At a display width of 1080 px a card is 1080 ×
     * 0.65 = 702 px wide and 702 / 2.3557692 ≈ 298 px tall.
     */
    private float aspectRatio = 2.3557692f;
    /**
     * Country codes whose images ship as app assets; any other code is read from the image
     * directory in app storage.
     */
    private HashMap assetPaths = new HashMap();
    CustomerProgressDialog progressDialog;

    @Override
    protected void initContentViews() {
        NavBarBuilder navBuilder = NavBarBuilder.createWithTitleRes(this, R.string.world_map);
        navBar = navBuilder.getRootView();
        navBuilder.getBackView().setOnClickListener(new CityOverviewClickListener(this));
    }

    @Override
    protected void initNavigationViews() {
        assetPaths.put("hanguo", "worldmap/hanguo.jpg");
        assetPaths.put("maerdaifu", "worldmap/maerdaifu.jpg");
        assetPaths.put("riben", "worldmap/riben.jpg");
        assetPaths.put("taiguo", "worldmap/taiguo.jpg");
        assetPaths.put("zhongguo", "worldmap/zhongguo.jpg");
        // The width is read once and sizes every card and the footer, so a later change in display
        // size is not picked up.
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        navShadow = inflate(R.layout.world_map_city_overview);
        initTipsView(navShadow);
        listView = (ListView) navShadow.findViewById(R.id.list);
        adapter = new CountryAdapter();
        // The footer is added before setAdapter because older ListView implementations reject
        // footers added after the adapter is set.
        listView.addFooterView(createFooterView());
        listView.setAdapter(adapter);
        progressDialog = new CustomerProgressDialog(this);
    }

    private void initTipsView(View parent) {
        tipsView = parent.findViewById(R.id.wp_dl_tips);
        tipsView.findViewById(R.id.wp_dl_tips_close_btn).setOnTouchListener(new CityOverviewTouchListener(this));
        // The tips banner stays hidden for good once this saved flag is true; the close button's
        // touch listener handles taps.
        if (Settings.getInstance().getBoolean("WORLD_MAP_DOWNLOAD_TIPS_CLICKED")) {
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (OfflineDataManager.getInstance().isInitFinished()) {
            loadCityItems();
        } else {
            OfflineDataManager.getInstance().addInitListener(this);
            // Checking again after registering means the dialog is not shown when initialization
            // finished between the first check and the registration.
            if (!OfflineDataManager.getInstance().isInitFinished()) {
                progressDialog.show();
                progressDialog.getNegativeButton().setOnClickListener(new CityOverviewDismissListener(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Download events are heard only between onResume and onPause; refreshList here catches up
        // on anything missed while paused.
        OfflineDataManager.getInstance().addDownloadListener(this);
        refreshList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        OfflineDataManager.getInstance().removeDownloadListener(this);
    }

    @Override
    public void onInitFinish(boolean isSuccess) {
        // The result goes to a task on the UI thread, because dialog and list work has to run
        // there.
        runOnUiThread(new DismissDialogTask(this, isSuccess));
    }

    final void loadCityItems() {
        List countries = WorldCityStore.getInstance().getCountries();
        cityItems.clear();
        for (CountryInfo src : (List<CountryInfo>) countries) {
            CountryItem item = new CountryItem();
            // The country's pinyin becomes the item code. That code is the cache key, the
            // asset-map key, the image file name and the suffix of the clicked flag.
            item.code = src.pinyin;
            item.englishName = src.english;
            item.name = src.name;
            CityRegistry.CityEntry info = CityRegistry.getInstance().getCity(src.pinyin);
            // The registry entry's cityCode becomes the region, and its cityId is used directly as
            // the card's background color value.
            item.region = info.cityCode;
            item.color = info.cityId;
            cityItems.add(item);
        }
        runOnUiThread(new AdapterRefreshTask(this));
    }

    /**
     * Holds its own list. setItems copies the source, so later changes to cityItems do not reach
     * the adapter until setItems is called again.
     */
    class CountryAdapter extends BaseAdapter {

        // The outer activity, reached by the item touch listener.
        final WorldMapCityOverviewActivity activity = WorldMapCityOverviewActivity.this;

        List items = new ArrayList();

        void setItems(List source) {
            items.clear();
            items.addAll(source);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            long start = System.currentTimeMillis();
            // Child views are looked up only when a row is first inflated, and recycled rows reuse
            // the holder. The image container is sized at 65% of the display width, with its
            // height from aspectRatio.
            if (convertView == null) {
                convertView = inflate(R.layout.world_map_overview_item);
                CountryViewHolder holder = new CountryViewHolder();
                holder.container = convertView.findViewById(R.id.iv_container);
                holder.container.getLayoutParams().width = (int) (displayWidth * 0.65f);
                holder.container.getLayoutParams().height = (int) (displayWidth * 0.65f / aspectRatio);
                holder.image = (ImageView) convertView.findViewById(R.id.iv);
                holder.downloadingFlag = convertView.findViewById(R.id.downloading_flag);
                holder.textContainer = convertView.findViewById(R.id.tv_container);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv1);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.tv2);
                holder.newFlag = (ImageView) convertView.findViewById(R.id.new_flag);
                holder.mask = convertView.findViewById(R.id.mask);
                convertView.setTag(holder);
            }
            CountryViewHolder holder = (CountryViewHolder) convertView.getTag();
            CountryItem item = (CountryItem) getItem(position);
            holder.textContainer.setBackgroundColor(item.color);

            // On a cache miss the result is null, so the image stays empty until getView binds
            // this row again.
            Bitmap bitmap = loadBitmap(item);
            holder.image.setImageBitmap(bitmap);

            holder.nameView.setText(item.name);
            holder.subtitleView.setText(item.englishName);
            holder.newFlag.setVisibility(isNewCountry(item.code) ? View.VISIBLE : View.GONE);
            boolean isDownloading = isDownloading(item);
            holder.downloadingFlag.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
            // A new listener is made on every bind, so a recycled row always points at the item it
            // currently shows.
            convertView.setOnTouchListener(new CityItemTouchListener(this, holder, item));

            LogUtil.e("country page getView:" + (System.currentTimeMillis() - start) + "ms");
            return convertView;
        }

        private boolean isDownloading(CountryItem item) {
            // The flag shown on the card is whatever isWorldDownloaded reports for the country
            // code.
            boolean isDownloading = OfflineDataManager.getInstance().isWorldDownloaded(item.code);
            return isDownloading;
        }

        /**
         * Returns false once the country's clicked flag is set, which openDownloadPage does.
         * Otherwise it returns true if any recent POI's country pinyin matches the code, or if any
         * downloaded world exists for it. For example, a never-clicked code with one downloaded
         * entry gives true.
         */
        private boolean isNewCountry(String code) {
            WorldMapSettings settings = WorldMapSettings.getInstance();
            boolean hasClicked = settings.getFlag("HAS_CLICKED_WORLD_COUNTRY_" + code);
            if (hasClicked) {
                return false;
            }
            boolean hasNewCity = false;
            List recent = WorldCityStore.getInstance().getRecentPois();
            for (Iterator iterator = recent.iterator(); iterator.hasNext();) {
                WorldCityInfo next = (WorldCityInfo) iterator.next();
                if (code.equals(next.country.pinyin)) {
                    hasNewCity = true;
                    break;
                }
            }
            if (hasNewCity) {
                return true;
            }
            List downloadedPlaces = OfflineDataManager.getInstance().getDownloadedWorlds(code);
            return downloadedPlaces.size() > 0;
        }

    }

    private View createFooterView() {
        TextView footer = new TextView(this);
        footer.setBackgroundColor(Color.parseColor("#e8e8e8"));
        footer.setTextColor(Color.parseColor("#a1a1a1"));
        // The footer has the same height as a card image, so it fits the list's rhythm.
        footer.setHeight((int) (displayWidth * 0.65f / aspectRatio));
        footer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        footer.setGravity(Gravity.CENTER);
        footer.setText(R.string.world_map_city_more_tips);
        return footer;
    }

    void openDownloadPage(CountryItem item) {
        Intent intent = new Intent(this, WorldMapDownloadActivity.class);
        intent.putExtra("EXTRA_BACK_ACTIVITY", WorldMapCityOverviewActivity.class.getName());
        // The download page receives this activity's class name and its current extras under the
        // back keys.
        intent.putExtra("EXTRA_BACK_BUNDLE_EXTRA", getIntent().getExtras());
        CountryInfo country = new CountryInfo();
        country.pinyin = item.code;
        country.name = item.name;
        // The clicked flag is saved before the page opens, so the new badge is off the next time
        // this row is bound.
        WorldMapSettings.getInstance().setFlag("HAS_CLICKED_WORLD_COUNTRY_" + country.pinyin, true);
        intent.putExtra(WorldMapDownloadActivity.EXTRA_COUNTRY_KEY, country);
        startActivity(intent);
    }

    private Bitmap loadBitmap(CountryItem item) {
        long start = System.currentTimeMillis();
        // Images are cached by country code, and each miss starts its own loader thread.
        Bitmap bitmap = bitmapCache.getBitmap(item.code);
        if (bitmap == null) {
            loadBitmapAsync(item);
            bitmap = placeholderBitmap();
            LogUtil.e("loadBitmap:" + (System.currentTimeMillis() - start) + "ms");
        }
        return bitmap;
    }

    private Bitmap placeholderBitmap() {
        // The placeholder is null, so a row with no cached image shows nothing.
        return null;
    }

    private void loadBitmapAsync(CountryItem item) {
        new Thread(new CityImageLoadTask(this, item)).start();
    }

    final void refreshList() {
        runOnUiThread(new CityRefreshTask(this));
    }

    class CountryViewHolder {
        View container;
        ImageView image;
        View downloadingFlag;
        View textContainer;
        TextView nameView;
        TextView subtitleView;
        ImageView newFlag;
        View mask;
    }

    class CountryItem {
        int color;
        String name;
        String code;
        String region;
        String englishName;
    }

    final Bitmap decodeCountryBitmap(CountryItem item) {
        File bitmapFile = null;
        // For asset codes, an IOException is printed and the method returns null, and the stream
        // is closed in finally either way. For other codes, the file named by the code must
        // already exist, or the result is null.
        if (assetPaths.containsKey(item.code)) {
            InputStream stream = null;
            try {
                stream = getAssets().open((String) assetPaths.get(item.code));
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            bitmapFile = getBitmapFile(item);
            if (!bitmapFile.exists()) {
                return null;
            }
            // BitmapFactory returns null when a file cannot be decoded, so callers can get null
            // even when the file exists.
            Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
            return bitmap;
        }
        return null;
    }

    private File getBitmapFile(CountryItem item) {
        File baseDir = getBitmapDir();
        return new File(baseDir, item.code);
    }

    final File getBitmapDir() {
        QStorageManager sd = QStorageManager.getInstance();
        File rootFile = sd.getAppDir();
        File picDir = new File(rootFile, "worldmappic");
        // The directory is created the first time it is needed.
        if (!picDir.exists()) {
            picDir.mkdirs();
        }
        return picDir;
    }

    @Override
    public void onStatusChanged(OfflineDataItem item, int fromStatus, int toStatus) {
        refreshList();
    }

    @Override
    public void onProgress(OfflineDataItem item, long downloaded, long total) {
    }

    @Override
    public void onTaskUpdated(OfflineDataItem item) {
        refreshList();
    }

    @Override
    public void onTaskDeleted(OfflineDataItem item) {
        refreshList();
    }
}
