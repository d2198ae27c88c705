/*
 * Stand-in for the outside WeChat open SDK (com.tencent.mm.sdk): only the members the app uses.
 * Only sign-in reaches the WeChat app (an intent to its package; its answer comes back to wxapi.WXEntryActivity).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
