/*
 * Holds the birthdate screen's state and decides whether the entered date passes every check.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import java.time.LocalDate

data class BirthdateUiState(
    val isLoading: Boolean = false,
    val showUseKeyfob: Boolean = false,
    val birthdate: LocalDate? = null,
    val error: Error? = null,
    val minimumAge: Long = 16L,
) {
    enum class Error {
        DATE_REQUIRED,
        DATE_INVALID,
        UNKNOWN,
        NO_INTERNET,
    }

    /**
     * True only when the screen is idle, has no error, and the date is on or before today minus
     * minimumAge years; with 16, a date exactly sixteen years ago passes.
     */
    val isBirthdateValid: Boolean
        get() = !this.isLoading &&
            this.error == null &&
            this.birthdate != null &&
            this.birthdate <= LocalDate.now().minusYears(this.minimumAge)
}
