/*
 * Routes a tap in the share grid to one ShareMenuListener callback by matching the tapped item's
 * label against the plugin's share label strings.
 */
package com.tencent.map.plugin.worker.postoffice.share;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.worker.postoffice.share.ShareHelper.ShareMenuListener;
import com.tencent.qrom.map.R;

/**
 * 分享对话框条目监听器
 */
final class ShareItemClickListener implements OnItemClickListener {
    /**
     * Receives every dispatched click and is fixed at construction.
     */
    final ShareMenuListener listener;

    ShareItemClickListener(ShareMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter returning each item's label as a String.
        String label = (String) parent.getItemAtPosition(position);
        // Labels are compared in a fixed order and the first match wins; a label that matches none
        // of the six strings triggers no callback.
        if (label.equals(PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_qq_group))) {
            listener.onQqGroupClick();
        } else if (label.equals(PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_wechat_friend))) {
            listener.onWechatFriendClick();
        } else if (label.equals(PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_wechat_moment))) {
            listener.onWechatMomentClick();
        } else if (label.equals(PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_tencent_weibo))) {
            listener.onTencentWeiboClick();
        } else if (label.equals(PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_sina_weibo))) {
            listener.onSinaWeiboClick();
        } else if (label.equals(PluginRes.getIns().getString(5,
                R.string.postoffice_share_type_phone_or_qq))) {
            listener.onPhoneOrQqClick();
        }
    }
}
