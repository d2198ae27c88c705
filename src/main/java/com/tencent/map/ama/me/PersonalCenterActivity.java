/*
 * A personal center screen offering feedback history and logout. Opening feedback history starts
 * the map activity and passes this class's name as the activity to return to. Logout first asks
 * for confirmation. LogoutTask then registers itself as a logout listener, shows a progress
 * dialog, runs the logout off the UI thread, and on completion clears the listeners and finishes
 * with result code 3. Its success callback drops the ids that link saved favourite points and
 * lines.
 */
package com.tencent.map.ama.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.favorite.data.FavoriteStreetManager;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.jceutil.LogoutListener;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

	private View titleBar;
	private SettingItemTextView feedbackHistoryItem;
	private Button logoutButton;
	private ConfirmDialog logoutConfirmDialog;
	private CustomerProgressDialog logoutProgressDialog;
	private boolean backPressed = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			backPressed = true;
			finishToBackActivity();
			break;
		case R.id.feedbackHistoryItem:
			openFeedbackHistory();
			break;
		case R.id.logout:
			// The confirmation dialog is built once. Its positive button gets a
			// StartTaskClickListener that holds this activity.
			if (logoutConfirmDialog == null) {
				logoutConfirmDialog = new ConfirmDialog(this);
				logoutConfirmDialog.setTitle(R.string.cancel_login_title);
				logoutConfirmDialog.setMsg(R.string.cancel_login_msg);
				logoutConfirmDialog.getPositiveButton().setOnClickListener(new StartTaskClickListener(PersonalCenterActivity.this));
			}
			logoutConfirmDialog.show();
			break;
		default:
			break;
		}
	}

	private void openFeedbackHistory() {
		// The intent is built with code 16. The extras carry plugin type 7 and, under
		// EXTRA_BACK_ACTIVITY, the name of this class.
		Intent intent = MapActivity.getIntentToMe(16, PersonalCenterActivity.this);
		intent.putExtra("plugin_type", 7);
		intent.putExtra("EXTRA_BACK_ACTIVITY", PersonalCenterActivity.class.getName());
		startActivity(intent);
	}

	@Override
	protected void initContentViews() {
		NavBarBuilder titleBuilder = NavBarBuilder.createWithTitleRes(this, R.string.personal_center);
		titleBar = titleBuilder.getBackView();
		titleBar.setOnClickListener(this);
		navBar = titleBuilder.getRootView();
	}

	@Override
	protected void initNavigationViews() {
		navShadow = inflate(R.layout.personal_center_body);

		feedbackHistoryItem = (SettingItemTextView) navShadow.findViewById(R.id.feedbackHistoryItem);
		feedbackHistoryItem.setText(R.string.feedback_history);
		feedbackHistoryItem.setBackgroundResource(R.drawable.detail_button_top_bottom_bg);
		feedbackHistoryItem.setOnClickListener(this);

		logoutButton = (Button) navShadow.findViewById(R.id.logout);
		logoutButton.setOnClickListener(this);

	}

	@Override
	protected void handleIntent(Intent intent) {

	}

	@Override
	public void finishToBackActivity() {
		if (backPressed) {
			backPressed = false;
		}
		super.finishToBackActivity();
	}

	/**
	 * Runs the logout in three stages. Listener registration and the progress dialog happen on the
	 * UI thread before the work, doLogout runs in the background, and cleanup and finishing happen
	 * on the UI thread after.
	 */
	class LogoutTask extends AsyncTaskBase<Void, Void, Void> implements LogoutListener {

		@Override
		protected void onPreExecute() {
			AccountJceManager.getInstance().registerLogoutListener(this);
			if (SettingActivity.showBusLocation) {
				AccountJceManager.getInstance().registerLogoutListener(this);
			}
			showLogoutProgress();
		}

		@Override
		protected Void doInBackground(Void... params) {
			AccountJceManager.getInstance().doLogout();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Listeners are cleared and the activity finishes once doLogout returns, whatever its
			// outcome. Result code 3 is handed back to the caller.
			AccountJceManager.getInstance().clearLogoutListener();
			dismissLogoutProgress();
			PersonalCenterActivity.this.setResult(3);
			PersonalCenterActivity.this.finish();
		}

		@Override
		public void onLogoutSuccess() {
			// 解除收藏点关联id
			FavoriteManager.instance.clearFavoriteIds();
			// 解除收藏线关联id
			FavoriteStreetManager.instance.unlinkPois();
		}

	}

	private void showLogoutProgress() {
		// The confirmation dialog is closed before the progress dialog appears. A failing dismiss
		// is ignored, so the logout still goes ahead.
		if (logoutConfirmDialog != null && logoutConfirmDialog.isShowing()) {
			try {
				logoutConfirmDialog.dismiss();
			} catch (Exception e) {
			}
		}
		// A new progress dialog is created on every logout. Its negative button sends clicks to
		// this activity's onClick.
		logoutProgressDialog = new CustomerProgressDialog(PersonalCenterActivity.this);
		logoutProgressDialog.getNegativeButton().setOnClickListener(PersonalCenterActivity.this);
		logoutProgressDialog.setTitle(R.string.logouting);
		logoutProgressDialog.show();
	}

	private void dismissLogoutProgress() {
		// Dismisses only when the dialog is showing. Any exception from dismiss is swallowed,
		// because the activity finishes right after this call.
		if (logoutProgressDialog != null && logoutProgressDialog.isShowing()) {
			try {
				logoutProgressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

}
