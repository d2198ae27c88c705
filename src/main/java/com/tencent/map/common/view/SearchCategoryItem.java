/*
 * Turns a category click into a text callback. As a CategoryClickListener, it reads the clicked
 * view's text and passes it to its ItemClickListener, if one is set.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchCategoryItem extends LinearLayout implements SearchCategoryView.CategoryClickListener {

    private ItemClickListener clickListener = null;

    public SearchCategoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setOnItemClickedListener(SearchCategoryItem.ItemClickListener listener) {
        clickListener = listener;
    }

    private void notifyClicked(String content) {
        if (clickListener != null) {
            clickListener.onItemClicked(content);
        }
    }

    @Override
    public void onCategoryClick(View view, int index) {
        // The clicked view must be a TextView. Its displayed text, not the index, is what the
        // listener receives.
        notifyClicked(((TextView) view).getText().toString());
    }

    public interface ItemClickListener {
        public void onItemClicked(String category);
    }
}
