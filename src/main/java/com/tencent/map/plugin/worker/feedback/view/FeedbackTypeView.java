/*
 * First feedback screen for a place: it shows the poi name, address and phone from the intent and
 * offers four feedback types. Detail error and other pass the same intent to the feedback manager
 * as states 261 and 263. Non-entity and mislabel instead open a FeedbackContactDialog, whose
 * confirm listener calls submitNonEntity or submitMislabel. Those send the report with the saved
 * account's userId and qq when its loginType is 1, show the submitting dialog, and let the
 * matching callback show a result. A non-entity result, or any failure, closes through
 * TypeSubmitResultRunnable after delayMillis; a mislabel success opens contactDialog, whose
 * buttons either continue to state 260 or finish back to the map.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.me.SettingItemTextView;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.worker.feedback.FeedbackStateManager.ReportCallback;
import com.tencent.map.plugin.worker.feedback.FeedbackViewState;
import com.tencent.qrom.map.R;

public class FeedbackTypeView extends FeedbackViewState {
	private Button backButton;
	private TextView titleView;
	private Button infoButton;

	private SettingItemTextView nonEntityItem;
	private SettingItemTextView mislabelItem;
	private SettingItemTextView detailErrorItem;
	private SettingItemTextView otherItem;

	private TextView poiTitleView;
	private TextView poiDetailView;
	private TextView poiTelView;

	/**
	 * Package-private dialogs and intent are reached by the listener, callback and runnable
	 * classes in this package.
	 */
	FeedbackContactDialog nonEntityDialog;

	FeedbackContactDialog mislabelDialog;

	FeedbackContactDialog contactDialog;

	CustomerProgressDialog submittingDialog;
	CustomerProgressDialog resultDialog;

	/**
	 * Set by initStateView and passed unchanged to later states and to the reports, so it must be
	 * set before any submission.
	 */
	Intent intent;

	/**
	 * Milliseconds the result dialog stays shown before TypeSubmitResultRunnable runs.
	 */
	private static int delayMillis = 1500;

	/**
	 * Callbacks are built once together with the view and reused for each report.
	 */
	private ReportCallback nonEntitySubmitCallback = new NonEntitySubmitCallback(this);

	private ReportCallback mislabelSubmitCallback = new MislabelSubmitCallback(this);

	public FeedbackTypeView(MapActivity mapActivity, PluginViewStateManager context) {
		super(mapActivity, context);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id, so the back button and all four items share this one listener.
		switch (v.getId()) {
		case R.id.plugin_btn_back:
			onBackKey();
			break;
		case R.id.feedback_type_nonentity:
			// Each choice first calls accumulateUserData with its own key, then acts.
			PluginUtil.accumulateUserData("fbk_l_n");
			// The dialog is refilled on each open so it matches the current saved account.
			prepareNonEntityDialog();
			nonEntityDialog.show();
			break;
		case R.id.feedback_type_mislabel:
			PluginUtil.accumulateUserData("fbk_p_l");
			prepareMislabelDialog();
			mislabelDialog.show();
			break;
		case R.id.feedback_type_detailerror:
			PluginUtil.accumulateUserData("fbk_i_s");
			getFeedbackManager().changeState(261, intent);
			break;
		case R.id.feedback_type_other:
			PluginUtil.accumulateUserData("fbk_o");
			getFeedbackManager().changeState(263, intent);
			break;
		}
	}

	@Override
	public void onBackKey() {
		// Back from here returns to the map rather than to an earlier state.
		getFeedbackManager().back2Map();
	}

	@Override
	public void offStateView() {
	}

	@Override
	public View initView() {
		View v = PluginRes.getIns().getInflater(7, R.layout.feedback_type_main);

		backButton = (Button) v.findViewById(R.id.plugin_btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) v.findViewById(R.id.plugin_title);
		titleView.setText(PluginRes.getIns().getString(7, R.string.feedback_nav_title));

		infoButton = (Button) v.findViewById(R.id.plugin_info);
		infoButton.setVisibility(View.GONE);

		mislabelItem = (SettingItemTextView) v.findViewById(R.id.feedback_type_mislabel);
		((TextView) mislabelItem.findViewById(R.id.tv)).setText(PluginRes.getIns().getString(7, R.string.feedback_type_loc_error));
		mislabelItem.setOnClickListener(this);

		nonEntityItem = (SettingItemTextView) v.findViewById(R.id.feedback_type_nonentity);
		((TextView) nonEntityItem.findViewById(R.id.tv)).setText(PluginRes.getIns().getString(7, R.string.feedback_type_loc_mis));
		nonEntityItem.setOnClickListener(this);

		detailErrorItem = (SettingItemTextView) v.findViewById(R.id.feedback_type_detailerror);
		((TextView) detailErrorItem.findViewById(R.id.tv)).setText(PluginRes.getIns().getString(7, R.string.feedback_type_loc_det));
		detailErrorItem.setOnClickListener(this);

		otherItem = (SettingItemTextView) v.findViewById(R.id.feedback_type_other);
		((TextView) otherItem.findViewById(R.id.tv)).setText(PluginRes.getIns().getString(7, R.string.feedback_type_other));
		otherItem.setOnClickListener(this);

		poiTitleView = (TextView) v.findViewById(R.id.feedback_poi_title);
		poiDetailView = (TextView) v.findViewById(R.id.feedback_poi_detail);
		poiTelView = (TextView) v.findViewById(R.id.feedback_poi_tel);

		// Dialogs are created once here and their button listeners stay fixed; the prepare methods
		// refresh their text and templates on each open.
		setupNonEntityDialog();
		setupMislabelDialog();
		setupContactDialog();

		submittingDialog = new CustomerProgressDialog(mapActivity);
		resultDialog = new CustomerProgressDialog(mapActivity);

		return v;
	}

	private void setupMislabelDialog() {
		mislabelDialog = new FeedbackContactDialog(mapActivity);
		mislabelDialog.setSummaryVisible(true);

		mislabelDialog.hideTemplates();

		mislabelDialog.getPositiveButton().setOnClickListener(new MislabelConfirmListener(this));
		mislabelDialog.getNegativeButton().setOnClickListener(new MislabelCancelListener(this));
	}

	private void setupContactDialog() {
		contactDialog = new FeedbackContactDialog(mapActivity);
		contactDialog.setSummaryVisible(true);
		// Only this follow-up dialog shows the description, and its buttons are relabelled as
		// continue and finish.
		contactDialog.setDescriptionVisible(true);

		contactDialog.hideTemplates();

		contactDialog.getPositiveButton().setText(PluginRes.getIns().getString(7, R.string.feedback_dialog_btn_mark_continue));
		contactDialog.getNegativeButton().setText(PluginRes.getIns().getString(7, R.string.feedback_dialog_btn_mark_finish));
		contactDialog.getPositiveButton().setOnClickListener(new ContactContinueListener(this));
		contactDialog.getNegativeButton().setOnClickListener(new ContactFinishListener(this));
	}

	private void setupNonEntityDialog() {
		nonEntityDialog = new FeedbackContactDialog(mapActivity);
		// Unlike the mislabel dialog, this one shows no summary.
		nonEntityDialog.setSummaryVisible(false);

		nonEntityDialog.hideTemplates();

		nonEntityDialog.getPositiveButton().setOnClickListener(new NonEntityConfirmListener(this));
		nonEntityDialog.getNegativeButton().setOnClickListener(new NonEntityCancelListener(this));
	}

	@Override
	public void initStateView(Intent intent) {
		this.intent = intent;
		String poiName = intent.getStringExtra("poi_name");
		String poiAddr = intent.getStringExtra("poi_addr");
		String poiPhone = intent.getStringExtra("poi_phone");

		poiTitleView.setText(poiName);
		poiDetailView.setText(poiAddr);
		poiTelView.setText(poiPhone);
		// Blank address or phone lines are hidden; the name view stays visible even when empty.
		if (isBlank(poiAddr)) {
			poiDetailView.setVisibility(View.GONE);
		} else {
			poiDetailView.setVisibility(View.VISIBLE);
		}
		if (isBlank(poiPhone)) {
			poiTelView.setVisibility(View.GONE);
		} else {
			poiTelView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True only for null or exactly empty text; whitespace-only text counts as not blank.
	 */
	private boolean isBlank(String value) {
		return value == null || value.equals("");
	}

	/**
	 * Reports that the place does not exist, using only values from the intent: missing strings
	 * are passed as null and coordinates default to 0. Without a loginType 1 account, userId stays
	 * null and contact stays empty.
	 */
	final void submitNonEntity() {
		String id = intent.getStringExtra("poi_id");
		String name = intent.getStringExtra("poi_name");
		String addr = intent.getStringExtra("poi_addr");
		float x = intent.getFloatExtra("poi_x", 0);
		float y = intent.getFloatExtra("poi_y", 0);
		String userId = null;
		String contact = "";
		Account account = PluginUtil.getSavedAccount();
		if (account != null && account.loginType == 1) {
			userId = account.userId;
			contact = account.qq;
		}
		showSubmitting();
		getFeedbackManager().reportPoiNotExist(id, name, addr, x, y, userId, contact, nonEntitySubmitCallback);
	}

	/**
	 * Sends the same data as submitNonEntity, but as a location error with mislabelSubmitCallback,
	 * whose success opens contactDialog instead of the result dialog.
	 */
	final void submitMislabel() {
		String poiId = intent.getStringExtra("poi_id");
		String poiName = intent.getStringExtra("poi_name");
		String poiAddr = intent.getStringExtra("poi_addr");
		float poiX = intent.getFloatExtra("poi_x", 0);
		float poiY = intent.getFloatExtra("poi_y", 0);
		String userId = null;
		String contact = "";
		Account account = PluginUtil.getSavedAccount();
		if (account != null && account.loginType == 1) {
			userId = account.userId;
			contact = account.qq;
		}
		showSubmitting();
		getFeedbackManager().reportPoiLocationError(poiId, poiName, poiAddr, poiX, poiY, userId, contact, mislabelSubmitCallback);
	}

	/**
	 * Order matters: templates are hidden first, then prepareContactDialog shows exactly one of
	 * them, then the message is set.
	 */
	private void prepareNonEntityDialog() {
		nonEntityDialog.hideTemplates();
		prepareContactDialog(nonEntityDialog);
		nonEntityDialog.setMessage(PluginRes.getIns().getString(7, R.string.feedback_dialog_title_mis));
	}

	private void prepareMislabelDialog() {
		mislabelDialog.hideTemplates();
		prepareContactDialog(mislabelDialog);
		mislabelDialog.setMessage(PluginRes.getIns().getString(7, R.string.feedback_dialog_title_position_error));
	}

	/**
	 * Chooses the template by account: loginType 1 shows the name and qq; anything else, including
	 * no account, shows an emptied input.
	 */
	private void prepareContactDialog(FeedbackContactDialog dialog) {
		Account account = PluginUtil.getSavedAccount();
		if (account != null && account.loginType == 1) {
			dialog.setQqInfo(account.name, account.qq);
			dialog.showQqTemplate();
		} else {
			dialog.setInputText("");
			dialog.showInputTemplate();
		}
	}

	/**
	 * Only the title differs between outcomes; either way the dialog loses its progress bar and
	 * negative button, and scheduleClose closes it later.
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
	 * After delayMillis the runnable dismisses the result dialog, and it returns to the map only
	 * when result is true.
	 */
	private void scheduleClose(boolean result) {
		handler.postDelayed(new TypeSubmitResultRunnable(this, result), delayMillis);
	}

	private void showSubmitting() {
		submittingDialog.setTitle(PluginRes.getIns().getString(7, R.string.feedback_dialog_submitting));
		// Its negative button only hides the dialog and does not touch the report call.
		submittingDialog.getNegativeButton().setOnClickListener(new TypeDismissSubmittingListener(this));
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
