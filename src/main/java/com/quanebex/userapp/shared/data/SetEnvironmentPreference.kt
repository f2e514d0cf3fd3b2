/*
 * Persists the environment as its enum ordinal, so reordering Environment constants would change
 * what stored values mean.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setEnvironmentPreference(
    preferences: MutablePreferences,
    environment: Environment,
) {
    preferences[PreferencesStoreImpl.PreferencesKeys.ENVIRONMENT_KEY] = environment.ordinal
}
