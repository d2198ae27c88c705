/*
 * Route counterpart of the POI short-link observer, and the dialog is closed first here too. Code
 * 0 sends the title, the subject and the trimmed short link to shareRouteToTarget, and any other
 * code shows a failure toast.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.map.common.Observer;
import com.tencent.qrom.map.R;

class RouteShortUrlObserver
  implements Observer
{
  final ShareTask task;
  final String title;
  final String subject;

  RouteShortUrlObserver(ShareTask task, String title, String subject)
  {
    this.task = task;
    this.title = title;
    this.subject = subject;
  }

  @Override
  public void onResult(int code, Object result)
  {
    this.task.progressDialog.dismiss();
    if (code == 0)
    {
      String shortUrl = ((String)result).trim();
      this.task.shareRouteToTarget((Activity)this.task.context, this.title, this.subject, shortUrl, R.drawable.icon_poi_share);
      return;
    }
    Toast.makeText(this.task.context, R.string.short_url_failed, Toast.LENGTH_SHORT).show();
  }
}
