/*
 * Turns a bitmap download request into a DownloadedBitmap. It normalizes the URL, checks network
 * connectivity, and opens a connection through the BitmapDownloader. It then enforces the
 * downloader's optional size limit and passes the response stream to the downloader's reader.
 * Every failure path returns a DownloadedBitmap with a status and a time of -1 instead of
 * throwing. The downloader's connection and startTimeMillis fields are overwritten on each call.
 */
package app.push.request;

import android.content.Context;

import com.clevertap.android.sdk.network.DownloadedBitmap;

import java.net.HttpURLConnection;
import java.net.URL;

import ue.x0_2;

public final class BitmapDownloadRequestHandler implements BitmapRequestHandler {
    public final BitmapDownloader downloader;

    public BitmapDownloadRequestHandler(BitmapDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final DownloadedBitmap handle(BitmapDownloadRequest request) {
        com.clevertap.android.sdk.a_2.j("handling bitmap download request in BitmapDownloadRequestHandler....");

        String bitmapPath = request.bitmapPath;
        // Only a non-null path that passes the D0 check continues. Any other path falls through to
        // the NO_IMAGE result at the end.
        if (bitmapPath != null && !kotlin.text.b_2.D0(bitmapPath)) {
            // Collapse repeated slashes, then restore the scheme separator.
            String url = bitmapPath;
            // The three-slash run is replaced first. For example, "a///b" becomes "a/b", whereas
            // replacing "//" first would leave "a//b". The scheme's "//" is then restored by the
            // last two replacements.
            url = sz.i.r0(url, "///", "/");
            url = sz.i.r0(url, "//", "/");
            url = sz.i.r0(url, "http:/", "http://");
            String fixedUrl = sz.i.r0(url, "https:/", "https://");

            Context context = request.context;
            // When the context is null, the connectivity check is skipped and the download is
            // attempted anyway.
            if (context != null && !kf.g_2.I0(context)) {
                com.clevertap.android.sdk.a_2.j("Network connectivity unavailable. Not downloading bitmap. URL was: " + fixedUrl);
                return new DownloadedBitmap(null, DownloadedBitmap.Status.NO_NETWORK, -1L, null);
            }

            BitmapDownloader downloader = this.downloader;
            String downloadUrl = fixedUrl;
            com.clevertap.android.sdk.a_2.j("initiating bitmap download in BitmapDownloader....");
            boolean provideNetworkLevels = x0_2.a;
            // The start time is recorded before connecting, so the time the reader reports
            // includes connection setup.
            downloader.startTimeMillis = System.currentTimeMillis();

            HttpURLConnection connection = null;
            try {
                connection = downloader.openConnection(new URL(downloadUrl));
                downloader.connection = connection;
                connection.connect();
                // Any status other than 200, including other 2xx codes, falls through to
                // DOWNLOAD_FAILED.
                if (com.dynatrace.android.callback.a_2.d(connection) == 200) {
                    com.clevertap.android.sdk.a_2.j("Downloading " + downloadUrl + "....");
                    // getContentLength returns -1 when the server sends no length, so such
                    // responses always pass the size check below.
                    int length = connection.getContentLength();
                    boolean sizeLimitEnabled = (Boolean) downloader.sizeLimit.a;
                    int sizeLimitBytes = ((Number) downloader.sizeLimit.b).intValue();
                    // Example: with sizeLimit (true, 500000) and a Content-Length of 600000, the
                    // result is SIZE_LIMIT_EXCEEDED before any of the body is read.
                    if (sizeLimitEnabled && length > sizeLimitBytes) {
                        com.clevertap.android.sdk.a_2.j("Image size is larger than " + sizeLimitBytes + " bytes. Cancelling download!");
                        return new DownloadedBitmap(null, DownloadedBitmap.Status.SIZE_LIMIT_EXCEEDED, -1L, null);
                    }

                    return downloader.reader.read(com.dynatrace.android.callback.a_2.a(connection), connection, downloader.startTimeMillis);
                }

                com.clevertap.android.sdk.a_2.a("File not loaded completely not going forward. URL was: " + fixedUrl);
                return new DownloadedBitmap(null, DownloadedBitmap.Status.DOWNLOAD_FAILED, -1L, null);
            } catch (Throwable e) {
                com.clevertap.android.sdk.a_2.j("Couldn't download the notification icon. URL was: " + fixedUrl);
                e.printStackTrace();
                return new DownloadedBitmap(null, DownloadedBitmap.Status.DOWNLOAD_FAILED, -1L, null);
            } finally {
                try {
                    // Disconnects through the downloader's field when it is set, and otherwise
                    // through the local reference. An exception raised here is logged, not
                    // rethrown.
                    if (downloader.connection != null) {
                        downloader.connection.disconnect();
                    } else {
                        connection.disconnect();
                    }
                } catch (Throwable e) {
                    com.clevertap.android.sdk.a_2.m("Couldn't close connection!", e);
                }
            }

        }

        return new DownloadedBitmap(null, DownloadedBitmap.Status.NO_IMAGE, -1L, null);
    }
}
