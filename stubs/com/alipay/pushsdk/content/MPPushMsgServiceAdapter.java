package com.alipay.pushsdk.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alipay.pushsdk.data.MPPushMsg;

/**
 * Stand-in for Ant's mPaaS push SDK (a push service; not served by a reachable registry): the
 * service the push channel starts with a token or a message.
 */
public abstract class MPPushMsgServiceAdapter extends Service {

    public static final String ACTION_PUSH_MSG = "com.alipay.pushsdk.action.PUSH_MSG";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_MSG = "msg";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String token = intent.getStringExtra(EXTRA_TOKEN);
            if (token != null)
                onTokenReceive(token);
            MPPushMsg msg = intent.getParcelableExtra(EXTRA_MSG);
            if (msg != null)
                onMessageReceive(msg);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void onTokenReceive(String token) {
    }

    protected boolean onMessageReceive(MPPushMsg pushMsgObj) {
        return false;
    }
}
