package com.quanebex.userapp.shared.video

/**
 * Decline call action of the video chat notification screen
 */
class DeclineVideoCallAction(
    private val receiver: VideoChatViewModel
) : () -> Unit {
    /**
     * Removes notification 9998 first, then asks the UI to close the call, so the ringing
     * notification does not outlive the screen.
     */
    override fun invoke() {
        receiver.notificationManager.cancel(9998)
        receiver.coordinate(VideoChatViewModel.UiEvent.CloseCall)
    }
}
