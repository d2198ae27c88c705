/*
 * Supplies ViewPager pages for a list of items: a FlipCardDrawer at each end with one panel per
 * item between them, kept in the owner's pageViews so later calls reuse panels. The first call
 * builds every page; later calls update existing panels in place, insert new ones before the
 * trailing end page and trim leftovers. Each call then sets null on both end pages and gives the
 * selected item to its page.
 */
package com.tencent.map.common.view;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PagerItems implements ViewPager.PageAdapter {
    final List items;
    final ViewPagerAgent owner;
    final int position;
    final int viewType;

    PagerItems(ViewPagerAgent owner, int position, List items, int viewType) {
        this.owner = owner;
        this.position = position;
        this.items = items;
        this.viewType = viewType;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    public int getPageIndex() {
        return position;
    }

    public List getViews() {
        List paths = new ArrayList();
        int pos;
        // First call: leading end page, one panel per item tagged with its item index, then the
        // trailing end page.
        if (owner.pageViews == null) {
            owner.pageViews = new ArrayList();
            owner.pageViews.add(new FlipCardDrawer(owner.context));
            pos = 0;
            FilterPanel panel;
            for (Iterator iterator = items.iterator(); iterator.hasNext(); panel.getPanelView().setTag(Integer.valueOf(pos++))) {
                Object item = iterator.next();
                panel = owner.listener.createPanel(owner.context);
                panel.updateItem(viewType, item);
                owner.pageViews.add(panel);
            }

            owner.pageViews.add(new FlipCardDrawer(owner.context));
        } else {
            // pos is the trailing end page's index; item k maps to page k+1, so pages 1 to pos-1
            // can be reused.
            pos = owner.pageViews.size() - 1;
            int i = 1;
            Iterator iterator = items.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Object item = iterator.next();
                if (i < pos) {
                    ((FilterPanel) owner.pageViews.get(i)).updateItem(viewType, item);
                } else {
                    FilterPanel panel = owner.listener.createPanel(owner.context);
                    panel.updateItem(viewType, item);
                    // Tagged with the item index, one less than its page index, matching the tags
                    // set on the first build.
                    panel.getPanelView().setTag(Integer.valueOf(i - 1));
                    owner.pageViews.add(owner.pageViews.size() - 1, panel);
                }
                i++;
            } while (true);
            // Drops panels left over from a longer earlier list. Example: 7 pages (5 panels) and 3
            // items end with i = 4, delta = 2, and two removals at index 4 leave 5 pages.
            int delta = owner.pageViews.size() - i - 1;
            for (int j = 0; j < delta; j++) {
                owner.pageViews.remove(i);
            }

        }
        FilterPanel filterpanel;
        for (Iterator iterator = owner.pageViews.iterator(); iterator.hasNext(); paths.add(filterpanel.getPanelView())) {
            filterpanel = (FilterPanel) iterator.next();
        }

        ((FilterPanel) owner.pageViews.get(0)).setItem(viewType, null);
        // A negative position leaves item pages only updated; otherwise item position sits at page
        // position+1 and must be below the item count.
        if (position >= 0) {
            ((FilterPanel) owner.pageViews.get(position + 1)).setItem(viewType, items.get(position));
        }
        ((FilterPanel) owner.pageViews.get(owner.pageViews.size() - 1)).setItem(viewType, null);
        return paths;
    }
}
