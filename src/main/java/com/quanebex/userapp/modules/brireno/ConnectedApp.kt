package com.quanebex.userapp.modules.brireno

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import status.AppStatus

/**
 * Rows default to visible with a no-op click handler, so an entry built without either still
 * renders and ignores taps.
 */
data class ConnectedApp(
    val type: Type,
    @DrawableRes val imageId: Int,
    @StringRes val nameResId: Int,
    val status: AppStatus?,
    val isVisible: Boolean = true,
    val onClick: () -> Unit = {}
) {
    enum class Type {
        GoogleFit, Evolt
    }
}
