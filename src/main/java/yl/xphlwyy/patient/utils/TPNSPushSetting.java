/*
 * Implements PushSettingInterface with XGPushManager. init sets XGPushConfig options and registers
 * for push, handing a non-empty token to ThirdPushTokenMgr. The bind and unbind methods add or
 * remove account entries, and unInit unregisters. Every callback except registerPush's onSuccess
 * is empty, so failures are not reported to callers.
 */
package yl.xphlwyy.patient.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import yl.xphlwyy.patient.App;

public class TPNSPushSetting implements PushSettingInterface{

    private static final String TAG = "TPNSPushSetting";

    @Override
    public void init() {
        prepareTPNSRegister();
    }

    @Override
    public void bindUserID(String userID) {
        // The user ID is stored with account type UNKNOWN, and upsertAccounts adds it or updates
        // an existing entry.
        XGPushManager.AccountInfo accountInfo = new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(), userID);
        XGPushManager.upsertAccounts(App.getContext(), Arrays.asList(accountInfo), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
    }

    @Override
    public void unBindUserID(String userID) {
        XGIOperateCallback callback = new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        };

        // delAccounts receives only account types, so it removes every account of those types.
        Set<Integer> accountTypeList = new HashSet<>();
        // bindUserID binds under UNKNOWN
        accountTypeList.add(XGPushManager.AccountType.UNKNOWN.getValue());
        accountTypeList.add(XGPushManager.AccountType.CUSTOM.getValue());
        accountTypeList.add(XGPushManager.AccountType.IMEI.getValue());

        XGPushManager.delAccounts(App.getContext(), accountTypeList, callback);
    }

    @Override
    public void unInit() {
        XGPushManager.unregisterPush(App.getContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
    }

    private void prepareTPNSRegister() {
        Context context = App.getContext();
        // These options are all set before registerPush below, so registration runs with them in
        // place.
        XGPushConfig.enableDebug(context, true);

        XGPushConfig.enableShowInMsg(context, true);

        XGPushConfig.setMiPushAppId(context, "YOUR_MI_PUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(context, "YOUR_MI_PUSH_APP_KEY");

        XGPushConfig.setOppoPushAppId(context, "YOUR_OPPO_PUSH_APP_ID");
        XGPushConfig.setOppoPushAppKey(context, "YOUR_OPPO_PUSH_APP_KEY");

        XGPushConfig.enableOtherPush(context, true);

        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // On success, data is cast to the device token String. An empty token skips the
                // hand-off to ThirdPushTokenMgr.
                String token = (String) data;
                if(!TextUtils.isEmpty(token)) {
                    ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
                    ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                }
                // Runs even when the token was empty, and the value getOtherPushToken returns is
                // not stored.
                if (XGPushConfig.isUsedOtherPush(context)) {
                    XGPushConfig.getOtherPushToken(context);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });

    }
}
