/*
 * Phone-verification screen of the taxi flow: the user types an 11-digit phone, requests a code,
 * then enters a 4-digit code. Text watchers and the shared focus listener drive the clear and
 * action buttons. The get-code click starts a one-second Timer and a LoginRequestThread, and the
 * verify click starts a VerifyUserThread. Those threads report back through handler messages 7002,
 * 7004 and 7005, which handleMessageImpl turns into field and button resets. Order data received
 * in initStateView is kept in fields so VerifyUserThread can submit the order after verification.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.TaxiAccountHelper;
import com.tencent.map.plugin.worker.taxi.TaxiStateManager;
import com.tencent.map.plugin.worker.taxi.TaxiViewState;
import com.tencent.qrom.map.R;

import java.util.List;
import java.util.Timer;

public class TaxiLoginView extends TaxiViewState {

    /**
     * Order data copied from the incoming Intent in initStateView; VerifyUserThread reads these
     * fields to submit the order and to fill the next state's Intent.
     */
    String voiceFile;
    int price;
    String fromAddress;
    String toAddress;
    POI fromPoi;
    POI toPoi;
    String appointmentTime;
    long appointmentTimeLong;
    /**
     * Raw List of price areas. It is replaced only when the Intent carries a fees extra; otherwise
     * it keeps its earlier value.
     */
    List fees;
    
    /**
     * 手机号码输入框
     */
    EditText phoneEdit;
    
    /**
     * 验证码输入框
     */
    EditText codeEdit;
    
    /**
     * 获取验证码按钮
     */
    Button getCodeButton;
    
    /**
     * 验证按钮
     */
    Button testedPhoneButton;
    
    /**
     * 话费政策,隐私条约
     */
    private TextView legalText;
    
    /**
     * 获取验证码按钮,显示等待时间
     */
    int countdown = 0;
    
    private View backButton;
    private TextView titleText;
    
    /**
     * My taxi view(icon)
     */
    private View personView;
    
    /**
     * 清除按钮
     */
    ImageView cancelPhoneButton;
    
    /**
     * 清除按钮
     */
    ImageView cancelCodeButton;
    
    /**
     * 获取验证码时等待
     */
    Timer countdownTimer;
    
    public TaxiLoginView(MapActivity mapActivity, ViewGroup parent, TaxiStateManager manager) {
        super(mapActivity, manager);
    }

    /**
     * Inflates the layout and wires all listeners. initStateView uses the fields set here, so this
     * must have run first.
     */
    @Override
    public View initView() {
        contentView = PluginRes.getIns().getInflater(1, R.layout.taxi_login_order);

        phoneEdit = (EditText) contentView.findViewById(R.id.taxi_phone);
        codeEdit = (EditText) contentView.findViewById(R.id.taxi_code);
        getCodeButton = (Button) contentView.findViewById(R.id.taxi_get_code);
        cancelPhoneButton = (ImageView) contentView.findViewById(R.id.cancelphonebtn);
        cancelCodeButton = (ImageView) contentView.findViewById(R.id.cancelcodebtn);
        // One FocusChangeListener instance serves both fields and tells them apart by view id.
        FocusChangeListener focusListener = new FocusChangeListener(this);
        phoneEdit.setOnFocusChangeListener(focusListener);
        codeEdit.setOnFocusChangeListener(focusListener);
        // getCodeButton, backButton, testedPhoneButton and legalText all route to this class's
        // onClick, which switches on the view id.
        getCodeButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        backButton = contentView.findViewById(R.id.taxi_btn_back);
        backButton.setOnClickListener(this);
        personView = contentView.findViewById(R.id.taxi_person);
        // The person icon from the layout is hidden on this screen.
        personView.setVisibility(View.INVISIBLE);
        titleText = (TextView) contentView.findViewById(R.id.taxi_title);
        titleText.setText(PluginRes.getIns().getString(1, R.string.taxi_login_title));
        testedPhoneButton = (Button) contentView.findViewById(R.id.taxi_tested_phone);
        testedPhoneButton.setOnClickListener(this);
        legalText = (TextView) contentView.findViewById(R.id.taxi_legal);
        legalText.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 话费政策,隐私条约
        case R.id.taxi_legal:
            // State 3 is entered with no Intent data.
            getTaxiStateManager().changeState(3, null);
            break;
        // 获取验证码
        case R.id.taxi_get_code:
            // 判断获取的验证码的手机号是不是已经验证过的
            if (TaxiAccountHelper.getSavedPhone() != null && TaxiAccountHelper.getSavedPhone().equals(phoneEdit.getText().toString())) {
                // A phone equal to the saved account number is already verified, so neither a code
                // request nor a verification is started.
                getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_no_need_verfiy));
                return;
            }
            // Greying and disabling the button and locking the phone field keep the number fixed
            // while a code is pending; CountdownTickTask or message 7004 undo this.
            getCodeButton.setTextColor(PluginRes.getIns().getColor(1,
                    R.color.plugin_all_text_grey));
            getCodeButton.setEnabled(false);
            phoneEdit.setEnabled(false);
            cancelPhoneButton.setVisibility(View.GONE);
            // A timer starts only when no countdown is running, so repeated requests cannot stack
            // timers. 60 with a 1000 ms period gives about a minute before a retry, and
            // Timer(true) runs on a daemon thread.
            if (countdown == 0) {
                countdown = 60;
                countdownTimer = new Timer(true);
                countdownTimer.schedule(new CodeCountdownTask(this), 0, 1000);
            }
            // The request runs off the UI thread; only failures come back, as message 7004.
            new LoginRequestThread(this).start();
            break;
        // 验证
        case R.id.taxi_tested_phone:
            if (TaxiAccountHelper.getSavedPhone() != null
                    && TaxiAccountHelper.getSavedPhone().equals(phoneEdit.getText().toString())) {
                getTaxiStateManager().showToast(PluginRes.getIns().getString(1, R.string.taxi_no_need_verfiy));
                return;
            }
            // Stays disabled until VerifyUserThread posts 7005.
            testedPhoneButton.setEnabled(false);
            new VerifyUserThread(this).start();
            break;
        case R.id.taxi_btn_back:
            getTaxiStateManager().backState(null);
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackKey() {
        getTaxiStateManager().backState(null);
    }

    /**
     * Runs when the screen is entered. It reads the extras, then only disables buttons, leaving
     * all enabling to the text watchers.
     */
    @Override
    public void initStateView(Intent data) {
        voiceFile = data.getStringExtra("voicefile");
        fromAddress = data.getStringExtra("from");
        toAddress = data.getStringExtra("to");
        fromPoi = (POI) data.getSerializableExtra("frompoi");
        toPoi = (POI) data.getSerializableExtra("topoi");
        appointmentTime = data.getStringExtra("appointmenttime");
        // Missing numeric extras default to 0, and an appointmentTimeLong of 0 makes
        // VerifyUserThread submit order type 0.
        appointmentTimeLong = data.getLongExtra("appointmenttimelong", 0);
        if (data.hasExtra("fees")) {
            fees = (List) data.getSerializableExtra("fees");
        }
        price = data.getIntExtra("price", 0);
        phoneEdit.requestFocus();
        // With a saved phone, the field is prefilled only if empty, so typed text is kept;
        // get-code is disabled while a countdown runs.
        if (null != TaxiAccountHelper.getSavedPhone()) {
            if (phoneEdit.getText().toString().length() == 0) {
                phoneEdit.setText(TaxiAccountHelper.getSavedPhone());
            }
            if (4 != codeEdit.getText().toString().length()) {
                testedPhoneButton.setEnabled(false);
            }
            if (countdown != 0) {
                getCodeButton.setEnabled(false);
            }
        } else {
            if (4 != codeEdit.getText().toString().length()) {
                testedPhoneButton.setEnabled(false);
            }
            // Without a saved phone, get-code also needs exactly 11 characters; for example, a
            // 7-character entry keeps it disabled.
            if (countdown != 0 || phoneEdit.getText().toString().length() != 11) {
                getCodeButton.setEnabled(false);
            }
        }
        // The code clear button starts hidden. The phone one shows only when the field is editable
        // and non-empty, so it stays hidden during a countdown, when the field is locked.
        cancelCodeButton.setVisibility(View.GONE);
        // 判断是否显示清除按钮
        if (phoneEdit.isEnabled() && phoneEdit.getText().toString().length() != 0) {
            cancelPhoneButton.setVisibility(View.VISIBLE);
        } else {
            cancelPhoneButton.setVisibility(View.GONE);
        }

        InputMethodManager imm = getTaxiStateManager().getImm();
        // 弹出键盘
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard on phoneEdit, which just requested focus; the
            // result is only logged.
            boolean result = imm.showSoftInput(phoneEdit, InputMethodManager.SHOW_IMPLICIT);
            LogUtil.i("TaxiLoginView initStateVeiw showSoftInputResult = " + result);
        }
        // Hides the map's buttons; offStateView shows them again.
        PluginUtil.hideButtionInMap(mapActivity, -1);
    }

    @Override
    public void offStateView() {
        // Hiding the keyboard needs a focused view's window token, so it is skipped when nothing
        // has focus.
        PluginUtil.showButtionInMap(mapActivity);
        //隐藏键盘
        if(getTaxiStateManager().getImm() != null && mapActivity.getCurrentFocus() != null) {
            boolean result = getTaxiStateManager().getImm().hideSoftInputFromWindow(
                    mapActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            LogUtil.i("TaxiLoginView offStateView hideSoftInputResult = " + result);
        }
    }

    @Override
    public boolean handleMessageImpl(Message msg) {
        // Each case only updates views; every message then goes on to super.handleMessageImpl,
        // whose result is returned.
        switch (msg.what) {
        // 验证成功,重置输入状态
        case 7002:
            // Verified: the timer stops and countdown resets so get-code works again, and the
            // phone is refilled from the just-saved account. The verify button is enabled, but
            // clearing the code then triggers CodeTextWatcher, which disables it again for a
            // length-0 code.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = null;
            countdown = 0;
            getCodeButton.setEnabled(true);
            getCodeButton.setText(PluginRes.getIns().getString(1, R.string.taxi_get_code));
            getCodeButton.setTextColor(PluginRes.getIns().getColor(1,
                    R.color.plugin_all_text_colorful));
            if (TaxiAccountHelper.getSavedPhone() != null) {
                phoneEdit.setText(TaxiAccountHelper.getSavedPhone());
            }
            phoneEdit.setEnabled(true);
            testedPhoneButton.setEnabled(true);
            codeEdit.setText("");
            break;
        // 获取验证码失败
        case 7004:
            // The code request failed, so the get-code button and the phone field are unlocked and
            // restyled.
            getCodeButton.setEnabled(true);
            getCodeButton.setText(PluginRes.getIns().getString(1, R.string.taxi_get_code));
            getCodeButton.setTextColor(PluginRes.getIns().getColor(1,
                    R.color.plugin_all_text_colorful));
            phoneEdit.setEnabled(true);
            // Cancelling the running timer and resetting countdown lets a retry start a new timer.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = null;
            countdown = 0;
            getTaxiStateManager().showToast((String) msg.obj);
            break;
        case 7005:
            // Sent by VerifyUserThread when it finishes, re-enabling the verify button disabled in
            // onClick.
            testedPhoneButton.setEnabled(true);
            break;
        default:
            break;
        }
        return super.handleMessageImpl(msg);
    }

}
