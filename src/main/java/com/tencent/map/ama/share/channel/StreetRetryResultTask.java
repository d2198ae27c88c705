/*
 * Finishes a street share that waited for a short link. It sends the thumbnail, the observer's
 * title and subject, and the short link held by StreetShortUrlTask to shareToTargetWithImage.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.graphics.Bitmap;

class StreetRetryResultTask
  implements Runnable
{
  final StreetRetryCaptureCallback callback;
  final Bitmap bitmap;

  StreetRetryResultTask(StreetRetryCaptureCallback callback, Bitmap bitmap)
  {
    this.callback = callback;
    this.bitmap = bitmap;
  }

  @Override
  public void run()
  {
    this.callback.urlTask.observer.task.shareToTargetWithImage((Activity)this.callback.urlTask.observer.task.context, this.callback.urlTask.observer.title, this.callback.urlTask.observer.subject, this.callback.urlTask.shortUrl, this.bitmap);
  }
}
