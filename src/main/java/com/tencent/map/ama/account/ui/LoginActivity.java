/*
 * Shows the QQ name-and-password login screen and runs one login attempt at a time. A login click
 * checks the inputs, saves the name under LOGIN_QQ, shows a cancellable progress dialog and starts
 * an asynchronous login with this activity as listener. The account manager answers through
 * onSuccess, onVerificationCode or onFailed. Each posts a helper runnable to the UI thread, which
 * dismisses the dialog and then shows the picture code, shows an error, or finishes with
 * RESULT_OK. The package-private views and the dialog are shared with those helper classes.
 */
package com.tencent.map.ama.account.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.jceutil.LoginListener;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBar;
import com.tencent.qrom.map.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginListener {
	/**
	 * Package-private so LoginNameTextWatcher can read it. The verification views and
	 * progressDialog are package-private for the same reason: the helper runnables and click
	 * listeners reach into them.
	 */
	AutoCompleteTextViewPlus loginNameView;
	private AutoCompleteTextViewPlus loginPasswordView;
	private Button loginButton;
	ImageView verificationCodeImage;
	AutoCompleteTextViewPlus verificationCodeInput;
	View verificationCodeArea;
	private View refreshButton;
	CustomerProgressDialog progressDialog;
	
	private NavBar titleBar;

	private String getLoginName() {
		return loginNameView.getText().toString();
	}

	// A four-character verification code switches to the picture-verified login
	private void login(String name, String password, String verifyCode) {
		// The dialog comes first so its cancel button is available for the whole request.
		showProgressDialog();
		// A null or wrong-length code, such as the three characters "abc", falls back to the plain
		// QQ login and the code is not sent.
		if (verifyCode != null && verifyCode.length() == 4) {
			AccountJceManager.getInstance().loginVirifyPicAsyc(name, password,
					verifyCode, getLoginListener());
		} else {
			AccountJceManager.getInstance().loginQQAsyc(name, password,
					getLoginListener());
		}
	}
	
	@Override
	protected void initContentViews() {
		titleBar = NavBar.create(this, R.string.login_title);
		titleBar.getBackButton().setOnClickListener(new LoginBackClickListener(this));
		navBar = titleBar.getRootView();
	}

	@Override
	protected void initNavigationViews() {
		navShadow = inflate(R.layout.login);
		loginNameView = (AutoCompleteTextViewPlus) navShadow.findViewById(R.id.loginName);
		loginNameView.setErrorHint(R.string.login_err_name_null);
		loginPasswordView = (AutoCompleteTextViewPlus) navShadow.findViewById(R.id.loginPassword);
		loginPasswordView.setErrorHint(R.string.login_err_psw_null);
		verificationCodeArea = navShadow.findViewById(R.id.verification_code_area);
		verificationCodeImage = (ImageView) navShadow.findViewById(R.id.verification_code);
		verificationCodeInput = (AutoCompleteTextViewPlus) navShadow.findViewById(R.id.verification_code_input);
		refreshButton = navShadow.findViewById(R.id.refresh);
		loginButton = (Button) navShadow.findViewById(R.id.loginBtn);

		refreshButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		// 获取上次登录QQ号
		if (!StringUtil.isEmpty(Settings.getInstance().getString(
				"LOGIN_QQ"))) {
			loginNameView.setText(Settings.getInstance().getString("LOGIN_QQ"));
		}
		// Added after the prefill, so the restored name does not trigger the watcher.
		loginNameView.addTextChangedListener(new LoginNameTextWatcher(this));
	}

	@Override
	protected void handleIntent(Intent intent) {
		if (intent.hasExtra("EXTRA_LOGIN_BACK_BTN_TEXT")) {
		    intent.getStringExtra("EXTRA_LOGIN_BACK_BTN_TEXT");
		}
	}



	@Override
	protected void onDestroy() {
		// Detaches this activity so the manager no longer calls back into a destroyed screen.
		AccountJceManager.getInstance().removeLoginListener();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Checks run in order: name empty, password empty, password format, then the code (only
		// while the code area is shown). Only the first failing check shows a toast.
		if (view == loginButton) {
			// 验证QQ号码是否为空

			loginNameView.validateText();
			if (StringUtil.isEmpty(getLoginName())) {
				Toast.makeText(this, getString(R.string.login_hint),
						Toast.LENGTH_SHORT).show();
				// 验证密码是否为空
			} else {
				boolean isvalidatePass = loginPasswordView.validateText();
				String psw = loginPasswordView.getText().toString();
				if (StringUtil.isEmpty(psw)) {
					Toast.makeText(this, getString(R.string.password_hint),
							Toast.LENGTH_SHORT).show();
				}else if (!isvalidatePass) {
					Toast.makeText(this, "密码格式错误",
							Toast.LENGTH_SHORT).show();
				}
				// 请输入验证码
				else if (verificationCodeArea.getVisibility() == View.VISIBLE) {
					if(verificationCodeInput.validateText()==false){
						Toast.makeText(
								this,
								getString(R.string.verification_code_hint),
								Toast.LENGTH_SHORT).show();
					}else{
						// The password is cut to 16 characters only after the format check on the
						// full text, so a 20-character password sends its first 16.
						if (psw.length() > 16) {
							psw = psw.substring(0, 16);
						}
						Settings.getInstance().put("LOGIN_QQ",
								getLoginName());
						if (verificationCodeArea.getVisibility() == View.VISIBLE) {
							login(getLoginName(), psw, verificationCodeInput
									.getText().toString());
						} else {
							login(getLoginName(), psw, null);
						}
					}
					
				} else {
					// The code area is hidden on this path, so login receives a null code and uses
					// the plain QQ login.
					if (psw.length() > 16) {
						psw = psw.substring(0, 16);
					}

					Settings.getInstance().put("LOGIN_QQ",
							getLoginName());
					if (verificationCodeArea.getVisibility() == View.VISIBLE) {
						login(getLoginName(), psw, verificationCodeInput
								.getText().toString());
					} else {
						login(getLoginName(), psw, null);
					}
				}
			}
		} else if (view == refreshButton) {
			// With an empty name the refresh click does nothing.
			if (!StringUtil.isEmpty(getLoginName())) {
				AccountJceManager.getInstance().refreshVerificationCodeAsyc(
						getLoginName(), getLoginListener());
			}
		}

	}

	@Override
	public void onSuccess(Account account) {
		// This flag is stored even when the activity is already finishing.
		Settings.getInstance().put("FAV_UPDATE_GUIDE", true);
		// Callbacks may arrive off the UI thread, so the work is posted to the UI thread, and only
		// while the activity is not finishing.
		if (!isFinishing()) {
			runOnUiThread(new LoginSuccessRunnable(this));
		}
	}

	@Override
	public void onVerificationCode(Bitmap verifyCode) {
		if (!isFinishing()) {
			runOnUiThread(new VerificationCodeRunnable(this, verifyCode));
		}
	}

	@Override
	public void onFailed(int errstate) {
		if (!isFinishing()) {
			runOnUiThread(new LoginFailedRunnable(this, errstate));
		}
	}

	/**
	 * Left empty because the code-based WeChat flow is driven from LoginListActivity.
	 */
	@Override
	public void onGetCode(int errstate) {
	}

	private LoginListener getLoginListener() {
		return this;
	}


	/**
	 * Any visible dialog is dismissed before it is replaced, so the field always holds the newest
	 * dialog. Errors from dismiss are ignored.
	 */
	private void showProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		progressDialog = new CustomerProgressDialog(this);
		progressDialog.getNegativeButton()
				.setOnClickListener(new CancelLoginClickListener(this));
		progressDialog.show();
	}
	

	/**
	 * The catch also absorbs the NullPointerException thrown when no dialog has been created yet.
	 */
	final void dismissProgressDialog() {
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
	}
}
