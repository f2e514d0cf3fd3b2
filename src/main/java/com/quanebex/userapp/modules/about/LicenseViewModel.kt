/*
 * Holds the license text, read once at construction from the SavedStateHandle under the
 * licenseDetails key and kept as an immutable property.
 */
package com.quanebex.userapp.modules.about

import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.shared.android.BaseViewModel

class LicenseViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel<LicenseViewModel.LicenseUiState>(null) {

    val licenseDetails: String

    init {
        // A missing key and a null value fail with different messages, both as
        // IllegalArgumentException, so the view model is never built without the text.
        if (!savedStateHandle.contains("licenseDetails")) {
            throw IllegalArgumentException("Required argument \"licenseDetails\" is missing and does not have an android:defaultValue")
        }
        licenseDetails = savedStateHandle.get<String>("licenseDetails")
            ?: throw IllegalArgumentException("Argument \"licenseDetails\" is marked as non-null but was passed a null value")
    }

    sealed class LicenseUiState : BaseViewModel.UiState
}
