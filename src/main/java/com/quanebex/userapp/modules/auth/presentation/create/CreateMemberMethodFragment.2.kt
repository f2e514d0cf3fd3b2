package com.quanebex.userapp.modules.auth.presentation.create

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
import i0.f_2
import selection.SelectableItem

@Composable
fun CreateMemberMethodScreen(
    topBar: @Composable (() -> Unit)? = null,
    viewModel: CreateMemberMethodViewModel,
    bottomBar: @Composable (f_2) -> Unit = {},
) {
    // Reading the state through a delegate makes this screen recompose whenever the selection list
    // is replaced.
    val methods by viewModel.methodSelections
    // Delegates to the stateless overload so the layout can be previewed or tested with plain
    // lists and callbacks.
    CreateMemberMethodScreen(
        topBar = topBar,
        methods = methods,
        onMethodSelected = { selected ->
            viewModel.methodSelections.value =
                viewModel.methodSelections.value.map { SelectableItem(it.first, it.first == selected) }
        },
        onHelp = {
            viewModel.coordinate(CreateMemberMethodViewModel.UiEvent.HelpRequested)
        },
        bottomBar = bottomBar,
    )
}

@Composable
fun CreateMemberMethodScreen(
    topBar: @Composable (() -> Unit)? = null,
    methods: List<SelectableItem<MemberMethod>> = emptyList(),
    onMethodSelected: (MemberMethod) -> Unit = {},
    onHelp: () -> Unit = {},
    bottomBar: @Composable (f_2) -> Unit = {},
) {
    // Scrolling is turned off, so the header and method list have to fit on one screen.
    AuthScaffold(
        topBar = topBar,
        onHelp = onHelp,
        scrollable = false,
        bottomBar = bottomBar,
    ) { _ ->
        Header(
            header = R.string.auth_select_member_method_header,
            modifier = Modifier.padding(bottom = currentAppDimens().spacing.headerBottom),
        )
        SelectMethodContent(
            methods = methods,
            onMethodSelected = onMethodSelected,
        )
    }
}
