/*
 * Parses the first eight bytes of a named buffer into two ints via ByteConvert and keeps the name
 * alongside them. The buffer must hold at least eight bytes, or arraycopy throws.
 */
package com.tencent.map.navigation.message;

import com.tencent.map.ama.util.bytes.ByteConvert;

// index:0 4bytes 、index:4 4bytes
public class RouteHeader {
    //index:0 4bytes
    public int firstValue;
    //index:4 4bytes
    public int secondValue;

    public String name;

    public static RouteHeader parse(String name, byte[] buf) {
        RouteHeader _this = new RouteHeader();
        _this.name = name;

        byte[] data = new byte[4];
        System.arraycopy(buf, 0, data, 0, 4);
        _this.firstValue = ByteConvert.bytesToInt(data);

        System.arraycopy(buf, 4, data, 0, 4);
        _this.secondValue = ByteConvert.bytesToInt(data);

        return _this;
    }
}
