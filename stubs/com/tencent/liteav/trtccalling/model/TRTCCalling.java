package com.tencent.liteav.trtccalling.model;

import android.content.Context;

/**
 * Stand-in for Tencent's TRTC calling component (needs Android native libraries; not served by a
 * reachable registry): one instance, holding the current call.
 */
public class TRTCCalling {

    private static TRTCCalling instance;

    private String callUserId;

    public static synchronized TRTCCalling sharedInstance(Context context) {
        if (instance == null)
            instance = new TRTCCalling();
        return instance;
    }

    public void call(String userId) {
        callUserId = userId;
    }

    public boolean isInCall() {
        return callUserId != null;
    }

    public void hangup() {
        callUserId = null;
    }
}
