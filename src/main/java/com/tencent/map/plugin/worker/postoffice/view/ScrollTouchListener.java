/*
 * Drags the panel's scroll container between two resting positions: scroll 0 and scroll
 * galleryHeight. Down records the touch Y in touchDownX and touchStartY, and the current scroll in
 * lastTouchY. Move follows the finger at a third of its travel, and up or cancel snaps. Every
 * event is consumed.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener
  implements View.OnTouchListener
{
  final PostOfficeSendState panel;
  
  ScrollTouchListener(PostOfficeSendState panel)
  {
    this.panel = panel;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN: 
    {
      this.panel.touchStartY = this.panel.touchDownX = event.getY();
      this.panel.lastTouchY = this.panel.scrollContainer.getScrollY();
      if (this.panel.isAtTop) {
        // The gallery height is sampled only while at top, so the snap target is the value
        // measured at the last touch that began at top.
        this.panel.galleryHeight = this.panel.postGallery.getHeight();
      }
      break;
    }
    case MotionEvent.ACTION_UP: 
    // Up or cancel always flips isAtTop, whatever the drag distance. Expanded snaps to
    // galleryHeight, collapsed snaps to 0.
    case MotionEvent.ACTION_CANCEL: 
    {
      if (this.panel.isAtTop)
      {
        this.panel.isAtTop = false;
        this.panel.smoothScrollTo((int)this.panel.galleryHeight);
        this.panel.galleryButton.setSelected(true);
        break;
      }
      this.panel.isAtTop = true;
      this.panel.smoothScrollTo(0);
      this.panel.galleryButton.setSelected(false);
      break;
    }
    case MotionEvent.ACTION_MOVE: 
    {
      this.panel.touchStartY = event.getY();
      if (this.panel.isAtTop)
      {
        // At top, only upward drags count: dragging up 90 px from scroll 0 scrolls to 30. Away
        // from top, only downward drags count and the result is clamped at 0, so from 400 a 300 px
        // drag down scrolls to 300.
        int pullY = (int)Math.round(Math.max(this.panel.touchDownX - this.panel.touchStartY, 0.0F) / 3.0D + this.panel.lastTouchY);
        this.panel.scrollContainer.scrollTo(0, pullY);
        break;
      }
      int pullY = (int)Math.round(Math.min(this.panel.touchDownX - this.panel.touchStartY, 0.0F) / 3.0D + this.panel.lastTouchY);
      int scrollY = pullY < 0 ? 0 : pullY;
      this.panel.scrollContainer.scrollTo(0, scrollY);
      break;
    }
    default: 
      break;
    }
    return true;
  }
}
