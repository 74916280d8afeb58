package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent's IM SDK (needs Android native libraries; not served by a reachable
 * registry): where IM's offline pushes go.
 */
public class V2TIMOfflinePushConfig {

    private final long businessID;
    private final String token;
    private final boolean isTPNSToken;

    public V2TIMOfflinePushConfig(long businessID, String token, boolean isTPNSToken) {
        this.businessID = businessID;
        this.token = token;
        this.isTPNSToken = isTPNSToken;
    }

    public String getToken() {
        return token;
    }
}
