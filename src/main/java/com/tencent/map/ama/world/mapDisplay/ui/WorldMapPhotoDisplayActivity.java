/*
 * Shows full-screen photos in a ViewPager and is opened through createIntent. The caller supplies
 * the photo count and starting page as extras, handleIntent reads them into a PhotoPagerAdapter,
 * and closing plays a zoom-out transition.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.world.mapDisplay.ui.component.LinerGroupView;
import com.tencent.map.common.view.ViewPager;
import com.tencent.qrom.map.R;

/**
 * 世界地图详情图片展示
 * 
 * 
 */
public class WorldMapPhotoDisplayActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    /** 列表控件 */
    private ViewPager viewPager = null;
    /** 页索引指示器 */
    private LinerGroupView pageIndicator = null;

    /**
     * 打开图片显示界面
     * 
     * @param from
     * @return
     */
    public static Intent createIntent(Context from) {
        Intent intent = new Intent(from, WorldMapPhotoDisplayActivity.class);
        return intent;
    }

    @Override
    protected void initContentViews() {
    }

    @Override
    protected void initNavigationViews() {
        // The layout goes into navShadow, a field inherited from BaseActivity. viewPager is
        // assigned here and must exist before handleIntent sets the adapter.
        navShadow = LayoutInflater.from(this).inflate(
                R.layout.world_map_photo_display, null);
        viewPager = (ViewPager) navShadow.findViewById(R.id.view_pager);
        viewPager.setPageSwitchListener(this);
        pageIndicator = (LinerGroupView) navShadow
                .findViewById(R.id.page_indicator);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Missing extras default to 0, giving a list size of 0 and a starting page of 0.
        setupPager(intent.getIntExtra("EXTRA_PHOTO_LIST_SIZE", 0),
                intent.getIntExtra("EXTRA_DEFAULT_PAGE_INDEX", 0));
    }

    private void setupPager(int listSize, int defaultIndex) {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(
                this, listSize, defaultIndex);
        viewPager.setAdapter(adapter);
    }

    /**
     * Page events are received but not acted on.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position) {
    }

    /**
     * A tap on any photo closes the viewer.
     */
    void onPhotoClick() {
        finishToBackActivity();
    }

    @Override
    public void finishToBackActivity() {
        super.finishToBackActivity();
        // finish runs after the base class's own handling, and then the zoom-out exit animation
        // replaces the default transition, with no enter animation.
        finish();
        overridePendingTransition(0, R.anim.zoom_out_anim);
    }
}
