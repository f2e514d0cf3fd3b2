/*
 * Saves the version string verbatim under LAST_REVIEW_APP_VERSION_KEY, replacing whatever version
 * was stored there before.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setLastReviewAppVersionPreference(preferences: MutablePreferences, version: String) {
    preferences[PreferencesStoreImpl.PreferencesKeys.LAST_REVIEW_APP_VERSION_KEY] = version
}
