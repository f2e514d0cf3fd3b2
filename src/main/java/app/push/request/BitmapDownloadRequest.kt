package app.push.request

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig

/**
 * Value type holding all inputs required to download a bitmap.
 */
data class BitmapDownloadRequest(
    var bitmapPath: String?,
    val fallbackToAppIcon: Boolean = false,
    val context: Context? = null,
    val instanceConfig: CleverTapInstanceConfig? = null,
    /** Time budget in milliseconds. */
    val downloadTimeLimitInMillis: Long = -1,
    /** Maximum number of bytes to read. */
    val downloadSizeLimitInBytes: Int = -1,
)
