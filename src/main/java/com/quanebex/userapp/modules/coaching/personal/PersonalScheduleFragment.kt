/*
 * Shows the personal training schedule as a Compose screen inside a fragment and turns the view
 * model's one-shot events into Android actions. When the view is created, the fragment starts
 * collecting `sharedEvents` while the lifecycle is at least STARTED. Each event either opens the
 * dialer or an e-mail app for the gym, or navigates to coach details or session confirmation. The
 * composed UI reads the view model's `state` for the progress indicator and `bookingError` for the
 * error dialog, and passes the view model itself to the main screen.
 */
package com.quanebex.userapp.modules.coaching.personal

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import app.schedule.nav.ActionPersonalScheduleFragmentToCoachDetailsFragment
import app.schedule.nav.ActionPersonalScheduleFragmentToSessionConfirmationFragment
import com.quanebex.userapp.modules.coaching.components.ScheduleErrorDialog
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.closeIcon
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme

class PersonalScheduleFragment : InjectableFragment() {

    /**
     * Scoped to this fragment by `viewModels()`, so the composed UI and the event collector share
     * the same instance.
     */
    private val viewModel: PersonalScheduleViewModel by viewModels()
    val title: String = "Personal Schedule"
    val showsBackNavigation = false

    /**
     * The screen name is the same fixed string as `title`.
     */
    override fun getScreenName() = title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Collection is set up before the view is returned and runs only while the lifecycle is at
        // least STARTED.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                when (it) {
                    // Opens the dialer with the given phone number, if a dialer is available
                    is PersonalScheduleViewModel.ScheduleViewModelEvent.CallGym -> {
                        val context = requireContext()
                        val intent = Intent(Intent.ACTION_DIAL)
                        // `ACTION_DIAL` only pre-fills the dialer and places no call; the number
                        // is appended to the URI without any formatting.
                        intent.data = Uri.parse("tel:" + it.phoneNumber)
                        // `resolveActivity` returns null when no installed app handles the intent,
                        // and `startActivity` would then throw `ActivityNotFoundException`.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }
                    // Opens an e-mail app addressed to the given recipient, if one is available
                    is PersonalScheduleViewModel.ScheduleViewModelEvent.EmailGym -> {
                        val context = requireContext()
                        val recipients = arrayOf(it.email)
                        // A bare `mailto:` URI with `ACTION_SENDTO` limits the chooser to e-mail
                        // apps, and `EXTRA_EMAIL` expects a String array, hence the single-element
                        // array.
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        intent.putExtra(Intent.EXTRA_EMAIL, recipients)
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        }
                    }
                    is PersonalScheduleViewModel.ScheduleViewModelEvent.ShowCoachDetails -> navigateToWithOptions(
                        ActionPersonalScheduleFragmentToCoachDetailsFragment(it.model),
                        null
                    )
                    is PersonalScheduleViewModel.ScheduleViewModelEvent.SessionConfirmation -> navigateToWithOptions(
                        ActionPersonalScheduleFragmentToSessionConfirmationFragment(it.model),
                        null
                    )
                }
            }
        }
        val composeView = ComposeView(inflater.context)
        // Ties disposal of the composition to the fragment's view lifecycle rather than the
        // fragment, so a recreated view gets a fresh composition.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            UserAppTheme {
                ShowProgress(state = viewModel.state.value)
                PersonalScheduleScreen(
                    content = {
                        fragmentNavBackIconWithAction(
                            icon = { closeIcon() }
                        )
                    },
                    viewModel = viewModel
                )
                // Reports errors under the `PERSONAL_TRAINING` service and hands confirmation back
                // to `onConfirmScheduleError`.
                ScheduleErrorDialog(
                    viewModel.bookingError.value,
                    CoachingService.PERSONAL_TRAINING,
                    viewModel::onConfirmScheduleError
                )
            }
        }
        return composeView
    }
}
