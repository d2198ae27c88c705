/*
 * Receives the short-link reply for an ad-image share. Code 0 starts an AdBitmapRetryTask with the
 * trimmed link, and any other code only shows a failure toast.
 */
package com.tencent.map.ama.share.channel;

import android.widget.Toast;

import com.tencent.map.common.Observer;
import com.tencent.qrom.map.R;

class AdShortUrlObserver
  implements Observer
{
  final ShareTask task;

  AdShortUrlObserver(ShareTask task)
  {
    this.task = task;
  }

  @Override
  public void onResult(int code, Object result)
  {
    if (code == 0)
    {
      String url = ((String)result).trim();
      AdBitmapRetryTask retryTask = new AdBitmapRetryTask(this, url);
      retryTask.execute(new Void[0]);
      return;
    }
    Toast.makeText(this.task.context, R.string.short_url_failed, Toast.LENGTH_SHORT).show();
  }
}
