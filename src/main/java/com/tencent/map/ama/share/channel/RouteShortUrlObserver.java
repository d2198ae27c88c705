package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.map.common.Observer;
import com.tencent.qrom.map.R;

/**
 * Finishes a route share with the short URL. On failure only a toast is shown.
 */
class RouteShortUrlObserver
  implements Observer
{
  final ShareTask task;
  final String title;
  final String subject;

  RouteShortUrlObserver(ShareTask paramShareTask, String paramString1, String paramString2)
  {
    this.task = paramShareTask;
    this.title = paramString1;
    this.subject = paramString2;
  }

  @Override
  public void onResult(int paramInt, Object result)
  {
    // Dismissed before branching, so neither outcome leaves the dialog open.
    this.task.progressDialog.dismiss();
    if (paramInt == 0)
    {
      // On code 0 the result must be a String. It is trimmed before it replaces the long URL.
      String str = ((String)result).trim();
      this.task.shareRouteToTarget((Activity)this.task.context, this.title, this.subject, str, R.drawable.icon_poi_share);
      return;
    }
    Toast.makeText(this.task.context, R.string.short_url_failed, 0).show();
  }
}
