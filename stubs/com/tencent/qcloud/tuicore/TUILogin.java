package com.tencent.qcloud.tuicore;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * Stand-in for Tencent's TUICore sign-in (a sign-in service; not served by a reachable registry).
 * A login with a userId and a userSig succeeds; the signature itself is not checked here.
 */
public class TUILogin {

    /** IM's code for a missing or invalid parameter. */
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static String loginUser;

    public static boolean isUserLogined() {
        return loginUser != null;
    }

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            callback.onError(ERR_INVALID_PARAMETERS, "userId or userSig is empty");
            return;
        }
        loginUser = userId;
        callback.onSuccess();
    }

    public static void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null)
            callback.onSuccess();
    }
}
