/*
 * Holds one linked app's icon and name resources, a nullable status, visibility, and a click
 * action that defaults to doing nothing.
 */
package com.quanebex.userapp.modules.brireno

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.base.ResourceStatus

data class ConnectedApp(
    val type: Type,
    @DrawableRes val imageId: Int,
    @StringRes val nameResId: Int,
    val status: ResourceStatus?,
    val isVisible: Boolean = true,
    val onClick: () -> Unit = {}
) {
    // Lists the two app kinds an entry can have.
    enum class Type {
        GoogleFit, Evolt
    }
}
