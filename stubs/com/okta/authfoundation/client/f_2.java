// Stand-in for Okta auth-foundation 2.x's OidcConfiguration (no registry serves 2.x).
package com.okta.authfoundation.client;

import kotlinx.serialization.json.Json;

public final class f_2 {
    /** The default configuration, set once by the app. */
    public static f_2 p;
    public static final b_2 Companion = new b_2();

    /** The sign-in service is not reached, so the client id and issuer are not kept. */
    public f_2(String clientId, String issuer) {}

    public static final class b_2 {
        /** The JSON settings the sign-in library reads and writes with. */
        public static Json a() {
            return Json.Default;
        }
    }
}
