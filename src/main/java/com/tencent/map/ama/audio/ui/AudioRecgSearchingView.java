/*
 * Shows the recognized sentence in quotation marks, plus a progress message, while a search runs.
 * setTexts updates each part only when its argument is non-empty, so an empty value keeps the
 * previous text.
 */
package com.tencent.map.ama.audio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

public class AudioRecgSearchingView extends LinearLayout {
  
  private TextView resultText;
  private TextView progressMsg;

  public AudioRecgSearchingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater factory = LayoutInflater.from(context);
    // The inflated layout is added as a child, so the ids below are found beneath this view.
    View view = factory.inflate(R.layout.audio_recg_searching_view, null);
    addView(view);
    
    resultText = (TextView) findViewById(R.id.recg_result);
    progressMsg = (TextView) findViewById(R.id.progress_msg);
  }
  
  public void setTexts(String recgResult, String msg) {
    if(!StringUtil.isEmpty(recgResult)) {
      resultText.setText("“" + recgResult + "”");
    }
    if(!StringUtil.isEmpty(msg)) {
      progressMsg.setText(msg);
    }
  }

}
