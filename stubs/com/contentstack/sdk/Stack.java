// Stand-in for the Contentstack Android SDK's Stack (no registry serves it).
package com.contentstack.sdk;

/** The stack's credentials and branch, which its queries send. */
public final class Stack {
    final String apiKey;
    final String deliveryToken;
    final String environment;
    final String branch;

    Stack(String apiKey, String deliveryToken, String environment, String branch) {
        this.apiKey = apiKey;
        this.deliveryToken = deliveryToken;
        this.environment = environment;
        this.branch = branch;
    }

    public ContentType contentType(String uid) {
        return new ContentType(this, uid);
    }
}
