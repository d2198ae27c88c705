package com.tencent.map.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qrom.map.R;

/**
 * Inflates a navigation bar layout with a back image and title, optionally showing its button, and
 * exposes the inflated views. The resource-id factories resolve strings and delegate, and
 * createWithButton builds on createWithTitle.
 */
public class NavBarBuilder {
    private View rootView;
    private ImageView backImage;
    private Button button;
    private TextView titleView;

    /**
     * Both ids must be string resources; they are resolved with the context before delegating.
     */
    public static NavBarBuilder createWithButtonRes(Context context, int titleResId, int buttonTextResId) {
        return createWithButton(context, context.getString(titleResId), context.getString(buttonTextResId));
    }

    public static NavBarBuilder createWithButton(Context context, String title, String buttonText) {
        NavBarBuilder nbb = createWithTitle(context, title);
        // The button is looked up only here, so getButton returns null for bars made by the
        // title-only factories.
        nbb.button = (Button) nbb.rootView.findViewById(R.id.btn);
        nbb.button.setText(buttonText);
        nbb.button.setVisibility(View.VISIBLE);
        return nbb;
    }

    public static NavBarBuilder createWithTitleRes(Context context, int titleResId) {
        return createWithTitle(context, context.getString(titleResId));
    }

    public static NavBarBuilder createWithTitle(Context context, String title) {
        NavBarBuilder nbb = new NavBarBuilder();
        // Inflated with a null parent, so the caller must add getRootView to a layout itself.
        nbb.rootView = LayoutInflater.from(context).inflate(R.layout.nav_bar_with_back, null);
        nbb.backImage = (ImageView) nbb.rootView.findViewById(R.id.back);
        nbb.titleView = (TextView) nbb.rootView.findViewById(R.id.title);
        nbb.titleView.setText(title);
        return nbb;
    }

    public View getRootView() {
        return this.rootView;
    }

    public View getBackView() {
        return this.backImage;
    }

    public Button getButton() {
        return this.button;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    /**
     * The null check covers a builder made with the default constructor, whose views are never
     * inflated.
     */
    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }
}
