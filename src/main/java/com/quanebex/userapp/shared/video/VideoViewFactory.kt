package com.quanebex.userapp.shared.video

import android.content.Context

import com.twilio.video.VideoView

import tvi.webrtc.VideoSink

/**
 * Cria o VideoView e o entrega como VideoSink.
 */
fun videoViewFactory(update: (VideoSink) -> Unit): (Context) -> VideoView = { context ->
    VideoView(context).also { update(it) }
}
