package com.quanebex.userapp.shared.video

import logging.AppLogger

/**
 * Accept call action of the video chat notification screen
 */
class ConnectVideoCallAction(
    private val receiver: VideoChatViewModel
) : () -> Unit {
    /**
     * Logs first, then removes the notification with id 9998 so the incoming-call ringing stops
     * before the CONNECTING state is set and the call is answered.
     */
    override fun invoke() {
        AppLogger.instance.log("Video Chat Connect")
        receiver.notificationManager.cancel(9998)
        with(receiver) {
            setVideoState(VideoChatViewModel.VideoState.CONNECTING)
            answerCall()
        }
    }
}
