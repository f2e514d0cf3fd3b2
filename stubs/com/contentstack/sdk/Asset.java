// Stand-in for the Contentstack Android SDK's Asset (no registry serves it).
package com.contentstack.sdk;

import org.json.JSONObject;

/** A file an entry points to, read from its JSON fields. */
public final class Asset {
    private final JSONObject json;

    public Asset(JSONObject json) {
        this.json = json;
    }

    /** No cache is kept, so there is none to choose. */
    public void setCachePolicy(CachePolicy policy) {}

    public String getUrl() {
        return json.optString("url");
    }

    public String getFileType() {
        return json.optString("content_type");
    }

    public String getFileName() {
        return json.optString("filename");
    }
}
