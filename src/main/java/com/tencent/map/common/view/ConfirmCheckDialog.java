/*
 * A confirmation dialog on CustomerDialog with a message, a labelled check box and only the
 * positive button, because the constructor hides the negative one. createContentView inflates the
 * dialog_check layout, and the setters and isSettingChecked look up its views through the
 * inherited contentView.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class ConfirmCheckDialog extends CustomerDialog {

    public ConfirmCheckDialog(Context context) {
        super(context);
        this.hideNegtiveButton();
    }

    public void setMessage(String msg) {
        TextView message = (TextView) contentView
                .findViewById(R.id.tv_message);
        message.setText(msg);
    }
    
    public void setMessage(int resId) {
    	this.setMessage(this.getString(resId));
    }
    
    public void setSettingText(String msg) {
        TextView tv = (TextView) contentView.findViewById(R.id.tv_setting);
        tv.setText(msg);
    }
    
    public void setSettingText(int resId) {
    	this.setSettingText(this.getString(resId));
    }
    
    public boolean isSettingChecked() {
        CheckBox ck = (CheckBox) contentView.findViewById(R.id.chk_setting);
        // Reports false when the layout has no chk_setting view.
        if(ck != null) {
            return ck.isChecked();
        }
        return false;
    }
    
    @Override
    protected View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_check, null);
    }

}
