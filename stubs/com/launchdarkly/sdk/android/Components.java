// Stand-in for the LaunchDarkly Android client's Components (no registry serves it).
package com.launchdarkly.sdk.android;

public final class Components {
    private Components() {}

    public static ApplicationInfoBuilder applicationInfo() {
        return new ApplicationInfoBuilder();
    }

    /** Describes the app to the service; the service is not reached, so nothing is kept. */
    public static final class ApplicationInfoBuilder {
        public ApplicationInfoBuilder applicationId(String id) {
            return this;
        }

        public ApplicationInfoBuilder applicationName(String name) {
            return this;
        }

        public ApplicationInfoBuilder applicationVersion(String version) {
            return this;
        }

        public ApplicationInfoBuilder applicationVersionName(String versionName) {
            return this;
        }
    }
}
