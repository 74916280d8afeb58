/*
 * Wraps the MPPush and QuinoxlessPrivacyUtil calls that set up push, clear badges, record privacy
 * consent, and bind or unbind the push user, all against App.getContext(). bind and unBind read
 * token and mp_push_userId from the DataUtil PREKEY file and run the SDK calls on a new thread.
 * unBind also clears the privacy state first and erases the stored user ID.
 */
package yl.xphlwyy.patient.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.mpaas.mps.adapter.api.MPPush;

import yl.xphlwyy.patient.App;

public class MPaasImpl {

    /**
     * 初始化 mPaas 推送
     */
    public static void init() {
        MPPush.init(App.getContext());
    }

    /**
     * 设置徽标对应的 Activity 并清除徽标
     */
    public static void cleanBadge() {
        // 要类名全路径
        MPPush.setBadgeActivityClassName(App.getContext(), "yl.xphlwyy.patient.MainActivity");

        // 消除徽标
        MPPush.setBadgeAutoClearEnabled(App.getContext(), true);
        MPPush.clearBadges(App.getContext());
    }

    /**
     * 通知 SDK 用户已同意隐私协议
     */
    public static void privacyAgree() {
        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(App.getContext());
    }

    /**
     * 清理隐私许可
     */
    public static void cleanPrivacy() {
        // Clearing happens only when consent was recorded, so calling this twice, or before
        // privacyAgree, does nothing.
        if (QuinoxlessPrivacyUtil.isUserAgreed(App.getContext())) {
            QuinoxlessPrivacyUtil.clearPrivacyState(App.getContext());
        }
    }

    /**
     * 绑定推送用户 ID 与 token
     */
    public static void bind() {
        String mPToken = DataUtil.getStringData("token", "");
        String mPUserId = DataUtil.getStringData("mp_push_userId", "");
        // Both values must be non-empty. Otherwise no thread starts and the current binding is
        // left unchanged.
        if (!TextUtils.isEmpty(mPToken) && !TextUtils.isEmpty(mPUserId)) {
            new Thread(() -> {
                try {
                    // 先解绑再绑定
                    Log.d("MPaasImpl", "解绑：" + JSONObject.toJSONString(MPPush.unbind(App.getContext(), mPUserId, mPToken)));
                    Log.d("MPaasImpl", "绑定：" + JSONObject.toJSONString(MPPush.bind(App.getContext(), mPUserId, mPToken)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * 清理隐私许可并解绑推送 token
     */
    public static void unBind() {
        cleanPrivacy();
        String mPToken = DataUtil.getStringData("token", "");
        String mPUserId = DataUtil.getStringData("mp_push_userId", "");
        // Only the token is checked, so unbind still runs with an empty user ID.
        if (!TextUtils.isEmpty(mPToken)) {
            // 解绑
            new Thread(() -> {
                try {
                    MPPush.unbind(App.getContext(), mPUserId, mPToken);
                    // Runs only if unbind did not throw, so a failed unbind keeps the stored user
                    // ID.
                    DataUtil.setStringData("mp_push_userId", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }
}
