/*
 * Records the Long date under LAST_PROMPT_TO_REVIEW_DATE_KEY, overwriting any earlier prompt date
 * without validating it.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setLastPromptToReviewDatePreference(preferences: MutablePreferences, date: Long) {
    preferences[PreferencesStoreImpl.PreferencesKeys.LAST_PROMPT_TO_REVIEW_DATE_KEY] = date
}
