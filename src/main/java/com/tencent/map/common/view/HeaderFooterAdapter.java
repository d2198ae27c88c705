/*
 * Extends ItemAdapter so the list shows header views first, then the items, then footer views.
 * Positions are shifted by the header count before the parent builds an item view, and header and
 * footer lists are created lazily and ignore a view already present.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends ItemAdapter {

    private List headerViews;
    private List footerViews;

    public HeaderFooterAdapter(ItemViewProvider viewFactory) {
        super(viewFactory);
    }

    @Override
    public int getCount() {
        // Example: 2 headers, 5 items and 1 footer give 8 rows.
        int headerCount = headerViews == null ? 0 : headerViews.size();
        int footerCount = footerViews == null ? 0 : footerViews.size();
        return super.getCount() + headerCount + footerCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int headerCount = headerViews == null ? 0 : headerViews.size();
        int listCount = super.getCount();
        // Example with 2 headers and 5 items: positions 0-1 return headers, position 7 returns
        // footer 0, and position 4 becomes item 2.
        if (position < headerCount)
            return (View) headerViews.get(position);
        else if (position >= headerCount + listCount)
            return (View) footerViews.get((position - headerCount) - listCount);

        // 此时内部的列表数据应该不会用到 convertView
        if (convertView != null && ((headerViews != null && headerViews.contains(convertView)) ||
            (footerViews != null && footerViews.contains(convertView))))
            convertView = null;
        return super.getView(position - headerCount, convertView, parent);
    }

    public void addHeaderView(View view) {
        if (headerViews == null)
            headerViews = new ArrayList();
        // A view already in the list is ignored, so it can never appear twice.
        if (headerViews.contains(view))
            return;

        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (headerViews != null) {
            headerViews.remove(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (footerViews == null)
            footerViews = new ArrayList();
        if (footerViews.contains(view))
            return;

        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        if (footerViews != null) {
            footerViews.remove(view);
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headerViews == null ? 0 : headerViews.size();
    }

    /**
     * Calls the parent's clearItems directly because this class's clearItems also empties headers
     * and footers; only the items are replaced.
     */
    public void setItems(List list) {
        super.clearItems();
        addItems(list);
        notifyDataSetChanged();
    }

    /**
     * Also empties the header and footer lists; no notifyDataSetChanged is sent here, so observers
     * learn of it only on a later notification.
     */
    public void clearItems() {
        super.clearItems();
        if (footerViews != null)
            footerViews.clear();
        if (headerViews != null)
            headerViews.clear();
    }

    // clears only the list items, keeping header and footer views
    public void clear() {
        super.clearItems();
    }
}
