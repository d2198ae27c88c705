/*
 * The post office login screen, with user name, password and an optional verification code. Clicks
 * start a login or a code refresh through the state manager, passing a LoginCallback. The callback
 * reports back only through handler messages 8001 to 8004, which handleMessageImpl applies to the
 * views. Leaving the screen with the back button or the back key returns an Intent with
 * loginresult false.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.AutoCompleteTextViewPlus;
import com.tencent.map.plugin.worker.postoffice.PostOfficeCallback;
import com.tencent.map.plugin.worker.postoffice.PostOfficeStateManager;
import com.tencent.map.plugin.worker.postoffice.PostOfficeViewState;
import com.tencent.qrom.map.R;

public class LoginView extends PostOfficeViewState {
	private AutoCompleteTextViewPlus nameInput;
	private AutoCompleteTextViewPlus passwordInput;
	private AutoCompleteTextViewPlus codeInput;
	/**
	 * The visibility of codeArea decides whether a login sends the verification code.
	 */
	private View codeArea;
	private ImageView codeImage;
	private Button loginButton;
	private View refreshView;
	private Button backButton;
	private Button infoButton;
	private TextView titleView; 
	/**
	 * One callback serves every request from this view.
	 */
	private PostOfficeCallback callback;
	public LoginView(MapActivity mapActivity, ViewGroup parent,
			PostOfficeStateManager manager) {
		super(mapActivity, manager);
		callback = new LoginCallback(this);

	}

	public void onClick(View view) {
		Intent data ;
		switch (view.getId()) {
		case R.id.plugin_btn_back:
			data = new Intent();
			data.putExtra("loginresult", false);
			getStateManager().backState(data);
			break;

		case R.id.refresh:
			// The controls stay disabled until the callback's 8003 re-enables them.
			codeInput.setEnabled(false);
			refreshView.setEnabled(false);
			loginButton.setEnabled(false);
			getStateManager().refreshVerificationCode(callback,
					nameInput.getText().toString(), passwordInput.getText().toString());
			break;
		case R.id.loginBtn:			
			// An empty password stops here with a toast before any control is disabled. The name
			// is not checked in this method.
			if (passwordInput.getText().toString().length() == 0) {
				getStateManager().showToast(
						PluginRes.getIns().getString(
								5,
								R.string.postoffice_login_no_password));
				break;
			}
			// Message 8004 locks the inputs and buttons until the callback answers with 8003.
			handler.sendEmptyMessage(8004);


			// the verification code is sent only while its area is shown
			if (codeArea.isShown()) {
				getStateManager().loginWithVerifyPic(callback,
						 nameInput.getText().toString(), passwordInput
								.getText().toString(), codeInput.getText()
								.toString());
			} else {
				getStateManager().loginQQ(callback,
						 nameInput.getText().toString(), passwordInput
								.getText().toString());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The system back key behaves like the back button and returns loginresult false.
	 */
	public void onBackKey() {
		Intent data = new Intent();
		data.putExtra("loginresult", false);
		getStateManager().backState(data);

	}

	public View initView() {

		// Inflation and view lookups run only on the first call, so the other methods depend on
		// initView having run.
		if (contentView != null) {
			return contentView;
		}

		contentView = PluginRes.getIns().getInflater(
				5,
				R.layout.postoffice_login);
		// LoginTouchListener consumes touches on the root view.
		contentView.setOnTouchListener(new LoginTouchListener(this));

		backButton = (Button) contentView.findViewById(R.id.plugin_btn_back);
		backButton.setOnClickListener(this);
		infoButton = (Button) contentView.findViewById(R.id.plugin_info);
		// The info button is not used on this screen and is hidden.
		infoButton.setVisibility(View.INVISIBLE);
		
		titleView = (TextView) contentView.findViewById(R.id.plugin_title);
		titleView.setText(PluginRes.getIns().getString(
				5,
				R.string.postoffice_login_title));

		nameInput = (AutoCompleteTextViewPlus) contentView
				.findViewById(R.id.loginName);
		nameInput
				.setErrorHint(PluginRes
						.getIns()
						.getString(
								5,
								R.string.postoffice_login_err_name_null));
		passwordInput = (AutoCompleteTextViewPlus) contentView
				.findViewById(R.id.loginPassword);
		passwordInput
				.setErrorHint(PluginRes
						.getIns()
						.getString(
								5,
								R.string.postoffice_login_err_psw_null));
		codeArea = contentView.findViewById(R.id.verification_code_area);
		codeImage = (ImageView) contentView
				.findViewById(R.id.verification_code);
		codeInput = (AutoCompleteTextViewPlus) contentView
				.findViewById(R.id.verification_code_input);
		refreshView = contentView.findViewById(R.id.refresh);
		loginButton = (Button) contentView.findViewById(R.id.loginBtn);
		refreshView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		return contentView;
	}

	public void initStateView(Intent intent) {


	}

	public void offStateView() {
		
		// The password is cleared every time the screen is left. The keyboard is hidden only when
		// both the input manager and a focused view exist.
		passwordInput.setText("");
		if (getStateManager().getImm() != null && mapActivity.getCurrentFocus() != null) {
			getStateManager().getImm().hideSoftInputFromWindow(
					mapActivity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns false for every message, whether handled or not.
	 */
	public boolean handleMessageImpl(Message message) {
		switch (message.what) {
		case 8001:
			codeArea.setVisibility(View.VISIBLE);
			// obj may be null when no image bytes arrived or they could not be decoded, and the
			// image view is then cleared.
			Bitmap bitmap = (Bitmap) message.obj;
			codeImage.setImageBitmap(bitmap);
			break;

		case 8002:
			codeArea.setVisibility(View.GONE);
			break;
		// 8003 and 8004 are the two halves of the lock placed around each request.
		case 8003:
			codeInput.setEnabled(true);
			refreshView.setEnabled(true);
			loginButton.setEnabled(true);
			break;
		case 8004:
			codeInput.setEnabled(false);
			refreshView.setEnabled(false);
			loginButton.setEnabled(false);
			break;
		default:
			break;
		}
		return false;
	}


}
