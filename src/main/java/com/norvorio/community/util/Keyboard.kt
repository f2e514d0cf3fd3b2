package com.norvorio.community.util

/**
 * Represents the visibility state of the soft keyboard.
 * Used by [keyboardAsState] to indicate whether the keyboard is currently visible.
 */
enum class Keyboard {
    /** The soft keyboard is currently visible on screen */
    Opened,

    /** The soft keyboard is not visible */
    Closed
}
