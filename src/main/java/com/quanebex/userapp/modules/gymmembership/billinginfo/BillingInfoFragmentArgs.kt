/*
 * Holds the billing screen's single argument, rebuilt from a saved state handle under the key
 * homeGymModel.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The billing screen's navigation argument: the home gym whose phone and email stand in for a vendor without them.
 */
data class BillingInfoFragmentArgs(val homeGymModel: HomeGymModel) : NavArgs {
    /**
     * Throws IllegalArgumentException with the missing-argument message when the key is absent or
     * holds null.
     */
    companion object {
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle) = BillingInfoFragmentArgs(
            requireNotNull(savedStateHandle.get<HomeGymModel>("homeGymModel")) { "Required argument \"homeGymModel\" is missing" }
        )
    }
}
