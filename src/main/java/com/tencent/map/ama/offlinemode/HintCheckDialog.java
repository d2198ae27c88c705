/*
 * A titleless dialog showing a message, a setting label and a checkbox, with cancel and use
 * buttons. The message can be replaced, or extended with a tail drawn in the title_info color. The
 * checkbox can be set or read by callers such as the confirm click handler.
 */
package com.tencent.map.ama.offlinemode;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.map.common.view.CustomerDialog;
import com.tencent.qrom.map.R;

/**
 * 带CheckBox的提示对话框
 */
public class HintCheckDialog extends CustomerDialog {

    public HintCheckDialog(Context context) {
        super(context);
        hideTitleView();
        getNegativeButton().setText(R.string.offline_mode_cancel);
        getPositiveButton().setText(R.string.offline_mode_using);
    }

    public void setMessage(String message) {
        TextView msgView = (TextView) contentView.findViewById(R.id.tv_message);
        msgView.setText(message);
    }

    public void setMessage(int resId) {
        setMessage(getString(resId));
    }

    /**
     * 追加文字，第一个空格之后的部分着色显示
     */
    public void appendMessage(String message) {
        TextView msgView = (TextView) contentView.findViewById(R.id.tv_message);
        // The new text is the current text followed by message. The span runs from just after the
        // first space in that whole text to its end, so the first space may come from the existing
        // text. Example: "Switch" plus " now on" gives "Switch now on"; the space is at index 6,
        // so indexes 7 to 13, "now on", are colored. With no space, indexOf gives -1 and the color
        // starts at index 0.
        SpannableStringBuilder ssb = new SpannableStringBuilder(msgView.getText() + message);
        ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.title_info)), (msgView.getText() + message).indexOf(" ") + 1, (msgView.getText() + message).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msgView.setText(ssb);

    }

    public void appendMessage(int resId) {
        appendMessage(getString(resId));
    }

    public void setSettingText(String message) {
        TextView msgView = (TextView) contentView.findViewById(R.id.tv_setting);
        msgView.setText(message);
    }

    public void setSettingText(int resId) {
        setSettingText(getString(resId));
    }

    public void setChecked(boolean checked) {
        CheckBox chk = (CheckBox) contentView.findViewById(R.id.chk_setting);
        // When the layout has no chk_setting view, the call does nothing.
        if (chk == null) {
            return;
        }

        // Toggles through performClick only when the state differs. Click listeners then fire just
        // as for a user tap, and nothing fires when the state already matches.
        if (checked != chk.isChecked()) {
            chk.performClick();
        }
    }

    public boolean isChecked() {
        CheckBox chk = (CheckBox) contentView.findViewById(R.id.chk_setting);
        // Reports false when no checkbox is found.
        return chk != null ? chk.isChecked() : false;
    }

    @Override
    protected View createContentView() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated with no parent view; the dialog base class receives it as its content.
        return mInflater.inflate(R.layout.hint_dialog_check, null);
    }

}
