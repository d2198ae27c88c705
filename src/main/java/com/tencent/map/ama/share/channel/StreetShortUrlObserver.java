/*
 * Handles the short-link reply for a street-view share. Code 0 posts a StreetShortUrlTask with the
 * trimmed link to the UI thread, so capture starts only once the link is known; other codes show a
 * failure toast. After success, StreetRetryCaptureCallback closes the dialog.
 */
package com.tencent.map.ama.share.channel;

import android.widget.Toast;

import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.common.Observer;
import com.tencent.qrom.map.R;

class StreetShortUrlObserver
  implements Observer
{
  final ShareTask task;
  final StreetActivity activity;
  final String title;
  final String subject;

  StreetShortUrlObserver(ShareTask task, StreetActivity activity, String title, String subject)
  {
    this.task = task;
    this.activity = activity;
    this.title = title;
    this.subject = subject;
  }

  @Override
  public void onResult(int code, Object result)
  {
    if (code == 0)
    {
      String shortUrl = ((String)result).trim();
      this.activity.runOnUiThread(new StreetShortUrlTask(this, shortUrl));
      return;
    }
    Toast.makeText(this.task.context, R.string.short_url_failed, Toast.LENGTH_SHORT).show();
  }
}
