/*
 * Shows class details as a Compose screen and turns the view model's one-off events into
 * navigation or outside apps through UiEventCollector. The event flow is collected under the
 * STARTED lifecycle state. The same view model drives the main screen, the cancel and waitlist
 * dialogs and the scheduling error dialog, so which dialog shows comes from its state.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.coaching.components.ScheduleErrorDialog
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

class ClassDetailsFragment : InjectableFragment() {

	override fun getScreenName() = "Class Details"
	val showsBottomBar = false

	private val viewModel by viewModels<ClassDetailsViewModel>()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		launchOnLifecycleState(Lifecycle.State.STARTED) {
			viewModel.sharedEvents.collect(UiEventCollector(this@ClassDetailsFragment))
		}

		return ComposeView(inflater.context).apply {
			setContent {
				UserAppTheme {

					// The trailing lambda gives the screen its back icon, which uses the
					// fragment's navigation.
					ClassDetailsScreen(viewModel) {
						fragmentNavBackIconWithAction()
					}

					// Each dialog reads its own state from the view model and draws nothing while
					// that state is inactive.
					ShowCancelReservationDialog(viewModel)
					ShowCancelDeniedDialog(viewModel)
					ShowCancelChargeDialog(viewModel)
					ShowCancelConfirmDialog(viewModel)
					ShowLeaveWaitlistDialog(viewModel)
					ShowWaitlistLeftDialog(viewModel)

					// The service is fixed to group training, and dismissing the dialog reports
					// back through onConfirmScheduleError.
					ScheduleErrorDialog(
						error = viewModel.schedulingError,
						activeService = CoachingService.GROUP_TRAINING,
						onDismiss = viewModel::onConfirmScheduleError
					)
				}
			}
		}
	}
}
