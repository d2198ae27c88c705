/*
 * Short-link counterpart of StreetCaptureCallback. It scales the captured frame to 256x256,
 * dismisses the dialog through the observer's task and posts StreetRetryResultTask on the UI
 * thread.
 */
package com.tencent.map.ama.share.channel;

import android.graphics.Bitmap;

import com.tencent.map.ama.street.main.StreetRenderer;

class StreetRetryCaptureCallback
  implements StreetRenderer.CaptureListener
{
  final StreetShortUrlTask urlTask;

  StreetRetryCaptureCallback(StreetShortUrlTask urlTask)
  {
    this.urlTask = urlTask;
  }

  @Override
  public void onCapture(Bitmap frame)
  {
    Bitmap thumbnail = Bitmap.createScaledBitmap(frame, 256, 256, true);
    this.urlTask.observer.task.progressDialog.dismiss();
    this.urlTask.observer.activity.runOnUiThread(new StreetRetryResultTask(this, thumbnail));
  }
}
