/*
 * Saves the phone number given at construction into the passed preferences, replacing any earlier
 * value.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal class SetUserPhoneNumberEdit(
    private val phoneNumber: String
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[PreferencesStoreImpl.PreferencesKeys.USER_PHONE_KEY] = phoneNumber
    }
}
