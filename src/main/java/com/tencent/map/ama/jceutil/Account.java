package com.tencent.map.ama.jceutil;

import android.graphics.Bitmap;

/**
 * The signed-in user as the login reply gives it and AccountJceAssist stores it (AccountEntity mirrors the fields).
 * loginType: 1 QQ, 2 WeChat; -1 unknown.
 */
public class Account {
    public String userId = "";
    public String qq = "";
    public String name = "";
    public String faceUrl = "";
    public String sessionId = "";
    public byte[] qqA8;
    public String KSID = "";
    public int employeeType = 0;
    public int loginType = -1;
    public String openid = "";
    public String access_token = "";
    public String refresh_token = "";
    public String phone_number = "";
    public int tencent_bus_mode = 0;
    /** The avatar once loaded; not stored. */
    public Bitmap faceBitmap;
}
