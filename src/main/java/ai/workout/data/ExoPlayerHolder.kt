/*
 * Holds an ExoPlayer together with a mutable url and key, both null until set.
 */
package ai.workout.data

import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerHolder(val player: ExoPlayer) {
    var url: String? = null
    var key: String? = null
}
