/*
 * Setting row layout whose text is shown by a child TextView with id tv. The child is looked up
 * only after inflation finishes.
 */
package com.tencent.map.ama.me;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

/**
 * 文字item
 */
public class SettingItemTextView extends LinearLayout {

    private TextView textView;

    public SettingItemTextView(Context context) {
        super(context);
    }

    public SettingItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Runs once the XML children exist; before then textView is null.
        textView = (TextView) findViewById(R.id.tv);
    }

    /**
     * Does nothing if called before inflation has found the TextView.
     */
    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setText(int textResId) {
        if (textView != null) {
            textView.setText(textResId);
        }
    }

}
