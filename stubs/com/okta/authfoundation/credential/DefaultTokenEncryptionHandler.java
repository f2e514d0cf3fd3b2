// Stand-in for Okta auth-foundation 2.x's DefaultTokenEncryptionHandler (no registry serves 2.x).
package com.okta.authfoundation.credential;

// Tokens are held in memory only, so nothing is encrypted.
public final class DefaultTokenEncryptionHandler {
    public DefaultTokenEncryptionHandler(int flags) {}
}
