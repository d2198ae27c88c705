/*
 * Base screen that builds a RelativeLayout root, fills it through subclass hooks, and manages back
 * navigation and location updates. onCreate first makes sure the application is initialized and
 * then calls initLayout. initLayout calls initContentViews before initNavigationViews and then
 * stacks whatever the subclass put in navBar and navShadow. onNewIntent records a return target in
 * backIntent, which the back key later uses through finishToBackActivity. Resume restarts location
 * updates and pause schedules them to stop.
 */
package com.tencent.map.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.tencent.map.ama.locationx.GpsLocationKeeper;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.compat.CompatUtils;
import com.tencent.qrom.map.R;

import java.lang.reflect.Field;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseActivity extends Activity {

    /**
     * The status-bar spacer uses this id, and the BELOW rules for navBar and navShadow name it as
     * their anchor. Below KitKat no spacer is added, so those rules match no sibling.
     */
    protected static int statusBarId = 10615;
    protected View statusBarView;
    /**
     * initNavigationViews may set navBar and navShadow; initLayout reads them right after that
     * call.
     */
    protected View navBar;
    public View navShadow;
    /**
     * onNewIntent builds this and finishToBackActivity uses it; while it stays null, back only
     * finishes the screen.
     */
    protected Intent backIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This runs before initLayout, so the subclass view builders run after the application has
        // been initialized.
        if (!MapApplication.isAppRunning()) {
            ((MapApplication) this.getApplication()).initSync();
        }

        initLayout();

        // onCreate runs on the main thread, so runOnUiThread runs the task at once rather than
        // posting it.
        this.runOnUiThread(new IntentRefreshTask(this));

    }

    @Override
    protected void onNewIntent(Intent intent) {

        // The extra holds a fully qualified class name. If the class is not found, the exception
        // is swallowed and any earlier backIntent is kept.
        if (intent.hasExtra("EXTRA_BACK_ACTIVITY")) {
            try {
                backIntent = new Intent(this, Class.forName(intent.getStringExtra("EXTRA_BACK_ACTIVITY")));
                if (intent.hasExtra("EXTRA_BACK_BUNDLE_EXTRA")) {
                    Bundle b = intent.getBundleExtra("EXTRA_BACK_BUNDLE_EXTRA");
                    if (b != null) {
                        backIntent.putExtras(b);
                    }
                }
            } catch (ClassNotFoundException e) {
            }
        }

        // handleIntent is called whether or not back-navigation extras were present.
        handleIntent(intent);
    }

    protected abstract void initNavigationViews();

    protected abstract void initContentViews();

    protected abstract void handleIntent(Intent intent);

    protected void initLayout() {

        // The no-title feature has to be requested before setContentView, which is called a few
        // lines below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout mainLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams mainlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        mainLayout.setLayoutParams(mainlp);
        setContentView(mainLayout);

        // On KitKat and later the status bar is made translucent, so content would be drawn under
        // it. A white spacer of status-bar height is pinned to the top to push the other views
        // below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CompatUtils.enableTranslucentStatus(getWindow());
            int statusBarHeight = SystemUtil.getStatusBarHeight(this);
            statusBarView = new View(this);
            RelativeLayout.LayoutParams statusBarLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    statusBarHeight);
            statusBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            statusBarView.setId(statusBarId);
            statusBarView.setBackgroundColor(getResources().getColor(R.color.tos_common_white));
            mainLayout.addView(statusBarView, statusBarLayoutParams);
        }

        initContentViews();

        initNavigationViews();
        if (navBar != null) {
            RelativeLayout.LayoutParams navbarlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            navbarlp.addRule(RelativeLayout.BELOW, statusBarId);
            // navBar is added after anything initContentViews added, so it is drawn above that
            // content.
            mainLayout.addView(navBar, navbarlp);

            // An id is given only when none is set, so the shadow's BELOW rule has an anchor to
            // refer to.
            if (navBar.getId() == View.NO_ID) {
                navBar.setId(R.layout.nav_bar_with_back);
            }
        }
        if (navShadow != null && navBar != null) {
            RelativeLayout.LayoutParams shadowlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            if (navBar != null) {
                // The shadow fills the area below the nav bar, offset by the nav_bar_shdow_height
                // dimension. navBar is then brought to the front so the later-added shadow does
                // not cover it.
                shadowlp.topMargin = getResources().getDimensionPixelSize(R.dimen.nav_bar_shdow_height);
                shadowlp.addRule(RelativeLayout.BELOW, navBar.getId());
            }
            mainLayout.addView(navShadow, shadowlp);
            if (navBar != null) {
                navBar.bringToFront();
            }
        } else if (navShadow != null && navBar == null) {
            // With no nav bar, the shadow fills the space directly under the status-bar spacer.
            RelativeLayout.LayoutParams shadowlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            shadowlp.addRule(RelativeLayout.BELOW, statusBarId);
            mainLayout.addView(navShadow, shadowlp);
            if (navBar != null) {
                navBar.bringToFront();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here and never reaches super, so the default back handling is
        // replaced by finishToBackActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishToBackActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    protected void onBackHook() {
    }

    public void finishToBackActivity() {

        // The screen always finishes. With FLAG_ACTIVITY_SINGLE_TOP, a back target already at the
        // top gets onNewIntent instead of a new instance, and the slide animation plays left-in,
        // right-out.
        finish();

        if (backIntent != null) {
            backIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(backIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    public View inflate(int resource) {

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null root means the root's XML layout params are not applied; callers
        // set params when adding the view.
        return inflater.inflate(resource, null);
    }

    public View inflate(XmlPullParser parser) {

        return getLayoutInflater().inflate(parser, null);
    }

    @Override
    protected void onResume() {

        try {
            // Reflection sets a boolean field named qromStatsbar, declared on
            // android.app.Activity, to true before super.onResume. Where the field does not exist,
            // the exception is printed and resume continues.
            Class<?> c = getClassLoader().loadClass("android.app.Activity");
            Field field = c.getDeclaredField("qromStatsbar");
            field.setAccessible(true);
            field.setBoolean(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();

        // This broadcast goes only to the com.android.systemui package and asks for the white
        // status-bar theme, which matches the white spacer.
        Intent intent = new Intent();
        intent.setPackage("com.android.systemui");
        intent.setAction("qrom.systemui.statusbar.theme");
        intent.putExtra("color", "white");
        sendBroadcast(intent);

        // This is paired with scheduleStop in onPause, so location is restarted on every resume of
        // a subclass screen.
        GpsLocationKeeper.getInstance().restartLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GpsLocationKeeper.getInstance().scheduleStop();
    }
}
