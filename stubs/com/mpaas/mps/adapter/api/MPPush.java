package com.mpaas.mps.adapter.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.alipay.pushsdk.content.MPPushMsgServiceAdapter;

import java.util.UUID;

/**
 * Stand-in for Ant's mPaaS push SDK (a push service; not served by a reachable registry). Once
 * init has run and the user has agreed to privacy, the channel gives the device a token by
 * starting the app's push message service with it. Badges and user bindings are kept in
 * preferences.
 */
public class MPPush {

    private static boolean inited;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mpaas_push", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        inited = true;
        Log.i("MPPush", "init");
        startChannel(context);
    }

    /**
     * Starts the channel when it may run; QuinoxlessPrivacyUtil calls it once privacy is agreed.
     */
    public static void startChannel(Context context) {
        if (!inited || !QuinoxlessPrivacyUtil.isUserAgreed(context))
            return;
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        Intent intent = new Intent(MPPushMsgServiceAdapter.ACTION_PUSH_MSG);
        intent.setPackage(context.getPackageName());
        intent.putExtra(MPPushMsgServiceAdapter.EXTRA_TOKEN, token);
        context.startService(intent);
    }

    public static void setBadgeActivityClassName(Context context, String className) {
        prefs(context).edit().putString("badgeActivity", className).apply();
    }

    public static void setBadgeAutoClearEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("badgeAutoClear", enabled).apply();
    }

    public static void clearBadges(Context context) {
        prefs(context).edit().putInt("badgeCount", 0).apply();
    }

    public static Result bind(Context context, String userId, String token) {
        prefs(context).edit().putString("user_" + token, userId).apply();
        return new Result(true, "bind " + userId);
    }

    public static Result unbind(Context context, String userId, String token) {
        SharedPreferences prefs = prefs(context);
        if (!userId.equals(prefs.getString("user_" + token, null)))
            return new Result(false, userId + " is not bound");
        prefs.edit().remove("user_" + token).apply();
        return new Result(true, "unbind " + userId);
    }

    /**
     * The user bound to token, or null.
     */
    public static String getBoundUser(Context context, String token) {
        return prefs(context).getString("user_" + token, null);
    }

    public static class Result {
        private final boolean success;
        private final String message;

        Result(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }
}
