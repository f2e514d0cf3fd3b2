/*
 * Records the reminder date fixed at construction under the next prompt date key when invoked.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal class SetNextDkReminderDateEdit(
    private val reminderDate: Long
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[PreferencesStoreImpl.PreferencesKeys.NEXT_DK_PROMPT_DATE_KEY] = reminderDate
    }
}
