/*
 * Removes every key listed in ALL_KEYS from the mutable preferences; entries under any unlisted
 * key stay untouched.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun clearPreferences(preferences: MutablePreferences) {
    PreferencesStoreImpl.PreferencesKeys.ALL_KEYS.forEach { key -> preferences.remove(key) }
}
