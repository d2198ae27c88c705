/*
 * Account screen that offers QQ or WeChat login when signed out, and shows the nickname, avatar
 * and a logout button when signed in. QQ login uses the wtlogin quick-login intent when one can be
 * prepared, and otherwise opens LoginActivity for a result. WeChat login gets a code through
 * WXManager and then logs in through the account manager. Results return on this activity's
 * listener methods, which post runnables to the UI thread. Outcomes are passed on to the listener
 * held by AccountLoginManager: finishToBackActivity reports -2, and success reports a null
 * account.
 */
package com.tencent.map.ama.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.account.data.AccountLoginManager;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.jceutil.LoginListener;
import com.tencent.map.ama.jceutil.LogoutListener;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBar;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.wxapi.WXManager;
import com.tencent.qrom.map.R;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class LoginListActivity extends BaseActivity implements View.OnClickListener,LoginListener,LogoutListener{

	/**
	 * Request code for the quick-login intent, matched in onActivityResult. loginRequestCode below
	 * marks the LoginActivity route.
	 */
	public final int qloginRequestCode = 0x100;
	public final int loginRequestCode = 2;
	public QloginHelper qloginHelper;
	/**
	 * appId and appKey are passed both to PrepareQloginIntent and to GetStWithPasswd.
	 */
	private final long appId = 711048601;
	private final long appKey = 0x01;
	// Signature flags requested from the wtlogin service
	public int loginFlags = 131280;
	
	private Intent qloginIntent;
	/**
	 * Decides which route the QQ button takes; set once in initContentViews.
	 */
	private boolean hasQloginIntent = false;
	private NavBar titleBar;
	CustomerProgressDialog progressDialog;

	
	final void showProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		progressDialog = new CustomerProgressDialog(this);
		progressDialog.getNegativeButton().setOnClickListener(new LoginListCancelClickListener(this));
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
	}
	/**
	 * An empty uin counts as failure. finishToBackActivity first reports -2 to the outside
	 * listener, and this method then reports 0. A non-empty uin starts the asynchronous QQ login
	 * with this activity as listener.
	 */
	public void loginQQ(String uin, byte[] openId, byte[] openKey) {
		if (StringUtil.isEmpty(uin)) {
			dismissProgressDialog();
			finishToBackActivity();
			if(AccountLoginManager.getInstance().getLoginListener() != null){
				AccountLoginManager.getInstance().getLoginListener().onFailed(0);
			}
		} else {
			AccountJceManager.getInstance().loginQQAsyc(uin, openId, openKey,
					this);
		}
	}

	@Override
	protected void initContentViews() {
		qloginHelper = new QloginHelper(MapApplication.getContext());
		qloginIntent = qloginHelper.PrepareQloginIntent(appId, appKey,
				PluginUtil.getAPPVersion());
		// A null intent means the quick-login route is unavailable, so LoginActivity is used
		// instead.
		hasQloginIntent = (qloginIntent != null);
		
		titleBar = NavBar.create(this, R.string.login);
		titleBar.getBackButton().setBackgroundResource(R.drawable.title_button_bg);
		titleBar.getBackButton().setOnClickListener(new LoginListCloseClickListener(this));
		navBar = titleBar.getRootView();
	}

	@Override
	protected void initNavigationViews() {
		navShadow = inflate(R.layout.login_list);
		initLoginViews();
	}

	@Override
	protected void handleIntent(Intent intent) {
	}

	@Override
	public void finishToBackActivity() {

		super.finishToBackActivity();
		// The slide-down animation applies to every exit through this method. Each such exit also
		// reports failure -2 to the outside listener.
		overridePendingTransition(R.anim.no_slide, R.anim.slide_out_bottom);
		if(AccountLoginManager.getInstance().getLoginListener() != null){
			AccountLoginManager.getInstance().getLoginListener().onFailed(-2);
		}
	}

	@Override
	protected void onDestroy() {
		// Both registrations are dropped so the manager cannot call a destroyed activity.
		AccountJceManager.getInstance().removeLoginListener();
		AccountJceManager.getInstance().unregisterLogoutListener(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginWXBtn:
			UserActionStat.statSimpleEvent("per_login");
			startWxLogin(this);
			break;
		case R.id.loginQQBtn:
			UserActionStat.statSimpleEvent("per_login");
			// The dialog is shown before either route starts. onActivityResult dismisses it when
			// the route returns.
			showProgressDialog();
			if(hasQloginIntent){
				qloginHelper
				.SetListener(new LoginWtloginListener(this));
				startActivityForResult(qloginIntent, qloginRequestCode);
			}else{
				startActivityForResult(new Intent(this, LoginActivity.class),
						loginRequestCode);
			}
			break;
		case R.id.logoutBtn:
			UserActionStat.statSimpleEvent("per_loginout");
			showProgressDialog();
			// Registered before doLogout so onLogoutSuccess cannot be missed.
			AccountJceManager.getInstance()
					.registerLogoutListener(LoginListActivity.this);
			AccountJceManager.getInstance().doLogout();
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onSuccess(Account account) {
		Account currentAccount = AccountJceManager.getInstance().getAccount();
		if (currentAccount != null && AccountJceManager.getInstance().hasLogin()) {
			// Clearing the cached face means initLoginViews requests account info again the next
			// time it builds the signed-in view.
			currentAccount.faceBitmap = null;
		}
		if (!isFinishing()) {
			runOnUiThread(new LoginListSuccessRunnable(this));
		}
	}


	@Override
	public void onVerificationCode(Bitmap verifyCode) {
	}

	@Override
	public void onFailed(int errstate) {
		if (!isFinishing()) {
			runOnUiThread(new LoginListFailedRunnable(this, errstate));
		}
	}

	/**
	 * Called by WxLoginCallback once the WeChat code is obtained, so progress is shown while the
	 * map login runs.
	 */
	@Override
	public void onGetCode(int errstate) {
		if (!isFinishing()) {
			runOnUiThread(new LoginListProgressRunnable(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case qloginRequestCode:
			try {
				// Null data leaves the user on this screen with only the dialog dismissed.
				if (data == null) {
					dismissProgressDialog();
					break;
				}
				WUserSigInfo userSig = qloginHelper.ResolveQloginIntent(data);
				if (userSig != null) {
					// The quick-login result continues through the LoginWtloginListener set in
					// onClick.
					qloginHelper.GetStWithPasswd(userSig.uin, appId, appKey,
							loginFlags, "", userSig);
				} else {
					dismissProgressDialog();
					if(AccountLoginManager.getInstance().getLoginListener() != null){
						AccountLoginManager.getInstance().getLoginListener().onFailed(-1);
					}
					// A plain finish is used so no extra -2 failure is reported after the -1.
					finish();
					overridePendingTransition(R.anim.no_slide, R.anim.slide_out_bottom);
				}
			} catch (Exception e) {
				// An exception is printed, and the dialog is left as it was.
				e.printStackTrace();
			}
			break;
		case loginRequestCode:
			dismissProgressDialog();
			// Any result other than RESULT_OK keeps this screen open.
			if (Activity.RESULT_OK == resultCode) {
				if(AccountLoginManager.getInstance().getLoginListener() != null){
					AccountLoginManager.getInstance().getLoginListener().onSuccess(null);
				}
				finish();
				overridePendingTransition(R.anim.no_slide, R.anim.slide_out_bottom);
			}
			break;
		default:
			break;
		}
	}
	private void startWxLogin(LoginListener loginListener){
		// The callback is installed before getCode so the result reaches it.
		WXManager.getInstance().setCallBack(new WxLoginCallback(this, loginListener));
		WXManager.getInstance().getCode();
	}
	
	final void initLoginViews(){
		View loginIconView;
		ImageView ivPortraitBg;
		TextView tvNick;
		Button loginQQButton;
		Button loginWXButton;
		Button logoutButton;
		loginIconView = navShadow.findViewById(R.id.login_icon);
		ivPortraitBg = (ImageView) navShadow.findViewById(R.id.portrait_bg);
		tvNick = (TextView) navShadow.findViewById(R.id.nick);
		loginQQButton = (Button) navShadow.findViewById(R.id.loginQQBtn);
		loginWXButton = (Button) navShadow.findViewById(R.id.loginWXBtn);
		logoutButton = (Button) navShadow.findViewById(R.id.logoutBtn);
		// Chooses between two layouts: the login buttons when signed out, or the profile and
		// logout button when signed in.
		if (!AccountJceManager.getInstance().hasLogin()) {
			loginIconView.setVisibility(View.VISIBLE);
			loginQQButton.setVisibility(View.VISIBLE);
			loginWXButton.setVisibility(View.VISIBLE);
			ivPortraitBg.setVisibility(View.GONE);
			tvNick.setVisibility(View.GONE);
			logoutButton.setVisibility(View.GONE);
			
			// The WeChat button is wired only when the app is installed; otherwise it stays
			// hidden.
			if(!WXManager.getInstance().isWXAppInstalled()){
				loginWXButton.setVisibility(View.GONE);
			}else{
				loginWXButton.setOnClickListener(this);
			}
			loginQQButton.setOnClickListener(LoginListActivity.this);
		} else {
			loginIconView.setVisibility(View.GONE);
			loginQQButton.setVisibility(View.GONE);
			loginWXButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
			ivPortraitBg.setVisibility(View.VISIBLE);
			tvNick.setVisibility(View.VISIBLE);
			Account account = AccountJceManager.getInstance().getAccount();
			// Falls back to the QQ number when the name is null or empty.
			if (account.name != null && account.name.length() > 0)
				tvNick.setText(account.name);
			else
				tvNick.setText(account.qq);
			if (account.faceBitmap == null) {
				// A default icon shows until AvatarObserver receives the requested account info.
				ivPortraitBg.setImageResource(R.drawable.ic_qq);
				AccountLoginManager.getInstance().requestAccountInfo(new AvatarObserver(this));
			} else {
				ivPortraitBg.setImageBitmap(account.faceBitmap);
			}
			logoutButton.setOnClickListener(LoginListActivity.this);
		}
	}
	@Override
	public void onLogoutSuccess() {
		if (!isFinishing()) {
			// Unregistered only while not finishing; onDestroy covers the other case.
			AccountJceManager.getInstance().unregisterLogoutListener(this);	
			runOnUiThread(new LoginRefreshTask(this));
		}
	}
}
