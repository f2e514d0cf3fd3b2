/*
 * Single-method contract that turns a download request into a DownloadedBitmap result.
 */
package app.push.request;

import com.clevertap.android.sdk.network.DownloadedBitmap;

public interface BitmapRequestHandler {
    DownloadedBitmap handle(BitmapDownloadRequest request);
}
