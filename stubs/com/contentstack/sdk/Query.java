// Stand-in for the Contentstack Android SDK's Query (no registry serves it): the CMS is not reached,
// so every query completes with an error and callers fall back to their defaults.
package com.contentstack.sdk;

/** A query for the entries of one content type in one locale. */
public final class Query {
    private final String contentTypeUid;
    private String locale;

    Query(String contentTypeUid) {
        this.contentTypeUid = contentTypeUid;
    }

    public Query locale(String locale) {
        this.locale = locale;
        return this;
    }

    public void find(QueryResultsCallBack callback) {
        callback.onCompletion(null, null, new Error("Contentstack is not reached: " + contentTypeUid + " (" + locale + ")"));
    }
}
