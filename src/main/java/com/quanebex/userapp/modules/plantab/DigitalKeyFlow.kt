/*
 * Drives digital-key entry from the plan tab or the access-pass deeplink. run first refreshes
 * passes while the view shows busy. It then checks pass state in a fixed order and either stops,
 * shows the no-NFC dialog, or turns the member's preferred access type into a coordinated
 * PlanAction. When the preferred-access-type choice isn't shown, processAccessPassDualityMode
 * handles it instead. fromPlan picks the NavFlow and is passed on in DigitalKey actions.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.api.apiservice.AccessType
import logging.AppLogger

/**
 * Runs the digital-key entry flow for the plan tab and the access-pass deeplink.
 */
internal class DigitalKeyFlow(
    private val viewModel: PlanViewModel,
    private val fromPlan: Boolean
) {
    suspend fun run() {
        with(viewModel) {
            // The finally block puts the state back to IDLE even if the refresh throws, so the
            // screen never stays busy.
            viewState = PlanViewModel.State.BUSY
            try {
                refreshPassesIfMember()
            } finally {
                viewState = PlanViewModel.State.IDLE
            }

            // Without the pass feature the flow stops here, before even the NFC check.
            if (!passState.value.isPassFeatureAvailable) return

            // On a device without NFC, only the no-NFC dialog is shown and no key flow starts.
            if (passState.value.nfcState.hasNfc.not()) {
                isNoNfcDialogShown = true
                return
            }

            if (passState.value.showPreferredAccessType) {
                // A key-fob preference opens access-type selection without forcing an update.
                // Other non-null types do nothing.
                when (userService.userFlow.value?.membership?.preferredAccessType) {
                    AccessType.KEYFOB ->
                        coordinate(PlanViewModel.PlanAction.SelectAccessType(forceUpdate = false))

                    AccessType.DIGITAL_KEY -> digitalKeyAction(preferredAccessType = AccessType.DIGITAL_KEY)

                    null -> AppLogger.e("No preferred access type")

                    else -> Unit
                }
            } else {
                processAccessPassDualityMode()
            }
        }
    }

    /**
     * With an active pass, a wallet pass URL is opened if one exists; otherwise DigitalKey is sent
     * with isPassActive true. An inactive pass sends DigitalKey with false. Any other access type
     * does nothing.
     */
    private fun digitalKeyAction(preferredAccessType: AccessType) {
        with(viewModel) {
            val navFlow = if (fromPlan) NavFlow.PLAN else NavFlow.DEEPLINK_ACCESSPASS
            when {
                preferredAccessType == AccessType.DIGITAL_KEY && passState.value.isPassActive -> {
                    passState.value.passInWallet.passUrl?.let {
                        coordinate(PlanViewModel.PlanAction.OpenPassUrl(url = it))
                    } ?: coordinate(
                        PlanViewModel.PlanAction.DigitalKey(
                            flow = navFlow,
                            accessType = preferredAccessType,
                            isPassActive = true,
                            fromPlan = fromPlan
                        )
                    )
                }
                preferredAccessType == AccessType.DIGITAL_KEY && !passState.value.isPassActive -> {
                    coordinate(
                        PlanViewModel.PlanAction.DigitalKey(
                            flow = navFlow,
                            accessType = preferredAccessType,
                            isPassActive = false,
                            fromPlan = fromPlan
                        )
                    )
                }
            }
        }
    }
}
