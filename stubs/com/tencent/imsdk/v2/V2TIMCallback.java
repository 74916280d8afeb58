package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent's IM SDK (needs Android native libraries; not served by a reachable
 * registry): the outcome of one call.
 */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
