/*
 * Holds the connection settings, an optional size limit and the stream reader used for bitmap
 * downloads, and opens configured HTTP connections. The request handler sets connection and
 * startTimeMillis on it for each download, checks sizeLimit, and then calls reader.read with the
 * response stream.
 */
package app.push.request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import kotlin.Pair;

public final class BitmapDownloader {
    public final BitmapInputReader reader;
    public HttpURLConnection connection;
    public long startTimeMillis;
    /**
     * Pairs an enabled flag with a maximum byte count. The two-argument constructor defaults it to
     * (false, 0), which turns the limit off.
     */
    public final Pair<Boolean, Integer> sizeLimit;
    public final HttpUrlConnectionParams config;

    public BitmapDownloader(HttpUrlConnectionParams config, BaseBitmapInputReader reader) {
        this(config, reader, new Pair(false, 0));
    }

    public BitmapDownloader(HttpUrlConnectionParams config, BaseBitmapInputReader reader, Pair<Boolean, Integer> sizeLimit) {
        this.config = config;
        this.reader = reader;
        this.sizeLimit = sizeLimit;
    }

    public final HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        com.dynatrace.android.callback.a_2.r(connection);

        // The cast assumes an http or https URL. Any other scheme throws ClassCastException, which
        // the handler catches.
        HttpURLConnection httpConnection = (HttpURLConnection) connection;
        httpConnection.setConnectTimeout(config.connectTimeout);
        httpConnection.setReadTimeout(config.readTimeout);
        httpConnection.setUseCaches(config.useCaches);
        httpConnection.setDoInput(config.doInput);
        // Each configured header is added rather than set, so it sits alongside any existing value
        // for that name.
        for (Map.Entry<String, String> entry : config.requestMap.entrySet()) {
            httpConnection.addRequestProperty(entry.getKey(), entry.getValue());
        }

        return httpConnection;
    }
}
