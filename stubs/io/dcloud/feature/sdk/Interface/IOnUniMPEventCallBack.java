package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.unimp.DCUniMPJSCallback;

/**
 * Stand-in for DCloud's uniMP SDK (not served by a reachable registry): an event that the
 * mini-program sends to the host app.
 */
public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appId, String event, Object data, DCUniMPJSCallback callback);
}
