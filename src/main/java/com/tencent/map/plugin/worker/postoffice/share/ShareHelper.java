/*
 * Offers a bottom grid dialog of six share targets and launches other apps' send screens with
 * text. showShareDialog builds the items and enables or disables each by probing installed apps
 * and WeChat support. It then fits the window and hands clicks to a ShareItemClickListener, which
 * maps the tapped label back to a ShareMenuListener callback. The shareTo methods find a package's
 * ACTION_SEND text handler through queryResolveInfo and pass it to shareText, which builds the
 * message and starts that exact activity. Item labels serve as identifiers, so the label strings
 * must stay distinct.
 */
package com.tencent.map.plugin.worker.postoffice.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.GridDialog;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.wxapi.WXManager;
import com.tencent.qrom.map.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    /**
     * One dialog entry. Its label and icon are resolved from plugin resources when it is built,
     * and its label is also the key that updateShareItemState and the click listener match
     * against.
     */
    static class ShareItem {
        private String label;// 显示的文字
        private Drawable icon;// 显示的图标
        private boolean checked;// 是否可用,默认不可用

        /**
         * 构造分享Item对象
         * 
         * @param text 显示的文字
         * @param icon 显示的图标
         */
        ShareItem(int text, int icon) {
            this.icon = PluginRes.getIns().getDrawable(5, icon);
            this.label = PluginRes.getIns().getString(5, text);

        }

        /**
         * 设置可用
         * 
         * @param checked
         */
        void setChecked(boolean checked) {
            this.checked = checked;
        }

        String getLabel() {
            return label;
        }

        public Drawable getIcon() {
            return icon;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /**
     * 分享对话框监听接口
     */
    public interface ShareMenuListener {
        /**
         * One callback for each entry that buildShareItems creates; ShareItemClickListener picks
         * which one runs.
         */
        void onPhoneOrQqClick();

        void onSinaWeiboClick();

        void onTencentWeiboClick();

        void onWechatMomentClick();

        void onWechatFriendClick();

        void onQqGroupClick();

    }

    /**
     * 启动分享对话框
     * 
     * @param activity context 所在的Activity对象
     * @param listener 监听对话框事件
     */
    public static void showShareDialog(Activity activity, ShareMenuListener listener) {
        // Items come back already enabled or disabled, because buildShareItems probes each target
        // before the lists are built.
        List<ShareItem> shareItems = buildShareItems(0, 0);
        GridDialog dlg = new GridDialog(activity);
        configureDialogWindow(dlg);
        // The three lists are parallel: index i in each describes the same item, in build order.
        dlg.setList(getItemLabels(shareItems), getItemIcons(shareItems), getCheckedFlags(shareItems));
        OnItemClickListener dlgListener = new ShareItemClickListener(listener);
        dlg.setOnItemClickListener(dlgListener);
        // Any exception from show() is swallowed, so a failed display leaves no dialog and reports
        // no error to the caller.
        try {
            dlg.show();
        } catch (Exception ex) {

        }
    }

    public static void shareToTencentWeibo(Activity activity, String title, String content, String url) {
        // Returns null when no ACTION_SEND text handler from that package is installed;
        // startShareIntent then shows a toast instead of launching.
        ResolveInfo resolveInfo = queryResolveInfo("com.tencent.WBlog");
        shareText(activity, title, content, url, resolveInfo);
    }

    public static void shareToSinaWeibo(Activity activity, String title, String content, String url) {
        ResolveInfo resolve = queryResolveInfo("com.sina.weibo");
        shareText(activity, title, content, url, resolve);
    }

    /**
     * Joins the non-empty parts, each followed by two spaces, and turns newlines in content into
     * two spaces. For example, title "A" and content "b\nc" give "A  b  c  ". When
     * StringUtil.isEmpty reports both as empty, the text stays "".
     */
    public static void shareText(Activity activity, String title, String content, String url,
            ResolveInfo resolve) {
        String text = "";
        if (!StringUtil.isEmpty(title)) {
            text = title + "  ";
        }
        if (!StringUtil.isEmpty(content)) {
            text = text + content.replaceAll("\n", "  ") + "  ";
        }

        // A null stream makes the intent a plain-text send.
        startShareIntent(activity, text, null, resolve);
    }

    /**
     * Builds an ACTION_SEND intent that is text/plain without a stream, or image/png with the
     * stream attached. It then targets the exact activity in resolve, so the system does not offer
     * a choice of handler.
     */
    private static void startShareIntent(final Activity activity, String content, Uri stream, ResolveInfo resolve) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (null == stream) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, stream);
        }
        intent.putExtra(Intent.EXTRA_TEXT, content);

        // Callers may run on a worker thread (onShareSent), so the toast is posted to the UI thread.
        if (resolve == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, PluginRes.getIns().getString(5,
                            R.string.postoffice_share_app_not_found), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // Setting the component pins the launch to the resolved package and activity instead of
        // letting the system pick a handler.
        intent.setComponent(new ComponentName(resolve.activityInfo.packageName, resolve.activityInfo.name));
        // NEW_TASK starts the target in a new task; CLEAR_TOP clears any activities above an
        // existing instance of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, PluginRes.getIns().getString(5,
                    R.string.postoffice_share_app_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flattens the items into a list in their existing order. getItemIcons and getItemLabels do
     * the same, so GridDialog can pair each label, icon and flag by index.
     */
    private static List<Boolean> getCheckedFlags(List<ShareItem> items) {
        List<Boolean> checkList = new ArrayList<Boolean>();
        for (int i = 0; i < items.size(); i++) {
            checkList.add(items.get(i).isChecked());
        }
        return checkList;
    }

    private static List<Drawable> getItemIcons(List<ShareItem> items) {
        List<Drawable> iconList = new ArrayList<Drawable>();
        for (int i = 0; i < items.size(); i++) {
            iconList.add(items.get(i).getIcon());
        }
        return iconList;
    }

    private static List<String> getItemLabels(List<ShareItem> items) {
        List<String> textList = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            textList.add(items.get(i).getLabel());
        }
        return textList;
    }

    /**
     * Creates the six entries in the dialog's display order, then sets the state of each.
     */
    private static List<ShareItem> buildShareItems(int longShareFlag, int target) {
        List<ShareItem> items = new ArrayList<ShareItem>();

        items.add(new ShareItem(R.string.postoffice_share_type_phone_or_qq,
                R.drawable.postoffice_share_phone_or_qq));
        items.add(new ShareItem(R.string.postoffice_share_type_wechat_friend,
                R.drawable.postoffice_share_wx_friend));
        items.add(new ShareItem(R.string.postoffice_share_type_wechat_moment,
                R.drawable.postoffice_share_wx_moment));
        items.add(new ShareItem(R.string.postoffice_share_type_qq_group,
                R.drawable.postoffice_share_qq_friend));
        items.add(new ShareItem(R.string.postoffice_share_type_tencent_weibo,
                R.drawable.postoffice_share_tencent_weibo));
        items.add(new ShareItem(R.string.postoffice_share_type_sina_weibo,
                R.drawable.postoffice_share_sina_weibo));

        // 更新每个分享条目的状态。不同手机上需要根据情况设置部分的分享项目是否可用
        for (int i = 0; i < items.size(); i++) {
            updateShareItemState(items.get(i));
        }
        return items;
    }

    /**
     * Sets checked from what the device offers. The WeChat entries ask WXManager, and moments also
     * need a supported API level of at least FRIEND_CIRCLE_API_LEVEL. QQ group and both weibo
     * entries need an ACTION_SEND text handler in a given package. Phone-or-QQ is always on. An
     * item whose label matches no branch keeps checked as false.
     */
    private static void updateShareItemState(ShareItem item) {
        Context context = MapApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // The handler list is queried afresh on each call, so building the dialog queries the
        // package manager once per item, six times in all.
        List<ResolveInfo> resolveList = context.getPackageManager().queryIntentActivities(intent, 0);

        if (PluginRes.getIns().getString(5, R.string.postoffice_share_type_wechat_friend)
                .equals(item.getLabel())) {
            item.setChecked(WXManager.getInstance().isWXAppInstalled());
        } else if (PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_wechat_moment).equals(item.getLabel())) {
            boolean isWXAppInstalled = WXManager.getInstance().isWXAppInstalled();
            // The && short-circuits, so the API level is asked for only when WeChat is installed.
            boolean useable = isWXAppInstalled && WXManager.getInstance().getWXAppSupportAPI() >= WXManager.FRIEND_CIRCLE_API_LEVEL;
            item.setChecked(useable);
        } else if (PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_qq_group).equals(item.getLabel())) {
            ResolveInfo resolve = findResolveInfoByPackage(resolveList, "com.tencent.mobileqq");
            boolean useable = (resolve != null);
            item.setChecked(useable);
        } else if (PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_tencent_weibo).equals(item.getLabel())) {
            ResolveInfo resolve = findResolveInfoByPackage(resolveList, "com.tencent.WBlog");
            boolean useable = (resolve != null);
            item.setChecked(useable);
        } else if (PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_sina_weibo).equals(item.getLabel())) {
            ResolveInfo resolve = findResolveInfoByPackage(resolveList, "com.sina.weibo");
            boolean useable = (resolve != null);
            item.setChecked(useable);
        } else if (PluginRes.getIns().getString(5, R.string.postoffice_share_type_sms)
                .equals(item.getLabel())) {
            item.setChecked(true);
        } else if (PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_copy_link).equals(item.getLabel())) {
            item.setChecked(true);
        } else if (PluginRes.getIns().getString(5, R.string.postoffice_share_type_other)
                .equals(item.getLabel())) {
            item.setChecked(true);
        } else if (PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_phone_or_qq).equals(item.getLabel())) {
            item.setChecked(true);
        }
    }

    /**
     * Looks up the same kind of plain-text send handlers that updateShareItemState checks, then
     * narrows them to the given package.
     */
    private static ResolveInfo queryResolveInfo(String target) {
        Context context = MapApplication.getContext();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        List<ResolveInfo> resolveList = packageManager.queryIntentActivities(intent, 0);
        return findResolveInfoByPackage(resolveList, target);
    }

    /**
     * Returns the first handler in list order whose activity belongs to target, skipping null
     * entries and entries without activityInfo. An empty target, a null or empty list, or no match
     * gives null.
     */
    private static ResolveInfo findResolveInfoByPackage(List<ResolveInfo> resolveList, String target) {
        if (StringUtil.isEmpty(target)) {
            return null;
        }

        ResolveInfo resolve;
        if ((resolveList != null) && (resolveList.size() > 0)) {
            int count = resolveList.size();
            for (int i = 0; i < count; i++) {
                resolve = resolveList.get(i);
                if ((resolve != null) && (resolve.activityInfo != null)) {
                    if (target.equals(resolve.activityInfo.packageName)) {
                        return resolve;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Edits the LayoutParams from getAttributes in place without calling setAttributes, which is
     * why it runs before show(). x = 0 and gravity BOTTOM put the dialog at the bottom. A
     * width of -1 is MATCH_PARENT, so the dialog spans the full width.
     */
    private static void configureDialogWindow(GridDialog dialog) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.plugin_all_ShareDialog);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        layoutParams.x = 0;
        // The window sits at the screen's foot by its gravity, inside the screen.
        layoutParams.gravity = android.view.Gravity.BOTTOM;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Writes the bitmap under "/pic" via SystemUtil, named with the decimal string of
     * System.currentTimeMillis(). Returns the file's absolute path, or null when SystemUtil
     * returns no file.
     */
    public static String saveShareImage(Context context, Bitmap bitmap) {
        File file = SystemUtil.saveBitmapToSDCard(context, bitmap, "/pic", System.currentTimeMillis() + "");
        if (file == null) {
            return null;
        }

        return file.getAbsolutePath();
    }
}
