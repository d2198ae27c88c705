/*
 * Runs on the UI thread and registers a StreetRetryCaptureCallback, so the captured frame is
 * shared with this short link.
 */
package com.tencent.map.ama.share.channel;

class StreetShortUrlTask
  implements Runnable
{
  final StreetShortUrlObserver observer;
  final String shortUrl;

  StreetShortUrlTask(StreetShortUrlObserver observer, String shortUrl)
  {
    this.observer = observer;
    this.shortUrl = shortUrl;
  }

  @Override
  public void run()
  {
    this.observer.activity.setRenderListener(new StreetRetryCaptureCallback(this));
  }
}
