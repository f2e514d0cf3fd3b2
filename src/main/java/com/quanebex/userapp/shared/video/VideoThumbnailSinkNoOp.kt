package com.quanebex.userapp.shared.video

import tvi.webrtc.VideoSink

/**
 * Default no-op for the thumbnail's video sink.
 */
var thumbnailVideoSinkChanged: (VideoSink) -> Unit = {}
