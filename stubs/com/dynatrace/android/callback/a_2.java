// Stand-in for the Dynatrace Android agent's instrumentation hooks (no registry serves it).
package com.dynatrace.android.callback;

import android.app.Application;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

// Nothing is recorded, and the wrapped connection calls go straight to the connection.
public final class a_2 {
    private a_2() {}

    /** The connection's response body. */
    public static InputStream a(HttpURLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    /** The connection's response code. */
    public static int d(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }

    /** A click starts. */
    public static void e(View view) {}

    /** A click ends. */
    public static void f() {}

    /** The application starts. */
    public static void g(Application application) {}

    /** A connection is opened. */
    public static void r(URLConnection connection) {}
}
