// Stand-in for the Contentstack Android SDK's Stack (no registry serves it).
package com.contentstack.sdk;

public final class Stack {
    public ContentType contentType(String uid) {
        return new ContentType(uid);
    }
}
