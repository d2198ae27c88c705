/*
 * Weibo channel of ShareTask. Every share kind is flattened into one text of title, detail and
 * URL, and the bitmaps and icon ids passed in are not used. shareWeibo sends that text through the
 * WeiboShare SDK when hasWeiboClient is set and the SDK reports support. Otherwise it looks up the
 * Weibo app's send-text activity and starts it with an explicit intent, showing a toast when no
 * such activity exists.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.share.WeiboShare;
import com.tencent.qrom.map.R;

import java.util.List;

public class WeiboShareTarget extends ShareTask
{
  /**
   * Must be true, together with SDK support, for shareWeibo to take the SDK path.
   */
  private boolean hasWeiboClient;

  @Override
  protected void shareToTarget(Activity activity, String title, String detail, String url, int iconId)
  {
    shareWeibo(activity, title, detail, url);
  }

  @Override
  protected void shareRouteToTarget(Activity activity, String title, String subject, String url, int iconId)
  {
    shareWeibo(activity, title, subject, url);
  }

  @Override
  protected void shareToTargetWithImage(Activity activity, String title, String subject, String url, Bitmap bitmap)
  {
    shareWeibo(activity, title, subject, url);
  }

  @Override
  protected void shareToTargetWithLink(Activity activity, String title, String description, String link, String imagePath, Bitmap bitmap)
  {
    shareWeibo(activity, title, description, link);
  }

  /**
   * Puts the text content into the URL slot. The title becomes label + title + the strategy string
   * + ":", the detail is empty, and the URL part is text + " ," + the share_to_others string.
   */
  @Override
  protected void shareTextToTarget(Context context, String title, String text, int iconId)
  {
    String label = context.getResources().getString(R.string.share_description_with_url);
    shareWeibo(context, label + title + context.getResources().getString(R.string.strategy) + ":", "", text + " ," + context.getResources().getString(R.string.share_to_others));
  }

  /**
   * Line breaks in the detail become two spaces so the post stays on one line. Example: title "A",
   * detail "x\ny", url "u" give "A  x  y  u  ". The detail must be non-null.
   */
  private void shareWeibo(Context context, String title, String detail, String url)
  {
    String content = title + "  " + detail.replaceAll("\n", "  ") + "  " + url + "  ";
    if ((this.hasWeiboClient) && (WeiboShare.getInstance(context).isSupported()))
    {
      WeiboShare.getInstance(context).sendText(content);
      return;
    }
    startWeiboShare(context, content, findWeiboApp(context, "com.sina.weibo"));
  }

  // finds the send-text activity of the given package, or null
  private ResolveInfo findWeiboApp(Context context, String packageName)
  {
    // Query intent that matches any activity accepting plain text; the package filter is applied
    // to its results.
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, "");
    List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
    if (StringUtil.isEmpty(packageName))
      return null;
    if ((activities != null) && (activities.size() > 0))
    {
      int count = activities.size();
      // Skips null entries and entries without activityInfo, and returns the first activity whose
      // package matches.
      for (int j = 0; j < count; j++)
      {
        ResolveInfo info = activities.get(j);
        if (info == null)
          continue;
        if (info.activityInfo == null)
          continue;
        if (packageName.equals(info.activityInfo.packageName))
          return info;
      }
    }
    return null;
  }

  /**
   * A null app and a failed launch both show the same app-not-found toast. The explicit component
   * sends the text straight to that activity without a chooser.
   */
  private void startWeiboShare(Context context, String text, ResolveInfo app)
  {
    if (app == null)
    {
      Toast.makeText(context, R.string.share_app_not_found, Toast.LENGTH_SHORT).show();
      return;
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    intent.setComponent(new ComponentName(app.activityInfo.packageName, app.activityInfo.name));
    // FLAG_ACTIVITY_NEW_TASK lets the start work from the plain Context that shareTextToTarget may
    // pass.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    try
    {
      context.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(context, R.string.share_app_not_found, Toast.LENGTH_SHORT).show();
    }
  }

    /**
     * Uses the POI constructor with null arguments and withShortUrl false; with that flag, execute
     * takes no action.
     */
    protected WeiboShareTarget()
    {
        super(null, null, null, null, 0, false);
    }
}
