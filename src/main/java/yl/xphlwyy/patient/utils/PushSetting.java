/*
 * Gates the TPNS push calls on a flag read from the TUIKIT_DEMO_SETTINGS preferences, which
 * defaults to true. When the flag is set, each method creates a fresh TPNSPushSetting and
 * delegates to it.
 */
package yl.xphlwyy.patient.utils;

import android.content.Context;

import yl.xphlwyy.patient.App;

public class PushSetting {

    /**
     * Static, so it is shared across instances. It stays false until initPush runs, so bind,
     * unbind and uninit calls made before that do nothing.
     */
    public static boolean isTPNSChannel;

    public void initPush() {
        isTPNSChannel = App.getContext().getSharedPreferences("TUIKIT_DEMO_SETTINGS", Context.MODE_PRIVATE).getBoolean("isTPNSChannel", true);
        if (isTPNSChannel) {
            TPNSPushSetting tpnsPushSetting = new TPNSPushSetting();
            tpnsPushSetting.init();
        }
    }

    public void bindUserID(String userID) {
        if (isTPNSChannel) {
            TPNSPushSetting tpnsPushSetting = new TPNSPushSetting();
            tpnsPushSetting.bindUserID(userID);
        }
    }

    public void unBindUserID(String userID) {
        if (isTPNSChannel) {
            TPNSPushSetting tpnsPushSetting = new TPNSPushSetting();
            tpnsPushSetting.unBindUserID(userID);
        }
    }

    public void unInitPush() {
        if (isTPNSChannel) {
            TPNSPushSetting tpnsPushSetting = new TPNSPushSetting();
            tpnsPushSetting.unInit();
        }
    }
}
