/*
 * Background job that sends a share or postcard. It needs the current location, then reads the
 * stored account and the normalized current city name. It counts the send when the given file path
 * names a non-empty file, then calls the share protocol with everything it holds. The share URLs,
 * or nulls, go to the callback from the worker thread.
 */
package com.tencent.map.plugin.worker.postoffice;

import com.tencent.map.common.database.EntityManager;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.SCShareSendRsp;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateInfo;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateWeather;

import java.io.File;
import java.util.ArrayList;

class ShareSendTask implements Runnable {
    
    final PostOfficeStateManager owner;
    final PostOfficeCallback callback;
    /**
     * Kept so failures before the request can report the type the caller asked for; results from
     * the server report rsp.type instead.
     */
    final int shareType;
    final ArrayList photos;
    final String filePath;
    final ArrayList extraList;
    final String title;
    final TemplateInfo templateInfo;
    final TemplateWeather weather;
    final byte[] data;

    ShareSendTask(PostOfficeStateManager owner,PostOfficeCallback callback, int shareType, ArrayList photos, String filePath, 
            ArrayList extraList, String title, TemplateInfo templateInfo, TemplateWeather weather, byte[] data) {
        this.owner = owner;
        this.callback = callback;
        this.shareType = shareType;
        this.photos = photos;
        this.filePath = filePath;
        this.extraList = extraList;
        this.title = title;
        this.templateInfo = templateInfo;
        this.weather = weather;
        this.data = data;
    }

    @Override
    public void run() {
        LocationObserver.LocationResult lr = PluginUtil.getCurrentLocation();
        // Without a location fix nothing is sent and the callback receives -2 with no URLs.
        if (null == lr) {
            callback.onShareSent(
                    -2, null,
                    null, null, shareType);
        } else {
            EntityManager em = PostOfficeDatabase.getInstance()
                    .getEntityManagerFactory().createEntityManager();
            PostOfficeAccountEntity po = (PostOfficeAccountEntity) em.find(
                    PostOfficeAccountEntity.class, null, null);
            // An account is required only when the photos list is non-empty; with no account and
            // no photos, the share goes out with null user id, qq, nickname and face URL.
            if (po == null && null != photos && photos.size() != 0) {
                callback.onShareSent(
                        -2,
                        null, null, null, shareType);
                return;
            }
            String cityName = PluginUtil.getCurCityData() == null ? null
                    : owner.normalizeCityName(PluginUtil.getCurCityData().name);
            // File checks that throw are only printed, so counting problems never stop the send.
            try {
                if (filePath != null && !filePath.equals("")) {
                    File recordFile = new File(filePath);
                    if (recordFile.exists() && recordFile.length() > 0) {
                        PluginUtil.accumulateUserData("dis_pc_v_send");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Coordinates are narrowed from double to float, and the key is built from the same
            // account row read again inside buildMapShareKey.
            SCShareSendRsp rsp = PostOfficeProtocolClient.getInstance()
                    .shareSend(shareType, (float) lr.latitude,
                            (float) lr.longitude, null, cityName,
                            po == null ? null : po.userid,
                            po == null ? null : po.qq,
                            po == null ? null : po.nike,
                            po == null ? null : po.url,
                            photos, extraList, title,
                            templateInfo, weather, filePath, owner.buildMapShareKey(), data);
            // On success the three URLs all come from the generated share info; on failure they
            // are null.
            if (rsp.getIErrNo() == 0) {
                callback.onShareSent(rsp.getIErrNo(),
                        rsp.getStShareInfoGen().getStrShareUrl(), rsp.getStShareInfoGen().getStrShareOrgUrl(),
                        rsp.getStShareInfoGen().getStrShareAudioUrl(),rsp.type);
            } else {
                callback.onShareSent(rsp.getIErrNo(), null, null, null,rsp.type);
            }
        }
    }
}
