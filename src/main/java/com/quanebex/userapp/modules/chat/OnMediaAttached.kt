/*
 * Prepares a picked media file for sending once its size passes the view model's check. A video
 * gets a frame bitmap, and its size comes from that bitmap. An image gets its width, height and
 * orientation from the EXIF data in the stream. The resulting preview is written into the scroll
 * state's attached media.
 */
package com.quanebex.userapp.modules.chat

import android.content.Context
import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import app.chat.AttachedMediaState
import com.quanebex.userapp.shared.utils.retriveVideoFrameFromLocalVideo
import app.chat.conversations.TypedText
import exif.ExifReader
import me.ImageUtils
import java.io.InputStream

private class OnMediaAttached(
    private val viewModel: ConversationsViewModel,
    private val fileSize: Long?,
    private val attachment: TypedText?,
    private val context: Context,
    private val uri: Uri,
    private val stream: InputStream?,
    private val fileName: String
) {
    suspend fun invoke() {
        // Only an explicit false aborts; a null result from the size check lets the attach go
        // ahead.
        if (viewModel.checkFileSize(fileSize?.toDouble()) == false) return
        var bitmap: Bitmap? = null
        if (attachment is TypedText.Video) {
            bitmap = retriveVideoFrameFromLocalVideo(context, uri)
        }
        // A video with no retrievable frame ends up with a null size.
        val imageSize = if (attachment is TypedText.Video) {
            if (bitmap != null) {
                ImageUtils.ImageSize(bitmap.width, bitmap.height)
            } else {
                null
            }
        } else if (attachment is TypedText.Image && stream != null) {
            try {
                ExifReader(stream).run {
                    val w = getAttributeInt(
                        0,
                        ExifInterface.TAG_IMAGE_WIDTH
                    )
                    val h = getAttributeInt(
                        0,
                        ExifInterface.TAG_IMAGE_LENGTH
                    )
                    val o = getAttributeInt(0, ExifInterface.TAG_ORIENTATION)

                    // Failures while closing the stream are ignored
                    try {
                        stream.close()
                    } catch (e: RuntimeException) {
                        // A RuntimeException from closing reaches the outer catch, which makes the
                        // image size null.
                        throw e
                    } catch (e: Exception) {
                    }
                    // A zero for either dimension is treated as unknown and yields no size.
                    if (w != 0 && h != 0) {
                        // Images rotated by 90 or 270 degrees get width and height swapped
                        if (when (o) {
                                ExifInterface.ORIENTATION_ROTATE_270,
                                ExifInterface.ORIENTATION_ROTATE_90 -> ImageUtils.Outcome.Ok
                                else -> ImageUtils.Outcome.Failed
                            } == ImageUtils.Outcome.Ok
                        ) {
                            ImageUtils.ImageSize(h, w)
                        } else {
                            ImageUtils.ImageSize(w, h)
                        }
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading EXIF leaves the size null, but the media is still
                // attached.
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        viewModel.run {
            val scrollState = getScrollState()
            val attachedMedia = AttachedMediaState(
                uri = uri,
                fileName = fileName,
                attachment = attachment?.value,
                bitmap = bitmap,
                imageSize = imageSize
            )
            // Copies the current scroll state so that only attachedMedia changes.
            scrollStateFlow.value = scrollState.copy(attachedMedia = attachedMedia)
        }

    }
}
