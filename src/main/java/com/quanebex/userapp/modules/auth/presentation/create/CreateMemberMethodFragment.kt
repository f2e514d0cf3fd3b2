/*
 * Shows a Compose screen for choosing a member method and forwards the view model's shared events
 * to a collector. onCreateView schedules event collection for the STARTED lifecycle state, then
 * returns a ComposeView whose composition is disposed when the view tree's lifecycle is destroyed.
 * The stateful screen reads the view model's method selections and writes back a rebuilt list
 * whenever a method is picked. It hands layout to a stateless overload, which puts a header and
 * the selectable methods inside the auth scaffold.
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
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.auth.presentation.create.components.SkipButton
import com.quanebex.userapp.modules.auth.presentation.create.components.SubmitButton
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.CreateMemberMethodViewModel.MemberMethod
import com.quanebex.userapp.modules.auth.presentation.create.components.Header
import com.quanebex.userapp.modules.auth.presentation.create.components.SelectMethodContent
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.shared.theme.currentAppDimens
import androidx.compose.foundation.layout.ColumnScope
import authmethod.SelectableMethod

open class CreateMemberMethodFragment : InjectableFragment() {

    final override fun getScreenName(): String = linkingMethodTitle

    private val linkingMethodTitle = "Linking method Type"

    val viewModel by viewModels<CreateMemberMethodViewModel>()

    /**
     * Open so subclasses can replace event handling. collect suspends for as long as its coroutine
     * runs, and each event goes to a CreateMemberMethodCollector built with this fragment.
     */
    open suspend fun launchWhenStarted() {
        viewModel.sharedEvents.collect(CreateMemberMethodCollector(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Collection is scheduled before the view is returned, and runs through
        // launchOnLifecycleState with the STARTED state.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            launchWhenStarted()
        }
        return createComposeView(inflater.context)
    }

    /**
     * Open so subclasses can supply another view. The submit button is fixed to enabled and not
     * loading, and both footer buttons call the view model directly.
     */
    open fun createComposeView(context: Context): ComposeView {
        return ComposeView(context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    CreateMemberMethodScreen(
                        topBar = { fragmentNavBackIconWithAction() },
                        viewModel = viewModel,
                        bottomBar = {
                            SubmitButton(
                                onClick = viewModel::onNextClicked,
                                enabled = true,
                                isLoading = false,
                            )

                            SkipButton(onClick = viewModel::onSkip)
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun CreateMemberMethodScreen(
    topBar: @Composable (() -> Unit)? = null,
    viewModel: CreateMemberMethodViewModel,
    bottomBar: @Composable ColumnScope.() -> Unit = {},
) {
    // Reading through the delegate ties recomposition to methodSelections, so the write in
    // onMethodSelected redraws the list.
    val methods by viewModel.methodSelections
    CreateMemberMethodScreen(
        topBar = topBar,
        methods = methods,
        onMethodSelected = { selected ->
            viewModel.methodSelections.value =
                viewModel.methodSelections.value.map { SelectableMethod(it.method, it.method == selected) }
        },
        onHelp = {
            viewModel.coordinate(CreateMemberMethodViewModel.UiEvent.HelpRequested)
        },
        bottomBar = bottomBar,
    )
}

/**
 * Stateless overload: all inputs are parameters with empty defaults, so it can be composed without
 * a view model.
 */
@Composable
fun CreateMemberMethodScreen(
    topBar: @Composable (() -> Unit)? = null,
    methods: List<SelectableMethod<MemberMethod>> = emptyList(),
    onMethodSelected: (MemberMethod) -> Unit = {},
    onHelp: () -> Unit = {},
    bottomBar: @Composable ColumnScope.() -> Unit = {},
) {
    AuthScaffold(
        appBar = topBar,
        onHelp = onHelp,
        footer = bottomBar,
    ) {
        Header(
            id = R.string.auth_select_member_method_header,
            modifier = Modifier.padding(bottom = currentAppDimens().spacing.headerBottom),
        )
        SelectMethodContent(
            methods = methods,
            onSelect = onMethodSelected,
        )
    }
}
