package com.tencent.imsdk.v2;

import com.tencent.qcloud.tuicore.TUILogin;

/**
 * Stand-in for Tencent's IM SDK (needs Android native libraries; not served by a reachable
 * registry): takes the offline push config of the logged-in user.
 */
public class V2TIMOfflinePushManager {

    /** IM's code for a call that needs a logged-in user. */
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private V2TIMOfflinePushConfig config;

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (!TUILogin.isUserLogined()) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        this.config = config;
        callback.onSuccess();
    }

    public V2TIMOfflinePushConfig getOfflinePushConfig() {
        return config;
    }
}
