/*
 * Immutable state for an Evolt account screen, whose defaults describe an idle, empty form with no
 * club and no error.
 */
package com.quanebex.userapp.modules.evolt

import com.quanebex.userapp.modules.api.apiservice.ClubProfile

data class EvoltAccountUiState(
    val isLoading: Boolean = false,
    val email: String = "",
    val phone: String = "",
    val needShowLegalText: Boolean = false,
    val club: ClubProfile? = null,
    val errorType: ErrorType? = null
) {
    enum class ErrorType {
        INVALID_EMAIL,
        INVALID_PHONE,
        NETWORK_ERROR,
        GENERIC;

        /**
         * An empty companion lets other code declare extension members callable as ErrorType.name.
         */
        companion object
    }
}
