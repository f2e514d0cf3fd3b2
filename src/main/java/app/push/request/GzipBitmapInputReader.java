/*
 * Bitmap reader that handles gzip-encoded responses itself and passes every other response to
 * BaseBitmapInputReader. For gzip it inflates the whole body into memory, decodes it with
 * BitmapFactory, and returns SUCCESS along with the time elapsed since startTimeMillis.
 */
package app.push.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.clevertap.android.sdk.network.DownloadedBitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import ue.x0_2;

public final class GzipBitmapInputReader extends BaseBitmapInputReader {
    public GzipBitmapInputReader() {
        super(false, null);
    }

    @Override
    public final DownloadedBitmap read(InputStream input, HttpURLConnection connection, long startTimeMillis) throws IOException {
        com.clevertap.android.sdk.a_2.j("reading bitmap input stream in GzipBitmapInputStreamReader....");
        String contentEncoding = connection.getContentEncoding();
        // Only a non-null Content-Encoding that passes the t0 check against "gzip" takes the
        // inflating path. A missing header goes to the base reader.
        if (contentEncoding != null && kotlin.text.b_2.t0(contentEncoding, "gzip", false)) {
            InputStream inputStream = new GZIPInputStream(input);
            // The 16 KB buffer is refilled until read returns -1, so the whole decompressed body
            // is held in memory before decoding.
            byte[] buffer = new byte[16384];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) break;
                outputStream.write(buffer, 0, bytesRead);
            }

            com.clevertap.android.sdk.a_2 logger = this.logger;
            // The logger may be null, in which case the size message is skipped.
            if (logger != null) {
                logger.n("Total decompressed download size for bitmap from output stream = " + outputStream.size());
            }

            byte[] arr = outputStream.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);
            boolean provideNetworkLevels = x0_2.a;
            // Example: a startTimeMillis of 1000 and a current time of 1350 give a downloadTime of
            // 350 ms, which covers connection, transfer, inflation and decoding.
            long downloadTime = System.currentTimeMillis() - startTimeMillis;
            return new DownloadedBitmap(bitmap, DownloadedBitmap.Status.SUCCESS, downloadTime, null);
        } else {
            return super.read(input, connection, startTimeMillis);
        }
    }
}
