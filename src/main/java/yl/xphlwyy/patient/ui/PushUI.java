/*
 * Routes a tapped push notification into DCUniMPActivity. The MPPushMsg extra's params are parsed
 * as JSON, DCUniMPActivity is started, and the same JSON is forwarded to MainActivity.iUniMP as an
 * mp_push_msg event.
 */
package yl.xphlwyy.patient.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.pushsdk.data.MPPushMsg;

import io.dcloud.feature.sdk.DCUniMPActivity;

import yl.xphlwyy.patient.MainActivity;

/**
 * 消息推送 UI
 */
public class PushUI extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh launch and a re-delivered intent both go through initRouter, so a push that
        // arrives while this activity already exists is handled too.
        initRouter(getIntent());
        setIntent(null); // 清除已处理的 Intent
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initRouter(intent);
        setIntent(null); // 清除已处理的 Intent
    }

    private void initRouter(Intent intent) {
        MPPushMsg pushMsg = intent.getParcelableExtra("mp_push_msg");
        if (pushMsg == null) {
            // An intent without the mp_push_msg extra starts nothing and sends no event.
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(pushMsg.getParams());
        Intent uniIntent = new Intent(PushUI.this, DCUniMPActivity.class);
        // startActivity returns before DCUniMPActivity is shown, so the event below is sent
        // without waiting for it.
        startActivity(uniIntent);
        try {
            if (MainActivity.iUniMP != null) {
                MainActivity.iUniMP.sendUniMPEvent("mp_push_msg", jsonObject);
            }
        } catch (Exception ex) {
        }
    }
}
