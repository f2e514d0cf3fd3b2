/*
 * Draws the get-pass button inside a column by mapping the captured pass state and gym status onto
 * getPassButton. invoke computes the label and two boolean flags from uiState and statusType, and
 * passes onClick through unchanged.
 */
package com.quanebex.userapp.modules.gymdetails

import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.StatusResource
import com.quanebex.userapp.modules.gymdetails.GymDetailsViewModel
import f10.x_2
import z.e_2
import androidx.compose.runtime.Composer

/**
 * Get-pass CTA button — text, enabled and loading flags are derived from the
 * pass state and the gym status; captures onClick.
 */
internal class MainGetPassButton(
    private val uiState: GymDetailsViewModel.PassState,
    private val onClick: () -> Unit,
    private val statusType: StatusResource.Type,
) : Function3<e_2, Composer, Int, Unit> {
    override fun invoke(
        columnScope: e_2,
        composer: Composer,
        changed: Int,
    ) {
        // The first flag is true only for NoPass at a gym whose status is OPEN, so NoPass with any
        // other status gives false. The second flag is true only while the state is Requesting.
        getPassButton(
            0,
            0,
            composer,
            x_2.C(
                if (uiState == GymDetailsViewModel.PassState.Owned) {
                    // Owned shows map_find_a_gym_pass_requested, and every other state shows
                    // map_find_a_gym_get_pass.
                    R.string.map_find_a_gym_pass_requested
                } else {
                    R.string.map_find_a_gym_get_pass
                },
                composer,
            ),
            onClick,
            uiState == GymDetailsViewModel.PassState.NoPass &&
                statusType == StatusResource.Type.OPEN,
            uiState == GymDetailsViewModel.PassState.Requesting,
        )
    }
}
