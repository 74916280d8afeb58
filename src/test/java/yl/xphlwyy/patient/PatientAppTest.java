/*
 * Robolectric tests that drive the app end to end: send() delivers mini-program events through
 * DCUniMPSDK and collects the app's answers in replies, and helpers act as the pay apps, WeChat
 * and the push channel calling the app's activities and service. Most tests begin with start(),
 * which launches MainActivity, and tearDown destroys it again. The sign-in state is static, so
 * setUp logs out before each test. Work the app does on its own threads is awaited with waitFor,
 * and work posted to the main looper is run by advancing its clock with idleFor.
 */
package yl.xphlwyy.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.alipay.pushsdk.data.MPPushMsg;
import com.mpaas.mps.adapter.api.MPPush;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.qcloud.tuicore.TUILogin;

import io.dcloud.feature.sdk.DCUniMPActivity;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import yl.xphlwyy.patient.callback.MyPushMsgService;
import yl.xphlwyy.patient.ui.AlipayCallbackUI;
import yl.xphlwyy.patient.ui.PushUI;
import yl.xphlwyy.patient.ui.YsfpayCallbackUI;
import yl.xphlwyy.patient.utils.DataUtil;
import yl.xphlwyy.patient.utils.MPaasImpl;
import yl.xphlwyy.patient.wxapi.WXEntryActivity;
import yl.xphlwyy.patient.wxapi.WXPayEntryActivity;

/**
 * Drives the app as its users do: the mini-program's events through the uniMP stand-in, and the
 * pay apps, WeChat and the push channel calling the app's activities and service.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientAppTest {

    private App app;
    private ActivityController<MainActivity> main;
    /**
     * Answers to sent events, in arrival order; tests clear it before a step whose single answer
     * they compare with List.of.
     */
    private final List<Object> replies = new ArrayList<>();

    @Before
    public void setUp() {
        // Robolectric creates the application class the manifest names, so this cast holds only
        // while the manifest declares App.
        app = (App) RuntimeEnvironment.getApplication();
        // The stand-ins' sign-in lives as long as the JVM.
        TUILogin.logout(null);
    }

    @After
    public void tearDown() {
        // main stays null in tests that never call start(), such as the WeChat pay toast and mPaaS
        // token tests.
        if (main != null)
            main.destroy();
    }

    private void start() {
        // setup() runs the activity through create, start, resume and making it visible, so
        // MainActivity's start-up work has run on return.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Sends an event as the mini-program does; its answers go to replies. */
    private void send(String event, Object data) {
        // The appId must match the one MainActivity opens (checked in
        // startOpensMiniProgramAndAsksForNotifications); each reply is added to replies.
        DCUniMPSDK.getInstance().sendEventToHost("__UNI__PLACEHOLDER", event, data, new DCUniMPJSCallback(replies::add));
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        // Reads arguments as key, value pairs: json("a", 1, "b", 2) gives {"a":1,"b":2}; an odd
        // count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2)
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return json;
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due in that span,
        // including delayed ones such as the 2 s keep-alive ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** For work that the app does on its own threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 10 ms pauses, about 2 s, then asserts, so a condition still
        // false fails the test instead of passing silently.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    private Intent nextStartedActivity() {
        // Pops the oldest activity start recorded; gives null when none is left, which
        // pushTapOpensMiniProgramWithParams relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    private void login(String userId, String userSig) {
        send("EVENT_TRTC_LOGIN", json("userId", userId, "userSig", userSig));
        // One second of looper time lets the login's posted work and its reply run before callers
        // assert.
        idleFor(1000);
    }

    /** The mPaaS channel gives its token to the service that the manifest declares for it. */
    private String deliverMPaasToken() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Checks that the manifest routes the channel's intent to MyPushMsgService before running
        // it, so a broken intent filter fails here.
        assertEquals(MyPushMsgService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // startCommand runs onStartCommand, which hands the token to the app's service.
        Robolectric.buildService(MyPushMsgService.class, intent).create().startCommand(0, 1);
        return intent.getStringExtra("token");
    }

    @Test
    public void startOpensMiniProgramAndAsksForNotifications() {
        // With notifications off, MainActivity is expected to show a dialog asking for them.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        start();

        Intent opened = nextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("__UNI__PLACEHOLDER", opened.getStringExtra("appId"));
        assertNotNull(MainActivity.iUniMP);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void trtcLoginStartsPushAndKeepAlive() {
        start();
        login("u1", "sig");

        assertEquals(json("code", 0, "message", "TRTC登录成功", "data", null, "error", false), replies.get(0));
        assertTrue(TUILogin.isUserLogined());
        assertEquals("u1", DataUtil.getStringData("mp_push_userId", ""));
        assertTrue(QuinoxlessPrivacyUtil.isUserAgreed(app));
        // Equal tokens show that the TPNS token was handed on to IM's offline push.
        String token = XGPushConfig.getToken(app);
        assertEquals(token, V2TIMManager.getOfflinePushManager().getOfflinePushConfig().getToken());
        // The user is bound as an account of type UNKNOWN, whose value is 0.
        assertEquals("u1", XGPushManager.getAccount(app, XGPushManager.AccountType.UNKNOWN.getValue()));
        assertNotNull(deliverMPaasToken());

        idleFor(2000);
        // First keep-alive tick has run after 2000 ms.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        // Still held 4000 ms in, past one 2500 ms timeout, because the second tick renewed it.
        idleFor(2000);
        assertTrue(wakeLock.isHeld());
    }

    @Test
    public void trtcLoginRefusedOrRepeated() {
        start();
        // An empty userSig is refused with code -1, and push is not registered, so no TPNS token
        // exists.
        login("u1", "");
        assertEquals(json("code", -1, "message", "TRTC登录失败", "data", null, "error", true), replies.get(0));
        assertNull(XGPushConfig.getToken(app));

        login("u1", "sig");
        replies.clear();
        // A second login while u1 is signed in gets no answer at all, so replies stays empty.
        login("u2", "sig");
        assertTrue(replies.isEmpty());
    }

    @Test
    public void trtcHangupEndsCall() {
        start();
        // A call must be in progress for the hang-up event to have something to end.
        TRTCCalling.sharedInstance(app).call("u2");
        send("EVENT_TRTC_HANGUP", null);
        assertFalse(TRTCCalling.sharedInstance(app).isInCall());
    }

    @Test
    public void trtcLogoutUnbindsPush() throws InterruptedException {
        start();
        login("u1", "sig");
        String token = deliverMPaasToken();
        // Binding to the mPaaS token happens off the main thread, hence the wait.
        waitFor(() -> "u1".equals(MPPush.getBoundUser(app, token)));

        // Logout undoes each step of login; the mPaaS unbinding and clearing of the stored user
        // happen off the main thread, hence waitFor at the end.
        send("EVENT_TRTC_LOGOUT", null);

        assertNull(XGPushConfig.getToken(app));
        assertNull(XGPushManager.getAccount(app, XGPushManager.AccountType.UNKNOWN.getValue()));
        assertFalse(QuinoxlessPrivacyUtil.isUserAgreed(app));
        assertFalse(TUILogin.isUserLogined());
        waitFor(() -> MPPush.getBoundUser(app, token) == null && DataUtil.getStringData("mp_push_userId", "").isEmpty());
    }

    /** Asks the app to pay, as the mini-program does, and returns the pay app's request. */
    private Intent pay(int payType, String payParam) {
        replies.clear();
        // The key is "PayParam" with a capital P; payType chooses the channel: 1 WeChat, 2 Alipay,
        // 3 UnionPay.
        send("receive", json("payType", payType, "PayParam", payParam));
        return nextStartedActivity();
    }

    private void wechatReturns(String errCode) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // WeChat's result comes back as JSON in extMsg; only errCode "0000" counts as success.
        resp.extMsg = json("errCode", errCode, "errStr", "msg").toJSONString();
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payByWechatMiniProgram() {
        start();
        Intent request = pay(1, "{\"order\":1}");
        // payType 1 becomes channel "01", and payData is passed on unchanged.
        assertEquals("01", request.getStringExtra("payChannel"));
        assertEquals("{\"order\":1}", request.getStringExtra("payData"));
        wechatReturns("0000");
        assertEquals(List.of("success"), replies);

        // Any other code, including a missing one, answers "fail".
        for (String errCode : new String[]{"1000", "2000", null}) {
            pay(1, "{}");
            wechatReturns(errCode);
            assertEquals(List.of("fail"), replies);
        }
    }

    private void alipayReturns(String errCode) {
        // The result arrives as a deep link whose errCode query parameter carries the outcome;
        // resolveActivity asserts the manifest's filter routes it to AlipayCallbackUI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xphlwyypatient://alipay?errCode=" + errCode));
        assertEquals(AlipayCallbackUI.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(AlipayCallbackUI.class, intent).create().get().isFinishing());
    }

    @Test
    public void payByAlipayMiniProgram() {
        start();
        // payType 2 becomes channel "04".
        assertEquals("04", pay(2, "{}").getStringExtra("payChannel"));
        alipayReturns("0000");
        assertEquals(List.of("success"), replies);

        // A non-numeric code also answers "fail".
        for (String errCode : new String[]{"1000", "x"}) {
            pay(2, "{}");
            alipayReturns(errCode);
            assertEquals(List.of("fail"), replies);
        }
    }

    private void unionPayReturns(String payResult) {
        // UnionPay goes straight to YsfpayCallbackUI rather than the pay plugin, with tn taken out
        // of PayParam.
        Intent intent = pay(3, "{\"tn\":\"T1\"}");
        assertEquals(YsfpayCallbackUI.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(YsfpayCallbackUI.class, intent).create().get();
        // The activity starts the UnionPay control for a result; receiveResult feeds it a result
        // whose pay_result extra carries the outcome.
        Intent control = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("T1", control.getStringExtra("tn"));
        shadowOf(activity).receiveResult(control, Activity.RESULT_OK, new Intent().putExtra("pay_result", payResult));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payByUnionPay() {
        start();
        unionPayReturns("success");
        assertEquals(List.of("success"), replies);
        unionPayReturns("fail");
        assertEquals(List.of("fail"), replies);
        // Only "success" answers success; "cancel" is treated as a failure.
        unionPayReturns("cancel");
        assertEquals(List.of("fail"), replies);
    }

    @Test
    public void wechatPayReturnToastsKnownCodes() {
        // Parallel arrays: code i must show toast i.
        int[] codes = {0, -1, -2};
        String[] toasts = {"付款成功", "支付失败", "支付取消"};
        for (int i = 0; i < codes.length; i++) {
            WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            activity.onResp(resp);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
        // Cleared so the count that follows covers only the unknown code -5, which must show no
        // toast.
        ShadowToast.reset();
        PayResp resp = new PayResp();
        resp.errCode = -5;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void mPaasTokenBindsStoredUser() throws InterruptedException {
        // The user is stored before any token arrives; privacyAgree lets the channel start without
        // MainActivity.
        DataUtil.setStringData("mp_push_userId", "u1");
        MPaasImpl.privacyAgree();
        String token = deliverMPaasToken();

        // The service keeps the received token under the key "token".
        assertEquals(token, DataUtil.getStringData("token", ""));
        waitFor(() -> "u1".equals(MPPush.getBoundUser(app, token)));
    }

    @Test
    public void pushTapOpensMiniProgramWithParams() {
        start();
        // Discards the mini-program launch that start() made.
        nextStartedActivity();
        List<Object[]> events = ((DCUniMPSDK.UniMP) MainActivity.iUniMP).events;

        // Without an mp_push_msg extra, PushUI opens nothing and sends no event.
        Robolectric.buildActivity(PushUI.class).create();
        assertNull(nextStartedActivity());
        assertTrue(events.isEmpty());

        // The message's params are JSON text; the app is expected to parse them and send them as
        // the mp_push_msg event after opening the mini-program.
        Intent tap = new Intent(app, PushUI.class).putExtra("mp_push_msg", new MPPushMsg("{\"page\":\"a\"}"));
        Robolectric.buildActivity(PushUI.class, tap).create();
        assertEquals(DCUniMPActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("mp_push_msg", events.get(0)[0]);
        assertEquals(json("page", "a"), events.get(0)[1]);
    }
}
