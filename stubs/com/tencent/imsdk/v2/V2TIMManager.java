package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent's IM SDK (needs Android native libraries; not served by a reachable
 * registry).
 */
public class V2TIMManager {

    private static final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return offlinePushManager;
    }
}
