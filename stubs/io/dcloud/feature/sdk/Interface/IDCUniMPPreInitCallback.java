package io.dcloud.feature.sdk.Interface;

/**
 * Stand-in for DCloud's uniMP SDK (not served by a reachable registry): the end of initialize.
 */
public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean isSuccess);
}
