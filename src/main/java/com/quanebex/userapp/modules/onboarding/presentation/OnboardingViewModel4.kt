/*
 * Builds a lambda that asks the Google Fit wrapper for availability each time it is invoked,
 * rather than once when it is built.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.modules.googlefit.GoogleFitWrapper

internal fun googleFitAvailabilityCheck(googleFitWrapper: GoogleFitWrapper) = {
    googleFitWrapper.isAvailable()
}
