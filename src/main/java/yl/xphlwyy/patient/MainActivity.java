/*
 * Hosts a uni-app mini program inside this activity and bridges its events to native calling, push
 * and payment code. onCreate initializes the DCUniMP SDK asynchronously, opens the mini program on
 * success or finishes on failure, and checks notification permission. uniEvent routes events whose
 * name contains "EVENT_TRTC" to calling, and "receive" payment requests to a channel chosen by
 * payType. Payment results come back through EventBus into payEventBus, which answers the callback
 * stored in jsCallback. That means a "receive" event must set jsCallback before any result
 * arrives. The shared handler carries both the delayed TRTC login and the repeating 2-second
 * runnable.
 */
package yl.xphlwyy.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.tencent.qcloud.tuicore.TUILogin;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yl.xphlwyy.patient.callback.ResultCallback;
import yl.xphlwyy.patient.model.EventBusBean;
import yl.xphlwyy.patient.ui.YsfpayCallbackUI;
import yl.xphlwyy.patient.utils.DataUtil;
import yl.xphlwyy.patient.utils.MPaasImpl;

public class MainActivity extends AppCompatActivity {

    /**
     * App ID passed to openUniMP in startUni.
     */
    private static String uniAppName = "__UNI__PLACEHOLDER";

    /**
     * Null until startUni opens the mini program, which is why onDestroy checks it before closing.
     */
    public static IUniMP iUniMP;
    /**
     * Overwritten by every "receive" event, so only the most recent payment request gets a result.
     */
    private DCUniMPJSCallback jsCallback;


    /**
     * Activity fields are initialized on the main thread, so this Handler posts to the main
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Each run reschedules itself 2000 ms later, so once started it repeats every 2 s. This class
     * starts it only after a successful TRTC login, and removes it on logout and in onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            App.getContext().initDoBack();
            handler.postDelayed(this, 2000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(false)
                .setEnableBackground(false)
                .setUniMPFromRecents(false)// 设置最近任务列表是否暴露已打开的小程序
                .build();
        // Initialization finishes asynchronously; the mini program opens only from this callback,
        // and a failed init closes the activity.
        DCUniMPSDK.getInstance().initialize(App.getApplication(), config, success -> {
            Log.i("PatientUniApp", "onInitFinished----" + success);
            if (success) {
                startUni();
            } else {
                finish();
            }
        });
        // Runs right away and does not wait for SDK initialization to finish.
        permissionNotify();
    }

    /**
     * 启动uniApp
     */
    private void startUni() {
        try {
            // Any exception from opening or wiring the mini program lands in the catch below and
            // finishes the activity.
            iUniMP = DCUniMPSDK.getInstance().openUniMP(App.getApplication(), uniAppName);
            // Closing the mini program ends the whole app: it closes the instance, finishes this
            // activity and exits the process.
            DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(e -> {
                Log.e("unimp", e + "被关闭了");
                iUniMP.closeUniMP();
                finish();
                System.exit(0);
            });
            // Registered only after openUniMP succeeds, so a failed open leaves no event listener.
            uniEvent();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void permissionNotify() {
        // The dialog appears only when notifications are disabled; "取消" just dismisses it.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请在”通知“中打开通知权限")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            try {
                                // First tries the app's notification settings page, setting both
                                // the platform extras and the "app_package"/"app_uid" keys on one
                                // Intent.
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);

                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If startActivity throws, the same Intent is reused, so the
                                // extras from the first attempt stay attached; only the action
                                // changes and "package" is added.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.putExtra("package", getPackageName());
                                startActivity(intent);
                            }
                        }
                    })
                    .create()
                    .show();
        }
    }


    private void uniEvent() {

        // A single global listener. Each payment request keeps its callback in jsCallback, which
        // receives the payment result.
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new IOnUniMPEventCallBack() {
            @Override
            public void onUniMPEventReceive(String appId, String event, Object data, DCUniMPJSCallback callBack) {

                // TRTC 事件的数据含登录凭证，不记录
                Log.e("UniAppErrorEvent", event.contains("EVENT_TRTC") ? event : JSONObject.toJSONString(data));
                // Matching uses contains, so any event name holding "EVENT_TRTC" goes to calling,
                // and names it does not list fall to its empty default case.
                if (event.contains("EVENT_TRTC")) {
                    calling(event, data, callBack);
                } else if (TextUtils.equals(event, "receive")) {
                    Log.e("收到支付请求", JSONObject.toJSONString(data));
                    // Stored before parsing, so a later result answers this request's callback.
                    jsCallback = callBack;
                    // The data is re-parsed from its toString, so it must be JSON text; payType is
                    // unboxed to int, so a missing value throws NullPointerException.
                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    int payType = jsonObject.getInteger("payType"); //1 微信 2支付宝小程序 3网联
                    String payParam = jsonObject.getString("PayParam");
                    // A payType other than 1, 2 or 3 starts nothing and leaves the stored callback
                    // unanswered. Type 3 passes PayParam to YsfpayCallbackUI as the "payParam"
                    // extra.
                    if (1 == payType)
                        payWX(payParam);
                    else if (2 == payType)
                        payAliPayMiniPro(payParam);
                    else if (3 == payType) {
                        Bundle bundle = new Bundle();
                        bundle.putString("payParam", payParam);
                        Intent intent = new Intent(MainActivity.this, YsfpayCallbackUI.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    private void calling(String event, Object data, DCUniMPJSCallback callBack) {
        Log.e("是否初始化", TUILogin.isUserLogined() + "");
        // Not kept alive, so each reply goes through a single invoke.
        ResultCallback callback = ResultCallback.init();
        switch (event) {
            case "EVENT_TRTC_LOGIN":
                // When a user is already logged in, this returns without answering the JS
                // callback.
                if (TUILogin.isUserLogined())
                    return;
                //登录
                MPaasImpl.privacyAgree();
                // Unlike the payment path, this casts directly, so data must already be a fastjson
                // JSONObject.
                JSONObject jsonObject = ((JSONObject) data);
                // Kept so the logout case can unbind the same userId after this object is gone.
                DataUtil.setStringData("mp_push_userId", jsonObject.getString("userId"));
                // Login runs 1000 ms later. On success it initializes push, binds the userId,
                // starts the repeating runnable after another 2000 ms and then replies success; on
                // error it replies with code -1.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TUILogin.login(jsonObject.getString("userId"), jsonObject.getString("userSig"), new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                App.getContext().initPush();
                                App.getContext().bindUserID(jsonObject.getString("userId"));
                                handler.postDelayed(runnable, 2000);
                                callback.success(callBack, "TRTC登录成功");
                            }

                            @Override
                            public void onError(int i, String s) {
                                callback.error(callBack, "TRTC登录失败");
                            }
                        });

                    }
                }, 1000);

                break;
            // Hangup sends no reply to the JS callback.
            case "EVENT_TRTC_HANGUP":
                TRTCCalling.sharedInstance(this).hangup();
                break;
            case "EVENT_TRTC_LOGOUT":
                // Stops the repeating runnable before push is torn down. Unbinding uses the stored
                // userId, defaulting to "" if none was saved. TRTC logout gets a null callback, so
                // logout also sends no JS reply.
                handler.removeCallbacks(runnable);
                App.getContext().unInitPush();
                App.getContext().unBindUserID(DataUtil.getStringData("mp_push_userId", ""));
                MPaasImpl.unBind();
                //退出登录
                TUILogin.logout(null);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the CUSTOM and IMEI account bindings from XG push; the outcome is only logged
     * through the callback below.
     */
    public void unBindUserID(String userID) {
        // 反注册接口
        XGIOperateCallback unbindCallback = new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.i("MainActivity", "onSuccess, data:" + data + ", flag:" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("MainActivity", "onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
            }
        };
        //解绑账户与token的关联
        Set<Integer> accountType = new HashSet<>();
        accountType.add(XGPushManager.AccountType.CUSTOM.getValue());
        accountType.add(XGPushManager.AccountType.IMEI.getValue());
        XGPushManager.delAccounts(App.getApplication(), accountType, unbindCallback);
    }

    private void payWX(String data) {
        // 提交支付请求。
        UnifyPayRequest unifyPayRequest = new UnifyPayRequest();
        // Both pay methods build the same request with a fixed channel code and the raw PayParam
        // string; no result is returned here, and payEventBus is where the JS callback is
        // answered.
        unifyPayRequest.payChannel = "01";
        unifyPayRequest.payData = data;
        Log.d("ddebug", "payWX ===> " + unifyPayRequest.payData);
        UnifyPayPlugin.getInstance(App.getApplication()).sendPayRequest(unifyPayRequest);
    }

    private void payAliPayMiniPro(String data) {
        // 提交支付请求。
        UnifyPayRequest unifyPayRequest = new UnifyPayRequest();
        unifyPayRequest.payChannel = "04";
        unifyPayRequest.payData = data;
        UnifyPayPlugin.getInstance(App.getApplication()).sendPayRequest(unifyPayRequest);
    }

    /**
     * Runs on the main thread and maps each result to "success" or "fail". Unknown types or
     * messages send nothing. jsCallback stays null until the first payment request arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEventBus(EventBusBean eventBusBean) {
        // Types match the payType codes used in uniEvent: 1, 2 and 3.
        if (1 == eventBusBean.getType()) {
            //微信
            if ("wxpaySucceed".equals(eventBusBean.getMsg())) {
                uniappCallBack("success");
            } else if ("wxpayCancel".equals(eventBusBean.getMsg())) {
                uniappCallBack("fail");
            } else if ("wxpayError".equals(eventBusBean.getMsg())) {
                uniappCallBack("fail");
            }

        } else if (2 == eventBusBean.getType()) {
            //支付宝
            if ("alipaySucceed".equals(eventBusBean.getMsg())) {
                uniappCallBack("success");
            } else if ("alipayCancel".equals(eventBusBean.getMsg())) {
                uniappCallBack("fail");
            } else if ("alipayError".equals(eventBusBean.getMsg())) {
                uniappCallBack("fail");
            }
        } else if (3 == eventBusBean.getType()) {
            //网联
            if ("ysfpaySucceed".equals(eventBusBean.getMsg())) {
                uniappCallBack("success");
            } else if ("ysfpayCancel".equals(eventBusBean.getMsg())) {
                uniappCallBack("fail");
            } else if ("ysfpayError".equals(eventBusBean.getMsg())) {
                uniappCallBack("fail");
            }
        }
    }

    /**
     * jsCallback is not cleared after invoking, so a later result event calls the same stored
     * callback again.
     */
    private void uniappCallBack(String s) {
        jsCallback.invoke(s);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post on this handler: the repeating runnable and any
        // delayed login not yet run.
        handler.removeCallbacksAndMessages(null);
        // The mini program is closed before super.onDestroy; EventBus is unregistered after it.
        if (iUniMP != null)
            iUniMP.closeUniMP();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Whenever the activity comes back from the stopped state it finishes instead of showing
        // again.
        finish();
    }
}
