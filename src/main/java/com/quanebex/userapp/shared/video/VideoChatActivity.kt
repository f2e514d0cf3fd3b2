/*
 * Adds VideoChatFragment as the only content only on first creation, so the intent's extras become
 * its arguments once. After recreation the fragment manager restores the fragment it already
 * holds.
 */
package com.quanebex.userapp.shared.video

import android.os.Bundle
import app.video.InjectedActivity

/**
 * Host of the video call screen that the call notification opens; the notification's extras
 * (callerName, roomName, isFullScreen) become VideoChatFragment's arguments.
 */
class VideoChatActivity : InjectedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, VideoChatFragment::class.java, intent.extras)
                .commit()
        }
    }
}
