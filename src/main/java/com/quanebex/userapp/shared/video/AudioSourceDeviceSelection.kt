package com.quanebex.userapp.shared.video

import com.twilio.audioswitch.AudioDevice

/**
 * Clique num dispositivo de áudio: repassa o dispositivo para onSelect.
 */
fun audioDeviceSelection(onSelect: (AudioDevice) -> Unit, device: AudioDevice): () -> Unit = {
    onSelect(device)
}
