package com.alipay.mobile.framework.quinoxless;

import android.content.Context;
import android.content.SharedPreferences;

import com.mpaas.mps.adapter.api.MPPush;

/**
 * Stand-in for Ant's mPaaS framework (not served by a reachable registry): the user's privacy
 * consent, kept in preferences. Consent lets the push channel start.
 */
public class QuinoxlessPrivacyUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mpaas_privacy", Context.MODE_PRIVATE);
    }

    public static void sendPrivacyAgreedBroadcast(Context context) {
        prefs(context).edit().putBoolean("agreed", true).apply();
        MPPush.startChannel(context);
    }

    public static boolean isUserAgreed(Context context) {
        return prefs(context).getBoolean("agreed", false);
    }

    public static void clearPrivacyState(Context context) {
        prefs(context).edit().remove("agreed").apply();
    }
}
