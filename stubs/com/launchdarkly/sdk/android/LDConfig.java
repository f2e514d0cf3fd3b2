// Stand-in for the LaunchDarkly Android client's LDConfig (no registry serves it).
package com.launchdarkly.sdk.android;

// The settings are for a service that is not reached, so none is kept.
public final class LDConfig {
    private LDConfig() {}

    public static final class Builder {
        public enum AutoEnvAttributes { Enabled }

        public Builder(AutoEnvAttributes autoEnvAttributes) {}

        public Builder mobileKey(String mobileKey) {
            return this;
        }

        public Builder applicationInfo(Components.ApplicationInfoBuilder applicationInfo) {
            return this;
        }

        public LDConfig build() {
            return new LDConfig();
        }
    }
}
