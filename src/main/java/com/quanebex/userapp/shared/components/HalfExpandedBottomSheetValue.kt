package com.quanebex.userapp.shared.components

/**
 * Positions a half-expandable bottom sheet can rest in.
 */
enum class HalfExpandedBottomSheetValue {
    /**
     * The order runs from least to most visible; code may rely on it.
     */
    COLLAPSED,
    HALF_EXPANDED,
    EXPANDED
}
