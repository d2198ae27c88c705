/*
 * Wraps the WeChat SDK IWXAPI as a lazily created singleton that registers APP_ID when
 * constructed. Most interface methods delegate to the wrapped api, while detach and onReq do
 * nothing. The share methods build a text, web page or music message for the session or timeline
 * scene, and attach a 160x160 thumbnail compressed below MAX_THUMB_SIZE bytes when one can be
 * produced. getCode starts authorization with a random state, and onResp accepts only the SendAuth
 * response carrying that state. It hands the code to the callback or, if there is none and errCode
 * is 0, logs in directly. backToMap pairs with BackToMapObserver.
 */
package com.tencent.map.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.map.app.MapApplication;
import com.tencent.map.app.MapReceiver;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.common.Observer;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 微信 接口管理类
 */
public class WXManager implements ConstantsAPI, IWXAPI, IWXAPIEventHandler {

    private static WXManager instance;
    private IWXAPI api;
    private WXCallback callBack;
    /**
     * Created on the first backToMap call and reused on later calls.
     */
    private Observer backObserver;
    private final SecureRandom random = new SecureRandom();
    /**
     * Set by getCode and cleared by the first matching auth response, so each state is accepted
     * once. A later getCode overwrites it, which causes the earlier request's response to be
     * dropped.
     */
    private String authState;
    public static final String APP_ID = "YOUR_WX_APP_ID";// 微信分配
    /**
     * 微信好友分享、会话 Thumb图片数据大小32K
     */
    public static final int MAX_THUMB_SIZE = 32768;
    /**
     * 缩略图大小
     */
    public static final int THUMB_SIZE = 160;
    /**
     * The same action is broadcast by backToMap and matched by BackToMapObserver.
     */
    public static final String ACTION_BACK_SOSOMAP = "com.tencent.mm.plugin.openapi.Intent.ACTION_BACK_SOSOMAP";
    /**
     * 分享到朋友圈SDK版本号
     */
    public static final int FRIEND_CIRCLE_API_LEVEL = 0x21020001;
    /**
     * 发送给好友SDK版本号
     */
    public static final int FRIEND_API_LEVEL = 0x21010001;

    /**
     * Only one callback is held; setting a new one replaces the previous one, and removeCallBack
     * restores the direct-login path in onResp.
     */
    public void setCallBack(WXCallback callBack) {
        this.callBack = callBack;
    }

    public void removeCallBack() {
        callBack = null;
    }

    public static WXManager getInstance() {
        if (instance == null) {
            instance = new WXManager();
        }

        return instance;
    }

    /**
     * Uses MapApplication's context, so that context must exist before the first getInstance call.
     */
    private WXManager() {
        api = WXAPIFactory.createWXAPI(MapApplication.getContext(), APP_ID,
                true);
        // 将该app注册到微信
        api.registerApp(APP_ID);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    @Override
    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    @Override
    public boolean sendReq(BaseReq req) {
        return api.sendReq(req);
    }

    @Override
    public boolean sendResp(BaseResp resp) {
        return api.sendResp(resp);
    }

    /**
     * Does nothing and does not detach the wrapped api.
     */
    @Override
    public void detach() {
    }

    @Override
    public int getWXAppSupportAPI() {
        return api.getWXAppSupportAPI();
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return api.isWXAppSupportAPI();
    }

    @Override
    public boolean openWXApp() {
        return api.openWXApp();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // The exact class is compared, so subclasses of SendAuth.Resp do not take this path.
        if (SendAuth.Resp.class.equals(resp.getClass())) {
            String expected = authState;
            // A response arriving with no pending state, or with a different state, is dropped
            // without any callback or login.
            if (expected == null || !expected.equals(((SendAuth.Resp) resp).state)) {
                return;
            }
            authState = null;
        }
        // The callback gets every matched auth response, including failures via errCode. Non-auth
        // responses such as share results match neither branch and are ignored.
        if ((callBack != null) && SendAuth.Resp.class.equals(resp.getClass())) {
            callBack.onResult(((SendAuth.Resp) resp).errCode, ((SendAuth.Resp) resp).code);
        } else if ((callBack == null)
                && (SendAuth.Resp.class.equals(resp.getClass()) && (((SendAuth.Resp) resp).errCode == 0))) {
            // 无回调时直接用code登录
            AccountJceManager.getInstance().loginWXMapByCodeAsyc(
                    ((SendAuth.Resp) resp).code, null);
        }
    }

    @Override
    public boolean registerApp(String appId) {
        return api.registerApp(appId);
    }

    @Override
    public void unregisterApp() {
        api.unregisterApp();
    }

    /**
     * 返回地图
     */
    public void backToMap() {

        // 监听地图唤起
        if (backObserver == null) {
            backObserver = new BackToMapObserver(this);
        }
        // Registered before the broadcast is sent, so the observer is in place to catch it.
        MapReceiver.getInstance().addObserver(backObserver);
        Intent intent = new Intent(ACTION_BACK_SOSOMAP);
        MapApplication.getContext().sendBroadcast(intent);
    }

    /**
     * 分享文字消息给微信好友
     * 
     * @param text
     */
    public void sendToFriend(String text) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;

        api.sendReq(req);
    }

    /**
     * 分享网页链接消息给微信好友,pic用资源ID
     * 
     * @param title
     * @param description
     * @param url
     * @param pic
     */
    public void sendToFriend(String title, String description, String url,
                             int pic) {
        WXWebpageObject webpage = new WXWebpageObject(url);

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The resource must be a BitmapDrawable, or the cast throws. The bitmap may belong to
        // Resources, so scaling is asked not to recycle it.
        Bitmap icon = ((BitmapDrawable) MapApplication.getContext()
                .getResources().getDrawable(pic)).getBitmap();
        Bitmap thumb = scaleBitmap(icon, THUMB_SIZE, THUMB_SIZE, false);
        // When scaling returned the same object as icon, it is not recycled, which keeps the
        // resource bitmap intact. A distinct scaled copy is freed after compression.
        msg.thumbData = toThumbBytes(thumb, thumb != icon);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
    }

    public void sendToFriend(String title, String description, String url,
                             Bitmap iconBitmap) {
        WXWebpageObject webpage = new WXWebpageObject(url);

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // With no bitmap the message is sent without thumbData. With one, both the caller's
        // bitmap, if a distinct copy is made, and the scaled copy are recycled, so the caller must
        // not reuse iconBitmap.
        if (iconBitmap != null) {
            Bitmap thumb = scaleBitmap(iconBitmap, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = toThumbBytes(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * 分享音乐信息给微信
     * 
     * @param title
     * @param description
     * @param musicUrl
     * @param musicDataUrl
     * @param musicThum
     */
    public void sendToFriend(String title, String description, String musicUrl,
                             String musicDataUrl, Bitmap musicThum) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        music.musicDataUrl = musicDataUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;
        if (musicThum != null) {
            Bitmap thumb = scaleBitmap(musicThum, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = toThumbBytes(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * 分享标题，描述，连接，缩略图(无图片传资源id)
     */
    public void shareToFriendCircle(String title, String description,
                                    String url, int pic) {
        WXWebpageObject webpage = new WXWebpageObject(url);

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        Bitmap icon = ((BitmapDrawable) MapApplication.getContext()
                .getResources().getDrawable(pic)).getBitmap();
        Bitmap thumb = scaleBitmap(icon, THUMB_SIZE, THUMB_SIZE, false);
        msg.thumbData = toThumbBytes(thumb, thumb != icon);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * 分享标题，描述，连接，缩略图(无图片传资源id)
     * 
     * 修改编码格式
     */
    public void shareToFriendCircleUseJpeg(String title, String description,
                                           String url, int pic) {
        WXWebpageObject webpage = new WXWebpageObject(url);

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        Bitmap thumb = ((BitmapDrawable) MapApplication.getContext()
                .getResources().getDrawable(pic)).getBitmap();
        thumb = scaleBitmap(thumb, THUMB_SIZE, THUMB_SIZE, false);
        // Goes straight to JPEG at quality 100 and skips the PNG attempt. It can yield null, which
        // sends no thumbnail. Neither bitmap is recycled here.
        msg.thumbData = compressWithFormat(thumb, 100, Bitmap.CompressFormat.JPEG);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * 仅分享文字
     * 
     * @param text
     */
    public void shareToFriendCircle(String text) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * 分享标题，描述，连接，缩略图(发送图片资源区为bitmap)
     */
    public void shareToFriendCircle(String title, String description,
                                    String url, Bitmap iconBmp) {
        WXWebpageObject webpage = new WXWebpageObject(url);

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (iconBmp != null) {
            Bitmap thumb = scaleBitmap(iconBmp, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = toThumbBytes(thumb, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.message = msg;
        api.sendReq(req);
    }

    public void shareToFriendCircle(String title, String description,
                                    String musicUrl, String musicDataUrl, Bitmap musicThum) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        music.musicDataUrl = musicDataUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;
        if (musicThum != null) {
            Bitmap thumb = scaleBitmap(musicThum, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = toThumbBytes(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * 生成缩略图数据 优先PNG needRecycle为true时回收传入的图片
     * 
     * @param bmp
     * @return
     */
    private byte[] toThumbBytes(Bitmap bmp, boolean needRecycle) {
        // A null result from compression leaves the message without thumbData rather than failing
        // the send.
        byte[] thumb = compressBitmap(bmp, 100);
        // 回收原图片
        if (needRecycle) {
            bmp.recycle();
        }
        return thumb;
    }

    /**
     * 尽量压缩满足条件 PNG->jpeg
     * 
     * @param bitmap
     * @return
     */
    private byte[] compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores quality here. Only the JPEG fallback below is
        // affected by it.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 优先png，压缩后仍满足微信要求的缩略图格式 32K， 作为缩略图
        if (result == null || result.length >= MAX_THUMB_SIZE) {
            // The JPEG step at the same quality then steps quality down recursively if needed.
            result = compressWithFormat(bitmap, quality,
                    Bitmap.CompressFormat.JPEG);
        }
        return result;
    }

    /**
     * 按照格式压缩
     * 
     * @param bitmap
     * @param quality
     * @param format
     * @return
     */
    private byte[] compressWithFormat(Bitmap bitmap, int quality,
                                      Bitmap.CompressFormat format) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(format, quality, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 应满足微信缩略图要求： jpeg： 32K
        if (result == null || result.length >= MAX_THUMB_SIZE) {
            // Each over-limit pass retries through compressBitmap at quality minus 10, which tries
            // PNG again and then JPEG. For example, an image too large at every level is tried at
            // 100, 90, …, 10, and at 10 the result is null, so ten JPEG attempts are made.
            if (quality > 10) {
                result = compressBitmap(bitmap, quality - 10);
                // 确保减小质量后，大小有降低
                if (null == result || result.length >= output.size()) {
                    result = null;
                }
            } else {
                result = null;
            }
        }

        return result;
    }

    /**
     * 缩放图片
     * 
     * @param src
     * @param width
     * @param height
     * @return
     */
    private Bitmap scaleBitmap(Bitmap src, int width, int height,
            boolean needRecycle) {
        // Android may return src itself when it already has the requested size, so the recycle
        // below is limited to a distinct copy.
        Bitmap bmpRet = Bitmap.createScaledBitmap(src, width, height, true);
        if (needRecycle && bmpRet != src) {
            src.recycle();
        }
        return bmpRet;
    }

    /**
     * 唤起微信授权登录
     **/
    public void getCode() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
        // 16 random bytes, read as a non-negative BigInteger, give up to 32 hex digits, with
        // leading zeros dropped, after the "map" prefix.
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        authState = "map" + new BigInteger(1, bytes).toString(16);
        // The same string is checked in onResp against SendAuth.Resp.state before the code is
        // used.
        req.state = authState;
        api.sendReq(req);
    }
}
