/*
 * Saves each new mPaaS push token under "token" and then calls MPaasImpl.bind, so binding runs
 * after the token is stored; messages get the adapter's default handling.
 */
package yl.xphlwyy.patient.callback;

import android.util.Log;

import com.alipay.pushsdk.content.MPPushMsgServiceAdapter;
import com.alipay.pushsdk.data.MPPushMsg;

import yl.xphlwyy.patient.utils.DataUtil;
import yl.xphlwyy.patient.utils.MPaasImpl;

public class MyPushMsgService extends MPPushMsgServiceAdapter {
    @Override
    protected void onTokenReceive(String token) {
        //保存 token
        Log.d("UniAppPush","收到自建通道 token: " + token);
        DataUtil.setStringData("token", token);
        MPaasImpl.bind();
    }

    @Override
    protected boolean onMessageReceive(MPPushMsg pushMsgObj) {
        // 透传消息
        return super.onMessageReceive(pushMsgObj);
    }
}
