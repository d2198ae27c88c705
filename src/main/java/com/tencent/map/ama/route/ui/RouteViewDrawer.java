package com.tencent.map.ama.route.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.CardFactory;
import com.tencent.map.common.view.FlipCardView;
import com.tencent.map.common.view.ViewDrawerSimple;
import com.tencent.qrom.map.R;

/**
 * A flip card view whose drawer is always a ViewDrawerSimple for the given context.
 */
public class RouteViewDrawer extends FlipCardView {
    private NavProgress navProgress;

    public RouteViewDrawer(Context context, CardFactory factory) {
        super(context, factory);
        this.context = context;
        this.factory = factory;
        this.drawer = new ViewDrawerSimple(context);
    }

    /**
     * The progress of the simulated drive along this card's route (MapStateRoute while navigating).
     */
    public NavProgress getNavProgress() {
        if (navProgress == null) {
            navProgress = new NavProgress();
        }
        return navProgress;
    }

    /**
     * A thin bar on the card: start shows it empty, each location update of the drive moves it one
     * step, stop takes it away.
     */
    public class NavProgress {
        private ProgressBar bar;

        public void start() {
            ensureBar();
            bar.setProgress(0);
            bar.setVisibility(View.VISIBLE);
        }

        public void update() {
            ensureBar();
            bar.incrementProgressBy(1);
        }

        public void stop() {
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
        }

        private void ensureBar() {
            if (bar == null) {
                bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                bar.setVisibility(View.GONE);
                View panel = getPanelView();
                if (panel instanceof ViewGroup) {
                    // the drawer scrolls the bar with the card: it lies on the card's top edge, below the spacer
                    // (FlipCardView.rebuildCard's window height less the card's), 3dp thin over the card's first line
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (3 * context.getResources().getDisplayMetrics().density));
                    lp.topMargin = SystemUtil.getAppDisplayHeight(context)
                            - context.getResources().getDimensionPixelSize(R.dimen.flip_card_height);
                    ((ViewGroup) panel).addView(bar, lp);
                }
            }
        }
    }
}
