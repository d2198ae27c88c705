/*
 * Screen for free-text feedback about a POI. initView builds the views, dialogs and listeners and
 * must run before initStateView, which keeps the launching intent, hides the map and shows either
 * a contact field or the logged-in user's QQ line. OtherInfoTextWatcher keeps the shared
 * inputCount and hasText fields current, which drive the remaining-count label and the submit
 * button. Submitting shows a progress dialog and sends the report through the feedback manager
 * with OtherSubmitCallback. The result dialog is closed by BackToMapRunnable 1500 ms later, and
 * offStateView hides the keyboard and shows the map again.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.comm.view.AutoCompleteTextViewPlus;
import com.tencent.map.plugin.worker.feedback.FeedbackViewState;
import com.tencent.map.plugin.worker.feedback.FeedbackStateManager.ReportCallback;
import com.tencent.qrom.map.R;

/**
 * 其他
 */
public class OtherFeedbackView extends FeedbackViewState {
    private View backButton;

    // 字数统计
    private TextView leftNumText;
    /**
     * Running character count kept by OtherInfoTextWatcher instead of being read from the
     * EditText; it is reset to 0 in initView.
     */
    int inputCount = 0;

    private AutoCompleteTextViewPlus inputText;
    // 其他反馈内容输入框
    EditText otherInfoEdit;

    // 第一个条目布局
    private View firstTemplate;
    // 第二个条目布局
    private View secondTemplate;
    // 第二个条目中显示的qq
    private TextView qqText;

    private Button submitButton;
    /**
     * Shown while the report is in flight; its negative button only closes it.
     */
    CustomerProgressDialog submitDialog;
    /**
     * Shows the result message for both success and failure.
     */
    CustomerProgressDialog successDialog;

    /**
     * Saved by initStateView; submitFeedback reads the POI extras from it, so initStateView must
     * run before any submit.
     */
    private Intent intent;

    /**
     * True while the feedback text is non-empty; the watcher changes it and calls
     * updateSubmitButton only when the state flips.
     */
    boolean hasText = false;

    public OtherFeedbackView(MapActivity activity, PluginViewStateManager manager) {
        super(activity, manager);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, because initView registers this object as the click
        // listener of both buttons.
        if (v == submitButton) {
            submitFeedback();
        } else if (v == backButton) {
            onBackKey();
        }
    }

    @Override
    public void onBackKey() {
        getFeedbackManager().backState(null);
    }

    @Override
    public View initView() {
        // Resources come from the plugin resource holder under id 7, the same id used for every
        // lookup in this class.
        View otherFeedbackView = PluginRes.getIns().getInflater(7,
                R.layout.feedback_other);

        // Any touch on the scrolling content dismisses the soft keyboard.
        otherFeedbackView.findViewById(R.id.content_scroll).setOnTouchListener(
                new KeyboardHideListener(this));

        // 标题
        View titleParent = otherFeedbackView.findViewById(R.id.feedback_other_title);
        backButton = titleParent.findViewById(R.id.plugin_btn_back);
        backButton.setOnClickListener(this);
        TextView titleText = (TextView) titleParent.findViewById(R.id.plugin_title);
        titleText.setText(PluginRes.getIns().getString(7,
                R.string.feedback_type_other));
        // The title bar's info element is not used on this screen.
        titleParent.findViewById(R.id.plugin_info).setVisibility(View.GONE);

        // 输入框
        otherInfoEdit = (EditText) otherFeedbackView.findViewById(R.id.other_info_tv);
        // textWatcher is a field initializer, so it already exists when initView runs after
        // construction.
        otherInfoEdit.addTextChangedListener(textWatcher);
        // 剩余字符数
        leftNumText = (TextView) otherFeedbackView.findViewById(R.id.text_left_num);
        inputText = (AutoCompleteTextViewPlus) otherFeedbackView.findViewById(R.id.input_text);

        // 第一个条目布局
        firstTemplate = otherFeedbackView.findViewById(R.id.template1);
        // 第二个条目布局
        secondTemplate = otherFeedbackView.findViewById(R.id.template2);
        // 第二个条目中显示的qq
        qqText = (TextView) secondTemplate.findViewById(R.id.qq);

        // 进入时默认所有条目都是隐藏的
        firstTemplate.setVisibility(View.GONE);
        secondTemplate.setVisibility(View.GONE);

        // 提交
        submitButton = (Button) otherFeedbackView.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        // 提示框
        submitDialog = new CustomerProgressDialog(mapActivity);
        // Both dialogs are created once per initView and reused for every submission.
        successDialog = new CustomerProgressDialog(mapActivity);

        // The reset makes the label read 100 remaining and leaves the submit button disabled, so
        // an empty report cannot be sent.
        inputCount = 0;
        updateLeftNum();
        hasText = false;
        updateSubmitButton();

        return otherFeedbackView;
    }

    @Override
    public void initStateView(Intent intent) {
        this.intent = intent;
        Account account = PluginUtil.getSavedAccount();
        // No saved account, or any loginType other than 1, counts as not logged in and gets the
        // editable contact field.
        if (account == null || account.loginType != 1) {
            // 未登录当前显示输入
            setInputText("");
            showFirstTemplate();
        } else if (account.loginType == 1) {
            // 登了录不允许填写，显示qq号和用户名
            showUserInfo(account.name, account.qq);
            showSecondTemplate();
        }
        // The map is hidden behind this form; offStateView makes it visible again.
        mapActivity.mapView.setVisibility(View.GONE);
    }

    /**
     * 显示qq和用户名
     * 
     * @param userName
     *            用户名
     * @param qq
     *            qq号
     */
    private void showUserInfo(String userName, String qq) {
        // Formats the line as name(qq), for example user(10001).
        qqText.setText(userName + "(" + qq + ")");
    }

    /**
     * 设置输入框文本
     */
    private void setInputText(String qq) {
        // Fills the contact field; initStateView passes an empty string to clear it.
        inputText.setText(qq);
    }

    private void showFirstTemplate() {
        firstTemplate.setVisibility(View.VISIBLE);
        secondTemplate.setVisibility(View.GONE);
    }

    private void showSecondTemplate() {
        firstTemplate.setVisibility(View.GONE);
        secondTemplate.setVisibility(View.VISIBLE);
    }

    /**
     * A single shared instance, so the watcher can remove and re-add this same object while it
     * trims text.
     */
    TextWatcher textWatcher = new OtherInfoTextWatcher(this);

    @Override
    public void offStateView() {
        // Hides the keyboard before leaving, with the same null checks as KeyboardHideListener.
        if (getFeedbackManager().getImm() != null && mapActivity.getCurrentFocus() != null) {
            getFeedbackManager().getImm().hideSoftInputFromWindow(
                    mapActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        mapActivity.mapView.setVisibility(View.VISIBLE);
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // POI ID
        String poiId = intent.getStringExtra("poi_id");
        // 建筑物名称
        String buildingName = intent.getStringExtra("poi_name");
        // 建筑物地址
        String address = intent.getStringExtra("poi_addr");

        // Missing coordinates default to 0.
        float gpsX = intent.getFloatExtra("poi_x", 0);
        float gpsY = intent.getFloatExtra("poi_y", 0);

        String userId = null;
        String qqNum = null;

        // Logged-in users (loginType 1) send their stored user id and QQ; everyone else sends a
        // null user id and whatever they typed as contact.
        Account account = PluginUtil.getSavedAccount();
        if (account != null && account.loginType == 1) {
            userId = account.userId;
            qqNum = account.qq;
        } else {
            // 联系方式
            qqNum = inputText.getText().toString();
        }
        // 提交其他反馈
        showSubmitDialog();
        // The dialog is shown first so that OtherSubmitCallback finds it showing when it dismisses it.
        // Relies on the intent saved in initStateView.
        getFeedbackManager().reportOtherError(poiId, buildingName, address, gpsX, gpsY, userId,
                qqNum, otherInfoEdit.getText().toString(), submitListener);
    }

    /**
     * 正在提交时显示进度框
     */
    private void showSubmitDialog() {
        submitDialog.setTitle(PluginRes.getIns().getString(7,
                R.string.feedback_dialog_submitting));
        // A new DismissDialogListener is attached on each show. Closing the dialog does not stop
        // the request, so the callback can still arrive later.
        submitDialog.getNegativeButton().setOnClickListener(new DismissDialogListener(this));
        submitDialog.show();
    }

    /**
     * 关闭提交提示框
     */
    final void dismissSubmitDialog() {
        // Guarded because the user may already have closed the dialog with its negative button.
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
    }

    /**
     * Created as a field initializer, so the callback exists before the first submit.
     */
    private ReportCallback submitListener = new OtherSubmitCallback(this);

    /**
     * 显示提交结果
     * 
     * @param success
     *            提交结果
     */
    void showResult(boolean success) {
        // The two branches differ only in the message. The progress bar and negative button are
        // hidden so only text shows, and finishAfterDelay closes the dialog.
        if (success) {
            successDialog.setTitle(PluginRes.getIns().getString(7,
                    R.string.feedback_submit_success_and_thanks));
            successDialog.hideProgressAndNegaButton();
            successDialog.show();
            finishAfterDelay(success);
        } else {
            // 显示失败提示框
            successDialog.setTitle(PluginRes.getIns().getString(7,
                    R.string.feedback_submit_fail));
            successDialog.hideProgressAndNegaButton();
            successDialog.show();
            finishAfterDelay(success);
        }
    }

    /**
     * 延迟提交结果显示
     */
    private void finishAfterDelay(boolean success) {
        // Posts to the handler inherited from the superclass; BackToMapRunnable then dismisses the
        // dialog after 1500 ms.
        handler.postDelayed(new BackToMapRunnable(this, success), 1500);
    }

    /**
     * 更新剩余字符数
     */
    final void updateLeftNum() {
        // Shows 100 minus the running count; for example, 37 counted characters display 63.
        String text = PluginRes.getIns().getString(7,
                R.string.feedback_poi_other_limit, Math.round(100 - inputCount));
        leftNumText.setText(text);
    }

    /**
     * 更新提交按钮
     */
    final void updateSubmitButton() {
        // Both enabled and clickable are set together, so a disabled button also ignores clicks.
        if (hasText) {
            submitButton.setEnabled(true);
            submitButton.setClickable(true);
        } else {
            submitButton.setEnabled(false);
            submitButton.setClickable(false);
        }
    }
}
