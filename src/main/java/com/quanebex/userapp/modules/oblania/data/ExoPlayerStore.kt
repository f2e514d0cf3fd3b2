/*
 * Pools ExoPlayer holders so players can be reused by key and media url instead of being built
 * each time. A lookup prefers the holder already bound to the id, then an idle holder with the
 * same url, then any idle holder, and builds a new player only when none is idle. releaseAll frees
 * and drops every holder.
 */
package com.quanebex.userapp.modules.oblania.data

import ai.workout.data.ExoPlayerHolder
import android.content.Context
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerPool {
    val players = mutableListOf<ExoPlayerHolder>()

    fun getOrCreatePlayer(context: Context, media: String, id: String): ExoPlayerHolder {
        val availablePlayers = players.filter {
            it.player.playbackState == Player.STATE_IDLE
        }
        // Example: a new id asking for url X reuses an idle holder already at X without stopping
        // it; with no match, the first idle holder is stopped and rebound.
        val foundPlayer = players.find { it.key == id } ?: run {
            val player = availablePlayers.find { it.url == media } ?: run {
                availablePlayers.firstOrNull()?.apply {
                    player.stop()
                } ?: run {
                    ExoPlayerHolder(ExoPlayer.Builder(context).build()).also {
                        players.add(it)
                    }
                }
            }

            player
        }

        return foundPlayer.apply {
            url = media
            key = id
        }
    }

    fun releaseAll() = releaseAll(this)

    companion object {
        fun releaseAll(pool: ExoPlayerPool) {
            // No key is exempt here, so every player is released and removed.
            val keptKey: String? = null
            pool.players.filter {
                !(it.key != null && it.key == keptKey)
            }.forEach {
                it.player.release()
            }
            pool.players.removeAll {
                true
            }
        }
    }
}
