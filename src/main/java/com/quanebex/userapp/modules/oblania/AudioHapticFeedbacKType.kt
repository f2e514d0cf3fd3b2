/*
 * Two kinds of audio-haptic feedback: a long beep and a short beep.
 */
package com.quanebex.userapp.modules.oblania

enum class AudioHapticFeedbacKType {
    LONG_BEEP,
    SHORT_BEEP
}
