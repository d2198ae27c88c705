/*
 * Receives a keyed, named binary packet and returns a boolean result.
 */
package com.tencent.map.navigation.message;

public interface PacketHandler {
    public boolean onPacket(int key,int datalen, String name, byte[] buf);
}
