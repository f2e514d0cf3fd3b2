// Stand-in for Twilio's video-android-ktx helpers (no registry serves them).
package com.twilio.video.ktx

import android.content.Context
import com.twilio.video.ConnectOptions
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.Room
import com.twilio.video.VideoCapturer

// They hand on to the served video-android.
object Video {
    /** Connects to a room with the options that [options] sets on top of the token. */
    fun connect(context: Context, token: String, roomListener: Room.Listener, options: ConnectOptions.Builder.() -> Unit = {}): Room =
        com.twilio.video.Video.connect(context, ConnectOptions.Builder(token).apply(options).build(), roomListener)
}

fun createLocalAudioTrack(context: Context, enabled: Boolean): LocalAudioTrack? = LocalAudioTrack.create(context, enabled)

fun createLocalVideoTrack(context: Context, enabled: Boolean, videoCapturer: VideoCapturer): LocalVideoTrack? =
    LocalVideoTrack.create(context, enabled, videoCapturer)
