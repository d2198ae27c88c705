/*
 * Drives one notification banner view in the map activity. A singleton keeps the banner's
 * visibility flag, id, text and click listener, and looks the view up by id on every call, so
 * nothing happens while the layout lacks it. updateVisibility either shows and binds the banner or
 * clears it. hide slides the banner out and resets it when the animation ends. reset returns every
 * field to its empty value.
 */
package com.tencent.map.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.map.ama.offlinedata.download2.CityChangeMonitor;
import com.tencent.qrom.map.R;

public class NotifyBanner implements View.OnClickListener {
    private static NotifyBanner instance;
    private boolean visible;
    MapActivity activity;
    private View.OnClickListener notifyClickListener;
    private int notifyId;
    private String notifyText;

    private NotifyBanner(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    /**
     * The activity from the first call is kept; later calls return that instance whatever they
     * pass, until clearInstance.
     */
    public static NotifyBanner getInstance(MapActivity mapActivity) {
        if (instance == null) {
            instance = new NotifyBanner(mapActivity);
        }
        return instance;
    }

    public void clearInstance() {
        instance = null;
    }

    public void updateVisibility() {
        View notifyView = this.activity.findViewById(R.id.notifyView);
        if (notifyView != null) {
            // When not flagged visible, the banner is cleared rather than merely left as it is.
            if (this.visible) {
                notifyView.setVisibility(View.VISIBLE);
                bindViews();
                return;
            }
            reset();
        }
    }

    /**
     * Reapplied on every visible update, so the view always shows the current text and listener.
     */
    private void bindViews() {
        View notifyView = this.activity.findViewById(R.id.notifyView);
        if (notifyView != null) {
            notifyView.setOnClickListener(this.notifyClickListener);
            TextView textView = (TextView) notifyView.findViewById(R.id.notifyTV);
            if (textView != null) {
                textView.setText(this.notifyText);
            }
            View closeButton = notifyView.findViewById(R.id.notifyCloseBtn);
            if (closeButton != null) {
                closeButton.setOnClickListener(this);
            }
        }
    }

    public void dismissForId(int id) {
        // Only a banner whose id matches is hidden, so dismissing an older id leaves a different
        // banner in place.
        if (this.activity.findViewById(R.id.notifyView) != null && this.visible && id == this.notifyId) {
            hide();
        }
    }

    public void hide() {
        View notifyView = this.activity.findViewById(R.id.notifyView);
        if (notifyView != null && this.visible) {
            // A banner already gone is reset at once without running the slide-out.
            if (notifyView.getVisibility() == View.GONE) {
                reset();
                return;
            }
            Animation slideOut = AnimationUtils.loadAnimation(MapApplication.getContext(), R.anim.slide_out_top);
            notifyView.startAnimation(slideOut);
            // Fields are cleared only when the slide-out ends, so visible stays true while the
            // animation runs.
            slideOut.setAnimationListener(new NotifyBannerAnimEndListener(this));
        }
    }

    final void reset() {
        View notifyView = this.activity.findViewById(R.id.notifyView);
        // Without the view nothing is cleared, so the stored fields keep their values.
        if (notifyView != null) {
            notifyView.clearAnimation();
            notifyView.setVisibility(View.GONE);
            notifyView.setOnClickListener(null);
            this.notifyClickListener = null;
            this.notifyId = 0;
            this.notifyText = null;
            this.visible = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.notifyCloseBtn) {
            // Closing the banner whose id is 3 also disables CityChangeMonitor before the banner
            // is hidden.
            if (3 == this.notifyId) {
                CityChangeMonitor.getInstance().disable();
            }
            hide();
        }
    }
}
