/*
 * Turns the view model's one-off UI events into navigation or implicit intents to outside apps,
 * serving as the collector the fragment passes to the event flow. The map, dial and email cases
 * start their intent only when an installed activity resolves it. Of these, only the map case
 * reports a miss back to the view model.
 */
package com.quanebex.userapp.modules.gymdetails

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import com.quanebex.userapp.R.id as ViewIds
import com.quanebex.userapp.modules.api.apiservice.CoordinateResource
import com.quanebex.userapp.shared.android.navigateToWithOptions
import androidx.navigation.ActionOnlyNavDirections
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

class GymDetailsEventHandler(private val fragment: GymDetailsFragment) :
    FlowCollector<GymDetailsViewModel.UiEvent> {

    override suspend fun emit(value: GymDetailsViewModel.UiEvent) {
        when (value) {
            is GymDetailsViewModel.UiEvent.Dismiss -> fragment.findNavController().navigateUp()
            is GymDetailsViewModel.UiEvent.OpenMaps -> onOpenMaps(value.coordinates, value.name)
            is GymDetailsViewModel.UiEvent.CallGym -> onCallPhoneNum(fragment, value.phoneNumber)
            is GymDetailsViewModel.UiEvent.EmailGym -> onSendEmail(fragment, value.email)
            is GymDetailsViewModel.UiEvent.NavigateToPass -> fragment.navigateToWithOptions(
                ActionOnlyNavDirections(ViewIds.action_gymDetailsFragment_to_tourUnavailableFragment),
                null
            )
        }
    }

    private fun onOpenMaps(coordinates: CoordinateResource, gymName: String) {
        // Locale.ENGLISH keeps a dot as the decimal separator on every device locale, and %f
        // prints six decimals, so latitude 40.7, longitude -74 and name Gym give
        // geo:0,0?q=40.700000,-74.000000(Gym).
        val gmmIntentUri = String.format(
            Locale.ENGLISH,
            "geo:0,0?q=%f,%f(%s)",
            coordinates.latitude,
            coordinates.longitude,
            gymName
        ).toUri()
        val intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        fragment.requireContext().let { ctx ->
            if (intent.resolveActivity(ctx.packageManager) != null) {
                ctx.startActivity(intent)
            } else {
                // With no app able to show the geo URI, the view model is told instead and no
                // intent is started.
                fragment.viewModel.onMapsNeed()
            }
        }
    }

    private fun onCallPhoneNum(fragment: GymDetailsFragment, phoneNumber: String) {
        val context = fragment.requireContext()
        // ACTION_DIAL only opens the dialer with the number filled in; if no dialer resolves,
        // nothing happens.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    private fun onSendEmail(fragment: GymDetailsFragment, email: String) {
        val context = fragment.requireContext()
        // A mailto: URI with SENDTO limits matches to email apps; the recipient goes in
        // EXTRA_EMAIL as a one-element array, and an unresolved intent is silently dropped.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
