/*
 * Shows the subcategories of one support category as a scrolling list under a title. SupportScreen
 * is the stateful entry point. It reads the view model's name and subcategory states and turns
 * each row tap into a ContactSupport event sent through coordinate. SupportScreenContent draws
 * only from plain values and hands taps back through its callback. The top bar's title is left
 * empty, and the category name appears as the list's group title instead.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.quanebex.userapp.modules.profile.components.Group
import com.quanebex.userapp.modules.profile.components.GroupTitle
import com.quanebex.userapp.modules.profile.components.ItemSpacer
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Stateless layout for the subcategory list; every parameter has a default so it can be previewed
 * or tested without a view model.
 */
@Composable
fun SupportScreenContent(
    navigationIcon: (@Composable () -> Unit)? = null,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    title: String = "",
    list: List<SupportSecondaryCategory> = emptyList(),
    onCategoryClick: (SupportSecondaryCategory) -> Unit = {}
) {
    // The scaffold's padding values are not applied; the column sets only its own top padding.
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        backgroundColor = LocalExtendedColors.current.background,
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = navigationIcon,
                backgroundColor = MaterialTheme.colors.primary
            )
        }
    ) { paddingValues ->
        val scrollState = rememberScrollState()
        // The column fills the screen and scrolls because the number of subcategories has no
        // bound. The padding comes before verticalScroll, so the large top gap stays in place
        // while the rows scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = currentAppDimens().spacing.large)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title gets a further medium gap on top of the column's large padding.
            GroupTitle(title, modifier = Modifier.padding(top = currentAppDimens().spacing.medium))
            Group {
                // Each click lambda is remembered per category and per callback. A row's handler
                // therefore keeps its identity across recompositions unless one of the two
                // changes.
                list.forEachIndexed { index, category ->
                    RowItem(category.name, onClick = remember (onCategoryClick, category) { { onCategoryClick(category) } })
                    // Spacers go only between rows, so a list of n categories gets n - 1 spacers
                    // and an empty list renders an empty group.
                    if (index < list.lastIndex)
                        ItemSpacer()
                }
            }
        }
    }
}

/**
 * Binds SupportScreenContent to the view model. It passes a remembered snackbar host, so the same
 * host is kept across recompositions.
 */
@Composable
fun SupportScreen(
    navigationIcon: (@Composable () -> Unit)? = null,
    model: SupportCategoryViewModel
) {
    // Reads the view model's state values during composition, so changes to the name or to the
    // loaded subcategories recompose this screen.
    SupportScreenContent(
        navigationIcon = navigationIcon,
        snackbarHostState = remember { SnackbarHostState() },
        title = model.name.value,
        list = model.secondaryCategories.value,
        onCategoryClick = {
            model.coordinate(
                SupportCategoryViewModel.CategoryUiEvent.ContactSupport(
                    it
                )
            )
        }
    )
}
