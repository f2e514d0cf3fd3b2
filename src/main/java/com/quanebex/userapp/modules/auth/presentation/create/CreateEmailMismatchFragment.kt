/*
 * Shows a Compose screen about an email mismatch inside a fragment. The fragment builds a
 * ComposeView, passes its view model to the screen and, from the STARTED state, collects the view
 * model's events into EmailMismatchEventCollector. The view-model overload of EmailMismatchScreen
 * reads emailToUse and forwards three view model callbacks to the stateless overload. That
 * overload builds header and subheader slots and hands them, with the callbacks, to
 * MismatchScreen.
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
import app.injection.ui.InjectableFragment
import app.nav.args.EmailMismatchEventCollector
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.components.MismatchScreen
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.highlightedStringResource
import app.theme3.AppTypography

open class CreateEmailMismatchFragment : InjectableFragment() {

  final override fun getScreenName() = "Email Mismatch Fragment"

  val viewModel by viewModels<CreateEmailMismatchViewModel>()

  final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    // Event collection is set up before the view is returned and runs separately from the
    // composition, tied to the STARTED lifecycle state.
    launchOnLifecycleState(Lifecycle.State.STARTED) { launchWhenStarted() }

    return ComposeView(inflater.context).apply {

      // Ties disposal of the composition to the fragment's view lifecycle, so the UI is torn down
      // when the view is destroyed even though the fragment may live on.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

      setContent {
        UserAppTheme {
          EmailMismatchScreen(
            content = {
              fragmentNavBackIconWithAction()
            },
            viewModel = viewModel
          )
        }
      }
    }
  }

  // Hands the view model's events to the collector; this call never returns normally.
  open suspend fun launchWhenStarted() {
    viewModel.events.collect(EmailMismatchEventCollector<CreateEmailMismatchViewModel.Event>(this))
  }
}

@Composable
fun EmailMismatchScreen(
    content: (@Composable () -> Unit)? = null,
    email: String = "",
    onTryAlternateMethod: () -> Unit = {},
    onSkip: () -> Unit = {},
    onHelp: () -> Unit = {}
) {
    // The header is built as a composable lambda so it reads composition locals and string
    // resources only when MismatchScreen places it.
    val header = @Composable {
        val highlightColor = LocalExtendedColors.current.highlight
        // The email is passed as the format argument and styled with the theme's highlight colour
        // within the header string.
        val annotatedText = highlightedStringResource(
            R.string.auth_createEmailMismatch_header,
            SpanStyle(color = highlightColor),
            email
        )

        Text(
            text = annotatedText,
            style = MaterialTheme.typography.h3.copy(
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.38.sp
            )
        )
    }

    val subheader = @Composable {
        Text(
            text = stringResource(R.string.auth_createEmailMismatch_subheader),
            modifier = Modifier.padding(vertical = currentAppDimens().spacing.medium),
            style = AppTypography.subheader().copy(fontWeight = FontWeight.SemiBold)
        )
    }

    // onHelp is wired to MismatchScreen's back action, and content, which may be null, becomes the
    // top bar.
    MismatchScreen(
        topBar = content,
        onSubmitClick = onTryAlternateMethod,
        onSkipClick = onSkip,
        onBackClick = onHelp,
        headerContent = header,
        detailContent = subheader
    )
}

@Composable
fun EmailMismatchScreen(
    content: (@Composable () -> Unit)? = null,
    viewModel: CreateEmailMismatchViewModel
) {
    // Method references keep the view model as the single owner of button handling, while this
    // overload stays free of state.
    EmailMismatchScreen(
        content = content,
        email = viewModel.emailToUse,
        onTryAlternateMethod = viewModel::onTryAlternateMethod,
        onSkip = viewModel::onSkip,
        onHelp = viewModel::onHelp
    )
}
