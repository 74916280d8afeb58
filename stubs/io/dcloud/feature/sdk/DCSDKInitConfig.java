package io.dcloud.feature.sdk;

/**
 * Stand-in for DCloud's uniMP SDK (not served by a reachable registry): the host's start-up
 * settings.
 */
public class DCSDKInitConfig {

    boolean capsule;
    boolean enableBackground;
    boolean uniMPFromRecents;

    public static class Builder {

        private final DCSDKInitConfig config = new DCSDKInitConfig();

        public Builder setCapsule(boolean capsule) {
            config.capsule = capsule;
            return this;
        }

        public Builder setEnableBackground(boolean enableBackground) {
            config.enableBackground = enableBackground;
            return this;
        }

        public Builder setUniMPFromRecents(boolean uniMPFromRecents) {
            config.uniMPFromRecents = uniMPFromRecents;
            return this;
        }

        public DCSDKInitConfig build() {
            return config;
        }
    }
}
