package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay control (a payment app; not served by a reachable registry). It pays
 * nothing: it starts the UnionPay control for a result, which comes back to onActivityResult as
 * "pay_result".
 */
public class UPPayAssistEx {

    public static final String ACTION_PAY = "com.unionpay.uppay.PAY";
    public static final int REQUEST_CODE = 10;

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
