/*
 * Creates the fragment's send and receive MediaPlayers on resume and releases them on pause, so
 * the players exist only between those two events.
 */
package app.chat

import android.media.MediaPlayer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.chat.ConversationsFragment

/** Holds the chat's send and receive sounds while the screen is resumed. */
class ConversationLifecycleObserver(private val fragment: ConversationsFragment) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // MediaPlayer.create returns null when the sound cannot be prepared, so either
                // field may still be null after resume.
                fragment.sendPlayer = MediaPlayer.create(fragment.requireContext(), R.raw.beep_short_mid)
                fragment.receivePlayer = MediaPlayer.create(fragment.requireContext(), R.raw.beep)
            }
            Lifecycle.Event.ON_PAUSE -> {
                // Release frees each player's native resources. The safe calls allow a pause with
                // no players, and the fields are nulled afterwards so the fragment cannot reach a
                // released player through them.
                fragment.sendPlayer?.release()
                fragment.receivePlayer?.release()
                fragment.sendPlayer = null
                fragment.receivePlayer = null
            }
            else -> Unit
        }
    }
}
