package com.tencent.map.ama.share.channel;

import android.graphics.Bitmap;

import com.tencent.map.ama.street.main.StreetRenderer;

class StreetCaptureCallback
  implements StreetRenderer.CaptureListener
{
  final StreetCaptureTask captureTask;

  StreetCaptureCallback(StreetCaptureTask paramStreetCaptureTask)
  {
    this.captureTask = paramStreetCaptureTask;
  }

  @Override
  public void onCapture(Bitmap paramBitmap)
  {
    // Scaled to exactly 256x256 whatever the aspect ratio, so a 1080x1920 frame is squashed into a
    // square.
    Bitmap localBitmap = Bitmap.createScaledBitmap(paramBitmap, 256, 256, true);
    // The dialog closes here, before the share is posted back to the UI thread.
    this.captureTask.task.progressDialog.dismiss();
    this.captureTask.activity.runOnUiThread(new StreetCaptureResultTask(this, localBitmap));
  }
}
