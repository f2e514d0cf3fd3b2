// Stand-in for Okta auth-foundation 2.x's default HTTP call factory (no registry serves 2.x).
package com.okta.authfoundation.client;

public final class a_2 {}
