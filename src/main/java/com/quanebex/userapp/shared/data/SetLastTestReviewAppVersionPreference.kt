/*
 * Stores the version under LAST_TEST_REVIEW_APP_VERSION_KEY, a key separate from the one that
 * LAST_REVIEW_APP_VERSION_KEY names.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setLastTestReviewAppVersionPreference(preferences: MutablePreferences, version: String) {
    preferences[PreferencesStoreImpl.PreferencesKeys.LAST_TEST_REVIEW_APP_VERSION_KEY] = version
}
