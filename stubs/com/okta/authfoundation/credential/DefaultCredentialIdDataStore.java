// Stand-in for Okta auth-foundation 2.x's DefaultCredentialIdDataStore (no registry serves 2.x).
package com.okta.authfoundation.credential;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DefaultCredentialIdDataStore {
    /** The store's companion; reading it has no effect. */
    public static final Object d = new Object();
    /** The one store, made on first use. */
    public static final Lazy<DefaultCredentialIdDataStore> g = LazyKt.lazy(DefaultCredentialIdDataStore::new);

    private DefaultCredentialIdDataStore() {}
}
