// Stand-in for Okta auth-foundation 2.x's TokenEntity (no registry serves 2.x).
package com.okta.authfoundation.credential.storage;

/** A stored token row; a is its id. */
public final class TokenEntity {
    public String a;
}
