/*
 * Receives the rendered street-view frame for a share that needs no short link. It scales the
 * frame to a 256x256 thumbnail, closes the progress dialog and posts StreetCaptureResultTask to
 * the activity's UI thread to share it.
 */
package com.tencent.map.ama.share.channel;

import android.graphics.Bitmap;

import com.tencent.map.ama.street.main.StreetRenderer;

class StreetCaptureCallback
  implements StreetRenderer.CaptureListener
{
  final StreetCaptureTask captureTask;

  StreetCaptureCallback(StreetCaptureTask captureTask)
  {
    this.captureTask = captureTask;
  }

  @Override
  public void onCapture(Bitmap frame)
  {
    Bitmap thumbnail = Bitmap.createScaledBitmap(frame, 256, 256, true);
    this.captureTask.task.progressDialog.dismiss();
    this.captureTask.activity.runOnUiThread(new StreetCaptureResultTask(this, thumbnail));
  }
}
