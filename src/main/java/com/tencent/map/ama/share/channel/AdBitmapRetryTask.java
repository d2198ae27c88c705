/*
 * Same image load as the direct ad path, but started once a short link has arrived. The cached
 * bitmap, or the app icon when it is null, is shared together with shortUrl in place of the task's
 * original link, after the progress dialog is closed.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.map.ama.adver.AdverImageUtil;
import com.tencent.map.common.task.AsyncTaskBase;
import com.tencent.qrom.map.R;

class AdBitmapRetryTask extends AsyncTaskBase<Void, Void, Bitmap>
{
  final AdShortUrlObserver observer;
  /**
   * Trimmed short link handed over by AdShortUrlObserver. It replaces task.link in the shared
   * message.
   */
  final String shortUrl;

  AdBitmapRetryTask(AdShortUrlObserver observer, String shortUrl)
  {
    this.observer = observer;
    this.shortUrl = shortUrl;
  }

  @Override
  protected Bitmap doInBackground(Void... params)
  {
    return AdverImageUtil.getCachedBitmap(observer.task.imagePath);
  }

  @Override
  protected void onPostExecute(Bitmap bitmap)
  {
    Bitmap result = bitmap;
    // fall back to the app icon when the ad image is not available
    if (bitmap == null)
      result = BitmapFactory.decodeResource(observer.task.context.getResources(), R.drawable.icon);
    observer.task.progressDialog.dismiss();
    observer.task.shareToTargetWithLink((Activity)observer.task.context, observer.task.title2, observer.task.description, shortUrl, observer.task.imagePath, result);
    super.onPostExecute(result);
  }
}
