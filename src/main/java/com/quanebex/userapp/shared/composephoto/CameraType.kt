/*
 * Selects whether CameraCapture records a still photo or a video.
 */
package com.quanebex.userapp.shared.composephoto

enum class CameraType {
    Photo,
    Video
}
