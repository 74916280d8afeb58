package com.chinaums.pppay.unify;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for ChinaUMS unified pay (a payment service; not served by a reachable registry). It
 * pays nothing: it hands the request to the pay app as an intent, and the pay apps answer through
 * the app's WXEntryActivity and AlipayCallbackUI.
 */
public class UnifyPayPlugin {

    public static final String ACTION_PAY = "com.chinaums.pppay.unify.PAY";

    private final Context context;

    private UnifyPayPlugin(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UnifyPayPlugin getInstance(Context context) {
        return new UnifyPayPlugin(context);
    }

    public void sendPayRequest(UnifyPayRequest request) {
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("payChannel", request.payChannel);
        intent.putExtra("payData", request.payData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
