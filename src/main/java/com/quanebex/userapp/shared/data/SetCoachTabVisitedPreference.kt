/*
 * Writes the visited flag to COACH_TAB_FIRST_VISIT_KEY; setCoachTabVisited calls this inside its
 * dataStore edit.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setCoachTabVisitedPreference(preferences: MutablePreferences, visited: Boolean) {
    preferences[PreferencesStoreImpl.PreferencesKeys.COACH_TAB_FIRST_VISIT_KEY] = visited
}
