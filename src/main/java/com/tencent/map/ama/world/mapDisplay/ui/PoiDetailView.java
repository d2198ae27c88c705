/*
 * Builds and fills the detail card for a world-map POI. The constructor inflates the layout once
 * and keeps each section view, and bindPoi then shows or hides each section from the POI's fields.
 * Through the CardContent methods, updateData rebinds on every call, since isDataChanged always
 * answers true. Photos go through PhotoAdapter, which calls back into getPhotoPath and
 * loadPhotoBitmap and fills the shared BitmapCache that createPhotoAdapter clears first. Taps open
 * the dialer, the photo viewer at the tapped position, or a web view showing rich data read
 * through JNI.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.ama.world.citymap.WorldCityInfo;
import com.tencent.map.ama.world.citymap.WorldCityStore;
import com.tencent.map.ama.world.citymap.WorldMapDataInstaller;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.ama.world.mapDisplay.cache.BitmapCache;
import com.tencent.map.ama.world.mapDisplay.ui.component.LinerGroupView;
import com.tencent.map.ama.world.mapDisplay.ui.component.WorldMapDetailOptionalGroupView;
import com.tencent.map.ama.world.mapDisplay.ui.component.WorldMapDetailOptionalView;
import com.tencent.map.ama.world.mapDisplay.ui.component.WorldMapPoiDetailItem;
import com.tencent.map.common.WebViewActivity;
import com.tencent.map.common.view.CardContent;
import com.tencent.map.service.poi.JNI;
import com.tencent.qrom.map.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * POI详情控件
 * 
 * 
 */
public class PoiDetailView implements View.OnClickListener, AdapterView.OnItemClickListener,
        CardContent {

    /**
     * Package-visible so PhotoAdapter can inflate rows and read dimensions. onItemClick also casts
     * it to MapActivity, so it must be one for photo taps to work.
     */
    Context context = null;

    private View rootView = null;
    /** 图片 */
    private LinerGroupView photoGroup = null;
    /** 电话 */
    private WorldMapPoiDetailItem telItem = null;
    /** 营业时间 */
    private WorldMapPoiDetailItem runtimeItem = null;
    /** 营业时间&&价格 */
    private WorldMapPoiDetailItem runtimeOptionalItem = null;
    /** 价格 */
    private WorldMapPoiDetailItem priceItem = null;
    /** 评分 */
    private WorldMapPoiDetailItem scoreItem = null;

    /** Tips Title */
    private TextView tipTitle = null;
    /** Tips列表 */
    private LinerGroupView tipsGroup = null;

    /** 扩展 */
    private WorldMapDetailOptionalGroupView optionalGroup = null;

    @Override
    public boolean isDataChanged(int index, Object data) {
        // isSelectable returns true for every index, so the card is rebound on each update; data
        // that is not a Poi fails this cast.
        return isSelectable(index, (Poi) data);
    }

    @Override
    public void updateData(int index, Object data) {
        bindPoi(index, (Poi) data);
    }

    public PoiDetailView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(
                R.layout.world_map_poi_detail, null);
        // 图片
        photoGroup = (LinerGroupView) rootView.findViewById(R.id.photo_album);
        // Photo row taps arrive in onItemClick.
        photoGroup.setOnItemClickListener(this);
        // 电话
        telItem = (WorldMapPoiDetailItem) rootView.findViewById(R.id.detail_tel);
        // Tel taps arrive in onClick under the detail_tel id.
        telItem.setOnClickListener(this);
        // 营业时间
        runtimeItem = (WorldMapPoiDetailItem) rootView
                .findViewById(R.id.detail_runtime);
        runtimeOptionalItem = (WorldMapPoiDetailItem) rootView
                .findViewById(R.id.detail_runtime_optional);
        // 消费价格
        priceItem = (WorldMapPoiDetailItem) rootView
                .findViewById(R.id.detail_price);
        // 评分
        scoreItem = (WorldMapPoiDetailItem) rootView
                .findViewById(R.id.detail_score);
        // Tips
        tipTitle = (TextView) rootView.findViewById(R.id.tip_title);
        tipsGroup = (LinerGroupView) rootView.findViewById(R.id.tips_group_view);
        // 扩展
        optionalGroup = (WorldMapDetailOptionalGroupView) rootView
                .findViewById(R.id.optional_group_view);
        // A tap anywhere on the optional group reaches onClick, which opens the baike page.
        optionalGroup.setOnClickListener(this);
    }

    public void bindPoi(int index, Poi poi) {
        // Any Poi that is not a WorldPoi leaves the card as it was.
        if ((poi instanceof WorldPoi) == false) {
            return;
        }
        WorldPoi worldPoi = (WorldPoi) poi;
        if (worldPoi.isReversed) {
            // INVISIBLE hides the content but keeps its space in the layout, unlike GONE.
            rootView.findViewById(R.id.content).setVisibility(View.INVISIBLE);
        } else {
            rootView.findViewById(R.id.content).setVisibility(View.VISIBLE);
            // 图片
            if (hasPhotos(worldPoi)) {
                photoGroup.setVisibility(View.VISIBLE);
                // A new adapter is built on every bind, and building it clears the BitmapCache
                // before the rows load again.
                photoGroup.setAdapter(createPhotoAdapter(worldPoi));
            } else {
                photoGroup.setVisibility(View.GONE);
            }
            // 电话
            if (StringUtil.isEmpty(worldPoi.phone)) {
                rootView.findViewById(R.id.divider_tel).setVisibility(View.GONE);
                telItem.setVisibility(View.GONE);
            } else {
                telItem.setVisibility(View.VISIBLE);
                telItem.setIcon(R.drawable.ic_phone);
                telItem.setText(worldPoi.phone);
                // The divider under the phone shows only when a section counted by hasAnyInfo
                // (photos, score, price or work time) also shows.
                if (hasAnyInfo(worldPoi)) {
                    rootView.findViewById(R.id.divider_tel).setVisibility(
                            View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.divider_tel).setVisibility(
                            View.GONE);
                }
            }

            // 营业时间
            if (StringUtil.isEmpty(worldPoi.workTime)) {
                runtimeItem.setVisibility(View.GONE);
                runtimeOptionalItem.setVisibility(View.GONE);
            } else {
                // Long combined text moves work time to the alternate row; e.g. 12 characters of
                // time and 8 of price total 20. A missing price counts 0.
                int count = worldPoi.workTime.length() + (worldPoi.price == null ? 0 : worldPoi.price.length());
                // At 20 or more characters the time goes on the optional row and the normal row
                // hides. Below that the reverse happens, so at most one of the two rows is
                // visible.
                if (count >= 20) {
                    runtimeOptionalItem.setVisibility(View.VISIBLE);
                    runtimeOptionalItem.setIcon(R.drawable.ic_time);
                    runtimeOptionalItem.setText(worldPoi.workTime);
                    runtimeItem.setVisibility(View.GONE);
                } else {
                    runtimeItem.setVisibility(View.VISIBLE);
                    runtimeItem.setIcon(R.drawable.ic_time);
                    runtimeItem.setText(worldPoi.workTime);
                    runtimeOptionalItem.setVisibility(View.GONE);
                }
            }

            // 消费价格
            if (StringUtil.isEmpty(worldPoi.price)) {
                priceItem.setVisibility(View.GONE);
            } else {
                priceItem.setVisibility(View.VISIBLE);
                priceItem.setIcon(R.drawable.ic_price);
                priceItem.setText(worldPoi.price);
            }

            // 评分
            if (StringUtil.isEmpty(worldPoi.score)) {
                scoreItem.setVisibility(View.GONE);
            } else {
                scoreItem.setVisibility(View.VISIBLE);
                scoreItem.setIcon(R.drawable.ic_rating);
                // The score is shown with a fixed suffix string appended.
                scoreItem.setText(worldPoi.score + "分");
            }

            // tip
            if (hasTipList(worldPoi)) {
                // The tip divider shows only when some section above the tips is visible: photos,
                // score, price, work time or phone.
                if (hasAnyInfo(worldPoi) || hasPhone(worldPoi)) {
                    rootView.findViewById(R.id.divider_tip).setVisibility(
                            View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.divider_tip).setVisibility(
                            View.GONE);
                }
                tipTitle.setVisibility(View.VISIBLE);
                tipsGroup.setVisibility(View.VISIBLE);
                tipTitle.setText(R.string.detail_tips);
                // Tip rows come from a TipAdapter built over the same POI.
                tipsGroup.setAdapter(createTipAdapter(worldPoi));
            } else {
                rootView.findViewById(R.id.divider_tip)
                        .setVisibility(View.GONE);
                tipTitle.setVisibility(View.GONE);
                tipsGroup.setVisibility(View.GONE);
            }

            // 补充信息
            if (hasBaike(worldPoi)) {
                // The POI is stored as the group's tag so openBaike can read it back on tap. It is
                // set only when a baike key exists.
                optionalGroup.setTag(worldPoi);
                WorldMapDetailOptionalView baikeView = (WorldMapDetailOptionalView) LayoutInflater
                        .from(context).inflate(
                                R.layout.world_map_detail_optional_view, null);
                baikeView.setTitle(context.getString(R.string.detail_baike));
                baikeView.setDescribe(worldPoi.baikeAbstract);
                // The view's own tag holds the baike key itself.
                baikeView.setTag(worldPoi.baike);
                // Earlier optional views are removed first, so a rebind leaves a single baike
                // view.
                optionalGroup.removeAllViews();
                optionalGroup.addOptionalView(baikeView);
                optionalGroup.setVisibility(View.VISIBLE);
                // This divider shows when anything above it shows: photos, score, price, work
                // time, phone or tips.
                if (hasAnyInfo(worldPoi) || hasPhone(worldPoi)
                        || hasExtraTips(worldPoi)) {
                    rootView.findViewById(R.id.divider_option).setVisibility(
                            View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.divider_option).setVisibility(
                            View.GONE);
                }
            } else {
                optionalGroup.setVisibility(View.GONE);
                rootView.findViewById(R.id.divider_option).setVisibility(
                        View.GONE);
            }
        }
    }

    public BaseAdapter createPhotoAdapter(WorldPoi poi) {
        // Clearing first makes the entries appended by the new adapter start at index 0 for this
        // POI.
        BitmapCache.getInstance().clear();
        return new PhotoAdapter(this, poi);
    }

    public BaseAdapter createTipAdapter(WorldPoi poi) {
        return new TipAdapter(this, poi);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public boolean isSelectable(int index, Poi data) {
        // Every index and POI is selectable.
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Negative positions are ignored.
        if (position >= 0) {
            // The number of bitmaps loaded so far becomes the viewer's list size, and the tapped
            // position becomes its starting page.
            int listSize = BitmapCache.getInstance().size();
            Intent intent = WorldMapPhotoDisplayActivity.createIntent(context);
            intent.putExtra("EXTRA_DEFAULT_PAGE_INDEX",
                    position);
            intent.putExtra("EXTRA_PHOTO_LIST_SIZE",
                    listSize);
            // The zoom transition needs an Activity, so the context is cast to MapActivity here.
            context.startActivity(intent);
            ((MapActivity) context).overridePendingTransition(
                    R.anim.zoom_in_anim, R.anim.zoom_out_anim);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.detail_tel:
            // The number dialed is the text already shown in the tel row, so nothing is dialed
            // when that text is empty.
            String detailText = telItem.getDetailText();
            if (!StringUtil.isEmpty(detailText)) {
                SystemUtil.dial(context, detailText);
            }
            break;
        case R.id.optional_group_view:
            // 打开
            openBaike();
            break;
        }

    }

    /**
     * 打开百科页面
     */
    private void openBaike() {
        if (optionalGroup != null) {
            Object obj = optionalGroup.getTag();
            // The tag is a WorldPoi only after bindPoi found a baike key; otherwise nothing opens.
            if (obj instanceof WorldPoi) {
                WorldPoi poi = (WorldPoi) obj;
                // Rich data is read from the POI city's resource directory, keyed by the baike
                // value.
                byte[] data = JNI.getPoiRichData(getPhotoPath(poi.city),
                        poi.baike);
                // Missing data becomes an empty string, and the bytes are decoded with the
                // platform default charset.
                String url = data != null ? new String(data) : "";
                String title = context.getString(R.string.detail_baike);
                // The intent gets an empty first string and the baike title, and the content
                // travels in the extra_url_data extra.
                Intent intent = WebViewActivity.newIntent(context, "", title);
                intent.putExtra("extra_url_data", url);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 获得图片
     * 
     * @param dirName
     * @param name
     * @return
     */
    Bitmap loadPhotoBitmap(String dirName, String name) {
        byte[] data = JNI.getPoiRichData(dirName, name);
        // The result is null when JNI gives no bytes or an empty array. BitmapFactory also returns
        // null when the bytes cannot be decoded.
        int length = (data == null) ? 0 : data.length;
        Bitmap bitmap = null;
        if (length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
    }

    /**
     * 获得图片的目录
     * 
     * @return
     */
    String getPhotoPath(String name) {
        File resFile = null;
        String path = null;
        try {
            // 理论上不会发生，这里打日志即可
            WorldCityInfo cityInfo = WorldCityStore.getInstance().findCityByName(
                    name);
            if (cityInfo != null) {
                resFile = WorldMapDataInstaller.getResFile(cityInfo.pinyin);
            }

            if (resFile != null) {
                path = resFile.getAbsolutePath();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The result is null when the city is unknown, when no file is returned, or when
        // getResFile throws FileNotFoundException, which is only printed.
        return path;
    }

    private boolean hasAnyInfo(WorldPoi poi) {
        // Phone and tips are not counted here; callers add hasPhone or hasExtraTips where those
        // matter for a divider.
        return hasPhotos(poi) || !StringUtil.isEmpty(poi.score)
                || !StringUtil.isEmpty(poi.price)
                || !StringUtil.isEmpty(poi.workTime);
    }

    private boolean hasPhone(WorldPoi poi) {
        return !StringUtil.isEmpty(poi.phone);
    }

    private boolean hasExtraTips(WorldPoi poi) {
        return hasTipList(poi);
    }

    private boolean hasPhotos(WorldPoi poi) {
        // 必须保证资源文件
        return poi.pictures != null && !poi.pictures.isEmpty()
                && WorldCityStore.getInstance().isLoaded();
    }

    private boolean hasTipList(WorldPoi poi) {
        // A null or empty tip list means there is no tips section.
        return poi.tips != null && !poi.tips.isEmpty();
    }

    private boolean hasBaike(WorldPoi worldPoi) {
        // A baike key that StringUtil counts as empty hides the optional section and its divider.
        return !StringUtil.isEmpty(worldPoi.baike);
    }

}
