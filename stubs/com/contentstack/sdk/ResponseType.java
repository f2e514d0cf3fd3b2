// Stand-in for the Contentstack Android SDK's ResponseType (no registry serves it).
package com.contentstack.sdk;

/**
 * Has no values here; the SDK's enum holds NETWORK, CACHE and UNKNOWN.
 */
public enum ResponseType {}
