/*
 * Wraps one Camera2Capturer and forwards every VideoCapturer call to it. The camera list is read
 * once at construction, keeping the first front-facing and the first back-facing device name. The
 * chosen side opens first. switchCamera finds which side the capturer is on now and moves it to
 * the other side's stored id.
 */
package com.quanebex.userapp.shared.video

import android.content.Context
import com.twilio.video.Camera2Capturer
import com.twilio.video.VideoCapturer
import tvi.webrtc.Camera2Enumerator

/** A Twilio camera capturer opened on the front or back camera, which [switchCamera] flips. */
class CameraCapturerCompat private constructor(
    private val capturer: Camera2Capturer,
    private val cameraIds: Map<Source, String>,
) : VideoCapturer by capturer {

    constructor(context: Context, source: Source) : this(context, cameraIds(context), source)

    /**
     * A missing requested side falls back to the first stored id. An empty map makes first() throw
     * NoSuchElementException.
     */
    private constructor(context: Context, cameraIds: Map<Source, String>, source: Source) :
        this(Camera2Capturer(context, cameraIds[source] ?: cameraIds.values.first()), cameraIds)

    enum class Source { FRONT_CAMERA, BACK_CAMERA }

    fun switchCamera() {
        // A camera id not in the map gives null, which is treated like BACK_CAMERA, so the next
        // switch goes to the front. A side with no id leaves the camera as it is.
        val current = cameraIds.entries.firstOrNull { it.value == capturer.cameraId }?.key
        val next = if (current == Source.FRONT_CAMERA) Source.BACK_CAMERA else Source.FRONT_CAMERA
        cameraIds[next]?.let { capturer.switchCamera(it) }
    }

    private companion object {
        fun cameraIds(context: Context): Map<Source, String> {
            val enumerator = Camera2Enumerator(context)
            return buildMap {
                enumerator.deviceNames.firstOrNull(enumerator::isFrontFacing)?.let { put(Source.FRONT_CAMERA, it) }
                enumerator.deviceNames.firstOrNull(enumerator::isBackFacing)?.let { put(Source.BACK_CAMERA, it) }
            }
        }
    }
}
