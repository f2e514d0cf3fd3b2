/*
 * Shows the member-determination question as a Compose screen inside a fragment and sends the
 * user's answers to CreateMemberDeterminationViewModel. The fragment builds a ComposeView that
 * hosts MemberDeterminationScreen under UserAppTheme. In onCreateView it also asks
 * launchOnLifecycleState to run launchWhenStarted at STARTED, which collects the view model's
 * sharedEvents into a CreateMemberDeterminationStateCollector bound to this fragment. The
 * view-model overload of MemberDeterminationScreen reads the current state and the handler
 * references, then delegates to the stateless overload that lays out the scaffold, buttons and
 * text.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.CreateMemberDeterminationViewModel.State
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.secondaryButton

open class CreateMemberDeterminationFragment : InjectableFragment() {

    final override fun getScreenName() = "Member Question"

    /**
     * Obtained through viewModels(), so the composed screen and the event collection in
     * launchWhenStarted use the same instance.
     */
    val viewModel: CreateMemberDeterminationViewModel by viewModels()

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registered before the view is returned, so event collection follows the STARTED state
        // rather than view creation.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            launchWhenStarted()
        }

        return createComposeView(inflater.context)
    }

    /**
     * Open so a subclass can supply a different view, but the content shown here always reads the
     * same viewModel.
     */
    open fun createComposeView(context: Context): ComposeView {
        return ComposeView(context).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                UserAppTheme {
                   MemberDeterminationScreen(viewModel = viewModel)
                }
            }
        }
    }

    /**
     * collect suspends for as long as the flow keeps emitting, and each event goes to the
     * collector created with this fragment.
     */
    open suspend fun launchWhenStarted() {
        viewModel.sharedEvents.collect(CreateMemberDeterminationStateCollector(this))
    }
}

@Composable
fun MemberDeterminationScreen(
  backButton: (@Composable () -> Unit)? = null,
  viewModel: CreateMemberDeterminationViewModel
) {
  MemberDeterminationScreen(
    backButton = backButton,
    state = viewModel.state.value,
    onYes = viewModel::onYes,
    onNo = viewModel::onNo,
    onHelp = viewModel::onHelp
  )
}

/**
 * Every parameter has a default, so a call with no arguments shows the IDLE state with no back
 * button and handlers that do nothing.
 */
@Composable
fun MemberDeterminationScreen(
  backButton: (@Composable () -> Unit)? = null,
  state: State = State.IDLE,
  onYes: () -> Unit = {},
  onNo: () -> Unit = {},
  onHelp: () -> Unit = {},
) {

  // The No button gets no enabled flag, so only Yes reacts to the state.
  AuthScaffold(
    appBar = backButton,
    onHelp = onHelp,
    footer = {
      // "Yes" is only clickable while no request is running
      primaryButton(
        stringResource(R.string.auth_memberDetermination_yes),
        Modifier.fillMaxWidth(),
        onClick = onYes,
        enabled = state == State.IDLE,
      )
      secondaryButton(
        stringResource(R.string.auth_memberDetermination_no),
        Modifier.fillMaxWidth(),
        onClick = onNo,
      )
    },
  ) {
    Header(R.string.auth_memberDetermination_header_new)
    regularDivider()
    Text(
      text = stringResource(R.string.auth_memberDetermination_content),
      style = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp,
      ),
    )
  }

}
