/*
 * When the flagged operation reports it has finished, this callback sets detailHidden on the
 * owning detail manager.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.common.FlagCallback;

class PoiDetailFlagCallback implements FlagCallback {

  private final PoiDetailManager owner;

  PoiDetailFlagCallback(PoiDetailManager owner) {
    this.owner = owner;
  }

  @Override
  public void onFinished() {
    owner.detailHidden = true;
  }
}
