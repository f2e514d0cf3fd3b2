package app.chat

import android.graphics.Bitmap
import android.net.Uri
import me.ImageUtils

/**
 * Represents the state of media attached to a message
 */
data class AttachedMediaState(
    val uri: Uri,
    val fileName: String?,
    val type: String?,
    val thumbnail: Bitmap?,
    val imageSize: ImageUtils.ImageSize?
)
