/*
 * Loads the cached ad image for an ad-image share that needs no short link. It then passes the
 * image and the task's original link to the channel's shareToTargetWithLink, using the app icon
 * when the cache returns null.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.map.ama.adver.AdverImageUtil;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.qrom.map.R;

class AdBitmapLoadTask extends AsyncTaskBase<Void, Void, Bitmap>
{
  /**
   * Supplies imagePath, context, the progress dialog and the text fields. The context must be an
   * Activity because onPostExecute casts it.
   */
  final ShareTask task;

  AdBitmapLoadTask(ShareTask task)
  {
    this.task = task;
  }

  @Override
  protected Bitmap doInBackground(Void... params)
  {
    return AdverImageUtil.getCachedBitmap(task.imagePath);
  }

  @Override
  protected void onPostExecute(Bitmap bitmap)
  {
    Bitmap result = bitmap;
    // fall back to the app icon when the ad image is not available
    if (bitmap == null)
      result = BitmapFactory.decodeResource(task.context.getResources(), R.drawable.icon);
    task.progressDialog.dismiss();
    task.shareToTargetWithLink((Activity)task.context, task.title2, task.description, task.link, task.imagePath, result);
    super.onPostExecute(result);
  }
}
