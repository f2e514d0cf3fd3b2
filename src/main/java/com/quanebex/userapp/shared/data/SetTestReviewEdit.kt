/*
 * Writes the review-test flag given at construction into the preferences passed to invoke.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences

internal class SetTestReviewEdit(
    private val reviewTest: Boolean
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[PreferencesStoreImpl.PreferencesKeys.REVIEW_TEST_KEY] = reviewTest
    }
}
