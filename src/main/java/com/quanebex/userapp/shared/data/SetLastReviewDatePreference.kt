/*
 * Writes the Long date to LAST_REVIEW_DATE_KEY inside a caller-supplied edit, replacing any
 * earlier value.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setLastReviewDatePreference(preferences: MutablePreferences, date: Long) {
    preferences[PreferencesStoreImpl.PreferencesKeys.LAST_REVIEW_DATE_KEY] = date
}
