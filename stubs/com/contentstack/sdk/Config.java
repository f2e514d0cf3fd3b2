// Stand-in for the Contentstack Android SDK's Config (no registry serves it).
package com.contentstack.sdk;

public final class Config {
    String branch;

    /** The branch of the stack that queries read (the "branch" header). */
    public void setBranch(String branch) {
        this.branch = branch;
    }
}
