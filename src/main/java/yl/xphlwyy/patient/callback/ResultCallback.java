/*
 * Sends mini program JS callbacks one uniform JSON reply with code, message, data and error
 * fields. Success overloads use code 0 with error false. Error overloads default to code -1 with
 * error true. Every overload ends in invokeCallback, which silently skips a null callback.
 * isKeepAlive selects invokeAndKeepAlive, which leaves the callback usable for more replies, or
 * invoke for a one-time reply. For example, error(cb, "x") on a non-keep-alive instance invokes cb
 * once with code -1, message "x", data null and error true.
 */
package yl.xphlwyy.patient.callback;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

/**
 * 统一回调
 */
public class ResultCallback {

    /**
     * 是否保存回调
     */
    private final boolean isKeepAlive;

    private ResultCallback(boolean isKeepAlive) {
        this.isKeepAlive = isKeepAlive;
    }

    /**
     * The no-argument factory builds a one-time instance, as used for the TRTC replies.
     */
    public static ResultCallback init() {
        return new ResultCallback(false);
    }

    public static ResultCallback init(boolean isKeepAlive) {
        return new ResultCallback(isKeepAlive);
    }

    public void success(DCUniMPJSCallback callback) {
        success(callback, "success");
    }

    public void success(DCUniMPJSCallback callback, String message) {
        success(callback, null, message);
    }

    public void success(DCUniMPJSCallback callback, Object data, String message) {
        invokeCallback(callback, 0, data, message, false);
    }

    public void error(DCUniMPJSCallback callback) {
        error(callback, "success");
    }

    public void error(DCUniMPJSCallback callback, String message) {
        error(callback, -1, message);
    }

    public void error(DCUniMPJSCallback callback, int code, String message) {
        error(callback, code, null, message);
    }

    public void error(DCUniMPJSCallback callback, int code, Object data, String message) {
        invokeCallback(callback, code, data, message, true);
    }

    public void invokeCallback(DCUniMPJSCallback callback, int code, Object data, String message, boolean isError) {
        if (callback == null)
            return;
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        result.put("error", isError);
        if (isKeepAlive)
            callback.invokeAndKeepAlive(result);
        else
            callback.invoke(result);
    }

}
