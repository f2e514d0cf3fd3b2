package com.quanebex.userapp.shared.video

import tvi.webrtc.VideoSink

/**
 * Troca de videoSink padrão, sem efeito.
 */
var onRemoteVideoSinkChanged: (VideoSink) -> Unit = {}
