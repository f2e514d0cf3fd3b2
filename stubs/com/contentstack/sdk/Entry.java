// Stand-in for the Contentstack Android SDK's Entry (no registry serves it).
package com.contentstack.sdk;

import org.json.JSONObject;

/** One CMS entry, read from its JSON fields. */
public final class Entry {
    private final JSONObject json;

    public Entry(JSONObject json) {
        this.json = json;
    }

    /** No cache is kept, so there is none to choose. */
    public void setCachePolicy(CachePolicy policy) {}

    public JSONObject toJSON() {
        return json;
    }

    public String getString(String key) {
        return json.optString(key, null);
    }

    public Asset getAsset(String key) {
        return new Asset(json.optJSONObject(key));
    }
}
