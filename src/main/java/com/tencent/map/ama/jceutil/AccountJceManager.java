/*
 * Each public login method builds its request and passes it to login(), which records the
 * listener, bumps a serial and sends the request on a new thread; finishLogin() then sorts the
 * reply into success, picture challenge or failure. The serial taken at the start is compared with
 * the current one, so a later login or cancelLogin() makes an earlier reply vanish without
 * touching the account or the listener. The account is read lazily from the assist on first use
 * and cached; a successful login replaces and saves it, and destroyAccount() nulls it while
 * marking it loaded so the store is not read again. The object's monitor guards the account,
 * listener, serial and logout list, while network calls and listener calls run outside it.
 */
package com.tencent.map.ama.jceutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.userprotocol.CSQQLoginReq;
import com.tencent.map.ama.protocol.userprotocol.CSWeixinLoginByCodeReq;
import com.tencent.map.ama.protocol.userprotocol.SCQQLoginRsp;
import com.tencent.map.ama.protocol.userprotocol.SCVerifyPicRsp;
import com.tencent.map.ama.protocol.userprotocol.UserInfo;

import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * The signed-in account: logs in through the user service (eCmd 12; CMD_QQ_LOGIN with a password or a sign-in
 * ticket, CMD_QQ_VERIFY with a picture code, CMD_QQ_REFRESH_VERIFY_PIC, CMD_WEIXIN_LOGIN_BYCODE), keeps the account
 * (stored through the JceAssist) and logs out. One login runs at a time; its listener hears the outcome on the main
 * thread unless the login was cancelled or the listener removed.
 */
public class AccountJceManager {

    /**
     * Passed as the service id to doSyncSendJce for every login command.
     */
    static final int USER_SERVICE = 12;
    /**
     * These values go into Account.loginType when a login succeeds.
     */
    static final int LOGIN_TYPE_QQ = 1;
    static final int LOGIN_TYPE_WECHAT = 2;
    /** CSQQLoginReq.iMode: password (vPwdMd5 = its MD5) or sign-in ticket (vPwdMd5 = ticket, vVkey = its key). */
    static final int MODE_PASSWORD = 0;
    static final int MODE_TICKET = 1;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static AccountJceManager instance;

    /**
     * Null both before the store has been read and after a logout; accountLoaded tells the two
     * apart.
     */
    private Account account;
    /**
     * Stays false while no assist exists, so getAccount retries the store on each call until one
     * does.
     */
    private boolean accountLoaded;
    /**
     * Read under the lock when a reply is handled, so the listener in place at that moment gets
     * the outcome.
     */
    private LoginListener loginListener;
    /**
     * Incremented by each login and by cancelLogin; a reply is acted on only if the serial
     * captured at its start still equals this.
     */
    private int loginSerial;
    private final ArrayList<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();
    /**
     * finishLogin runs on the login thread, so callbacks are posted here to reach the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AccountJceManager() {
    }

    public static synchronized AccountJceManager getInstance() {
        if (instance == null) {
            instance = new AccountJceManager();
        }
        return instance;
    }

    /**
     * The first call loads from the assist; if no assist exists yet, it returns null and tries
     * again on the next call.
     */
    public synchronized Account getAccount() {
        if (!accountLoaded) {
            JceAssist assist = JceRequestManager.getInstance().getAssist();
            if (assist != null) {
                account = assist.getLocalAccount();
                accountLoaded = true;
            }
        }
        return account;
    }

    /**
     * An account whose session id is empty counts as logged out.
     */
    public boolean hasLogin() {
        Account a = getAccount();
        return a != null && a.sessionId != null && a.sessionId.length() > 0;
    }

    public String getSession() {
        Account a = getAccount();
        return a == null ? "" : a.sessionId;
    }

    public String getSessionString() {
        return getSession();
    }

    public String getuserId() {
        Account a = getAccount();
        return a == null ? "" : a.userId;
    }

    public String getSavedUserId() {
        return getuserId();
    }

    public String getSavedQQ() {
        Account a = getAccount();
        return a == null ? "" : a.qq;
    }

    public byte[] getSavedQQA8() {
        Account a = getAccount();
        return a == null ? null : a.qqA8;
    }

    /**
     * Gives -1 when there is no account, matching the field's default.
     */
    public int getSavedQQType() {
        Account a = getAccount();
        return a == null ? -1 : a.loginType;
    }

    public String getSavedPhoneNum() {
        Account a = getAccount();
        return a == null ? "" : a.phone_number;
    }

    public String getSavedWeChat() {
        Account a = getAccount();
        return a == null ? "" : a.openid;
    }

    // ---- login ----

    /** Password login. */
    public void loginQQAsyc(String qq, String password, LoginListener l) {
        CSQQLoginReq req = new CSQQLoginReq();
        req.strQq = qq;
        req.iMode = MODE_PASSWORD;
        // Only the MD5 digest of the password's UTF-8 bytes is sent.
        req.vPwdMd5 = md5(password);
        login("CMD_QQ_LOGIN", req, new SCQQLoginRsp(), LOGIN_TYPE_QQ, l);
    }

    /** Login with the sign-in ticket (st) and its key that the QQ sign-in gave for uin. */
    public void loginQQAsyc(String uin, byte[] st, byte[] stKey, LoginListener l) {
        CSQQLoginReq req = new CSQQLoginReq();
        req.strQq = uin;
        req.iMode = MODE_TICKET;
        req.vPwdMd5 = st;
        req.vVkey = stKey;
        login("CMD_QQ_LOGIN", req, new SCQQLoginRsp(), LOGIN_TYPE_QQ, l);
    }

    /** Password login answering the picture code the last attempt asked for. */
    public void loginVirifyPicAsyc(String qq, String password, String verifyCode, LoginListener l) {
        CSQQLoginReq req = new CSQQLoginReq();
        req.strQq = qq;
        req.iMode = MODE_PASSWORD;
        req.vPwdMd5 = md5(password);
        // strVerifyKey carries the typed picture code; the SCVerifyPicRsp reply is what
        // finishLogin's instanceof test picks up.
        req.strVerifyKey = verifyCode;
        login("CMD_QQ_VERIFY", req, new SCVerifyPicRsp(), LOGIN_TYPE_QQ, l);
    }

    /** Asks for a new picture code for qq. */
    public void refreshVerificationCodeAsyc(String qq, LoginListener l) {
        CSQQLoginReq req = new CSQQLoginReq();
        req.strQq = qq;
        req.iMode = MODE_PASSWORD;
        // An empty digest is sent because only a new picture is wanted; no password goes with this
        // request.
        req.vPwdMd5 = new byte[0];
        login("CMD_QQ_REFRESH_VERIFY_PIC", req, new SCVerifyPicRsp(), LOGIN_TYPE_QQ, l);
    }

    /** WeChat login with the code the WeChat authorisation returned. */
    public void loginWXMapByCodeAsyc(String code, LoginListener l) {
        CSWeixinLoginByCodeReq req = new CSWeixinLoginByCodeReq();
        req.strCode = code;
        // The reply is read as SCQQLoginRsp, and a successful login is tagged as WeChat.
        login("CMD_WEIXIN_LOGIN_BYCODE", req, new SCQQLoginRsp(), LOGIN_TYPE_WECHAT, l);
    }

    /** The pending login's outcome is dropped. */
    public synchronized void cancelLogin() {
        // Makes the running login's serial stale, so finishLogin returns before saving or calling
        // back; the request itself still runs to completion.
        loginSerial++;
    }

    public synchronized void removeLoginListener() {
        // A later reply is still applied and saved, but no one is told, because finishLogin finds
        // a null listener.
        loginListener = null;
    }

    private void login(final String cmd, final JceStruct req, final JceStruct rsp, final int loginType, LoginListener l) {
        final int serial;
        // The listener and serial are set together under the lock, so a reply never pairs the new
        // listener with an old serial.
        synchronized (this) {
            loginListener = l;
            serial = ++loginSerial;
        }
        // The send blocks, so it runs on its own thread; each call starts a new thread and does
        // not stop earlier ones.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = JceRequestManager.doSyncSendJce(cmd, USER_SERVICE, req, rsp);
                // finishLogin reads the reply fields from rsp after the send returns, still on
                // this background thread.
                finishLogin(serial, ret, rsp, loginType);
            }
        }, "login").start();
    }

    private void finishLogin(final int serial, int ret, JceStruct rsp, int loginType) {
        int err;
        byte[] pic;
        String session;
        String ksid;
        byte[] a8;
        UserInfo user;
        // The two reply types share field names but not a type, so each is read through its own
        // cast.
        if (rsp instanceof SCVerifyPicRsp) {
            SCVerifyPicRsp r = (SCVerifyPicRsp) rsp;
            err = r.iErrNo; pic = r.vVerifyPic; session = r.sSession_id; ksid = r.strKSID; a8 = r.vA8Key; user = r.userinfo;
        } else {
            SCQQLoginRsp r = (SCQQLoginRsp) rsp;
            err = r.iErrNo; pic = r.vVerifyPic; session = r.sSession_id; ksid = r.strKSID; a8 = r.vA8Key; user = r.userinfo;
        }
        Bitmap picture = null;
        Account logged = null;
        int failure = 0;
        // Checks run in order: transport error, then picture challenge, then server error or
        // incomplete reply, else success; e.g. ret 0, empty vVerifyPic, iErrNo 0, session "abc"
        // and userinfo set gives a new Account.
        if (ret != 0) {
            failure = ret;
        } else if (pic != null && pic.length > 0) {
            picture = BitmapFactory.decodeByteArray(pic, 0, pic.length);
        } else if (err != 0 || user == null || session == null || session.length() == 0) {
            // A zero error code with a missing user or session is reported as -1; e.g. iErrNo 0
            // with sSession_id "" gives onFailed(-1).
            failure = err != 0 ? err : -1;
        } else {
            logged = new Account();
            logged.userId = user.sUser_id;
            // Null reply strings become "", keeping the Account's non-null defaults; userId is
            // copied as it is.
            logged.qq = user.sUin == null ? "" : user.sUin;
            logged.name = user.sNick == null ? "" : user.sNick;
            logged.faceUrl = user.sFace == null ? "" : user.sFace;
            logged.employeeType = user.iEmployee_tag;
            logged.phone_number = user.sPhone == null ? "" : user.sPhone;
            logged.openid = user.sWeixin == null ? "" : user.sWeixin;
            logged.sessionId = session;
            logged.KSID = ksid == null ? "" : ksid;
            logged.qqA8 = a8;
            logged.loginType = loginType;
        }
        final LoginListener l;
        synchronized (this) {
            // A newer login or cancelLogin has moved the serial, so this reply is dropped whole:
            // no account change, no save and no callback.
            if (serial != loginSerial) {
                return;
            }
            l = loginListener;
            if (logged != null) {
                // Marking the account loaded stops a later getAccount from replacing the fresh
                // login with the stored copy.
                account = logged;
                accountLoaded = true;
            }
        }
        // The save and the login event run outside the lock; with no assist, the login is kept in
        // memory only.
        JceAssist assist = JceRequestManager.getInstance().getAssist();
        if (logged != null && assist != null) {
            assist.saveLocalAccount(logged);
            assist.towerOnLoginEvent();
        }
        if (l == null) {
            return;
        }
        // Copied into finals for the posted runnable, which fires exactly one of the three
        // callbacks.
        final Account result = logged;
        final Bitmap code = picture;
        final int error = failure;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    l.onSuccess(result);
                } else if (code != null) {
                    l.onVerificationCode(code);
                } else {
                    l.onFailed(error);
                }
            }
        });
    }

    /**
     * A null string is hashed as the empty string; a missing MD5 or UTF-8 becomes an unchecked
     * exception.
     */
    private static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest((s == null ? "" : s).getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- logout ----

    public synchronized void registerLogoutListener(LogoutListener l) {
        // Null and duplicate registrations are ignored, so each listener hears a logout only once.
        if (l != null && !logoutListeners.contains(l)) {
            logoutListeners.add(l);
        }
    }

    public synchronized void unregisterLogoutListener(LogoutListener l) {
        logoutListeners.remove(l);
    }

    public synchronized void clearLogoutListener() {
        logoutListeners.clear();
    }

    /** Removes the account (memory and store) and tells the logout listeners. */
    public void doLogout() {
        // The account is removed before the listeners run, so they already see hasLogin() as
        // false.
        destroyAccount();
        ArrayList<LogoutListener> ls;
        synchronized (this) {
            // A snapshot is iterated outside the lock, so listeners can unregister themselves or
            // call back in without a concurrent modification or deadlock.
            ls = new ArrayList<LogoutListener>(logoutListeners);
        }
        for (LogoutListener l : ls) {
            l.onLogoutSuccess();
        }
    }

    /** Forgets the account, e.g. when the server says its session has expired. */
    public void destroyAccount() {
        synchronized (this) {
            // Marked loaded so getAccount returns null instead of reading the store again, even
            // when no assist is there to remove the stored copy.
            account = null;
            accountLoaded = true;
        }
        JceAssist assist = JceRequestManager.getInstance().getAssist();
        if (assist != null) {
            assist.removeLocalAccount();
        }
    }
}
