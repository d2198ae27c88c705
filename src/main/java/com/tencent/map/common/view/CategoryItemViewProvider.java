/*
 * Builds one row of the search category list. Each row is a fresh search_category_item view with
 * an icon, a name and a non-scrolling grid of subcategories. Clicks inside the row go to the
 * category view's shared item click listener, and grid clicks go to the row view itself.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.common.data.SearchCategoryInfo;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

class CategoryItemViewProvider implements ItemViewProvider {
    final SearchCategoryView categoryView;

    CategoryItemViewProvider(SearchCategoryView categoryView) {
        this.categoryView = categoryView;
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent, Object item) {
        // currentView is ignored, so every call inflates a new row and nothing is recycled.
        View view = this.categoryView.inflater.inflate(R.layout.search_category_item, null);
        List list = ((SearchCategoryInfo) item).mSubCategory;
        if (view instanceof SearchCategoryItem) {
            ((SearchCategoryItem) view).setOnItemClickedListener(this.categoryView.itemClickListener);
        }
        if (!(item instanceof SearchCategoryInfo)) {
            return view;
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.category_icon);
        int length = this.categoryView.categoryIcons.length;
        // The icon is set only when position indexes into categoryIcons; rows past the array keep
        // the layout's default image.
        if (position >= 0 && position < length) {
            imageView.setImageResource(this.categoryView.categoryIcons[position]);
        }
        TextView textView = (TextView) view.findViewById(R.id.category_name);
        textView.setText(((SearchCategoryInfo) item).mName);
        int length2 = this.categoryView.categoryColors.length;
        // Position only gates the color against categoryColors' length; every in-range row gets
        // the same tos_circum_subject_name color.
        if (position >= 0 && position < length2) {
            textView.setTextColor(this.categoryView.getResources().getColor(R.color.tos_circum_subject_name));
        }
        NonScrollGridView gridView = (NonScrollGridView) view.findViewById(R.id.nonscroll_gridview);
        if (gridView == null) {
            return view;
        }
        // The subcategory list is wrapped in a ListWrapper adapter for the grid, so mSubCategory
        // must be an ArrayList.
        gridView.setAdapter(new ListWrapper((ArrayList) ((SearchCategoryInfo) item).mSubCategory));
        // The row view itself is cast to CategoryClickListener, so the search_category_item root
        // must implement it or this cast throws.
        gridView.setListener((SearchCategoryView.CategoryClickListener) view);
        return view;
    }
}
