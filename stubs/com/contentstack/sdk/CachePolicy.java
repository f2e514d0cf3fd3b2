// Stand-in for the Contentstack Android SDK's CachePolicy (no registry serves it).
package com.contentstack.sdk;

/**
 * Only this policy exists here; the SDK's enum also has others, such as NETWORK_ONLY and
 * CACHE_ONLY.
 */
public enum CachePolicy { NETWORK_ELSE_CACHE }
