/*
 * Holds one account row. The upgrade code reads columns with these same names from the
 * AccountEntity table. All strings start empty, qqA8 starts null and loginType starts at -1.
 */
package com.tencent.map.ama.account.data;

import com.tencent.map.common.database.Entity;

/**
 * 用户数据存储实体
 */
public class AccountEntity extends Entity {

    public String userId = "";
    public String qq = "";
    public String name = "";
    public String faceUrl = "";
    public String sessionId = "";
    public byte[] qqA8;
    public String KSID = "";
    public String qqSessionid = "";
    public int employeeType = 0;
    public int loginType = -1;
    public String openid = "";
    public String access_token = "";
    public String refresh_token = "";
    public String phone_number = "";
    public int tencent_bus_mode = 0;

}
