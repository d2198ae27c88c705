/*
 * Screen for correcting a place's name, address and phone. initView builds the widgets and dialogs
 * once; initStateView then fills the fields from the intent's poi extras, shows either the
 * logged-in account or a free contact input, and hides the map until offStateView restores it.
 * Pressing submit checks the name and whether anything changed, sends the old and new values
 * through the feedback manager with DetailSubmitCallback, and shows a submitting dialog. The
 * callback swaps that for a result dialog, and a runnable posted on the handler closes it after
 * delayMillis, returning to the map only on success.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.comm.view.AutoCompleteTextViewPlus;
import com.tencent.map.plugin.worker.feedback.FeedbackStateManager.ReportCallback;
import com.tencent.map.plugin.worker.feedback.FeedbackViewState;
import com.tencent.qrom.map.R;

public class FeedbackDetailView extends FeedbackViewState {
	/**
	 * Package-private so NameBoxTouchListener can reset the warning background on this field.
	 */
	AutoCompleteTextViewPlus nameInput;
	private AutoCompleteTextViewPlus addressInput;
	private AutoCompleteTextViewPlus phoneInput;

	private View backButton;

	private View inputTemplate;
	private View accountTemplate;
	private AutoCompleteTextViewPlus contactInput;
	private TextView accountLabel;

	private Button submitButton;

	private FeedbackConfirmDialog confirmDialog;

	/**
	 * Package-private so the listener, callback and runnable helpers in this package can dismiss
	 * these dialogs.
	 */
	CustomerProgressDialog submittingDialog;
	CustomerProgressDialog resultDialog;

	/**
	 * Set by initStateView; validateInput and submitFeedback read the original poi values from it,
	 * so initStateView must run before a submit.
	 */
	private Intent intent;

	/**
	 * Milliseconds the result dialog stays up before DetailSubmitResultRunnable runs.
	 */
	private static int delayMillis = 1500;

	/**
	 * One callback instance, reused for every submission from this view.
	 */
	private ReportCallback submitCallback = new DetailSubmitCallback(this);

	public FeedbackDetailView(MapActivity mapActivity, PluginViewStateManager context) {
		super(mapActivity, context);
	}

	@Override
	public void onClick(View v) {
		// Submit sends only when validateInput returns true; on false it has already marked the
		// name field or shown the confirm dialog.
		if (v == submitButton) {
			if (validateInput()) {
				submitFeedback();
			}
		} else if (v == backButton) {
			onBackKey();
		}
	}
	
	/**
	 * Returns true only when the name is non-blank and at least one of name, address or phone
	 * differs, after trimming, from the intent's original value. A blank name is cleared, focused
	 * and given the warning background; an unchanged form shows confirmDialog instead. Example:
	 * original name " Cafe " with typed "Cafe", and the same address and phone, counts as
	 * unchanged and returns false.
	 */
	private boolean validateInput() {
		boolean valid = false;
		String name = nameInput.getText().toString();
		String addr = addressInput.getText().toString();
		String phone = phoneInput.getText().toString();
		if (name == null || name.trim().equals("")) {
			nameInput.setText("");
			nameInput.requestFocus();
			nameInput.setBackgroundDrawable(PluginRes.getIns().getDrawable(7, R.drawable.feedback_input_warning));
		} else {
			String orgName = getExtra(intent, "poi_name");
			String orgAddr = getExtra(intent, "poi_addr");
			String orgPhone = getExtra(intent, "poi_phone");
			// Missing extras come back from getExtra as empty strings, so a blank address against
			// an absent poi_addr counts as the same.
			if (isSameText(name, orgName) && isSameText(addr, orgAddr) && isSameText(phone, orgPhone)) {
				confirmDialog.show();
			} else {
				valid = true;
			}
		}
		return valid;
	}
	
	/**
	 * Null-aware comparison after trimming both sides: two nulls are equal, while a single null is
	 * not.
	 */
	private boolean isSameText(String a, String b) {
		if (a == null && b == null) {
			return true;
		} else if (a == null || b == null) {
			return false;
		} else {
			return a.trim().equals(b.trim());
		}
	}

	@Override
	public void onBackKey() {
		// Returns to the previous feedback state, passing no intent.
		getFeedbackManager().backState(null);
	}

	@Override
	public View initView() {
		View v = PluginRes.getIns().getInflater(7, R.layout.feedback_detail);

		// Touching anywhere in the scroll area hides the keyboard.
		v.findViewById(R.id.content_scroll).setOnTouchListener(new DetailHideKeyboardTouchListener(this));

		nameInput = (AutoCompleteTextViewPlus) v.findViewById(R.id.name);
		// Touching the name box clears the warning background that validateInput sets.
		nameInput.setOnTouchListener(new NameBoxTouchListener(this));
		addressInput = (AutoCompleteTextViewPlus) v.findViewById(R.id.address);
		phoneInput = (AutoCompleteTextViewPlus) v.findViewById(R.id.phone);

		// 标题
		View titleLayout = v.findViewById(R.id.feedback_detail_title);
		backButton = titleLayout.findViewById(R.id.plugin_btn_back);
		backButton.setOnClickListener(this);
		((TextView) titleLayout.findViewById(R.id.plugin_title)).setText(PluginRes.getIns().getString(7, R.string.feedback_type_loc_det));
		titleLayout.findViewById(R.id.plugin_info).setVisibility(View.GONE);

		contactInput = (AutoCompleteTextViewPlus) v.findViewById(R.id.input_text);
		inputTemplate = v.findViewById(R.id.template1);
		accountTemplate = v.findViewById(R.id.template2);
		accountLabel = (TextView) accountTemplate.findViewById(R.id.qq);

		// Both contact templates start hidden; initStateView shows exactly one of them.
		inputTemplate.setVisibility(View.GONE);
		accountTemplate.setVisibility(View.GONE);

		submittingDialog = new CustomerProgressDialog(mapActivity);
		resultDialog = new CustomerProgressDialog(mapActivity);
		confirmDialog = new FeedbackConfirmDialog(mapActivity);
		// This dialog is shown by validateInput when nothing was edited.
		confirmDialog.setMessage(PluginRes.getIns().getString(7, R.string.feedback_no_change));

		submitButton = (Button) v.findViewById(R.id.submit);
		submitButton.setOnClickListener(this);

		return v;
	}

	@Override
	public void initStateView(Intent intent) {
		this.intent = intent;

		String poiName = getExtra(intent, "poi_name");
		String poiAddr = getExtra(intent, "poi_addr");
		String poiPhone = getExtra(intent, "poi_phone");
		// Absent extras become empty text through getExtra rather than null.
		nameInput.setText(poiName);
		addressInput.setText(poiAddr);
		phoneInput.setText(poiPhone);

		Account account = PluginUtil.getSavedAccount();
		// A saved account with loginType 1 is shown as name(qq) and used as the contact; otherwise
		// the contact input is emptied for the user to type into.
		if (account != null && account.loginType == 1) {
			showAccount(account.name, account.qq);
			showAccountTemplate();
		} else {
			setContact("");
			showInputTemplate();
		}

		// The map stays hidden while this screen is active; offStateView makes it visible again.
		super.mapActivity.mapView.setVisibility(View.GONE);
	}

	@Override
	public void offStateView() {
		// Hides the keyboard before leaving, but only when an input manager and a focused view
		// both exist.
		if (getFeedbackManager().getImm() != null && super.mapActivity.getCurrentFocus() != null) {
			getFeedbackManager().getImm().hideSoftInputFromWindow(super.mapActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.mapActivity.mapView.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the original values straight from the intent, so missing string extras are passed on
	 * as null and missing coordinates as 0.
	 */
	private void submitFeedback() {
		String id = intent.getStringExtra("poi_id");
		String orgName = intent.getStringExtra("poi_name");
		String orgAddr = intent.getStringExtra("poi_addr");
		String orgPhone = intent.getStringExtra("poi_phone");
		float x = intent.getFloatExtra("poi_x", 0);
		float y = intent.getFloatExtra("poi_y", 0);
		String name = nameInput.getText().toString();
		String addr = addressInput.getText().toString();
		String phone = phoneInput.getText().toString();
		String userId = null;
		String contact = null;
		Account account = PluginUtil.getSavedAccount();
		// The account path sends its userId and qq; otherwise userId stays null and the contact is
		// whatever was typed.
		if (account != null && account.loginType == 1) {
			userId = account.userId;
			contact = account.qq;
		} else {
			contact = contactInput.getText().toString();
		}
		// Shown before the report call, because the callback is the step that dismisses it.
		showSubmitting();
		getFeedbackManager().reportDetailError(id, orgName, orgAddr, orgPhone, x, y, name, addr, phone, userId, contact, submitCallback);
	}

	private void showAccount(String name, String qq) {
		// Example: name A and qq 42 give the label "A(42)".
		accountLabel.setText(name + "(" + qq + ")");
	}

	private void setContact(String contact) {
		contactInput.setText(contact);
	}

	private void showInputTemplate() {
		inputTemplate.setVisibility(View.VISIBLE);
		accountTemplate.setVisibility(View.GONE);
	}

	private void showAccountTemplate() {
		inputTemplate.setVisibility(View.GONE);
		accountTemplate.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the string extra, or an empty string when it is absent.
	 */
	private String getExtra(Intent intent, String key) {
		String value = intent.getStringExtra(key);
		if (value == null) {
			value = "";
		}
		return value;
	}

	/**
	 * Success and failure differ only in the title; both hide the progress bar and the negative
	 * button, show the dialog and schedule its close.
	 */
	void showSubmitResult(boolean result) {
		if (result) {
			resultDialog.setTitle(PluginRes.getIns().getString(7, R.string.feedback_submit_success_and_thanks));
			resultDialog.hideProgressAndNegaButton();
			resultDialog.show();
			scheduleClose(result);
		} else {
			resultDialog.setTitle(PluginRes.getIns().getString(7, R.string.feedback_submit_fail));
			resultDialog.hideProgressAndNegaButton();
			resultDialog.show();
			scheduleClose(result);
		}
	}

	/**
	 * Posts on the inherited handler; the runnable closes the dialog and leaves to the map only
	 * when result is true.
	 */
	private void scheduleClose(boolean result) {
		handler.postDelayed(new DetailSubmitResultRunnable(this, result), delayMillis);
	}

	private void showSubmitting() {
		submittingDialog.setTitle(PluginRes.getIns().getString(7, R.string.feedback_dialog_submitting));
		// A fresh dismiss listener is attached on each call, and its negative button only hides
		// the dialog.
		submittingDialog.getNegativeButton().setOnClickListener(new DetailDismissSubmittingListener(this));
		submittingDialog.show();
	}

	/**
	 * The null and isShowing checks make this do nothing before initView has run, or after the
	 * user already closed the dialog.
	 */
	final void dismissSubmitting() {
		if (submittingDialog != null && submittingDialog.isShowing()) {
			submittingDialog.dismiss();
		}
	}
}
