/*
 * Touch handler for the pinned group header of PostOfficeEListView: pressing shows the header as
 * pressed, and releasing collapses the group at headerGroupPosition and selects it.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
   final PostOfficeEListView listView;

   ListTouchListener(PostOfficeEListView postOfficeEListView) {
      this.listView = postOfficeEListView;
   }

   public boolean onTouch(View v, MotionEvent event) {
      boolean handled = true;
      switch(event.getAction()) {
      // The invalidate redraws the header in its pressed look.
      case MotionEvent.ACTION_DOWN:
         v.setPressed(true);
         this.listView.invalidate();
         break;
      // Release acts only if the header is still pressed, that is, if no cancel came in between.
      case MotionEvent.ACTION_UP:
         if(v.isPressed()) {
            v.setPressed(false);
            this.listView.collapseGroup(this.listView.headerGroupPosition);
            this.listView.setSelectedGroup(this.listView.headerGroupPosition);
            this.listView.headerView = null;
         }
         break;
      // A cancel clears the pressed state and then runs on into default, so, unlike down and up,
      // it reports the event as unhandled.
      case MotionEvent.ACTION_CANCEL:
         v.setPressed(false);
         this.listView.invalidate();
      default:
         handled = false;
         break;
      }

      return handled;
   }
}
