/*
 * Runnable that dismisses the panel's sending dialog; unlike the click handlers, it lets
 * exceptions propagate.
 */
package com.tencent.map.plugin.worker.postoffice.view;

class DismissRunnable
  implements Runnable
{
  final PostOfficeSendState panel;
  
  DismissRunnable(PostOfficeSendState panel)
  {
    this.panel = panel;
  }
  
  public void run()
  {
    this.panel.sendingDialog.dismiss();
  }
}
