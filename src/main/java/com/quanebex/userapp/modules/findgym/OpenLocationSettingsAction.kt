/*
 * Opens the system location source settings screen from the given context, then sets the view
 * model's isSearchFocused to false.
 */
package com.quanebex.userapp.modules.findgym

import android.content.Context
import android.content.Intent
import android.provider.Settings

internal class OpenLocationSettingsAction(
    private val context: Context,
    private val model: FindGymViewModel,
) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        // This runs after startActivity. If that call throws, the flag keeps its old value.
        model.isSearchFocused.value = false
    }
}
