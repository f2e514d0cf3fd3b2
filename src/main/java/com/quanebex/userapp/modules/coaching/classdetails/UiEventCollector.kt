/*
 * Handles each UiState emitted by the class details view model. Coach and session events navigate
 * with generated directions that carry the event's model. Call and email events open a dialer or
 * mail app. Any other UiState value matches no branch and is ignored.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import android.content.Intent
import android.net.Uri
import app.navigation.args.ActionClassDetailsFragmentToCoachDetailsFragment
import app.navigation.args.ActionClassDetailsFragmentToSessionConfirmationFragment
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector(
	private val fragment: ClassDetailsFragment
) : FlowCollector<BaseViewModel.UiState>
{
	override suspend fun emit(value: BaseViewModel.UiState) {
		when (value) {
			is ClassDetailsViewModel.UiEvent.SessionConfirmation -> {
				// The second argument, the navigation options, is null.
				fragment.navigateToWithOptions(
					directions = ActionClassDetailsFragmentToSessionConfirmationFragment(
						model = value.model
					),
					null
				)
			}

			is ClassDetailsViewModel.UiEvent.ShowCoach -> {
				fragment.navigateToWithOptions(
					directions = ActionClassDetailsFragmentToCoachDetailsFragment(
						model = value.coach
					),
					null
				)
			}

			is ClassDetailsViewModel.UiEvent.CallGym -> {
				// requireContext throws if the fragment is no longer attached when the event
				// arrives.
				val context = fragment.requireContext()
				// ACTION_DIAL only fills in the number, so the user still has to confirm the call.
				val intent = Intent(Intent.ACTION_DIAL).apply {
					data = Uri.parse("tel:${value.phoneNumber}")
				}

				// If no app can handle the intent, the event is dropped instead of throwing from
				// startActivity.
				if (intent.resolveActivity(context.packageManager) != null) {
					context.startActivity(intent)
				}
			}

			is ClassDetailsViewModel.UiEvent.EmailGym -> {
				val context = fragment.requireContext()
				// A bare mailto: URI limits the choice to email apps, and the recipient goes in
				// EXTRA_EMAIL as an array because that extra takes a String array.
				val intent = Intent(
					Intent.ACTION_SENDTO,
					Uri.parse("mailto:")
				).apply {
					putExtra(Intent.EXTRA_EMAIL, arrayOf(value.email))
				}

				if (intent.resolveActivity(context.packageManager) != null) {
					context.startActivity(intent)
				}
			}
		}
	}

}
