package com.quanebex.userapp.modules.auth.presentation.create

import util.isFalse
import java.time.LocalDate

internal data class BirthdateUiState(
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
     * Valid only when not loading, with no error, and the date at least minimumAge years before
     * today; a birthday exactly on the cutoff passes, and the result shifts as the current date
     * changes.
     */
    val isBirthdateValid: Boolean
        get() = this.isLoading.isFalse() &&
            this.error == null &&
            this.birthdate != null &&
            this.birthdate <= LocalDate.now().minusYears(this.minimumAge)
}
