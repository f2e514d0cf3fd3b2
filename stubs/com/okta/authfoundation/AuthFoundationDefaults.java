// Stand-in for Okta auth-foundation 2.x's AuthFoundationDefaults (no registry serves 2.x).
package com.okta.authfoundation;

public final class AuthFoundationDefaults {
    public static final AuthFoundationDefaults a = new AuthFoundationDefaults();

    private AuthFoundationDefaults() {}

    public static final class a_2 {
        public static final a_2 a = new a_2();

        private a_2() {}
    }
}
