package io.dcloud.feature.sdk.Interface;

/**
 * Stand-in for DCloud's uniMP SDK (not served by a reachable registry): an opened mini-program.
 */
public interface IUniMP {

    boolean sendUniMPEvent(String event, Object data);

    void closeUniMP();
}
