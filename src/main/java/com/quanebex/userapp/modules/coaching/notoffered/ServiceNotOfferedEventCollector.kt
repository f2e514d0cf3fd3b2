/*
 * Turns the view model's one-off events into Android intents. CallGym opens the dialer with the
 * gym's number, and EmailGym opens a mail composer addressed to the gym.
 */
package com.quanebex.userapp.modules.coaching.notoffered

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

class ServiceNotOfferedEventCollector(
    private val fragment: ServiceNotOfferedFragment,
) : FlowCollector<ServiceNotOfferedViewModel.UiEvent> {
    override suspend fun emit(value: ServiceNotOfferedViewModel.UiEvent) {
        when (value) {
            is ServiceNotOfferedViewModel.UiEvent.CallGym -> {
                val context = fragment.requireContext()
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL with a tel: URI only fills in the dialer, so the user still has to
                // place the call.
                intent.data = Uri.parse("tel:" + value.phoneNumber)
                // Only launch when some app can handle the intent.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            }
            is ServiceNotOfferedViewModel.UiEvent.EmailGym -> {
                val context = fragment.requireContext()
                val recipients = arrayOf(value.emailAddress)
                // The bare mailto: URI limits matching to email apps, and the recipient goes in
                // EXTRA_EMAIL, which takes a string array.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                intent.putExtra(Intent.EXTRA_EMAIL, recipients)
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            }
        }
    }
}
