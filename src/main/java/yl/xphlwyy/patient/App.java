/*
 * Application subclass that stores itself in a static field during onCreate, starts mPaaS push and
 * clears its badge, then forwards every push setup and user-binding call to one PushSetting
 * instance it owns. It also keeps the CPU awake through a partial wake lock that stays held only
 * while initDoBack keeps being called. getContext and getApplication both return that static
 * field, so they give null until onCreate has run.
 */
package yl.xphlwyy.patient;

import android.app.Application;
import android.os.PowerManager;

import yl.xphlwyy.patient.utils.MPaasImpl;
import yl.xphlwyy.patient.utils.PushSetting;

public class App extends Application {

    private static App app;

    private final PushSetting pushSetting = new PushSetting();

    /**
     * Held across the keep-alive ticks; each tick acquires it for a little over the 2 s period.
     */
    private PowerManager.WakeLock wakeLock;

    public static App getContext() {
        return app;
    }

    public static App getApplication() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the mPaaS calls so that getContext() is already non-null for any code
        // they reach.
        app = this;
        // mPaaS 推送
        MPaasImpl.init();
        MPaasImpl.cleanBadge();
    }

    public void initPush() {
        pushSetting.initPush();
    }

    public void bindUserID(String userId) {
        pushSetting.bindUserID(userId);
    }

    public void unBindUserID(String userId) {
        pushSetting.unBindUserID(userId);
    }

    public void unInitPush() {
        pushSetting.unInitPush();
    }

    /**
     * 保活：MainActivity 每 2 秒调用一次，唤醒锁在调用停止后自行超时释放
     */
    public void initDoBack() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "patient:doBack");
        }
        // Each timed acquire releases itself 2500 ms later, so with calls every 2000 ms a new hold
        // begins before the last ends, and the lock lapses about 2.5 s after the final call.
        wakeLock.acquire(2500);
    }
}
