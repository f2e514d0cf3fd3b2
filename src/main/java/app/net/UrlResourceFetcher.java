package app.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collection;

import resources.Resource;
import resources.ResourceHandler;

public final class UrlResourceFetcher extends ResourceHandler {

    /**
     * Only http and https are listed, and the HttpURLConnection casts in fetch depend on that.
     */
    public final Collection<String> getSchemes() {

        return Arrays.asList("http", "https");
    }

    /**
     * Opens the given URL and returns its content type together with a stream of its body.
     *
     * Throws an [IllegalStateException] when an I/O error occurs or the response code is not 2xx
     */
    @Override
    public final Resource.StreamResult fetch(String input) {
        try {
            // A malformed URL throws an IOException, so it is wrapped below like any other I/O
            // error.
            URL url = new URL(input);

            URLConnection connection = url.openConnection();
            com.dynatrace.android.callback.a_2.r(connection);

            ((HttpURLConnection) connection).connect();

            int responseCode = com.dynatrace.android.callback.a_2.d((HttpURLConnection) connection);
            // Only 200 through 299 pass, so 204 is accepted and 304 is rejected.
            if (responseCode < 200 || responseCode >= 300) {
                throw new IOException("Bad response code: " + responseCode + ", url: " + input);
            }

            // May be null when the header is absent, and it is passed on as null.
            String mimeType = connection.getHeaderField("Content-Type");
            if (mimeType != null) {
                // strip parameters such as the charset
                int separator = mimeType.indexOf(';');
                if (separator > -1) {
                    // For example "text/html; charset=utf-8" becomes "text/html".
                    mimeType = mimeType.substring(0, separator);
                }
            }

            BufferedInputStream inputStream = new BufferedInputStream(com.dynatrace.android.callback.a_2.a((HttpURLConnection) connection));
            // The stream is not closed here, so the caller owns it and must close it.
            return new Resource.StreamResult(mimeType, inputStream);
        } catch (IOException e) {
            // This also wraps the bad-response IOException thrown above.
            throw new IllegalStateException("Exception obtaining network resource: " + input, e);
        }
    }
}
