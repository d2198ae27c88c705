/*
 * Posted to the UI thread by shareStreet when no short link is needed. It registers a
 * StreetCaptureCallback on the street activity, so the captured frame is shared with the stored
 * title, subject and long URL.
 */
package com.tencent.map.ama.share.channel;

import com.tencent.map.ama.street.main.StreetActivity;

class StreetCaptureTask
  implements Runnable
{
  final ShareTask task;
  final StreetActivity activity;
  final String title;
  final String subject;
  final String url;

  StreetCaptureTask(ShareTask task, StreetActivity activity, String title, String subject, String url)
  {
    this.task = task;
    this.activity = activity;
    this.title = title;
    this.subject = subject;
    this.url = url;
  }

  @Override
  public void run()
  {
    this.activity.setRenderListener(new StreetCaptureCallback(this));
  }
}
