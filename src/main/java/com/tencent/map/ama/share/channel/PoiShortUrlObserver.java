/*
 * Completes a POI share once the short-link request answers. The progress dialog is closed before
 * the code is checked. Code 0 sends the stored title and detail plus the trimmed short link to
 * shareToTarget with the POI icon, and any other code shows a failure toast.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.map.common.Observer;
import com.tencent.qrom.map.R;

class PoiShortUrlObserver
  implements Observer
{
  final ShareTask task;
  final String title;
  final String detail;

  PoiShortUrlObserver(ShareTask task, String title, String detail)
  {
    this.task = task;
    this.title = title;
    this.detail = detail;
  }

  @Override
  public void onResult(int code, Object result)
  {
    this.task.progressDialog.dismiss();
    if (code == 0)
    {
      // The result is cast to String, so a code-0 reply must carry a non-null String.
      String shortUrl = ((String)result).trim();
      this.task.shareToTarget((Activity)this.task.context, this.title, this.detail, shortUrl, R.drawable.icon_poi_share);
      return;
    }
    Toast.makeText(this.task.context, R.string.short_url_failed, Toast.LENGTH_SHORT).show();
  }
}
