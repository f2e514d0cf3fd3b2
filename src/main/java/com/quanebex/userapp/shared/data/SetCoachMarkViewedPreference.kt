/*
 * Stores the viewed flag under PLAN_TAB_COACH_MARK_KEY, overwriting any earlier value; the caller
 * owns the edit transaction.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setCoachMarkViewedPreference(preferences: MutablePreferences, viewed: Boolean) {
    preferences[PreferencesStoreImpl.PreferencesKeys.PLAN_TAB_COACH_MARK_KEY] = viewed
}
