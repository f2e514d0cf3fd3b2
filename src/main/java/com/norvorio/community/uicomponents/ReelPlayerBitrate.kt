/*
 * Four named tiers, each carrying a fixed bitrate that rises from LOW to HD.
 */
package com.norvorio.community.uicomponents

enum class ReelPlayerBitrate(val bitrate: Long) {
    LOW(500000L),
    MEDIUM(800000L),
    HIGH(1000000L),
    HD(2000000L)
}
