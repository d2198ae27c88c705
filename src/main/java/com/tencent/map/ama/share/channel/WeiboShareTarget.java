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

/**
 * Weibo channel. Every flow collapses to one text message, and bitmaps are never sent.
 */
public class WeiboShareTarget extends ShareTask
{
  private boolean hasWeiboClient;

  @Override
  protected void shareToTarget(Activity paramActivity, String paramString1, String paramString2, String paramString3, int paramInt)
  {
    shareWeibo(paramActivity, paramString1, paramString2, paramString3);
  }

  @Override
  protected void shareRouteToTarget(Activity paramActivity, String paramString1, String paramString2, String paramString3, int paramInt)
  {
    shareWeibo(paramActivity, paramString1, paramString2, paramString3);
  }

  @Override
  protected void shareToTargetWithImage(Activity paramActivity, String paramString1, String paramString2, String paramString3, Bitmap paramBitmap)
  {
    // The captured bitmap is ignored; only the title, subject and URL are sent.
    shareWeibo(paramActivity, paramString1, paramString2, paramString3);
  }

  @Override
  protected void shareToTargetWithLink(Activity paramActivity, String paramString1, String paramString2, String paramString3, String paramString4, Bitmap paramBitmap)
  {
    shareWeibo(paramActivity, paramString1, paramString2, paramString3);
  }

  @Override
  protected void shareTextToTarget(Context paramContext, String paramString1, String paramString2, int paramInt)
  {
    String str = paramContext.getResources().getString(R.string.share_description_with_url);
    // The first slot holds the labelled title, the second is empty, and the URL slot holds the
    // body plus a suffix. For example, body "B" becomes "B ," followed by the share_to_others
    // string.
    shareWeibo(paramContext, str + paramString1 + paramContext.getResources().getString(R.string.strategy) + ":", "", paramString2 + " ," + paramContext.getResources().getString(R.string.share_to_others));
  }

  private void shareWeibo(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    // Pieces are joined with two spaces, and newlines in the detail also become two spaces. For
    // example, "A", "x\ny" and "u" give "A  x  y  u  ". A null detail throws here.
    java.lang.String content = paramString1 + "  " + paramString2.replaceAll("\n", "  ") + "  " + paramString3 + "  ";
    // The Weibo SDK is used only when hasWeiboClient is set and the SDK reports support. Otherwise
    // the text goes to the Weibo app through a send intent.
    if ((this.hasWeiboClient) && (WeiboShare.getInstance(paramContext).isSupported()))
    {
      WeiboShare.getInstance(paramContext).sendText(content);
      return;
    }
    startWeiboShare(paramContext, content, findWeiboApp(paramContext, "com.sina.weibo"));
  }

  // finds the send-text activity of the given package, or null
  private ResolveInfo findWeiboApp(Context paramContext, String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.SEND");
    localIntent.setType("text/plain");
    localIntent.putExtra("android.intent.extra.TEXT", "");
    List<ResolveInfo> localList = paramContext.getPackageManager().queryIntentActivities(localIntent, 0);
    if (StringUtil.isEmpty(paramString))
      return null;
    if ((localList != null) && (localList.size() > 0))
    {
      int i = localList.size();
      for (int j = 0; j < i; j++)
      {
        ResolveInfo localResolveInfo = (ResolveInfo)localList.get(j);
        // Entries without activityInfo are skipped, and the first one whose package name matches
        // wins.
        if (localResolveInfo == null)
          continue;
        if (localResolveInfo.activityInfo == null)
          continue;
        if (paramString.equals(localResolveInfo.activityInfo.packageName))
          return localResolveInfo;
      }
    }
    return null;
  }

  private void startWeiboShare(Context paramContext, String paramString, ResolveInfo paramResolveInfo)
  {
    // When no matching app is found, only a toast is shown and no intent is sent.
    if (paramResolveInfo == null)
    {
      Toast.makeText(paramContext, R.string.share_app_not_found, 0).show();
      return;
    }
    Intent localIntent = new Intent("android.intent.action.SEND");
    localIntent.setType("text/plain");
    localIntent.putExtra("android.intent.extra.TEXT", paramString);
    // Setting the component explicitly bypasses the chooser, so only the matched activity receives
    // the text.
    localIntent.setComponent(new ComponentName(paramResolveInfo.activityInfo.packageName, paramResolveInfo.activityInfo.name));
    localIntent.setFlags(335544320);
    try
    {
      paramContext.startActivity(localIntent);
      return;
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      // Raised if the resolved activity can no longer be started; the user sees the same toast.
      Toast.makeText(paramContext, R.string.share_app_not_found, 0).show();
    }
  }

    /**
     * Uses the poi constructor with null arguments, so shareType is 1 and withShortUrl is false.
     */
    protected WeiboShareTarget()
    {
        super(null, null, null, null, 0, false);
    }
}
