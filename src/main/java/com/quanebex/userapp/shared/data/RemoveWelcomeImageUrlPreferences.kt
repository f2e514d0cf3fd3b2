/*
 * Deletes the WELCOME_IMAGE_URL_KEY entry from mutable preferences that the caller is already
 * editing.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun removeWelcomeImageUrlPreferences(preferences: MutablePreferences) {
    preferences.remove(PreferencesStoreImpl.PreferencesKeys.WELCOME_IMAGE_URL_KEY)
}
