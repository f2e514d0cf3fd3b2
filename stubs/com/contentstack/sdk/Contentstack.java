// Stand-in for the Contentstack Android SDK (no registry serves it): a stack keeps its API key, delivery token,
// environment and branch, and its queries fetch entries from the CMS's delivery REST API (see Query).
package com.contentstack.sdk;

import android.content.Context;

public final class Contentstack {
    private Contentstack() {}

    /**
     * The SDK rejects an empty key, token or environment; here any values are taken and the
     * context goes unused.
     */
    public static Stack stack(Context context, String apiKey, String deliveryToken, String environment, Config config) {
        return new Stack(apiKey, deliveryToken, environment, config.branch);
    }
}
