package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

/**
 * Its serial name must stay identical to the VideoCallAnswered entry in EventSerializerLazy.
 */
internal class VideoCallAnsweredSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = VideoCallAnsweredSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Video Call Answered", IAnalytics.VideoCallAnswered, arrayOf())
    }
}
