/*
 * Base for one share channel: each constructor records one kind of content and sets shareType, and
 * execute dispatches on that type to a private flow. Each flow builds texts and URLs through
 * overridable build methods, optionally requests a short link, and ends in one of the abstract
 * target methods that the channel subclass implements. Short-link replies arrive through observer
 * and task classes that read this object's package-private fields, so context, progressDialog and
 * the ad fields carry state across the asynchronous steps. The POI, route, street and text flows
 * also log one usage event, chosen by the concrete subclass type.
 */
package com.tencent.map.ama.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.share.ShareItem;
import com.tencent.map.ama.share.ShareUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.ShortUrlUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.qrom.map.R;

public abstract class ShareTask extends ShareItem
{
  protected Poi poi;
  /**
   * Cast to Activity by the POI, route and ad flows and to StreetActivity by the street flow, so
   * the constructor argument must match the content type.
   */
  protected Context context;
  /**
   * Created in every constructor. It is shown before any asynchronous step and dismissed by
   * whichever observer, task or callback finishes the share.
   */
  CustomerProgressDialog progressDialog;
  /**
   * Passed unchanged to the ShareUtil builders for POI and street shares, and left at 0 for the
   * other content types.
   */
  private int poiMode;
  // 1 = poi, 2 = route, 3 = street view, 4 = ad image, 5 = plain text
  private int shareType;
  /**
   * The ad-image fields are set only by the ad constructor and are read directly by
   * AdBitmapLoadTask, AdBitmapRetryTask and AdShortUrlObserver.
   */
  String title2;
  String description;
  String link;
  String imagePath;
  private Route route;
  /**
   * When false, execute takes no action for any content type.
   */
  private boolean withShortUrl;
  /**
   * Text-share fields; a null or empty content aborts the text share.
   */
  private String text;
  private String content;
  /**
   * Street-view position used to build the street URL; set only by the street constructor.
   */
  private String streetKey;
  private float streetHeading;
  private float streetPitch;

  /**
   * POI share. poiMode selects how ShareUtil words and links the POI.
   */
  public ShareTask(String title, Drawable icon, Context context, Poi poi, int poiMode, boolean withShortUrl)
  {
    super(title, icon, withShortUrl);
    this.context = context;
    this.progressDialog = new CustomerProgressDialog(context);
    this.poi = poi;
    this.poiMode = poiMode;
    this.withShortUrl = withShortUrl;
    this.shareType = 1;
  }

  public ShareTask(String title, Drawable icon, Context context, Route route, boolean withShortUrl)
  {
    super(title, icon, withShortUrl);
    this.context = context;
    this.progressDialog = new CustomerProgressDialog(context);
    this.route = route;
    this.withShortUrl = withShortUrl;
    this.shareType = 2;
  }

  /**
   * Street-view share. The activity must be a StreetActivity because shareStreet casts the context
   * to it to register capture listeners.
   */
  public ShareTask(String title, Drawable icon, StreetActivity activity, Poi poi, String streetKey, float streetHeading, float streetPitch, boolean withShortUrl)
  {
    super(title, icon, withShortUrl);
    this.context = activity;
    this.poi = poi;
    this.progressDialog = new CustomerProgressDialog(activity);
    this.streetKey = streetKey;
    this.streetHeading = streetHeading;
    this.streetPitch = streetPitch;
    this.withShortUrl = withShortUrl;
    this.shareType = 3;
  }

  public ShareTask(String title, Drawable icon, Activity activity, String title2, String description, String link, String imagePath, boolean withShortUrl)
  {
    super(title, icon, withShortUrl);
    this.context = activity;
    this.progressDialog = new CustomerProgressDialog(activity);
    this.title2 = title2;
    this.description = description;
    this.link = link;
    this.imagePath = imagePath;
    this.withShortUrl = withShortUrl;
    this.shareType = 4;
  }

  /**
   * Plain-text share: text becomes the title and content the body passed to shareTextToTarget.
   */
  public ShareTask(String title, Drawable icon, Context context, String text, String content, boolean withShortUrl)
  {
    super(title, icon, withShortUrl);
    this.progressDialog = new CustomerProgressDialog(context);
    this.content = content;
    this.context = context;
    this.text = text;
    this.withShortUrl = withShortUrl;
    this.shareType = 5;
  }

  /**
   * Dispatches on shareType only when withShortUrl is true; a type outside 1 to 5 does nothing.
   * Example: the route constructor with withShortUrl true sets type 2, so shareRoute runs.
   */
  @Override
  public void execute()
  {
    if (this.withShortUrl)
    {
      if (this.shareType == 1)
      {
        sharePoi();
        return;
      }
      if (this.shareType == 2)
      {
        shareRoute();
        return;
      }
      if (this.shareType == 3)
      {
        shareStreet();
        return;
      }
      if (this.shareType == 4)
      {
        shareAdImage();
        return;
      }
      if (this.shareType == 5)
        shareText();
    }
  }

  /**
   * Returns silently, without logging, unless the POI has a point and a non-empty name. Without a
   * short link it shares the long URL at once; otherwise it shows the dialog and leaves completion
   * to PoiShortUrlObserver. The event is logged as soon as the request is sent, so a failed short
   * link still counts.
   */
  private void sharePoi()
  {
    if ((this.poi == null) || (this.poi.point == null) || (StringUtil.isEmpty(this.poi.name)))
      return;
    String poiUrl = buildPoiTextMode(this.poi, this.poiMode);
    String strMode = buildPoiTextWithMode(this.context, this.poi, this.poiMode);
    String poiText = buildPoiText(this.poi);
    if (!needsPoiShortUrl())
    {
      shareToTarget((Activity)this.context, strMode, poiText, poiUrl, R.drawable.icon_poi_share);
      countPoiShare();
      return;
    }
    this.progressDialog.show();
    // The URL goes through StringUtil.toUTF8 before the request, and the observer receives the
    // title and detail built above.
    ShortUrlUtil.requestShortUrl(this.context, StringUtil.toUTF8(poiUrl), new PoiShortUrlObserver(this, strMode, poiText), false);
    countPoiShare();
  }

  /**
   * Requires a non-null route, since the builders and countRouteShare all read it. The flow
   * mirrors sharePoi, with RouteShortUrlObserver finishing the short-link case.
   */
  private void shareRoute()
  {
    String routeUrl = buildRouteText(this.route);
    String strText = buildRouteTextWithContext(this.context, this.route);
    String subject = buildRouteSubject(this.context, this.route);
    if (!needsRouteShortUrl())
    {
      shareRouteToTarget((Activity)this.context, strText, subject, routeUrl, R.drawable.icon_poi_share);
      countRouteShare();
      return;
    }
    this.progressDialog.show();
    ShortUrlUtil.requestShortUrl(this.context, StringUtil.toUTF8(routeUrl), new RouteShortUrlObserver(this, strText, subject), false);
    countRouteShare();
  }

  /**
   * Locks the activity to portrait before any capture. Both branches show the dialog because
   * capture is asynchronous. Without a short link, StreetCaptureTask registers the capture
   * listener at once; with one, StreetShortUrlObserver registers it only after the link arrives.
   */
  private void shareStreet()
  {
    String streetUrl = buildStreetUrl(this.poi, this.poiMode, this.streetKey, this.streetHeading, this.streetPitch);
    String streetTitle = buildStreetText(this.context, this.poi, this.poiMode, streetUrl);
    String poiSubject = buildPoiSubject(this.context, this.poi);
    StreetActivity activity = (StreetActivity)this.context;
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    if (!needsStreetShortUrl())
    {
      this.progressDialog.show();
      activity.runOnUiThread(new StreetCaptureTask(this, activity, streetTitle, poiSubject, streetUrl));
      countStreetShare();
      return;
    }
    this.progressDialog.show();
    ShortUrlUtil.requestShortUrl(this.context, StringUtil.toUTF8(streetUrl), new StreetShortUrlObserver(this, activity, streetTitle, poiSubject), false);
    countStreetShare();
  }

  /**
   * Casts the context to Activity and locks portrait. It either loads the image at once and shares
   * the original link, or requests a short link for this.link. No usage event is logged for ad
   * shares.
   */
  private void shareAdImage()
  {
    ((Activity)this.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    if (!needsImageShortUrl())
    {
      this.progressDialog.show();
      new AdBitmapLoadTask(this).execute(new Void[0]);
      return;
    }
    this.progressDialog.show();
    ShortUrlUtil.requestShortUrl(this.context, StringUtil.toUTF8(this.link), new AdShortUrlObserver(this), false);
  }

  /**
   * needsTextShortUrl does not change the outcome: both branches share the text directly, log a
   * POI-style event and send no request.
   */
  private void shareText()
  {
    if ((this.content == null) || (this.content.equals("")))
      return;
    if (!needsTextShortUrl())
    {
      shareTextToTarget(this.context, this.text, this.content, R.drawable.icon_poi_share);
      countPoiShare();
      return;
    }
    shareTextToTarget(this.context, this.text, this.content, R.drawable.icon_poi_share);
    countPoiShare();
  }

  /**
   * Called for POI shares, either directly with the long URL or from PoiShortUrlObserver with the
   * short link.
   */
  protected abstract void shareToTarget(Activity activity, String title, String detail, String url, int iconId);

  /**
   * Called with a 256x256 street-view thumbnail by StreetCaptureResultTask (long URL) or
   * StreetRetryResultTask (short link).
   */
  protected abstract void shareToTargetWithImage(Activity activity, String title, String subject, String url, Bitmap bitmap);

  /**
   * Called by AdBitmapLoadTask with the original link or by AdBitmapRetryTask with the short link.
   * The bitmap is non-null there because of the icon fallback.
   */
  protected abstract void shareToTargetWithLink(Activity activity, String title, String description, String link, String imagePath, Bitmap bitmap);

  /**
   * Called only from shareText; it receives a Context rather than an Activity.
   */
  protected abstract void shareTextToTarget(Context context, String title, String text, int iconId);

  /**
   * Called for route shares, directly or from RouteShortUrlObserver.
   */
  protected abstract void shareRouteToTarget(Activity activity, String title, String subject, String url, int iconId);

  /**
   * The five short-link hooks default to true. A channel returning false shares the long URL
   * directly, and for street and ad content skips the request but still captures or loads the
   * image.
   */
  protected boolean needsPoiShortUrl()
  {
    return true;
  }

  protected boolean needsRouteShortUrl()
  {
    return true;
  }

  protected boolean needsStreetShortUrl()
  {
    return true;
  }

  protected boolean needsImageShortUrl()
  {
    return true;
  }

  protected boolean needsTextShortUrl()
  {
    return true;
  }

  /**
   * The build methods set the wording and URLs; subclasses may override them, and the defaults
   * delegate to ShareUtil.
   */
  protected String buildPoiText(Poi poi)
  {
    return ShareUtil.poiDetailText(poi);
  }

  protected String buildPoiTextWithMode(Context context, Poi poi, int poiMode)
  {
    return ShareUtil.poiShareName(context, poi, poiMode);
  }

  protected String buildPoiTextMode(Poi poi, int poiMode)
  {
    return ShareUtil.poiShareUrl(poi, poiMode);
  }

  protected String buildRouteText(Route route)
  {
    return ShareUtil.routeShareUrl(route);
  }

  protected String buildRouteTextWithContext(Context context, Route route)
  {
    return ShareUtil.routeShareMessagePlan(context, route);
  }

  protected String buildRouteSubject(Context context, Route route)
  {
    return ShareUtil.routeShareMessage(context, route);
  }

  protected String buildPoiSubject(Context context, Poi poi)
  {
    return ShareUtil.poiDetailTextOrDefault(context, poi);
  }

  protected String buildStreetText(Context context, Poi poi, int poiMode, String streetUrl)
  {
    return ShareUtil.poiShareTitle(context, poi, poiMode, streetUrl);
  }

  protected String buildStreetUrl(Poi poi, int poiMode, String streetKey, float streetHeading, float streetPitch)
  {
    return ShareUtil.streetShareUrl(poi, poiMode, streetKey, streetHeading, streetPitch);
  }

  /**
   * Logs one event keyed by the route type and the first matching channel class, tested in a fixed
   * order; any other route type or class logs nothing. Example: a WeiboShareTarget sharing a car
   * route logs "nav_dr_s_sina_b". Reordering the checks changes the result for a class that
   * extends another listed channel.
   */
  private void countRouteShare()
  {
    if (this.route.type == Route.ROUTE_TYPE_BUS)
    {
      if ((this instanceof QqFriendShare))
      {
        UserActionStat.statSimpleEvent("nav_bus_s_qq");
        return;
      }
      if ((this instanceof TencentWeiboShare))
      {
        UserActionStat.statSimpleEvent("nav_bus_s_w_b");
        return;
      }
      if ((this instanceof WeiboShareTarget))
      {
        UserActionStat.statSimpleEvent("nav_bus_s_sina_b");
        return;
      }
      if ((this instanceof WeChatCircleShare))
      {
        UserActionStat.statSimpleEvent("nav_bus_s_w_c");
        return;
      }
      if ((this instanceof WeChatFriendShare))
      {
        UserActionStat.statSimpleEvent("nav_bus_s_w_f");
        return;
      }
      if ((this instanceof SmsShare))
      {
        UserActionStat.statSimpleEvent("nav_bus_s_sms");
        return;
      }
      if ((this instanceof CopyLinkShare))
      {
        UserActionStat.statSimpleEvent("nav_bus_s_copy");
        return;
      }
      if ((this instanceof OtherShare))
        UserActionStat.statSimpleEvent("nav_bus_s_o");
      return;
    }
    if (this.route.type == Route.ROUTE_TYPE_CAR)
    {
      if ((this instanceof QqFriendShare))
      {
        UserActionStat.statSimpleEvent("nav_dr_s_qq");
        return;
      }
      if ((this instanceof TencentWeiboShare))
      {
        UserActionStat.statSimpleEvent("nav_dr_s_w_b");
        return;
      }
      if ((this instanceof WeiboShareTarget))
      {
        UserActionStat.statSimpleEvent("nav_dr_s_sina_b");
        return;
      }
      if ((this instanceof WeChatCircleShare))
      {
        UserActionStat.statSimpleEvent("nav_dr_s_w_c");
        return;
      }
      if ((this instanceof WeChatFriendShare))
      {
        UserActionStat.statSimpleEvent("nav_dr_s_w_f");
        return;
      }
      if ((this instanceof SmsShare))
      {
        UserActionStat.statSimpleEvent("nav_dr_s_sms");
        return;
      }
      if ((this instanceof CopyLinkShare))
      {
        UserActionStat.statSimpleEvent("nav_dr_s_copy");
        return;
      }
      if ((this instanceof OtherShare))
        UserActionStat.statSimpleEvent("nav_dr_s_o");
    }
  }

  /**
   * Used by both the POI and text flows, with the same first-match order over the channel classes.
   */
  private void countPoiShare()
  {
    if ((this instanceof QqFriendShare))
    {
      UserActionStat.statSimpleEvent("map_poi_s_qq");
      return;
    }
    if ((this instanceof TencentWeiboShare))
    {
      UserActionStat.statSimpleEvent("map_poi_pd_s_w_b");
      return;
    }
    if ((this instanceof WeiboShareTarget))
    {
      UserActionStat.statSimpleEvent("map_poi_s_sina_b");
      return;
    }
    if ((this instanceof WeChatCircleShare))
    {
      UserActionStat.statSimpleEvent("map_poi_pd_s_w_c");
      return;
    }
    if ((this instanceof WeChatFriendShare))
    {
      UserActionStat.statSimpleEvent("map_poi_pd_s_w_f");
      return;
    }
    if ((this instanceof SmsShare))
    {
      UserActionStat.statSimpleEvent("map_poi_pd_s_sms");
      return;
    }
    if ((this instanceof CopyLinkShare))
    {
      UserActionStat.statSimpleEvent("map_poi_s_copy");
      return;
    }
    if ((this instanceof OtherShare))
      UserActionStat.statSimpleEvent("map_poi_pd_s_o");
  }

  /**
   * Street-view events, with the same first-match order; a class not listed logs nothing.
   */
  private void countStreetShare()
  {
    if ((this instanceof QqFriendShare))
    {
      UserActionStat.statSimpleEvent("dis_sv_s_qq");
      return;
    }
    if ((this instanceof TencentWeiboShare))
    {
      UserActionStat.statSimpleEvent("dis_sv_s_qq_blog");
      return;
    }
    if ((this instanceof WeiboShareTarget))
    {
      UserActionStat.statSimpleEvent("dis_sv_s_sina_b");
      return;
    }
    if ((this instanceof WeChatCircleShare))
    {
      UserActionStat.statSimpleEvent("dis_sv_s_w_c");
      return;
    }
    if ((this instanceof WeChatFriendShare))
    {
      UserActionStat.statSimpleEvent("dis_sv_s_w_f");
      return;
    }
    if ((this instanceof SmsShare))
    {
      UserActionStat.statSimpleEvent("dis_sv_s_sms");
      return;
    }
    if ((this instanceof CopyLinkShare))
    {
      UserActionStat.statSimpleEvent("dis_sv_s_copy");
      return;
    }
    if ((this instanceof OtherShare))
      UserActionStat.statSimpleEvent("dis_sv_s_o");
  }
}
