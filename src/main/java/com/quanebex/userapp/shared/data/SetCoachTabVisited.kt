/*
 * Wraps setCoachTabVisitedPreference in a dataStore edit, so the flag is written atomically and
 * the updated preferences snapshot is returned.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

internal suspend fun PreferencesStoreImpl.setCoachTabVisited(visited: Boolean): Preferences =
    dataStore.edit { preferences ->
        setCoachTabVisitedPreference(preferences, visited)
    }
