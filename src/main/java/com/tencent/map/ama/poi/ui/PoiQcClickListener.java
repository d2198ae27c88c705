/*
 * Forwards every click on its view to the Qc activity's handleClick, whichever view was clicked.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;

class PoiQcClickListener implements View.OnClickListener {

  private final PoiQcActivity activity;

  PoiQcClickListener(PoiQcActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.handleClick();
  }
}
