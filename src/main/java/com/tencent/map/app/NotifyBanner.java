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
        View findViewById = this.activity.findViewById(R.id.notifyView);
        if (findViewById != null) {
            if (this.visible) {
                findViewById.setVisibility(View.VISIBLE);
                bindViews();
                return;
            }
            reset();
        }
    }

    private void bindViews() {
        View findViewById = this.activity.findViewById(R.id.notifyView);
        if (findViewById != null) {
            findViewById.setOnClickListener(this.notifyClickListener);
            TextView textView = (TextView) findViewById.findViewById(R.id.notifyTV);
            if (textView != null) {
                textView.setText(this.notifyText);
            }
            View findViewById2 = findViewById.findViewById(R.id.notifyCloseBtn);
            if (findViewById2 != null) {
                findViewById2.setOnClickListener(this);
            }
        }
    }

    public void dismissForId(int i) {
        if (this.activity.findViewById(R.id.notifyView) != null && this.visible && i == this.notifyId) {
            hide();
        }
    }

    public void hide() {
        View findViewById = this.activity.findViewById(R.id.notifyView);
        if (findViewById != null && this.visible) {
            if (findViewById.getVisibility() == 8) {
                reset();
                return;
            }
            Animation loadAnimation = AnimationUtils.loadAnimation(MapApplication.getContext(), R.anim.slide_out_top);
            findViewById.startAnimation(loadAnimation);
            loadAnimation.setAnimationListener(new NotifyBannerAnimEndListener(this));
        }
    }

    final void reset() {
        View findViewById = this.activity.findViewById(R.id.notifyView);
        if (findViewById != null) {
            findViewById.clearAnimation();
            findViewById.setVisibility(View.GONE);
            findViewById.setOnClickListener(null);
            this.notifyClickListener = null;
            this.notifyId = 0;
            this.notifyText = null;
            this.visible = false;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == R.id.notifyCloseBtn) {
            if (3 == this.notifyId) {
                CityChangeMonitor.getInstance().disable();
            }
            hide();
        }
    }
}
