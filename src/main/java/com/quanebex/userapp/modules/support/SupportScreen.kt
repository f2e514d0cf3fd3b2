/*
 * Draws the top-level support screen: a titled bar over a scrolling column that shows either a
 * list of primary categories or a single contact row. The internal SupportScreen overload reads
 * the view model's flag and category states and forwards its onCategoryClick and onSupportClick
 * methods. The public overload draws from those plain values and picks EnhancedSupport or
 * ContactSupport. Both bodies are ColumnScope extensions, so they can only be called inside a
 * Column like the one here.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.profile.components.Group
import com.quanebex.userapp.modules.profile.components.GroupTitle
import com.quanebex.userapp.modules.profile.components.ItemIcon
import com.quanebex.userapp.modules.profile.components.ItemSpacer
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import androidx.compose.ui.res.stringResource

/**
 * Stateless form that takes all data and callbacks as parameters. The default SnackbarHostState is
 * created fresh on each call unless the caller passes one it keeps.
 */
@Composable
fun SupportScreen(
    content: @Composable (() -> Unit)? = null,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    enhancedSupportEnabled: Boolean = true,
    categories: List<SupportPrimaryCategory> = emptyList(),
    onCategoryClick: (SupportPrimaryCategory) -> Unit = {},
    onSupportClick: () -> Unit = {},
) {
    // The scaffold's inner padding is not used. Only the column's top padding separates the
    // content from the bar.
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(id = R.string.support_title)) },
                navigationIcon = content,
                backgroundColor = MaterialTheme.colors.primary,
            )
        },
        backgroundColor = LocalExtendedColors.current.background,
    ) {
        // The column scrolls because the category list has no fixed length and may be taller than
        // the screen.
        val scrollState = rememberScrollState()
        // The padding comes before verticalScroll, so the medium top gap stays in place while the
        // rows scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = currentAppDimens().spacing.medium)
                .verticalScroll(scrollState),
        ) {

            // The flag picks one of two bodies: the category list, or a single contact row that
            // calls onSupportClick.
            when {
                enhancedSupportEnabled -> {
                    EnhancedSupport(
                        categories = categories,
                        onCategoryClick = onCategoryClick,
                    )
                }
                else -> {
                    // Example: with the flag false, any categories passed in are ignored and only
                    // the legal-support row is drawn.
                    ContactSupport(
                        onClick = onSupportClick
                    )
                }
            }
        }
    }
}

/**
 * Draws one group holding a single row labeled with the legal-support string. The row calls
 * onClick directly, and onClick does nothing by default.
 */
@Composable
fun ColumnScope.ContactSupport(
    onClick: () -> Unit = {},
) {
    Group {
        RowItem(
            title = stringResource(id = R.string.support_legal_support),
            onClick = onClick,
        )
    }
}

/**
 * Draws a subtitle and one group with a row for each primary category. Each row shows the icon of
 * its category's type and has a click handler, remembered per category and per callback, that
 * passes that category back.
 */
@Composable
fun ColumnScope.EnhancedSupport(
    categories: List<SupportPrimaryCategory>,
    onCategoryClick: (SupportPrimaryCategory) -> Unit = {},
) {
    // The small top padding adds to the column's medium padding.
    GroupTitle(
        text = stringResource(id = R.string.support_subtitle),
        modifier = Modifier.padding(top = currentAppDimens().spacing.small),
    )
    Group {
        // With an empty list the group holds no rows and no dividers, but the title above still
        // shows.
        categories.forEachIndexed { index, item ->
            RowItem(
                title = item.name,
                onClick = remember(onCategoryClick, item) {
                    { onCategoryClick(item) }
                },
                leading = {
                    ItemIcon(icon = item.type.iconResId)
                }
            )

            // Divider between rows, not after the last one
            if (index < categories.size - 1) {
                // Example: three categories give two spacers, one after the first row and one
                // after the second.
                ItemSpacer()
            }
        }
    }
}


/**
 * Stateful entry point that adapts the view model to the stateless overload. The model parameter
 * is what tells the two overloads apart. Being internal, it can only be called from within this
 * module.
 */
@Composable
internal fun SupportScreen(
    content: @Composable (() -> Unit)? = null,
    model: SupportViewModel,
) {

    // Kept in remember so the same host survives recomposition; a new instance each pass would
    // drop any snackbar already showing or queued.
    val snackbarHostState = remember {
        SnackbarHostState()
    }

    // Reads the model's state values here, so this screen recomposes whenever the flag or the
    // category list changes.
    SupportScreen(
        content = content,
        snackbarHostState = snackbarHostState,
        enhancedSupportEnabled = model.enhancedSupportEnabled.value,
        categories = model.primaryCategories.value,
        onCategoryClick = model::onCategoryClick,
        onSupportClick = model::onSupportClick,
    )
}
