package io.dcloud.feature.sdk.Interface;

/**
 * Stand-in for DCloud's uniMP SDK (not served by a reachable registry): a mini-program was closed.
 */
public interface IUniMPOnCloseCallBack {
    void onClose(String appId);
}
