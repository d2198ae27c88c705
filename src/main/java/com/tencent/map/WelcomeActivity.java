/*
 * Launcher activity that routes the incoming intent: to web or route pushes, URI dispatch, the
 * EULA dialog, or MapActivity. When an InitTask is started with this activity as its callback,
 * onInitFinished posts a LaunchRunnable to the main thread, which calls checkLaunchIntent. When
 * the app is already running, checkLaunchIntent runs directly. The static shouldShowWelcome flag
 * is cleared once routing proceeds, so later checks with nothing to route just finish.
 */
package com.tencent.map;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.map.app.EulaDialogFactory;
import com.tencent.map.app.InitCallback;
import com.tencent.map.app.InitTask;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApi;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.WebViewActivity;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.compat.CompatUtils;
import com.tencent.qrom.map.R;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends MapApi implements View.OnClickListener, InitCallback,
		com.tencent.map.common.view.ConfirmDialog.IDialogListener {

	public static boolean shouldShowWelcome = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CompatUtils.enableTranslucentStatus(getWindow());
		String uriString = getIntent().getDataString();
		// A short-URL intent shows dialog 1, which onCreateDialog here hands to the superclass,
		// and returns early.
		if (isShortUrl(uriString)) {
			showDialog(1);
			if (!MapApplication.isAppRunning()) { // App没有启动过
				new InitTask((MapApplication) getApplication(), WelcomeActivity.this).execute(false, new Void[0]);
			} else {
				checkLaunchIntent();
			}
			return;
		}
		if (!MapApplication.isAppRunning()) {
			// Cold start without a short URL: init runs through executeDirect and the splash is
			// applied if it is already decoded; checkLaunchIntent is left to onInitFinished.
			new InitTask((MapApplication) getApplication(), WelcomeActivity.this).executeDirect(new Void[0]);
			applySplashBackground();
		} else {
			if (!MapApplication.isMapRunning()) {
				// App running but map not: a new init starts, and checkLaunchIntent still runs
				// now, so it may run again from onInitFinished.
				new InitTask((MapApplication) getApplication(), WelcomeActivity.this).execute(false, new Void[0]);
			}
			checkLaunchIntent();
		}
	}

	// 启动图已解码完成时，用作窗口背景
	private void applySplashBackground() {
		boolean result = false;
		if (MapApplication.getInstance().mDecodeLatch != null) {
			try {
				// A zero timeout returns at once, so the main thread never waits on decoding.
				result = MapApplication.getInstance().mDecodeLatch.await(0, TimeUnit.SECONDS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (result && MapApplication.getInstance().mSplashBitmap != null) {
			getWindow().setBackgroundDrawable(new BitmapDrawable(MapApplication.getInstance().mSplashBitmap));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MapApplication.exit(); // 按了手机系统返回键
	}

	public void checkLaunchIntent() {
		Intent intent = getIntent();
		
		// Routes when there is a data URI, a route-info push, or a web push carrying both the URL
		// and the name extras.
		if ((intent != null && !StringUtil.isEmpty(intent.getDataString()))
				|| intent.hasExtra("EXTRA_PUSH_ROUTEINFO") || (intent.hasExtra("EXTRA_PUSH_URL") && intent.hasExtra("EXTRA_PUSH_NAME"))) {
			// While MapActivity is navigating, dialog 3 blocks the jump, and its button finishes
			// this activity.
			if (MapActivity.isNavigating) {
				showDialog(3);
			} else {
				shouldShowWelcome = false;
				handlePushOrDataIntent();
			}
			return;
		} else if (shouldShowWelcome) {
			if (!EulaDialogFactory.isEulaAccepted()) {
				applySplashBackground();
				showDialog(2);
			} else {
				shouldShowWelcome = false;
				launchMapActivity(intent);
			}
		} else {
			finish();
		}
	}

	private void handlePushOrDataIntent() {
		Intent intent = getIntent();

		if (intent.hasExtra("EXTRA_PUSH_URL") && intent.hasExtra("EXTRA_PUSH_NAME")) {
			returnToMap();
			openPushWebPage(intent);
			return;
		}

		if (intent.hasExtra("EXTRA_PUSH_ROUTEINFO")) {
			openRouteInfoFromPush();
			return;
		}

		if (intent != null) {
			String uriString = intent.getDataString();
			if (uriString != null) {
				// An intent relaunched from the recents list returns to the map instead of
				// dispatching its old URI again.
				if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
					returnToMap();
				} else {
					UserActionStat.statSimpleEvent("start_f_p");
					dispatchUri(uriString);
				}
				return;
			}
		}
		returnToMap();
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 2:
			dialog = new EulaDialogFactory(WelcomeActivity.this).createDialog();
			break;
		case 3: {
			ConfirmDialog dlg = new ConfirmDialog(this);
			dialog = dlg;
			dlg.hideNegtiveButton();
			dlg.setTitle(R.string.confirm);
			dlg.setMsg(R.string.navi_state_forbid_jump);
			dlg.setListener(this);
			break;
		}
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void onSure() {
		// Both dialog-3 callbacks end the same way: dismiss the dialog, then finish.
		if (!isFinishing()) {
			dismissDialog(3);
			finish();
		}
	}

	@Override
	public void onCancel() {
		if (!isFinishing()) {
			dismissDialog(3);
			finish();
		}
	}

	@Override
	public void launchMapActivity(Intent intent) {
		if (MapApplication.isMapRunning()) {
			finish();
			return;
		}

		if (getIntent().hasExtra("EXTRA_PUSH_DELETE")) {
			// System.exit ends the process, so nothing below runs for a push-delete intent.
			System.exit(0);
		}

		Intent mapIntent = MapActivity.getIntentToMe(-1, this);
		mapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		if (intent != null && intent.hasExtra("EXTRA_PUSH")) { // 推送
			int pushType = intent.getIntExtra("EXTRA_PUSH", -1);
			// Push type 16 becomes EXTRA_MAP_STATE plus plugin_type when that is positive; any
			// other type except the -1 default is forwarded as EXTRA_PUSH.
			if (pushType == 16) {
				mapIntent.putExtra("EXTRA_MAP_STATE", pushType);
				int pluginType = intent.getIntExtra("plugin_type", 0);
				if (pluginType > 0) {
					mapIntent.putExtra("plugin_type", pluginType);
				}
			} else if (pushType != -1) {
				mapIntent.putExtra("EXTRA_PUSH", pushType);
			}
		}

		startActivity(mapIntent);
		finish();
		// Together with FLAG_ACTIVITY_NO_ANIMATION, a zero transition removes both enter and exit
		// animations.
		overridePendingTransition(0, 0);
	}

	private void openRouteInfoFromPush() {
		// Opens map state 16 with plugin type 8 and passes the pushed route info through
		// unchanged.
		Intent mapIntent = MapActivity.getIntentToMe(16, this);
		mapIntent.putExtra("plugin_type", 8);
		mapIntent.putExtra("EXTRA_PUSH_ROUTEINFO", getIntent().getSerializableExtra("EXTRA_PUSH_ROUTEINFO"));
		mapIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(mapIntent);
		finish();
		overridePendingTransition(0, 0);
	}

	private void openPushWebPage(Intent intent) {
		startActivity(WebViewActivity.newIntent(this, intent.getStringExtra("EXTRA_PUSH_URL"), intent.getStringExtra("EXTRA_PUSH_NAME")));
	}

	@Override
	public void onInitFinished() {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		// Posting to the main looper runs the launch on the UI thread whatever thread the callback
		// comes on, ahead of other queued messages.
		mainHandler.postAtFrontOfQueue(new LaunchRunnable(this));
	}
}
