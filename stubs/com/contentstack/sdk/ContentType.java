// Stand-in for the Contentstack Android SDK's ContentType (no registry serves it).
package com.contentstack.sdk;

/** One content type of the stack, whose entries a query reads. */
public final class ContentType {
    private final Stack stack;
    private final String uid;

    ContentType(Stack stack, String uid) {
        this.stack = stack;
        this.uid = uid;
    }

    public Query query() {
        return new Query(stack, uid);
    }
}
