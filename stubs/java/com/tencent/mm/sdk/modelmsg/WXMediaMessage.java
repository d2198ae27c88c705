/*
 * Stand-in for the outside WeChat open SDK (com.tencent.mm.sdk): only the members the app uses.
 * Only sign-in reaches the WeChat app (an intent to its package; its answer comes back to wxapi.WXEntryActivity).
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
