/*
 * Runs on the UI thread to finish a direct street share. It passes the thumbnail, plus the title,
 * subject and long street URL kept in StreetCaptureTask, to shareToTargetWithImage.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.graphics.Bitmap;

class StreetCaptureResultTask
  implements Runnable
{
  final StreetCaptureCallback callback;
  final Bitmap bitmap;

  StreetCaptureResultTask(StreetCaptureCallback callback, Bitmap bitmap)
  {
    this.callback = callback;
    this.bitmap = bitmap;
  }

  @Override
  public void run()
  {
    this.callback.captureTask.task.shareToTargetWithImage((Activity)this.callback.captureTask.task.context, this.callback.captureTask.title, this.callback.captureTask.subject, this.callback.captureTask.url, this.bitmap);
  }
}
