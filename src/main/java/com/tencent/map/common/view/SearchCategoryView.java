/*
 * Shows the category list from SearchCategoryManager, with a progress view standing in while the
 * list is empty, a notice area, and a saved scroll position. onFinishInflate finds the notice
 * views and then builds the list. The adapter draws rows through CategoryItemViewProvider and gets
 * its items from loadCategories, and a CategoryScrollListener watches scrolling. saveScrollState
 * and restoreScrollState keep the first visible row and its top offset in two public fields, which
 * setScrollState can also fill.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.common.data.SearchCategoryManager;
import com.tencent.qrom.map.R;

import java.util.List;

public class SearchCategoryView extends FrameLayout {

    private ItemAdapter adapter = null;
    ListView categoryListView = null;
    View dividerView = null;
    private TextView noticeView = null;
    private View noticeContainer = null;

    /**
     * Both arrays list the same five categories in the same order, so an index into one matches
     * the same index in the other.
     */
    int[] categoryIcons = {R.drawable.category_food, R.drawable.category_hotel,
            R.drawable.category_ktv, R.drawable.category_bus, R.drawable.category_shop};
    int[] categoryColors = {R.color.circum_category_food, R.color.circum_category_hotel,
            R.color.circum_category_ktv, R.color.circum_category_bus, R.color.circum_category_shop};

    public int scrollPosition = 0;
    public int scrollOffset = 0;

    LayoutInflater inflater = null;
    private View headerView;

    public SearchCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    SearchCategoryItem.ItemClickListener itemClickListener = null;

    @Override
    protected void onFinishInflate() {
        inflater = LayoutInflater.from(getContext());
        noticeView = (TextView) findViewById(R.id.circum_search_notice);
        noticeContainer = findViewById(R.id.notice_view_container);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent. hideNotice removes it from the list when the notice is
        // hidden.
        headerView = inflater.inflate(R.layout.search_category_list_header, null);
        categoryListView = (ListView) findViewById(R.id.category_list);

        View progress = this.findViewById(R.id.progress);
        categoryListView.setEmptyView(progress);

        adapter = createAdapter();
        categoryListView.setAdapter(adapter);
        dividerView = findViewById(R.id.divider);
        categoryListView.setOnScrollListener(new CategoryScrollListener(this));
    }

    public void setNotice(String notice) {
        if (noticeView != null) {
            noticeView.setText(notice);
        }
    }

    public void hideNotice() {
        if (noticeContainer != null) {
            noticeContainer.setVisibility(GONE);
        }
        if (categoryListView != null) {
            categoryListView.removeHeaderView(headerView);
        }
    }

    public void setOnItemClickListener(SearchCategoryItem.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setScrollState(int pos, int offset) {
        this.scrollPosition = pos;
        this.scrollOffset = offset;
    }

    public void saveScrollState() {
        if (categoryListView != null) {
            scrollPosition = categoryListView.getFirstVisiblePosition();
            // The offset is the first child's top in pixels, and is 0 when no child exists. For
            // example, row 3 scrolled up by 20 px saves 3 and -20, which setSelectionFromTop
            // restores.
            View startView = categoryListView.getChildAt(0);
            scrollOffset = (startView == null) ? 0 : startView.getTop();
        }
    }

    public void restoreScrollState() {
        if (categoryListView != null) {
            categoryListView.setSelectionFromTop(scrollPosition, scrollOffset);
        }
    }

    /**
     * Reuses an existing adapter. It always reloads categories, and a null list from the manager
     * leaves the current items in place.
     */
    private ItemAdapter createAdapter() {
        if (adapter == null) {
            adapter = new ItemAdapter(new CategoryItemViewProvider(this));
        }
        loadCategories();
        return adapter;
    }

    public void loadCategories() {
        List categories = SearchCategoryManager.getInstance().getCategoryList();
        if (categories != null) {
            adapter.setItems(categories);
        }
    }

    public static interface CategoryClickListener {
        public void onCategoryClick(View view, int index);
    }
}
