/*
 * Two-part text block. setGroupText splits its input at the first newline into a title and a
 * content line, and applies the given color and size resources only to the content. Input without
 * a newline is shown as the title alone, with the content hidden.
 */
package com.tencent.map.ama.audio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.qrom.map.R;

/**
 * 多行文本显示
 *
 */
public class AudioRecgMultiLineText extends LinearLayout {
    private TextView titleView;
    private TextView contentView;

    public AudioRecgMultiLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(LayoutInflater.from(context).inflate(R.layout.audio_recg_multi_line_text, null));
        titleView = (TextView) findViewById(R.id.title_view);
        contentView = (TextView) findViewById(R.id.content_view);
    }

    public void setGroupText(String group, int colorRes, int sizeRes) {
        // Blank input leaves both views unchanged.
        if (!StringUtils.isBlank(group)) {
            if(group.contains("\n")) {//包含标题和内容
                // The limit of 2 splits only at the first newline, so "A\nB\nC" gives title "A"
                // and content "B\nC".
                String[] titles = group.split("\n", 2);
                if(titles != null && titles.length == 2) {
                    contentView.setTextColor(getContext().getResources().getColor(colorRes));
                    // getDimension returns pixels, hence the PX unit.
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(sizeRes));
                    contentView.setVisibility(VISIBLE);
                    contentView.setText(titles[1]);
                    titleView.setText(titles[0]);
                } else {
                    contentView.setVisibility(GONE);
                    titleView.setText(group);
                }
            } else {//只有标题
                contentView.setVisibility(GONE);
                titleView.setText(group);
            }
        }
    }
}
