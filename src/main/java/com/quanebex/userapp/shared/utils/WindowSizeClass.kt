package com.quanebex.userapp.shared.utils

/**
 * Three width buckets, declared smallest to largest, so ordinal order follows size.
 */
enum class WindowSizeClass {
    /**
     * Compact devices, like phones.
     */
    COMPACT,

    /**
     * Medium devices, like portrait (slate) devices, less big than desktop.
     */
    MEDIUM,

    /**
     * Expanded devices, like desktop.
     */
    EXPANDED
}
