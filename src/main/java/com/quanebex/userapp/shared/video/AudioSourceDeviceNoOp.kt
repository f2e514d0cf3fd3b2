package com.quanebex.userapp.shared.video

import com.twilio.audioswitch.AudioDevice

/**
 * Seleção de dispositivo de áudio padrão, sem efeito.
 */
var onAudioSelectedNoOp: (AudioDevice) -> Unit = {}
