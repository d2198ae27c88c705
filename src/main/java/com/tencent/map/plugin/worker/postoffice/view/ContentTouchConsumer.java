/*
 * Touch listener for the contact screen's root view that consumes every touch, so none passes on
 * to views beneath it.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchConsumer implements View.OnTouchListener {
   final PostOfficeContactView contactView;

   ContentTouchConsumer(PostOfficeContactView view) {
      this.contactView = view;
   }

   public boolean onTouch(View v, MotionEvent ev) {
      return true;
   }
}
