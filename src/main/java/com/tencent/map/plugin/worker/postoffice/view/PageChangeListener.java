/*
 * Page control callback that makes the page being moved to the panel's current template, then
 * sends message 7008 to the panel's handler. The paint and scroll callbacks do nothing.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.tencent.map.plugin.comm.view.PageControlNavigation;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateInfo;

class PageChangeListener
  implements PageControlNavigation
{
  final PostOfficeSendState panel;
  
  PageChangeListener(PostOfficeSendState panel)
  {
    this.panel = panel;
  }
  
  public void onChange(int nextIndex, int currentIndex, int count)
  {
    // An index outside the template list, including any index when the list is empty, leaves the
    // template unchanged and sends no message.
    if ((nextIndex < 0) || (nextIndex >= this.panel.templateList.size())) {
      return;
    }
    this.panel.currentTemplate = ((TemplateInfo)this.panel.templateList.get(nextIndex));
    this.panel.handler.sendEmptyMessage(7008);
  }
  
  public void onPaint(Canvas canvas, Rect rect, int count, int currentIndex) {}
  
  public void onScrollOffset(int offsetX, int offsetY) {}
}
