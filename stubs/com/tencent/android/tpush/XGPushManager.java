/*
 * Every call here succeeds and calls its callback at once on the caller's thread, with a token
 * made locally from a random UUID; the TPNS SDK registers with its servers and answers
 * asynchronously.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Tencent's TPNS push SDK (a push service; not served by a reachable registry): the
 * device's token and its account bindings, kept in preferences.
 */
public class XGPushManager {

    public enum AccountType {
        UNKNOWN(0), CUSTOM(1), IMEI(1000);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AccountInfo {
        public final int accountType;
        public final String accountName;

        public AccountInfo(int accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }
    }

    /**
     * Gives this device a token, the same one until unregisterPush.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        callback.onSuccess(token, 0);
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        XGPushConfig.prefs(context).edit().remove("token").apply();
        callback.onSuccess(null, 0);
    }

    public static void upsertAccounts(Context context, List<AccountInfo> accountInfoList, XGIOperateCallback callback) {
        SharedPreferences.Editor editor = XGPushConfig.prefs(context).edit();
        for (AccountInfo accountInfo : accountInfoList)
            editor.putString("account_" + accountInfo.accountType, accountInfo.accountName);
        editor.apply();
        callback.onSuccess(null, 0);
    }

    public static void delAccounts(Context context, Set<Integer> accountTypes, XGIOperateCallback callback) {
        SharedPreferences.Editor editor = XGPushConfig.prefs(context).edit();
        for (Integer accountType : accountTypes)
            editor.remove("account_" + accountType);
        editor.apply();
        callback.onSuccess(null, 0);
    }

    public static String getAccount(Context context, int accountType) {
        return XGPushConfig.prefs(context).getString("account_" + accountType, null);
    }
}
