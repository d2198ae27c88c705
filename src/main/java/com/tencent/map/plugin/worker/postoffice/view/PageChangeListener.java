package com.tencent.map.plugin.worker.postoffice.view;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.tencent.map.plugin.comm.view.PageControlNavigation;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateInfo;

class PageChangeListener
  implements PageControlNavigation
{
  final PostOfficeSendState panel;
  
  PageChangeListener(PostOfficeSendState paramPostOfficeSendState)
  {
    this.panel = paramPostOfficeSendState;
  }
  
  public void onChange(int paramInt1, int paramInt2, int paramInt3)
  {
    // Page indices outside templateList are ignored, so no template change is made and no message
    // is sent.
    if ((paramInt1 < 0) || (paramInt1 >= this.panel.templateList.size())) {
      return;
    }
    this.panel.currentTemplate = ((TemplateInfo)this.panel.templateList.get(paramInt1));
    // currentTemplate is set before message 7008 is posted, so the handler sees the new template.
    this.panel.handler.sendEmptyMessage(7008);
  }
  
  public void onPaint(Canvas paramCanvas, Rect paramRect, int paramInt1, int paramInt2) {}
  
  public void onScrollOffset(int paramInt1, int paramInt2) {}
}
