/*
 * A scrollable, centred stack of text lines with both scrollbars hidden. The constructor places
 * one vertical LinearLayout inside the ScrollView. Each addTitleAndDesc call appends a bold title
 * and/or a description below whatever was added earlier. Blank arguments are skipped, so a call
 * with both blank adds nothing.
 */
package com.tencent.map.ama.audio.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.qrom.map.R;

/**
 * 用于显示两行文字，即[title] \n [description]
 */
public class AudioRecgTextGroup extends ScrollView {

  private LinearLayout contentLayout;

  public AudioRecgTextGroup(Context context, AttributeSet attrs) {
    super(context, attrs);

    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    contentLayout = new LinearLayout(context);
    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                        LinearLayout.LayoutParams.MATCH_PARENT);
    contentParams.gravity = Gravity.CENTER;
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setGravity(Gravity.CENTER);
    // A ScrollView takes a single direct child, so all text views go into contentLayout rather
    // than into this view.
    addView(contentLayout, contentParams);
  }

  public void addTitleAndDesc(String title, String desc) {
    Resources res = getContext().getResources();
    if (!StringUtils.isBlank(title)) {
      TextView titleTv = new TextView(getContext());
      titleTv.setText(title);
      // COMPLEX_UNIT_PX is used because getDimension already returns pixels. Another unit would
      // scale the size a second time.
      titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          res.getDimension(R.dimen.detail_des_text_size));
      titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      titleTv.setTextColor(res.getColor(R.color.title));
      titleTv.setGravity(Gravity.CENTER_HORIZONTAL);
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      titleParams.gravity = Gravity.CENTER_HORIZONTAL;

      contentLayout.addView(titleTv, titleParams);
    }

    if (!StringUtils.isBlank(desc)) {
      TextView descTv = new TextView(getContext());
      descTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.list_text_size));
      descTv.setText(desc);
      descTv.setTextColor(res.getColor(R.color.des));
      descTv.setGravity(Gravity.CENTER_HORIZONTAL);
      // Wrapped description lines get section_margin of extra spacing on top of a 1.2 multiplier.
      descTv.setLineSpacing(res.getDimension(R.dimen.section_margin), 1.2f);
      LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      descParams.gravity = Gravity.CENTER_HORIZONTAL;
      // getDimensionPixelOffset truncates to whole pixels. The result is the gap above the
      // description, which separates it from a title added just before.
      descParams.topMargin = res
          .getDimensionPixelOffset(R.dimen.section_margin);

      contentLayout.addView(descTv, descParams);
    }
  }
}
