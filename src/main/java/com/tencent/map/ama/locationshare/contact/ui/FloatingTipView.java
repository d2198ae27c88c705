/*
 * Shows a short text tip in its own window above other content and removes it after a quiet
 * period.
 */
package com.tencent.map.ama.locationshare.contact.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

/**
 * show adds the view and starts TipHideThread; repeated calls only renew pendingHide. The thread
 * sleeps displayDuration ms for each renewal, then has the handler remove the view. Example: show
 * at 0 and again at 300 ms makes the thread sleep to 500, see the renewal, sleep to 1000, then
 * hide.
 */
public class FloatingTipView {
    TextView tipView = null;
    /**
     * Milliseconds the hide thread sleeps per pending show request.
     */
    int displayDuration = 500;
    boolean showing = false;
    /**
     * Set by each show call and cleared by the hide thread each loop; while it stays true the
     * thread keeps sleeping.
     */
    boolean pendingHide = false;
    WindowManager windowManager = null;
    /**
     * Created in the constructor, so it is bound to the constructing thread's looper, and the view
     * removal runs there.
     */
    Handler hideHandler;
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public FloatingTipView(Context context, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.tipView = new TextView(context);
        this.tipView.setTextColor(Color.WHITE);
        this.tipView.setGravity(Gravity.CENTER);
        this.tipView.setTextSize(50.0f);
        this.tipView.setBackgroundResource(R.color.sidebar_bg);
        this.tipView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        this.layoutParams.format = 1;
        this.layoutParams.flags = 40;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.hideHandler = new TipHideHandler(this);
    }

    public void show(String content) {
        this.tipView.setText(content);
        // Adding the view again while it is attached would fail, so a second call only renews the
        // pending hide.
        if (!this.showing) {
            this.windowManager.addView(this.tipView, this.layoutParams);
            this.showing = true;
            this.pendingHide = true;
            scheduleHide();
            return;
        }
        this.pendingHide = true;
    }

    public void hide() {
        // Both flags are cleared afterward, so a second call removes nothing.
        if (this.showing || this.pendingHide) {
            this.windowManager.removeView(this.tipView);
            this.pendingHide = false;
            this.showing = false;
        }
    }

    private void scheduleHide() {
        new TipHideThread(this).start();
    }
}
