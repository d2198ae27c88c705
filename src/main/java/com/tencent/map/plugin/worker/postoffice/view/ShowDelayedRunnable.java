/*
 * Runnable that shows page pageIndex on the panel's page control without its callback, then jumps
 * the scroll container past the gallery to galleryHeight.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class ShowDelayedRunnable
  implements Runnable
{
  final PostOfficeSendState panel;
  final int pageIndex;
  
  ShowDelayedRunnable(PostOfficeSendState panel, int pageIndex)
  {
    this.panel = panel;
    this.pageIndex = pageIndex;
  }
  
  public void run()
  {
    this.panel.pageControl.showWithoutCallback(this.pageIndex);
    // Setting isAtTop just before testing it means the branch always runs, leaving isAtTop false
    // and the gallery button selected, with no animation.
    this.panel.isAtTop = true;
    if (this.panel.isAtTop)
    {
      this.panel.galleryHeight = this.panel.postGallery.getHeight();
      this.panel.isAtTop = false;
      this.panel.scrollContainer.scrollTo(0, (int)this.panel.galleryHeight);
      this.panel.galleryButton.setSelected(true);
    }
  }
}
