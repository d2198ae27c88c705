/*
 * The suggestion list for POI search. setHistoryType builds the adapter and loads search history,
 * favorites and a pinned general-request header. search shows history for an empty keyword. For a
 * non-empty keyword it filters favorites and history locally and starts a remote suggestion
 * search. Moving into or out of keyword mode plays a translate animation on the visible rows and
 * defers the list work 200 ms through posted tasks. isAnimating records which mode the rows are
 * in. sortHistory reorders history at most once per class load.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.favorite.data.FavoriteItem;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.data.SearchCategoryInfo;
import com.tencent.map.common.data.SearchCategoryManager;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.ItemAdapter;
import com.tencent.map.common.view.ListFilter;
import com.tencent.map.common.view.SuggestionListView;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.SuggestionSearchParamEX;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSuggestionListView extends SuggestionListView {
    /**
     * True once the show animation has played for a non-empty keyword. It is cleared when the
     * keyword empties and by setHistoryType.
     */
    boolean isAnimating = false;
    private boolean animationOn = true;
    private TranslateAnimation hideAnimation;
    /**
     * Static and private, and only sortHistory clears it, so the reorder happens for at most one
     * loadHistory call across all instances.
     */
    private static boolean sortPending;
    private TranslateAnimation showAnimation;
    /**
     * Created during construction. This class only hands it a listener.
     */
    GeneralRequestBar generalRequestBar = new GeneralRequestBar(getContext());

    static {
        sortPending = true;
    }

    public PoiSuggestionListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // fromY is minus the general-request container height. The show animation moves rows from
        // 0 to fromY, and the hide animation moves them from fromY back to 0. With a 48 px
        // container, show goes from 0 to -48 and hide from -48 to 0, each over 200 ms.
        float fromY = (float) this.getContext().getResources()
                .getDimensionPixelSize(R.dimen.general_request_container_height) * -1;
        showAnimation = new TranslateAnimation(0, 0, 0, fromY);
        showAnimation.setDuration(200l);

        hideAnimation = new TranslateAnimation(0, 0, fromY, 0);
        hideAnimation.setDuration(200l);
    }

    public void setGeneralRequestListener(GeneralRequestBar.GeneralSearchListener l) {
        if (this.generalRequestBar == null) {
            return;
        }
        this.generalRequestBar.setGeneralSearchListener(l);
    }

    @Override
    public void setHistoryType(int historyType) {
        this.isAnimating = false;
        this.historyType = historyType;
        this.adapter = this.createAdapter();
        this.setAdapter(this.adapter);
        this.loadHistory();
        this.setOnItemClickListener(new SuggestionItemClickListener(this));
    }

    @Override
    protected void loadHistory() {
        if (this.historyList == null) {
            this.historyList = new ArrayList();
        }
        else {
            this.historyList.clear();
        }

        if (this.favoriteList == null) {
            this.favoriteList = new ArrayList();
        }
        else {
            this.favoriteList.clear();
        }

        if (this.pinnedList != null) {
            this.pinnedList.clear();
        }

        if (this.appendedList != null) {
            this.appendedList.clear();
        }

        this.historyList.addAll(SearchHistory.getInstance(getContext()).getHistory(historyType));

        List<FavoriteItem> favItems = FavoriteManager.instance.getItems();
        int count = favItems.size();
        for (int i = 0; i < count; i++) {
            FavoriteItem item = favItems.get(i);
            this.favoriteList.add(new SearchHistoryInfo(item, i));
        }

        this.sortHistory();
        this.adapter.setItems(this.historyList);

        SearchHistoryInfo generalInfo = new SearchHistoryInfo();
        generalInfo.isGeneralRequestHeader = true;
        addPinned(generalInfo);
    }

    @Override
    public void search(String keyword) {
        if (this.adapter == null) {
            return;
        }

        // Cancels the remote suggestion search on every keyword change, before the new keyword is
        // stored.
        MapService.getService(14).cancel();

        this.keyword = keyword;

        // For an empty keyword, rows slide back only if they were shifted. A SuggestionRefreshTask
        // is then posted 200 ms later, the same length as the animation.
        if (StringUtil.isEmpty(this.keyword)) {
            if (isAnimating) {
                animateChildren(hideAnimation);
                isAnimating = false;
            }

            postDelayed(new SuggestionRefreshTask(this), 200);
        }
        else {
            // The first non-empty keyword plays the show animation and posts a
            // SuggestionUpdateTask after 200 ms. Later keystrokes call searchLocal at once.
            if (!isAnimating) {
                animateChildren(showAnimation);
                isAnimating = true;
                postDelayed(new SuggestionUpdateTask(this), 200);
            }
            else {
                this.searchLocal();
            }
        }
    }

    /**
     * Favorites matching the keyword are added before matching history, so favorites come first.
     * If the map is available, a remote suggestion search then runs for the current city and
     * screen bounds, using the list's search listener.
     */
    final void searchLocal() {
        this.adapter.clearItems();
        if (this.favoriteList != null) {
            this.adapter.addItems(ListFilter.filter(this.favoriteList, this.keyword));
        }

        if (this.historyList != null) {
            this.adapter.addItems(ListFilter.filter(this.historyList, this.keyword));
        }

        this.adapter.notifyDataSetChanged();

        if (MapActivity.tencentMap == null) {
            return;
        }

        String city = MapActivity.tencentMap.getCurCity();
        Rect region = MapActivity.tencentMap.getCurScreenBound();
        SuggestionSearchParamEX params = new SuggestionSearchParamEX(city, this.keyword, region);
        Listener l = this.getSearchListener();
        MapService.getService(14).search(params, l);
    }

    public void animateChildren(Animation anim) {
        if (!this.animationOn) {
            return;
        }

        // The loop bound is the last visible adapter position, while getChildAt takes child
        // indexes, which return null when out of range. If positions 10 to 15 are visible, the
        // loop runs 0 to 15, but only six children exist, so the null check skips the rest.
        for (int i = 0; i < this.getLastVisiblePosition() + 1; i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.startAnimation(anim);
            }
        }
    }

    public void setAnimationOn(boolean animationOn) {
        this.animationOn = animationOn;
    }

    /**
     * Runs only while sortPending is set, and clears it even when the list has fewer than two
     * entries. A copy sorted with SearchHistoryComparator yields the first same-city non-category
     * entry (closestCity) and the next one (closestPoi). Both are flagged and moved to the front,
     * closestPoi first, so closestCity ends at index 0. For example, history [A,B,C,D] sorted to
     * [C,A,D,B] with A a category becomes [C,D,A,B]. The new order is then saved.
     */
    private void sortHistory() {
        if (this.historyList == null || !sortPending) {
            return;
        }
        sortPending = false;
        if (this.historyList.size() < 2) {
            return;
        }
        List<SearchHistoryInfo> sortedList = new ArrayList(this.historyList);
        this.sortByDistance(sortedList);

        SearchHistoryInfo closestCity = null;
        SearchHistoryInfo closestPoi = null;

        // pick the first two non-category entries in the current city
        for (SearchHistoryInfo info : sortedList) {
            boolean category = this.isCategory(info);
            if (!category && this.isSameCity(info) && closestCity == null) {
                closestCity = info;
                continue;
            }
            if (closestCity != null && !category && this.isSameCity(info)) {
                closestPoi = info;
                break;
            }
        }

        if (closestPoi != null) {
            closestPoi.isSpecialForShow = true;
            this.historyList.remove(closestPoi);
            this.historyList.add(0, closestPoi);
        }

        if (closestCity != null) {
            closestCity.isSpecialForShow = true;
            this.historyList.remove(closestCity);
            this.historyList.add(0, closestCity);
        }

        SearchHistory.getInstance(getContext()).updataPoiHistoryList(this.historyList);
    }

    private boolean isSameCity(SearchHistoryInfo info) {
        // A null entry, or an empty current or entry city, counts as a match. Only two non-empty
        // cities that differ ignoring case return false, and MapActivity.tencentMap must be set.
        if (info == null) {
            return true;
        }

        String currentCity = MapActivity.tencentMap.getCurCity();
        if (!StringUtil.isEmpty(currentCity) && !StringUtil.isEmpty(info.city)
                && !currentCity.equalsIgnoreCase(info.city)) {
            return false;
        }

        return true;
    }

    private void sortByDistance(List<SearchHistoryInfo> sortedList) {
        if (sortedList == null) {
            return;
        }
        Collections.sort(sortedList, new SearchHistoryComparator(this));
    }

    private boolean isCategory(SearchHistoryInfo info) {
        // Matches the entry name, ignoring case, against every category name and every
        // sub-category name. A missing category list or a null entry returns false.
        List<SearchCategoryInfo> categories = SearchCategoryManager.getInstance().getCategoryList();

        if (categories == null || info == null) {
            return false;
        }

        for (SearchCategoryInfo category : categories) {
            if (category.mName.equalsIgnoreCase(info.name)) {
                return true;
            }

            List<String> subCategories = category.mSubCategory;
            if (subCategories != null) {
                for (String name : subCategories) {
                    if (name.equalsIgnoreCase(info.name)) {
                        return true;
                    }
                }
            }

        }

        return false;

    }

    @Override
    protected ItemAdapter createAdapter() {
        // Rows are drawn by a SuggestionItemRenderer bound to this view.
        return new ItemAdapter(new SuggestionItemRenderer(this));
    }
}
