/*
 * Controller for the post office plugin. It runs the QQ login through AccountJceManager and keeps
 * the one caller callback in a field for the LoginListener methods. On success it saves the
 * account row that every loader task reads back. The loaders each run on a fresh thread and call
 * the callback from there. It also provides bitmap helpers for rounded corners, the data folders,
 * request keys, and a flag for an ongoing share.
 */
package com.tencent.map.plugin.worker.postoffice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.map.ama.jceutil.Account;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.jceutil.LoginListener;
import com.tencent.map.ama.protocol.mapqqinfoprotocol.Key;
import com.tencent.map.common.database.EntityManager;
import com.tencent.map.plugin.comm.IconHelper;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateInfo;
import com.tencent.map.plugin.worker.postoffice.mapshareprotocol.TemplateWeather;

import java.io.File;
import java.util.ArrayList;

public class PostOfficeStateManager extends PluginViewStateManager implements
        LoginListener {
    /** The postcard page, shown again once a postcard has gone out. */
    public static final int STATE_FINISH = 1;
    /**
     * Set by each login call and read by onSuccess, onFailed and onVerificationCode, so a newer
     * login request replaces the target of an older one still pending.
     */
    private PostOfficeCallback callback;
    /** A send or share is on its way; cleared when its answer arrives or the user cancels. */
    private boolean sending;
    /**
     * Bitmap cache emptied in back2Map when the user leaves the plugin.
     */
    private IconHelper iconHelper = new IconHelper();

    public PostOfficeStateManager(PluginWorkerMapState workerState) {
        super(workerState);
    }

    public PostOfficeState getWorkerState() {
        return (PostOfficeState) workerState;
    }

    public IconHelper getIconHelper() {
        return iconHelper;
    }

    /**
     * Returns null when the plugin data directory is missing, and does not create the subfolder;
     * getCachedBitmap passes this possibly null folder on.
     */
    public File getPicDir() {
        File dir = PluginUtil.getDataDir();
        if (null == dir || !dir.exists()) {
            return null;
        }
        return new File(dir, "PostOffice/pic");
    }

    public File getAudioDir() {
        File dir = PluginUtil.getDataDir();
        if (null == dir || !dir.exists()) {
            return null;
        }
        return new File(dir, "PostOffice/audio");
    }

    public Bitmap getCachedBitmap(String id) {
        return getIconHelper().getCacheBitmap(id, getPicDir());
    }

    // 圆角图片
    public static Bitmap roundCorners(Bitmap bitmap) {
        return roundCornersWithRadius(bitmap, 8);
    }

    /**
     * Uses a fixed 4px radius, half the 8px used by roundCorners.
     */
    public static Bitmap roundCornersWithBorder(Bitmap bitmap, boolean drawBorder) {
        return roundCornersWithRadiusAndBorder(bitmap, 4, drawBorder);
    }

    // 圆角图片
    public static Bitmap roundCornersWithRadius(Bitmap bitmap, int cornerRadius) {
        // If the ARGB_8888 copy cannot be created, the input bitmap is returned unrounded, so
        // callers may get back the same object.
        Bitmap roundedCornerBitmap = null;
        try {
            roundedCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return bitmap;
        }

        Canvas canvas = new Canvas(roundedCornerBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = cornerRadius;

        paint.setAntiAlias(true);
        // The canvas starts fully transparent; an opaque rounded rectangle then acts as a mask,
        // and SRC_IN draws the source only where that mask is, leaving the corners clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundedCornerBitmap;
    }

    public static Bitmap roundCornersWithRadiusAndBorder(Bitmap bitmap,
            int cornerRadius, boolean drawBorder) {
        Bitmap roundedCornerBitmap = null;
        try {
            // Unlike the variant without a border, this one also catches OutOfMemoryError and
            // falls back to the original bitmap.
            roundedCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return bitmap;
        } catch (Exception e) {
            return bitmap;
        }

        Canvas canvas = new Canvas(roundedCornerBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = cornerRadius;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The stroke follows the bitmap's own edge, so only the inner half of the 6px line, about
        // 3px, falls inside the image; SRC_OVER paints it over the masked picture.
        if (drawBorder) {
            paint.setStrokeWidth(6);
            paint.setColor(0xff4c92f1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        }

        return roundedCornerBitmap;
    }

    @Override
    public void back2Map() {
        // Cached bitmaps are released before the parent switches back to the map.
        if (null != iconHelper) {
            iconHelper.clearCacheBitmap();
        }
        super.back2Map();
    }

    public void loginQQ(PostOfficeCallback callback, String account,
            String password) {
        // A null or empty account or password fails at once with -2, without storing the callback
        // or contacting the server.
        if (null == account || account.length() == 0 || null == password
                || password.length() == 0) {
            callback.onLoginResult(-2, null, null);
            return;
        }
        this.callback = callback;
        AccountJceManager.getInstance().loginQQAsyc(account, password, this);
    }

    public void refreshVerificationCode(PostOfficeCallback callback,
            String account, String password) {
        this.callback = callback;
        AccountJceManager.getInstance().refreshVerificationCodeAsyc(account,
                this);
    }

    public void loginWithVerifyPic(PostOfficeCallback callback,
            String account, String password, String verificationCode) {
        this.callback = callback;
        AccountJceManager.getInstance().loginVirifyPicAsyc(account, password,
                verificationCode, this);
    }

    public void loadFriendList(PostOfficeCallback callback) {
        // Each loader starts its own thread, so results arrive off the UI thread and several loads
        // can run at once.
        new Thread(new FriendListTask(this, callback)).start();
    }

    public void loadTeamList(PostOfficeCallback callback) {
        new Thread(new TeamListTask(this,callback)).start();
    }

    public void loadFriendInfoList(PostOfficeCallback callback,
            ArrayList userIds) {
        new Thread(new FriendInfoListTask(this,callback,userIds)).start();
    }

    public void loadTemplates(PostOfficeCallback callback) {
        new Thread(new TemplateListTask(this,callback)).start();
    }

    public void loadWeather(PostOfficeCallback callback) {
        new Thread(new WeatherTask(this,callback)).start();
    }

    public void sendShare(PostOfficeCallback callback, int shareType,
            ArrayList assoFriends, ArrayList teamMembers, String shareTitle,
            TemplateInfo templateInfo, TemplateWeather weather,
            String assoOrgUserId, byte[] photo) {
        // The flag is raised before the thread starts, so isSending is already true when sendShare
        // returns.
        sending = true;
        // Arguments go in a different order than declared: assoFriends lands in the task's photos
        // slot, assoOrgUserId in filePath and teamMembers in extraList.
        new Thread(new ShareSendTask(this,callback,shareType,assoFriends,assoOrgUserId,teamMembers,shareTitle,templateInfo,weather,photo)).start();
    }

    public boolean isSending() {
        return sending;
    }

    public void setIsSending(boolean sending) {
        this.sending = sending;
    }

    /** Leaves the post office for the map, as when the first load is cancelled. */
    public void finish() {
        back2Map();
    }

    @Override
    public void onSuccess(Account account) {
        // Builds the account row from the state AccountJceManager holds after login; name and face
        // URL stay unset when it has no Account object.
        EntityManager em = PostOfficeDatabase.getInstance().getEntityManagerFactory()
                .createEntityManager();
        PostOfficeAccountEntity po = new PostOfficeAccountEntity();
        po.userid = AccountJceManager.getInstance().getuserId();
        po.qq = AccountJceManager.getInstance().getSavedQQ();
        if (null != AccountJceManager.getInstance().getAccount()) {
            po.nike = AccountJceManager.getInstance().getAccount().name;
            po.url = AccountJceManager.getInstance().getAccount().faceUrl;
        }
        po.a8 = AccountJceManager.getInstance().getSavedQQA8();
        po.userType = 2;
        // Replacing keeps a single saved account, the row the tasks and buildKey later find.
        em.persistOrReplace(po);
        // Success is reported only after the row is written, so loads started from this callback
        // can already see the account.
        callback.onLoginResult(0, null, null);
    }

    @Override
    public void onFailed(int reason) {
        callback.onLoginResult(reason, null, null);
    }

    @Override
    public void onVerificationCode(Bitmap bitmap) {
        callback.onBitmapLoaded(0, bitmap);
    }

    @Override
    public void onGetCode(int code) {

    }

    /**
     * Returns null without a saved account; otherwise the key carries type 10, the stored a8 value
     * as its key string, and app id 0.
     */
    final Key buildKey() {
        EntityManager em = PostOfficeDatabase.getInstance()
                .getEntityManagerFactory().createEntityManager();
        PostOfficeAccountEntity po = (PostOfficeAccountEntity) em.find(PostOfficeAccountEntity.class,
                null, null);
        Key key;
        if (po == null) {
            key = null;
        } else {
            key = new Key();
            key.setEType(10);
            key.setSKey(po.a8);
            key.setIAppId(0);
        }
        return key;
    }

    /**
     * Same fields as buildKey, but built from the map share protocol's Key class for share
     * requests.
     */
    final com.tencent.map.plugin.worker.postoffice.mapshareprotocol.Key buildMapShareKey() {
        EntityManager em = PostOfficeDatabase.getInstance()
                .getEntityManagerFactory().createEntityManager();
        PostOfficeAccountEntity po = (PostOfficeAccountEntity) em.find(PostOfficeAccountEntity.class,
                null, null);
        com.tencent.map.plugin.worker.postoffice.mapshareprotocol.Key key;
        if (po == null) {
            key = null;
        } else {
            key = new com.tencent.map.plugin.worker.postoffice.mapshareprotocol.Key();
            key.setEType(10);
            key.setSKey(po.a8);
            key.setIAppId(0);
        }
        return key;
    }

    /**
     * Drops the suffix from six listed city names, e.g. "上海市" becomes "上海"; any other name comes
     * back unchanged, and a null name throws NullPointerException.
     */
    public String normalizeCityName(String name) {
        String tmp = name;
        if (tmp.equals("北京市")) {
            tmp = new String("北京");
        } else if (tmp.equals("天津市")) {
            tmp = new String("天津");
        } else if (tmp.equals("上海市")) {
            tmp = new String("上海");
        } else if (tmp.equals("重庆市")) {
            tmp = new String("重庆");
        } else if (tmp.equals("香港特别行政区")) {
            tmp = new String("香港");
        } else if (tmp.equals("澳门特别行政区")) {
            tmp = new String("澳门");
        }
        return tmp;
    }
}
