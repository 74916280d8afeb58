package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

/**
 * Stand-in for DCloud's uniMP SDK (not served by a reachable registry), the host that runs the
 * mini-program. There is no JS engine here: the mini-program side is whoever calls
 * {@link #sendEventToHost}, and the opened {@link UniMP} keeps the events the app sends it.
 */
public class DCUniMPSDK {

    private static final String TAG = "DCUniMPSDK";
    private static final DCUniMPSDK instance = new DCUniMPSDK();

    private DCSDKInitConfig config;
    private IOnUniMPEventCallBack eventCallBack;
    private IUniMPOnCloseCallBack closeCallBack;
    Activity uniMPActivity;

    public static DCUniMPSDK getInstance() {
        return instance;
    }

    /**
     * The engine starts in the background; the result arrives on the main thread.
     */
    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.config = config;
        Log.i(TAG, "initialize");
        new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(true));
    }

    public IUniMP openUniMP(Context context, String appId) {
        Intent intent = new Intent(context, DCUniMPActivity.class);
        intent.putExtra(DCUniMPActivity.EXTRA_APP_ID, appId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!config.uniMPFromRecents)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
        Log.i(TAG, "openUniMP " + appId);
        return new UniMP();
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        this.closeCallBack = callBack;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        this.eventCallBack = callBack;
    }

    /**
     * The mini-program side: sends an event to the app, as the JS bridge does; the app answers
     * through callback.
     */
    public void sendEventToHost(String appId, String event, Object data, DCUniMPJSCallback callback) {
        if (eventCallBack != null)
            eventCallBack.onUniMPEventReceive(appId, event, data, callback);
    }

    void onClosed(String appId) {
        if (closeCallBack != null)
            closeCallBack.onClose(appId);
    }

    public class UniMP implements IUniMP {

        private boolean running = true;
        /** Each event the app sent: {event, data}. */
        public final List<Object[]> events = new ArrayList<>();

        @Override
        public boolean sendUniMPEvent(String event, Object data) {
            if (!running)
                return false;
            events.add(new Object[]{event, data});
            return true;
        }

        @Override
        public void closeUniMP() {
            running = false;
            if (uniMPActivity != null)
                uniMPActivity.finish();
        }
    }
}
