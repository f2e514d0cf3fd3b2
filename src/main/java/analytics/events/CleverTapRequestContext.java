/*
 * Holds three untyped values, set either from an Android context, CleverTap config and search
 * result or from three URIs. It also has a static helper that turns an event's data object into a
 * map.
 */
package analytics.events;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.net.URI;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils;
import search.ClubSearchResult;

public final class CleverTapRequestContext {

    /**
     * Holds the search result in the first constructor and the first URI in the second.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * The order is reversed here: the context goes to third and the search result to first.
     */
    public CleverTapRequestContext(Context context, CleverTapInstanceConfig cleverTapInstanceConfig, ClubSearchResult clubSearchResult) {
        this.third = context;
        this.second = cleverTapInstanceConfig;
        this.first = clubSearchResult;
    }

    public CleverTapRequestContext(URI uri, URI uri2, URI uri3) {
        this.first = uri;
        this.second = uri2;
        this.third = uri3;
    }

    // Returns the "evtData" object of an event as a map, or an empty map.
    public static HashMap eventDataToMap(JSONObject object) {
        // Both keys are required, so an object with evtData but no evtName also yields an empty
        // map.
        if (object.has("evtName") && object.has("evtData")) {
            try {
                return JsonUtils.toMap(object.getJSONObject("evtData"));
            } catch (JSONException e) {
                // Logs a failed conversion, for example when evtData is not an object, and falls
                // through to the empty map.
                com.clevertap.android.sdk.a_2.j("Could not convert JSONObject to Map - " + e.getMessage());
            }
        }
        return new HashMap<>();
    }
}
