/*
 * Row of the common address table: an address held as a byte array and its address type.
 */
package com.tencent.map.ama.account.data;

import com.tencent.map.common.database.Entity;

/**
 * 用户数据存储实体
 */
public class CommonAddrEntity extends Entity {

    public byte[] addrinfo;
    public int addrType;
}
