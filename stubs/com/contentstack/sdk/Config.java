// Stand-in for the Contentstack Android SDK's Config (no registry serves it).
package com.contentstack.sdk;

public final class Config {
    /** The CMS is not reached, so the branch is not kept. */
    public void setBranch(String branch) {}
}
