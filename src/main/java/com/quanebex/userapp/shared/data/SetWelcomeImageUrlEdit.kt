/*
 * Stores the welcome image URL given at construction under its preferences key when invoked.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal class SetWelcomeImageUrlEdit(private val url: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[PreferencesStoreImpl.PreferencesKeys.WELCOME_IMAGE_URL_KEY] = url
    }
}
