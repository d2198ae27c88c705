/*
 * Supplies the signpost pager with one WalkNavSignpostSegment view per route segment of the shared
 * WalkNavSignpost, starting at the page index given at construction. Each view is bound to its
 * segment plus a label for what comes next: the following segment's road name, a destination label
 * on the second-to-last page, and no label on the last page.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.map.ama.route.data.WalkSegment;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.qrom.map.R;

class SignpostPagerAdapter implements WalkNavViewPager.PageAdapter {

    final int position;
    final WalkNavSignpost signpost;

    SignpostPagerAdapter(WalkNavSignpost signpost, int i) {
        this.signpost = signpost;
        this.position = i;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return createLayoutParams();
    }

    /**
     * Always returns null, so getLayoutParams hands the pager no layout parameters.
     */
    public RelativeLayout.LayoutParams createLayoutParams() {
        return null;
    }

    @Override
    public int getStartIndex() {
        return this.position;
    }

    @Override
    public int getCount() {
        // No route or no segment list means an empty pager.
        if (this.signpost.route == null || this.signpost.route.segments == null) {
            return 0;
        }
        return this.signpost.route.segments.size();
    }

    @Override
    public View getPageView(int position) {
        // An index outside 0..count-1 gets an empty segment view, but an in-range segment that is
        // not a WalkSegment gives null.
        int count = getCount();
        WalkNavSignpostSegment walkNavSignpostSegment = new WalkNavSignpostSegment(this.signpost.getContext(), null);
        if (position < 0 || position >= count) {
            return walkNavSignpostSegment;
        }
        if (!(this.signpost.route.segments.get(position) instanceof WalkSegment)) {
            return null;
        }
        // With 5 segments, pages 0 to 2 take the next segment's roadName. Page 3 is labelled with
        // segment 4's name followed by the near string, or with the to_where and near strings when
        // that name is blank. Page 4 gets a null label.
        if (position < count - 2) {
            walkNavSignpostSegment.bindSegment((WalkSegment) this.signpost.route.segments.get(position), ((WalkSegment) this.signpost.route.segments.get(position + 1)).roadName, this.signpost.previewEnabled);
        } else if (position == count - 2) {
            String label;
            String name = ((WalkSegment) this.signpost.route.segments.get(position + 1)).getName();
            if (StringUtils.isBlank(name)) {
                label = this.signpost.getContext().getString(R.string.to_where) + this.signpost.getContext().getString(R.string.near);
            } else {
                label = name + this.signpost.getContext().getString(R.string.near);
            }
            walkNavSignpostSegment.bindSegment((WalkSegment) this.signpost.route.segments.get(position), label, this.signpost.previewEnabled);
        } else if (position == count - 1) {
            walkNavSignpostSegment.bindSegment((WalkSegment) this.signpost.route.segments.get(position), null, this.signpost.previewEnabled);
        }
        return walkNavSignpostSegment;
    }
}
