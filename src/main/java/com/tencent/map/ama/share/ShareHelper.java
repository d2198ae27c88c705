/*
 * Builds and shows a grid dialog of share choices for a place, a route, a street view, plain text
 * or a location link. Each show method reuses one lazily created ActionDialog. It fills a fresh
 * list with the same five channel items in a fixed order (QqFriendShare, TencentWeiboShare,
 * SmsShare, CopyLinkShare, OtherShare), wraps the list in a ShareItemAdapter and shows the dialog
 * only if it is not already on screen. The first two items are enabled only when their package
 * appears among the plain-text send handlers, which are queried once and cached; the other three
 * are always passed true.
 */
package com.tencent.map.ama.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.share.channel.CopyLinkShare;
import com.tencent.map.ama.share.channel.OtherShare;
import com.tencent.map.ama.share.channel.QqFriendShare;
import com.tencent.map.ama.share.channel.SmsShare;
import com.tencent.map.ama.share.channel.TencentWeiboShare;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.share.WeiboShare;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    /**
     * Created on the first show call with that call's context and kept for the helper's lifetime,
     * so later calls made with another context reuse it.
     */
    private ActionDialog shareDialog;
    
    /**
     * ResolveInfo entries for activities that accept a plain-text send intent; null until
     * getShareActivities first runs, then reused.
     */
    private List shareActivities;
    
    /**
     * Only calls registerApp on the WeiboShare instance for the given context; it neither
     * dismisses the dialog nor clears the cached handler list.
     */
    public void release(Context context) {
        WeiboShare.getInstance(context).registerApp();
    }
    
    /**
     * POI的分享
     * @param context
     * @param poi
     */
    public void showPoiShare(Context context, Poi poi, int page_source) {
        if(shareDialog == null) {
            shareDialog = new ActionDialog(context);
        }
        
        // The order of additions is the order of cells in the grid; only the first two items take
        // their enabled flag from a package check.
        List shareItems = new ArrayList();
        boolean qqInstalled = isQqInstalled();
        shareItems.add(new QqFriendShare(context, poi, page_source, qqInstalled));
        boolean weiboInstalled = isWeiboInstalled();
        shareItems.add(new TencentWeiboShare(context, poi, page_source, weiboInstalled));
        shareItems.add(new SmsShare(context, poi, page_source, true));
        shareItems.add(new CopyLinkShare(context, poi, page_source, true));
        shareItems.add(new OtherShare(context, poi, page_source, true));
        
        // If the dialog is already visible, its current adapter and items stay in place and the
        // list just built is dropped.
        if(shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.setShareAdapter(new ShareItemAdapter(context, shareItems));
            shareDialog.show();
        }
    }
    
    /**
     * 路线分享
     * @param context
     * @param route
     */
    public void showRouteShare(Context context, Route route) {
        if(shareDialog == null) {
            shareDialog = new ActionDialog(context);
        }
        
        List shareItems = new ArrayList();
        boolean qqInstalled = isQqInstalled();
        shareItems.add(new QqFriendShare(context, route, qqInstalled));
        boolean weiboInstalled = isWeiboInstalled();
        shareItems.add(new TencentWeiboShare(context, route, weiboInstalled));
        shareItems.add(new SmsShare(context, route, true));
        shareItems.add(new CopyLinkShare(context, route, true));
        shareItems.add(new OtherShare(context, route, true));
        
        if(shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.setShareAdapter(new ShareItemAdapter(context, shareItems));
            shareDialog.show();
        }
    }
    
    /**
     * 实景分享
     * @param context
     * @param poi
     * @param fromDes
     * @param fov
     * @param pitch
     * @param page_source
     */
    public void showStreetShare(StreetActivity context, Poi poi, String fromDes, float fov, float pitch, int page_source, ShareItem equiShareItem) {
        if(shareDialog == null) {
            shareDialog = new ActionDialog(context);
        }
        
        List shareItems = new ArrayList();
        boolean qqInstalled = isQqInstalled();
        shareItems.add(new QqFriendShare(context, poi, fromDes, fov, pitch, qqInstalled));
        boolean weiboInstalled = isWeiboInstalled();
        shareItems.add(new TencentWeiboShare(context, poi, fromDes, fov, pitch, weiboInstalled));
        shareItems.add(new SmsShare(context, poi, fromDes, fov, pitch, true));
        shareItems.add(new CopyLinkShare(context, poi, fromDes, fov, pitch, true));
        shareItems.add(new OtherShare(context, poi, fromDes, fov, pitch, true));
        // The caller's extra item is appended as the sixth and last cell and goes to the adapter
        // exactly as given.
        shareItems.add(equiShareItem);
       
        if(shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.setShareAdapter(new ShareItemAdapter(context, shareItems));
            shareDialog.show();
        }
    }
    
    /**
     * 纯文本分享
     */
    public void showTextShare(Activity context, String content, String QqShareUrl, String WxContent, String WeiboShareUrl, String TencentWeiboShareUrl){
        if(shareDialog == null) {
            shareDialog = new ActionDialog(context);
        }
        List shareItems = new ArrayList();
        boolean qqInstalled = isQqInstalled();
        // Each channel receives the content followed by the QQ, Weibo and Tencent Weibo URLs, in
        // that order.
        shareItems.add(new QqFriendShare(context, content, QqShareUrl, WeiboShareUrl, TencentWeiboShareUrl, qqInstalled));
        boolean weiboInstalled = isWeiboInstalled();
        shareItems.add(new TencentWeiboShare(context, content, QqShareUrl, WeiboShareUrl, TencentWeiboShareUrl, weiboInstalled));
        shareItems.add(new SmsShare(context, content, QqShareUrl, WeiboShareUrl, TencentWeiboShareUrl, true));
        shareItems.add(new CopyLinkShare(context, content, QqShareUrl, WeiboShareUrl, TencentWeiboShareUrl, true));
        shareItems.add(new OtherShare(context, content, QqShareUrl, WeiboShareUrl, TencentWeiboShareUrl, true));
        
        if(shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.setShareAdapter(new ShareItemAdapter(context, shareItems));
            shareDialog.show();
        }
    }

    /**
     * 位置分享
     * @param context
     * @param locationUrl
     * @param decription
     */
    public void showLocationShare(Context context, String locationUrl,
            String decription) {
        if(shareDialog == null) {
            shareDialog = new ActionDialog(context);
        }
        List shareItems = new ArrayList();
        boolean qqInstalled = isQqInstalled();
        // Every channel constructor here takes the description before the URL, the reverse of this
        // method's own parameter order.
        shareItems.add(new QqFriendShare(context, decription, locationUrl, qqInstalled));
        boolean weiboInstalled = isWeiboInstalled();
        shareItems.add(new TencentWeiboShare(context, decription, locationUrl, weiboInstalled));
        shareItems.add(new SmsShare(context, decription, locationUrl, true));
        shareItems.add(new CopyLinkShare(context, decription, locationUrl, true));
        shareItems.add(new OtherShare(context, decription, locationUrl, true));
        
        if(shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.setShareAdapter(new ShareItemAdapter(context, shareItems));
            shareDialog.show();
        }
    }
        
    /**
     * Both package checks go through the cached send-handler list, so an installed package without
     * an activity answering a plain-text send counts as absent.
     */
    private boolean isQqInstalled(){
        return isPackageInstalled("com.tencent.mobileqq");
    }
    
    private boolean isWeiboInstalled(){
        return isPackageInstalled("com.tencent.WBlog");
    }
    
    /**
     * Uses the application context rather than a caller's. It builds an ACTION_SEND intent of type
     * text/plain with an empty EXTRA_TEXT and asks PackageManager for matching activities with no
     * flags. The result is stored, so later checks in this helper skip the query.
     */
    private List getShareActivities() {
        if(shareActivities == null) {
            Context context = MapApplication.getContext();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            PackageManager pm = context.getPackageManager();
            shareActivities = pm.queryIntentActivities(intent, 0);
        }
        return shareActivities;
    }
    
    /**
     * Returns false for an empty name. Otherwise it scans the cached list and returns true on the
     * first entry whose activityInfo package equals the name exactly. Entries with null info are
     * skipped, and a null or empty list yields false.
     */
    private boolean isPackageInstalled(String packageName) {
        if(StringUtil.isEmpty(packageName)){
            return false;
        }
        
        List shareActivities = getShareActivities();

        if (shareActivities != null && shareActivities.size() > 0) {
            int count = shareActivities.size();
            ResolveInfo resolveInfo = null;
            for (int i = 0; i < count; i++) {
                resolveInfo = (ResolveInfo) shareActivities.get(i);

                if (resolveInfo != null && resolveInfo.activityInfo != null ) {
                    if(packageName.equals(resolveInfo.activityInfo.packageName)) return  true;
                }

            }
        }
        return false;
    }
}
