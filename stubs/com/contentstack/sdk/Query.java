// Stand-in for the Contentstack Android SDK's Query (no registry serves it): find fetches the content type's
// entries from the CMS's delivery REST API, GET {host}/v3/content_types/{uid}/entries?environment=...&locale=...
// with the stack's api_key, access_token and branch headers, on a thread of its own, and calls back on the main
// thread. The host is the "userapp.contentstackUrl" setting; with none, the query fails at once.
package com.contentstack.sdk;

import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** A query for the entries of one content type in one locale. */
public final class Query {
    private final Stack stack;
    private final String contentTypeUid;
    private String locale;

    Query(Stack stack, String contentTypeUid) {
        this.stack = stack;
        this.contentTypeUid = contentTypeUid;
    }

    public Query locale(String locale) {
        this.locale = locale;
        return this;
    }

    public void find(QueryResultsCallBack callback) {
        String host = System.getProperty("userapp.contentstackUrl");
        if (host == null) {
            callback.onCompletion(null, null, new Error("Contentstack is not reached: " + contentTypeUid + " (" + locale + ")"));
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            QueryResult result = null;
            Error error;
            try {
                URL url = new URL(new URL(host), "/v3/content_types/" + contentTypeUid + "/entries?environment="
                        + URLEncoder.encode(stack.environment, "UTF-8") + "&locale=" + URLEncoder.encode(locale, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("api_key", stack.apiKey);
                connection.setRequestProperty("access_token", stack.deliveryToken);
                if (stack.branch != null) connection.setRequestProperty("branch", stack.branch);
                int code = connection.getResponseCode();
                InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                JSONObject body = new JSONObject(stream == null ? "{}" : new String(stream.readAllBytes(), StandardCharsets.UTF_8));
                connection.disconnect();
                if (code < 400) {
                    JSONArray array = body.getJSONArray("entries");
                    List<Entry> entries = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) entries.add(new Entry(array.getJSONObject(i)));
                    result = new QueryResult(entries);
                    error = null;
                } else {
                    error = new Error(body.optString("error_message", "HTTP " + code));
                }
            } catch (Exception e) {
                error = new Error(e.toString());
            }
            QueryResult found = result;
            Error failed = error;
            // The response type is always null here, where the SDK passes one of its ResponseType
            // values.
            main.post(() -> callback.onCompletion(null, found, failed));
        }, "contentstack-query").start();
    }
}
