/*
 * Shows the account-creation screen for a birth date mismatch and routes the user on from it. The
 * fragment wraps the stateless BirthdateMismatchScreen in a ComposeView, and that screen's
 * callbacks go to view model methods. The view model then emits navigation events, which the
 * fragment collects and turns into navigation actions. The model-taking overload joins the two by
 * passing the view model's birth date and method references to the stateless overload.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import auth.BirthdateMismatchContract.NavigationEvent
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.modules.auth.presentation.create.components.MismatchScreen
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.highlightedStringResource
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import theme.secondaryBody

class CreateBirthdateMismatchFragment : InjectableFragment() {

    override fun getScreenName(): String = "Birthdate Mismatch Fragment"

    val viewModel: CreateBirthdateMismatchViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Collection is registered before the view is returned and is tied to the STARTED state,
        // so a navigation happens only when a button press reaches the view model and it emits an
        // event.
        launchOnLifecycleState(state = Lifecycle.State.STARTED) {
            viewModel.navigationEvents.collect {
                when (it) {
                    is NavigationEvent.PhoneAlternateVerification -> {
                        // Forward steps use actions that belong to this fragment and pass null
                        // options, while Support below uses a global action through plain
                        // navigateTo.
                        navigateToWithOptions(ActionOnlyNavDirections(R.id.action_createBirthdayMismatchFragment_to_createPhoneAlternateVerificationFragment), null)
                    }
                    is NavigationEvent.Support -> {
                        navigateTo(ActionOnlyNavDirections(R.id.action_global_support))
                    }
                    is NavigationEvent.BasicInfo -> {
                        navigateToWithOptions(ActionOnlyNavDirections(R.id.action_createBirthdayMismatchFragment_to_createBasicInfoFragment), null)
                    }
                }
            }
        }
        return ComposeView(inflater.context).apply {
            // Ties disposal to the view tree's lifecycle, so the composition ends with the
            // fragment's view; a fragment kept on the back stack outlives its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    // The content slot draws the back icon, which acts on this fragment. The model
                    // overload supplies the date and the three callbacks.
                    BirthdateMismatchScreen(
                        content = {
                            fragmentNavBackIconWithAction(fragment = this@CreateBirthdateMismatchFragment)
                        },
                        model = viewModel
                    )
                }
            }
        }
    }
}

/**
 * The stateless overload; its defaults (today's date, no-op callbacks) let it be rendered without
 * a view model. The date is shown with the locale's SHORT style, so 1990-03-05 in a US locale
 * appears as "3/5/90" inside the highlighted span.
 */
@Composable
fun BirthdateMismatchScreen(
    content: (@Composable () -> Unit)? = null,
    date: LocalDate = LocalDate.now(),
    onTryAlternateMethod: () -> Unit = {},
    onSkip: () -> Unit = {},
    onHelp: () -> Unit = {},
) {
    // The arguments are positional: content, the three callbacks, then the header and subheader
    // slots. Their order must match MismatchScreen's parameters, or the callbacks will reach the
    // wrong buttons.
    MismatchScreen(content,
        onTryAlternateMethod, onSkip, onHelp,
        {
            // Header with the entered birth date highlighted
            Text(
                highlightedStringResource(
                    R.string.auth_birthdate_mismatch_header,
                    SpanStyle(color = LocalExtendedColors.current.highlight),
                    DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(date)
                ),
                style = MaterialTheme.typography.h3.copy(fontWeight = FontWeight.Bold, letterSpacing = 0.38.sp)
            )
        },
        {
            // The medium vertical padding keeps the subheader apart from the surrounding content.
            Text(
                stringResource(R.string.auth_birthdate_mismatch_subheader),
                Modifier.padding(vertical = currentAppDimens().spacing.medium),
                style = MaterialTheme.typography.secondaryBody.copy(fontWeight = FontWeight.Normal)
            )
        },)
}

/**
 * Passes method references rather than lambdas that capture state, so each button press calls the
 * view model directly.
 */
@Composable
fun BirthdateMismatchScreen(
    content: (@Composable () -> Unit)? = null,
    model: CreateBirthdateMismatchViewModel,
) = BirthdateMismatchScreen(
    content,
    model.birthDate,
    model::onTryAlternateMethod,
    model::onSkip,
    model::onHelp
)
