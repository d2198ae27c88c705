/*
 * Stand-in for the outside WeChat open SDK (com.tencent.mm.sdk): only the members the app uses.
 * Only sign-in reaches the WeChat app (an intent to its package; its answer comes back to wxapi.WXEntryActivity).
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
}
