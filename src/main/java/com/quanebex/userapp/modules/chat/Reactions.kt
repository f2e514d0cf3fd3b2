package com.quanebex.userapp.modules.chat



enum class Reactions (val key: String, val analyticsValue: String)  {
    ThumbsUp("1F44D", "thumbs up"),
    Heart("1F49C", "heart"),
    Strong("1F4AA", "strong"),
    FistBump("1F44A", "fist bump"),
    Laughing("1F602", "laughing"),
    ThumbsDown("1F44E", "thumbs down");

    // Emoji text built from the hex code point in key
    val reaction: String
        get() = StringBuilder().appendCodePoint(Integer.decode("0x$key")).toString()

    companion object {
        // Hex code point of each reaction to its analytics label
        val emojiMap = values().associate { it.key to it.analyticsValue }
    }
}
