/*
 * Draws the legal page: a scrolling list of legal links in comparator order, each opening its URL
 * through a callback, then a separate libraries row. The stateless form takes data and callbacks;
 * the model-bound form reads the view model's libraries state and forwards clicks to it.
 */
package com.quanebex.userapp.modules.about

import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.profile.components.Group
import com.quanebex.userapp.modules.profile.components.ItemSpacer
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import legal.LegalLink
import sorting.LegalLinkComparator

/**
 * Stateless form. Every argument has a default so previews can call it with no arguments, and it
 * then draws only the libraries row.
 */
@Composable
fun LegalScreen(
    content: @Composable (() -> Unit)? = null,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    libraries: List<LegalLink> = listOf(),
    onWebPageClick: (String) -> Unit = {},
    onLibrariesClick: () -> Unit = {}
) {
    // Extended theme colors supply the scaffold background, while the top bar takes the Material
    // surface color.
    val appColors = LocalExtendedColors.current

    // content becomes the top bar's navigation icon, and null leaves the bar without one. The
    // default SnackbarHostState is created anew on each call since it is not remembered, while the
    // model-bound form remembers one.
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        topBar = {
            TopAppBar(
                backgroundColor = MaterialTheme.colors.surface,
                title = { Text(stringResource(R.string.legal_title)) },
                navigationIcon = content
            )
        },
        backgroundColor = appColors.background
    ) {
        // Remembered, so the scroll position survives recomposition of the scaffold content.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .padding(top = currentAppDimens().spacing.medium)
                .verticalScroll(scrollState)
        ) {
            // Each row's title comes from the link's legal resource id, and a click passes only
            // the link's URL to onWebPageClick.
            Group {
                // Rows follow LegalLinkComparator order, not the order the links arrive in. The
                // sorted copy has the same size as libraries, so the index check below still
                // holds.
                libraries.sortedWith(LegalLinkComparator()).forEachIndexed { index, webPage ->
                    RowItem(
                        title = stringResource(webPage.legal.resId),
                        onClick = { onWebPageClick(webPage.url) }
                    )
                    // A spacer goes only between rows, so n links get n - 1 spacers and an empty
                    // list draws none.
                    if (index < libraries.size - 1) {
                        ItemSpacer()
                    }
                }
            }

            // The libraries row sits in its own group and always shows, even when no links are
            // loaded.
            Group {
                // onLibrariesClick is passed straight through, so with the default the row does
                // nothing when clicked.
                RowItem(
                    title = stringResource(R.string.support_legal_libraries),
                    onClick = onLibrariesClick
                )
            }
        }
    }
}


/**
 * Binds a LegalViewModel to the stateless form: its libraries state feeds the rows and its two
 * handlers become the click callbacks.
 */
@Composable
fun LegalScreen(
    content: @Composable (() -> Unit)? = null,
    model: LegalViewModel,
) {
    // Reading model.libraries.value here subscribes this composition to that state, so the list
    // redraws once the view model fills it.
    LegalScreen(
        content = content,
        snackbarHostState = remember { SnackbarHostState() },
        libraries = model.libraries.value,
        onWebPageClick = model::onWebPageClick,
        onLibrariesClick = model::onLibrariesClick
    )

}
