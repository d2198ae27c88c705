/*
 * Stand-in for the outside WeChat open SDK (com.tencent.mm.sdk): only the members the app uses.
 * The WeChat app is never present under this stand-in, so nothing is sent or received.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicDataUrl;
}
