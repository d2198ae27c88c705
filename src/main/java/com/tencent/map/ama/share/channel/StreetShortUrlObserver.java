package com.tencent.map.ama.share.channel;

import android.widget.Toast;

import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.common.Observer;
import com.tencent.qrom.map.R;

/**
 * Handles the street view short-URL result. The success path leaves the dialog open until a frame
 * is captured.
 */
class StreetShortUrlObserver
  implements Observer
{
  final ShareTask task;
  final StreetActivity activity;
  final String title;
  final String subject;

  StreetShortUrlObserver(ShareTask paramShareTask, StreetActivity paramStreetActivity, String paramString1, String paramString2)
  {
    this.task = paramShareTask;
    this.activity = paramStreetActivity;
    this.title = paramString1;
    this.subject = paramString2;
  }

  @Override
  public void onResult(int paramInt, Object result)
  {
    // On code 0 the trimmed URL is carried to the UI thread, where the render listener is
    // registered.
    if (paramInt == 0)
    {
      String str = ((String)result).trim();
      this.activity.runOnUiThread(new StreetShortUrlTask(this, str));
      return;
    }
    Toast.makeText(this.task.context, R.string.short_url_failed, 0).show();
  }
}
