package com.tencent.map.ama.share.channel;

import android.graphics.Bitmap;

import com.tencent.map.ama.street.main.StreetRenderer;

class StreetRetryCaptureCallback
  implements StreetRenderer.CaptureListener
{
  final StreetShortUrlTask urlTask;

  StreetRetryCaptureCallback(StreetShortUrlTask paramStreetShortUrlTask)
  {
    this.urlTask = paramStreetShortUrlTask;
  }

  @Override
  public void onCapture(Bitmap paramBitmap)
  {
    // Scaled to a fixed 256x256 square. The dialog is then dismissed and the share posted to the
    // UI thread.
    Bitmap localBitmap = Bitmap.createScaledBitmap(paramBitmap, 256, 256, true);
    this.urlTask.observer.task.progressDialog.dismiss();
    this.urlTask.observer.activity.runOnUiThread(new StreetRetryResultTask(this, localBitmap));
  }
}
