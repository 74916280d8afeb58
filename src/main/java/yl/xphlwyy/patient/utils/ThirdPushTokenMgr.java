/*
 * Keeps one process-wide push token and passes it to the IM SDK's offline push manager. Callers
 * must first store a token with setThirdPushToken, then call setPushTokenToTIM; with a null or
 * empty token that call only logs and returns. The config built from it carries the fixed business
 * ID and the token. Success and failure are only logged, so a failed call changes no state here
 * and is not retried.
 */
package yl.xphlwyy.patient.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * Hands the TPNS token to IM's offline push.
 */
public class ThirdPushTokenMgr {

    private static final String TAG = "ThirdPushTokenMgr";

    /**
     * IM 控制台中 TPNS 推送证书的 ID
     */
    private static final long TPNS_BUSINESS_ID = 0;

    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();

    /**
     * Last token given; each set overwrites it, and it stays null until the first.
     */
    private String thirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return instance;
    }

    public void setThirdPushToken(String token) {
        this.thirdPushToken = token;
    }

    public void setPushTokenToTIM() {
        if (TextUtils.isEmpty(thirdPushToken)) {
            Log.i(TAG, "setPushTokenToTIM: no token");
            return;
        }
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(TPNS_BUSINESS_ID, thirdPushToken, true);
        // Outcome only logged; a failure leaves nothing to retry until the next setPushTokenToTIM
        // call.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "setOfflinePushConfig success");
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "setOfflinePushConfig failed, code:" + code + ", desc:" + desc);
            }
        });
    }
}
