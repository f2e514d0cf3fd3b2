/*
 * Stores the given Long under GOOGLE_FIT_PERMISSION_DENIAL_DATE_KEY, replacing any previous value;
 * no unit or range is checked.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setGoogleFitPermissionDenialDatePreference(preferences: MutablePreferences, date: Long) {
    preferences[PreferencesStoreImpl.PreferencesKeys.GOOGLE_FIT_PERMISSION_DENIAL_DATE_KEY] = date
}
