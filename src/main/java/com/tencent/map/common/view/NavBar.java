/*
 * Builds a navigation bar from the txt_navbar layout and exposes its root view, back button, title
 * and right button. The public create overloads take the title as text or as a string resource and
 * all lead to the String build. That build inflates the layout, finds the child views, sets the
 * title and either labels or hides the right button. Afterward the center container can be
 * replaced with a custom view or given horizontal padding.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class NavBar {
    private ViewGroup centerLayout;
    private ImageView backButton;
    private Button rightButton;
    private View rootView;
    private TextView titleView;

    public View getRootView() {
        return this.rootView;
    }

    public ImageView getBackButton() {
        return this.backButton;
    }

    public Button getRightButton() {
        return this.rightButton;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public void setCenterView(View centerView) {
        // Existing children are removed first, so the center area holds exactly the one view
        // passed in.
        this.centerLayout.removeAllViews();
        this.centerLayout.addView(centerView);
    }

    public void applyPadding(Context context) {
        // Only left and right padding are set, from the txt_nav_title_padding_small dimension; top
        // and bottom become 0.
        int padding = (int) context.getResources().getDimension(R.dimen.txt_nav_title_padding_small);
        this.centerLayout.setPadding(padding, 0, padding, 0);
    }

    /**
     * Private, so instances only come from the create overloads, which fill every field.
     */
    private NavBar() {
    }

    public static NavBar create(Context context, String title, boolean showRight, int rightTitle) {
        return build(context, title, showRight, rightTitle);
    }

    public static NavBar create(Context context, int title, boolean showRight, int rightTitle) {
        return build(context, title, showRight, rightTitle);
    }

    /**
     * The short overloads pass showRight false, so their 0 for rightTitle is never resolved as a
     * resource.
     */
    public static NavBar create(Context context, int title) {
        return create(context, title, false, 0);
    }

    public static NavBar create(Context context, String title) {
        return create(context, title, false, 0);
    }

    private static NavBar build(Context context, String titleStr, boolean showRight, int rightTitle) {
        NavBar navBar = new NavBar();
        // Inflated with no parent; the caller attaches getRootView() wherever the bar belongs.
        navBar.rootView = LayoutInflater.from(context).inflate(R.layout.txt_navbar, null);
        navBar.centerLayout = (ViewGroup) navBar.rootView.findViewById(R.id.center);
        navBar.titleView = (TextView) navBar.rootView.findViewById(R.id.title);
        navBar.backButton = (ImageView) navBar.rootView.findViewById(R.id.back);
        navBar.rightButton = (Button) navBar.rootView.findViewById(R.id.right);
        navBar.titleView.setText(titleStr);
        if (showRight) {
            // setText(int) treats rightTitle as a string resource id, so with showRight true it
            // must be a valid id.
            navBar.rightButton.setText(rightTitle);
        } else {
            // INVISIBLE, not GONE, so the hidden button still takes its layout space.
            navBar.rightButton.setVisibility(View.INVISIBLE);
        }
        return navBar;
    }

    private static NavBar build(Context context, int title, boolean showRight, int rightTitle) {
        // The int title is resolved through context.getString before the String build runs.
        return build(context, context.getString(title), showRight, rightTitle);
    }
}
