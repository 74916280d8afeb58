package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

/**
 * Stand-in for Tencent's TPNS push SDK (a push service; not served by a reachable registry): the
 * device's push settings, kept in preferences.
 */
public class XGPushConfig {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tpns", Context.MODE_PRIVATE);
    }

    public static void enableDebug(Context context, boolean debug) {
        prefs(context).edit().putBoolean("debug", debug).apply();
    }

    public static void enableShowInMsg(Context context, boolean show) {
        prefs(context).edit().putBoolean("showInMsg", show).apply();
    }

    public static void setMiPushAppId(Context context, String appId) {
        prefs(context).edit().putString("xiaomi_appId", appId).apply();
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        prefs(context).edit().putString("xiaomi_appKey", appKey).apply();
    }

    public static void setOppoPushAppId(Context context, String appId) {
        prefs(context).edit().putString("oppo_appId", appId).apply();
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        prefs(context).edit().putString("oppo_appKey", appKey).apply();
    }

    public static void enableOtherPush(Context context, boolean enable) {
        prefs(context).edit().putBoolean("otherPush", enable).apply();
    }

    /**
     * A vendor channel is used when other push is on and this device's maker has an app id set.
     */
    public static boolean isUsedOtherPush(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean("otherPush", false)
                && !TextUtils.isEmpty(prefs.getString(Build.MANUFACTURER.toLowerCase() + "_appId", null));
    }

    /**
     * The vendor channel's token; no vendor push service runs here to give one.
     */
    public static String getOtherPushToken(Context context) {
        return prefs(context).getString(Build.MANUFACTURER.toLowerCase() + "_token", null);
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }
}
