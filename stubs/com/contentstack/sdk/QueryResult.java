// Stand-in for the Contentstack Android SDK's QueryResult (no registry serves it).
package com.contentstack.sdk;

import java.util.List;

public final class QueryResult {
    private final List<Entry> entries;

    public QueryResult(List<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getResultObjects() {
        return entries;
    }
}
