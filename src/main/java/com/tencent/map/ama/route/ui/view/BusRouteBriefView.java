/*
 * Builds a compact summary of a transit route: a wrapping row of line names joined by arrows, each
 * optionally followed by alternative lines, above an inflated block showing duration, distance,
 * total walking distance, a recommendation tag and a running-state notice. updateRoute is the
 * entry point; it creates the inner flow layout once, refills it from the route's segments, then
 * fills the summary block. Each view put into the flow layout carries an integer tag (1 line name,
 * 2 alternative-line text, 3 arrow). The nested CustomLinearLayout reads these tags while
 * measuring and laying out, to give arrows side margins and to drop alternative-line text when
 * rows run out.
 */
package com.tencent.map.ama.route.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteDetail;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

/**
 * 
 * 公交路线概要
 * 
 */
public class BusRouteBriefView extends LinearLayout {

    /**
     * The constructor's context and attributes are kept so ensureStationsLayout can build the
     * inner flow layout with the same attributes, and so text views, arrows and strings can be
     * created later.
     */
    private Context context;
    private AttributeSet attrs;
    /**
     * Created on the first updateRoute and reused afterwards; later calls only clear and refill
     * it.
     */
    private CustomLinearLayout stationsLayout; // 站点
    /**
     * Inflating with this view as root attaches the layout and returns this view, so once
     * fillSummary has run, lookups through summaryView search this view itself.
     */
    private View summaryView; // 路线概要

    public BusRouteBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.attrs = attrs;

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置路线显示站点及总览
     * 
     */
    public void setRoute(Route route) {
        // -1 selects the default row limit, which places no cap on rows, and true lets the
        // recommendation tag show.
        updateRoute(route, -1, true);
    }

    /**
     * A null route or any other type leaves both the flow row and the summary as they were;
     * maxRows only has an effect on the call that first creates the flow layout.
     */
    public void updateRoute(Route route, int maxRows, boolean showReminder) {
        // 仅处理公交路线
        if (route != null && route.type == 0) {
            ensureStationsLayout(maxRows);
            addSegments(route);
            fillSummary(route, showReminder);
        }
    }

    /**
     * 创建文本视图的池子，用于重用视图
     */
    private ArrayList textViewPool;

    /**
     * 创建箭头视图的池子，用于重用视图
     */
    private ArrayList arrowPool;

    /**
     * 添加公交、地铁路段的线路名及可选线路
     */
    private void addSegments(Route route) {
        // Clearing the children and resetting textIndex makes each refill start again from slot 0
        // instead of appending to the previous route's views.
        stationsLayout.removeAllViews();
        textIndex = 0;

        // Counts transit segments added so far; it decides whether an arrow goes before the next
        // line name and which pooled arrow is used.
        int i = 0;
        for (BaseRouteData routeData : (ArrayList<BaseRouteData>) route.segments) {
            if (routeData instanceof RouteDetail) {
                RouteDetail routeDetail = (RouteDetail) routeData;

                // Only version2 values 1 and 2 produce entries; any other segment, walking
                // included, adds nothing to the row.
                switch (routeDetail.version2) {
                    case 1:
                    case 2:
                        if (i != 0) {
                            // Arrow k sits before the (k+2)th line name; e.g. the third transit
                            // segment (i = 2) takes pooled arrow 1, so arrows keep the same
                            // positions across refills.
                            stationsLayout.addView(obtainArrow(i - 1));
                        }

                        TextView stationTextView = obtainTextView(1);
                        stationTextView.setText(routeDetail.city);
                        stationTextView.setSingleLine(true);
                        stationsLayout.addView(stationTextView);

                        // Alternatives come as one slash-separated string; for "A/B" the added
                        // texts are prefix, A, separator, B, suffix, each a separate tag-2 view so
                        // the flow layout may wrap between them or drop all of them.
                        if (routeDetail.district != null && routeDetail.district.length() > 0) {
                            addOptionText(context.getString(R.string.bus_option_pre));
                            String[] optionStations = routeDetail.district.split("/");
                            int j = 0;
                            for (String option : optionStations) {
                                if (j != 0) {
                                    addOptionText(context.getString(R.string.bus_option_middle));
                                }
                                addOptionText(option);
                                j++;
                            }
                            addOptionText(context.getString(R.string.bus_option_post));
                        }
                        i++;
                        break;
                }
            }
        }
    }

    /**
     * The row limit is read only here, so the first caller fixes it; zero or a negative value
     * selects MAX_ROWS_DEFAULT, which lets rows grow without limit.
     */
    private void ensureStationsLayout(int maxRows) {
        if (stationsLayout == null) {
            stationsLayout = new CustomLinearLayout(context, attrs);

            if (maxRows <= 0) {
                stationsLayout.setMaxRows(CustomLinearLayout.MAX_ROWS_DEFAULT);
            } else {
                stationsLayout.setMaxRows(maxRows);
            }
            stationsLayout.setHorizationMargin((int) context.getResources().getDimension(
                    R.dimen.component_edge_margin_small));
            addView(stationsLayout);
        }
    }

    /**
     * Reset by addSegments and advanced on every obtainTextView call, whether or not the pool
     * supplied the view.
     */
    private int textIndex; // 需要显示的文本在视图池中的下标

    private void addOptionText(String text) {
        TextView optionTextView = obtainTextView(2);
        optionTextView.setText(text);
        stationsLayout.addView(optionTextView);
    }

    /**
     * Looks up slot textIndex in the pool; an index past the end is caught and, like an empty
     * slot, yields a new single-line TextView that is ellipsized at its end. Either way the tag
     * and text style are then applied: tag 1 styles a line name, any other tag styles
     * alternative-line text.
     */
    private TextView obtainTextView(int tag) {
        if (textViewPool == null) {
            textViewPool = new ArrayList();
        }

        TextView textView = null;
        try {
            textView = (TextView) textViewPool.get(textIndex);
        } catch (IndexOutOfBoundsException ignored) {
        }

        if (textView == null) {
            textView = new TextView(context);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }

        // CustomLinearLayout reads this tag; tag 2 marks text that onMeasure removes when the rows
        // overflow.
        textView.setTag(tag);
        if (1 == tag) { // 站点名的格式
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
                    R.dimen.tos_common_mini_text_size));
            textView.setTextColor(context.getResources().getColor(R.color.title));
        } else { // 可选线路文字的格式
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
                    R.dimen.text_size_micro));
            textView.setTextColor(context.getResources().getColor(R.color.des));
        }

        textIndex++;

        return textView;
    }

    /**
     * 公交线路路段之间的箭头
     */
    private View obtainArrow(int index) {
        // Arrows are looked up by position and created when absent; a new arrow gets tag 3, which
        // makes the flow layout put margins around it, and is appended. Because addSegments asks
        // for 0, 1, 2 in order, each appended arrow lands at the index it was requested with.
        if (arrowPool == null) {
            arrowPool = new ArrayList();
        }

        ImageView imageView = null;
        try {
            imageView = (ImageView) arrowPool.get(index);
        } catch (IndexOutOfBoundsException ignored) {
        }

        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.solution_arrow);
            imageView.setTag(3);
            arrowPool.add(imageView);
        }

        return imageView;
    }

    /**
     * Set by fillSummary; before that hideRunState does nothing.
     */
    private TextView stateTv = null;

    private void fillSummary(Route route, boolean showReminder) {
        if (summaryView == null) {
            summaryView = LayoutInflater.from(context).inflate(R.layout.bus_route_info, this);
        }

        // Summary widgets are looked up on every call, so repeated updates overwrite the same
        // views.
        View summary = summaryView.findViewById(R.id.summary);
        TextView time = (TextView) summary.findViewById(R.id.time);
        time.setText(RouteDisplayUtil.formatDuration(context, route.time));

        TextView distance = (TextView) summary.findViewById(R.id.distance);
        distance.setText(route.distanceInfo);

        // Sums tollCost over version2 0 segments; e.g. walks of 300 and 450 give 750, which
        // formatDistance turns into the walk label. Every segment is cast to RouteDetail here.
        int walkDistance = 0;
        for (BaseRouteData routeData : (ArrayList<BaseRouteData>) route.segments) {
            RouteDetail routeDetail = (RouteDetail) routeData;
            if (routeDetail.version2 == 0) { // 步行路段
                walkDistance += routeDetail.tollCost;
            }
        }

        TextView walk = (TextView) summary.findViewById(R.id.walk);
        walk.setText(context.getString(R.string.walk_good_summary,
                RouteDisplayUtil.formatDistance(context, walkDistance)));

        ImageView feature = (ImageView) summaryView.findViewById(R.id.feature);
        // The icon shows only when showReminder is true and recommendType is nonzero; types 1, 2
        // and 3 select tag_1, tag_3 and tag_2, and any other nonzero type makes the view visible
        // without changing its image.
        if (showReminder && route.recommendType != 0) {
            switch (route.recommendType) {
                case 1:
                    feature.setImageResource(R.drawable.tag_1);
                    break;
                case 2:
                    feature.setImageResource(R.drawable.tag_3);
                    break;
                case 3:
                    feature.setImageResource(R.drawable.tag_2);
                    break;
            }
            feature.setVisibility(View.VISIBLE);
        } else {
            feature.setVisibility(View.GONE);
        }

        stateTv = (TextView) summaryView.findViewById(R.id.running_state);
        String state = "";
        // Codes 301 to 303 choose a notice string; 300 and every other value give an empty string,
        // which hides the state text.
        switch (route.runState) {
            case 300:
                state = "";
                break;
            case 301:
                state = context.getResources().getString(R.string.bus_running_state_maybe_late);
                break;
            case 302:
                state = context.getResources().getString(R.string.bus_running_state_early);
                break;
            case 303:
                state = context.getResources().getString(R.string.bus_running_state_not_running);
                break;
            default:
                state = "";
                break;
        }
        if (StringUtil.isEmpty(state)) {
            stateTv.setVisibility(View.GONE);
        } else {
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setText(state);
        }
    }

    /**
     * Only hides the view; the next fillSummary shows it again when the route has a notice.
     */
    public void hideRunState() {
        if (stateTv != null)
            stateTv.setVisibility(View.GONE);
    }

    /**
     * 支持多行的流式排列方式
     * 
     */
    public class CustomLinearLayout extends ViewGroup {

        /**
         * 支持的最大行数
         */
        private int maxRows = MAX_ROWS_DEFAULT;

        /**
         * 最大行数
         */
        private static final int MAX_ROWS_DEFAULT = -1;

        /**
         * Gap in pixels around each arrow; measureChildren, onLayout and layoutChildren all apply
         * the same arrow rule, so rows measured to fit are laid out at the same width.
         */
        private int horizontalMargin;

        /**
         * Optional view appended in place of the children cut off when the row limit is reached;
         * stays null unless setMoreView is called.
         */
        private View moreView;

        /**
         * Used by onMeasure to fall back to the display height, which requires the context to be
         * an Activity.
         */
        private Context context;

        public CustomLinearLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
        }

        /**
         * Takes effect on the next measure; zero or a negative value disables the limit because
         * the row counter in measureChildren then never reaches zero.
         */
        public void setMaxRows(int maxRows) {
            this.maxRows = maxRows;
        }

        public void setHorizationMargin(int mgn) {
            horizontalMargin = mgn;
        }

        public void setMoreView(View view) {
            moreView = view;
        }

        /**
         * Repeats the wrapping rule of measureChildren over the measured widths, collecting
         * consecutive visible children into rows and placing each finished row below the previous
         * one through layoutChildren. A row closes when the next child does not fit, and the last
         * row is placed after the loop. No row limit is applied here because onMeasure has already
         * removed the overflowing children.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = 0;
            int rowW = 0;
            int rowH = 0;
            int startIndex = 0;

            // Inner width; a child wider than it counts as exactly maxW.
            int maxW = r - l - getPaddingLeft() - getPaddingRight();

            int rowLeft = getPaddingLeft();
            int rowTop = getPaddingTop();

            int len = getChildCount();
            for (int i = 0; i < len; i++) {
                View childView = getChildAt(i);
                if (childView == null || View.GONE == childView.getVisibility()) {
                    continue;
                }

                if (childView.getMeasuredWidth() > maxW) {
                    w = maxW;
                } else {
                    w = childView.getMeasuredWidth();
                }

                boolean addHere;

                // The first child of a row always stays, even when it alone fills the row. An
                // arrow that fits counts its width plus two margins and one that wraps counts
                // width plus one; e.g. with maxW 100, margin 5 and 80 used, a 10-wide arrow fits
                // (95) and brings the row to 100.
                if (rowW > 0) {
                    Object tag = childView.getTag();
                    int ten = (tag == null ? 0 : (Integer) tag);

                    if (3 == ten) {
                        if (rowW + w + horizontalMargin > maxW) {
                            addHere = false;
                            w = w + horizontalMargin;
                        } else {
                            addHere = true;
                            w = w + horizontalMargin * 2;
                        }
                    } else if (rowW + w > maxW) {
                        addHere = false;
                    } else {
                        addHere = true;
                    }
                } else {
                    addHere = true;
                }

                if (!addHere) {
                    // The bounds span only the used width rowW and the tallest child, so
                    // layoutChildren centres each child vertically within that row.
                    Rect bounds = new Rect(rowLeft, rowTop, rowLeft + rowW, rowTop + rowH);
                    layoutChildren(bounds, startIndex, i);

                    rowTop += rowH;
                    rowW = 0;
                    rowH = 0;
                    rowLeft = getPaddingLeft();
                    startIndex = i;
                }

                rowW += w;
                rowH = Math.max(rowH, childView.getMeasuredHeight());
            }

            Rect bounds = new Rect(rowLeft, rowTop, rowLeft + rowW, rowTop + rowH);
            layoutChildren(bounds, startIndex, len);
        }

        /**
         * A height size of zero is replaced by the display height. With a positive row limit, a
         * first pass that removes nothing checks the fit; if it overflows, every tag-2
         * alternative-line view is removed and a final pass truncates whatever still overflows.
         * Without a limit a single truncating pass measures everything.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);

            if (h == 0) {
                h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            }

            if (maxRows > 0) {
                if (!measureChildren(w, h, false)) {
                    // 放不下时，去掉可选线路文字以适配
                    int len = getChildCount();
                    // Walking from the end keeps the indices of children not yet visited valid
                    // while views are removed.
                    for (int i = len - 1; i >= 0; i--) {
                        View view = getChildAt(i);
                        if (view == null || View.GONE == view.getVisibility()) {
                            continue;
                        }

                        Object tag = view.getTag();
                        int ten = (tag == null ? 0 : (Integer) tag);
                        if (2 == ten) {
                            removeView(view);
                        }
                    }

                    measureChildren(w, h, true);
                }
            } else {
                measureChildren(w, h, true);
            }
        }

        /**
         * Measures each visible child with at most the inner width and height, wraps it into rows
         * by the same rule as onLayout, and sets this view's size to the widest row plus padding,
         * capped at maxW, by the sum of row heights plus padding. rows counts down from maxRows on
         * each wrap; at zero the pass either returns false without setting a size or, with
         * removeRestChildren, removes the child at the wrap and every child after it.
         */
        private boolean measureChildren(int maxW, int maxH, boolean removeRestChildren) {
            int rowW = 0;
            int rowH = 0;
            int w = 0;
            int h = 0;
            int maxRowW = 0; // 最宽一行的宽度
            int pl = getPaddingLeft();
            int pt = getPaddingTop();
            int pr = getPaddingRight();
            int pb = getPaddingBottom();
            int r = maxW - (pl + pr);
            int b = maxH - (pt + pb);
            int rows = maxRows;
            int s = getChildCount();
            for (int i = 0; i < s; i++) {
                View childView = getChildAt(i);
                if (childView == null || View.GONE == childView.getVisibility()) {
                    continue;
                }

                int childWidthSpec = MeasureSpec.makeMeasureSpec(r, MeasureSpec.AT_MOST);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(b, MeasureSpec.AT_MOST);
                childView.measure(childWidthSpec, childHeightSpec);

                if (childView.getMeasuredWidth() > r) {
                    w = r;
                } else {
                    w = childView.getMeasuredWidth();
                }

                boolean addHere;

                if (rowW > 0) {
                    Object tag = childView.getTag();
                    int ten = (tag == null ? 0 : (Integer) tag);

                    if (3 == ten) {
                        if (rowW + w + horizontalMargin > r) {
                            addHere = false;
                            w = w + horizontalMargin;
                        } else {
                            addHere = true;
                            w = w + 2 * horizontalMargin;
                        }
                    } else if (rowW + w > r) {
                        addHere = false;
                    } else {
                        addHere = true;
                    }
                } else {
                    addHere = true;
                }

                if (!addHere) {
                    rows--;
                    h += rowH;
                    maxRowW = Math.max(maxRowW, rowW);
                    // With maxRows 2 this is reached on the second wrap, at the first child of a
                    // third row, so at most two rows remain.
                    if (rows == 0) {
                        if (removeRestChildren) {
                            int from = i;
                            int count = s - i;
                            removeViews(from, count);

                            if (moreView != null) {
                                moreView.measure(childWidthSpec, childHeightSpec);

                                // When the cut lies beyond the second child and the child at the
                                // cut did not fit beside the row, the last kept child is also
                                // removed to make room for moreView.
                                int doubleTag = ((i > 1) & (rowW + w > r) ? 1 : 0);
                                if (doubleTag != 0) {
                                    removeViewAt(i - 1);
                                }

                                addView(moreView);
                            }

                            break;
                        } else {
                            return false;
                        }
                    }

                    rowW = 0;
                    rowH = 0;
                }

                rowW += w;
                rowH = Math.max(rowH, childView.getMeasuredHeight());
            }

            // After a cut rows is zero and rowH still holds the last kept row, whose height was
            // already added at the wrap; skipping it here avoids counting it twice.
            if (rows != 0) {
                h += rowH; // make the height of self be equal to the sum of child's height
                maxRowW = Math.max(maxRowW, rowW);
            }

            setMeasuredDimension((maxRowW + pl + pr) <= maxW ? (maxRowW + pl + pr) : maxW, h + pt + pb);

            return true;
        }

        /**
         * Places children start to end - 1 left to right from bounds.left, clipping each to the
         * row width and centring it vertically: in a 40-pixel row a 20-pixel child gets top
         * bounds.top + 10 and bottom bounds.top + 30.
         */
        private void layoutChildren(Rect bounds, int start, int end) {
            int left = bounds.left;

            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child == null || View.GONE == child.getVisibility()) {
                    continue;
                }

                Object tag = child.getTag();
                int ten = 0;
                if (tag == null) {
                    ten = 0;
                } else {
                    ten = (Integer) tag;
                }

                // An arrow gets a margin before it unless it starts the row, and always one after it.
                if (3 == ten) {
                    if (left != bounds.left) {
                        left = horizontalMargin + left;
                    }
                }

                int w = 0;
                if (child.getMeasuredWidth() > bounds.width()) {
                    w = bounds.width();
                } else {
                    w = child.getMeasuredWidth();
                }

                int h = child.getMeasuredHeight();

                int t = bounds.top + (bounds.height() - h) / 2;
                int b = bounds.top + (h + bounds.height()) / 2;

                child.layout(left, t, left + w, b);

                if (3 == ten) {
                    left = left + w + horizontalMargin;
                } else {
                    left = left + w;
                }
            }
        }
    }

}
