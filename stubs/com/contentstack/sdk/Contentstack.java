// Stand-in for the Contentstack Android SDK (no registry serves it): the CMS is not reached.
package com.contentstack.sdk;

import android.content.Context;

public final class Contentstack {
    private Contentstack() {}

    public static Stack stack(Context context, String apiKey, String deliveryToken, String environment, Config config) {
        return new Stack();
    }
}
