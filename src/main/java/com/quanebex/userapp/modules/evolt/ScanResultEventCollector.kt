/*
 * Maps each list view event to an action on the fragment. ScanResult navigates to the single
 * result screen with its body composition data. CallClub opens the dialer with the club's number
 * and then pops the back stack. The collector keeps only the fragment, so it needs that fragment
 * attached for requireContext and findNavController.
 */
package com.quanebex.userapp.modules.evolt

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector
import app.nav.actions.ActionEvoltScanResultListFragmentToEvoltScanResultFragment

class ScanResultEventCollector(private val fragment: Fragment) : FlowCollector<EvoltScanResultListViewModel.ViewEvent> {

    override suspend fun emit(value: EvoltScanResultListViewModel.ViewEvent) {
        when (value) {
            is EvoltScanResultListViewModel.ViewEvent.ScanResult -> {
                fragment.navigateToWithOptions(
                    ActionEvoltScanResultListFragmentToEvoltScanResultFragment(value.bodyCompositionResource),
                )
            }

            is EvoltScanResultListViewModel.ViewEvent.CallClub -> {
                val context = fragment.requireContext()
                val phoneNumber = value.phoneNumber
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$phoneNumber")
                // If no activity can handle the dial intent, the call is skipped silently, but the
                // back stack is still popped.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }

                // go back to the connected apps screen, or to coaching if it is not on the back stack
                if (!fragment.findNavController().popBackStack(
                        destinationId = R.id.brireNoFragment,
                        inclusive = false,
                    )
                ) {
                    // Runs only when popping to brireNoFragment returned false.
                    fragment.findNavController().popBackStack(
                        destinationId = R.id.coachingFragment,
                        inclusive = false,
                    )
                }
            }
        }
    }
}
