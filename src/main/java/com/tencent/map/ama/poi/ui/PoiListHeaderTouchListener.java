/*
 * Shows pressed feedback on the header; lifting the finger moves the list activity to the next
 * page, and a cancelled gesture only clears the pressed state. All events are consumed.
 */
package com.tencent.map.ama.poi.ui;

import android.view.MotionEvent;
import android.view.View;

class PoiListHeaderTouchListener implements View.OnTouchListener {

  private final PoiListActivity activity;

  PoiListHeaderTouchListener(PoiListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      v.setPressed(true);
    } else if (action == MotionEvent.ACTION_UP) {
      v.setPressed(false);
      activity.goNextPage();
    } else if (action == MotionEvent.ACTION_CANCEL) {
      v.setPressed(false);
    }
    return true;
  }
}
