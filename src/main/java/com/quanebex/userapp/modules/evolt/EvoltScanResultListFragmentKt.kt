/*
 * Renders the Evolt body-composition scan results screen. EvoltScanResultListScreen reads the view
 * model's current values and passes them into the stateless EvoltScanResultListContent. That
 * composable picks the body from the state: the year-grouped list, a no-results message or a
 * waiting screen. It then lays alert dialogs over the body according to two flags. Row taps and
 * dialog choices go back to the view model as method references, so the composables keep no state
 * of their own.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.BodyComposition
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.modules.auth.presentation.shared.smallSpacer
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.userAppTopAppBar
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.appDimensions
import java.time.format.DateTimeFormatter

/**
 * Takes every input as a parameter, so it can run with fixed values, for example in a preview. The
 * content slot becomes the top bar's navigation icon, not the body. The scaffold's inner padding
 * is ignored.
 */
@Composable
fun EvoltScanResultListContent(
    state: EvoltScanResultListViewModel.State = EvoltScanResultListViewModel.State.IDLE,
    groups: Map<String, List<BodyComposition>>,
    clubName: String = "",
    loadFailed: Boolean = false,
    noResults: Boolean = false,
    onPopupClose: (call: Boolean) -> Unit = {},
    onBodyCompSelected: (bodyComp: BodyComposition) -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    UserAppScaffold(
        topBar = {
            userAppTopAppBar(
                navigationIcon = { content() }
            )
        },
        backgroundColor = LocalExtendedColors.current.background,
        content = { _ ->
            when (state) {
                // Only IDLE shows the list. An empty groups map in this state draws just the
                // spacer and no rows.
                EvoltScanResultListViewModel.State.IDLE -> {
                    EvoltScanResultList(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colors.background),
                        groups = groups,
                        onItemClick = onBodyCompSelected,
                    )
                }

                // Uses EvoltNoResults, which takes no modifier, so it gets no background, unlike
                // the other two branches.
                EvoltScanResultListViewModel.State.NO_RESULTS -> {
                    EvoltNoResults()
                }

                else -> {
                    // Covers every state other than IDLE and NO_RESULTS. The state is passed on so
                    // the loading view can decide whether to show a progress bar.
                    EvoltLoading(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colors.background),
                        state = state
                    )
                }
            }

            if (loadFailed) {
                // Shown because of the loadFailed flag, not the state, so it can appear over any
                // body. Confirm reports true, meaning the user chose to call the gym, and dismiss
                // reports false. The text fills the call template with clubName, which is an empty
                // string when the view model has none.
                CommonAlertDialog(
                    title = stringResource(id = R.string.evolt_could_not_connect),
                    text = stringResource(id = R.string.call_gym_template, clubName),
                    confirmText = stringResource(id = R.string.call_gym),
                    onConfirm = { onPopupClose(true) },
                    dismissText = stringResource(id = R.string.cancel),
                    onDismiss = { onPopupClose(false) },
                )
            }
            if (noResults) {
                // Differs from the dialog above only in its title. If both flags are true, both
                // dialogs are composed.
                CommonAlertDialog(
                    title = stringResource(id = R.string.evolt_no_scans),
                    text = stringResource(id = R.string.call_gym_template, clubName),
                    confirmText = stringResource(id = R.string.call_gym),
                    onConfirm = { onPopupClose(true) },
                    dismissText = stringResource(id = R.string.cancel),
                    onDismiss = { onPopupClose(false) },
                )
            }
        }
    )
}

/**
 * The outer Box always fills the screen and does not use the caller's modifier. The modifier is
 * applied to the inner Column, so the background covers only that Column.
 */
@Composable
fun EvoltLoading(
    modifier: Modifier = Modifier,
    state: EvoltScanResultListViewModel.State = EvoltScanResultListViewModel.State.IDLE
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_cloud_queue_24),
                contentDescription = null,
                modifier = Modifier.size(108.dp),
                tint = LocalExtendedColors.current.iconColor
            )
            Text(text = stringResource(id = R.string.evolt_wait_a_moment))
        }
        // Only BUSY adds the bar, pinned to the top edge of the Box above the centred icon and
        // text.
        if (state == EvoltScanResultListViewModel.State.BUSY) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Centres a single message over the whole available area.
 */
@Composable
fun EvoltNoResults() {
    Box(modifier = Modifier.fillMaxSize()) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(id = R.string.evolt_no_results),
        )
    }
}

/**
 * Lists scans under year headings, with each row forwarding its scan to onItemClick.
 */
@Composable
fun EvoltScanResultList(
    modifier: Modifier = Modifier,
    groups: Map<String, List<BodyComposition>>,
    onItemClick: (bodyComp: BodyComposition) -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        smallSpacer()
        // Most recent year first
        groups.keys.sortedDescending().forEach { year ->
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = appDimensions().spacing.medium),
                text = year,
                color = LocalExtendedColors.current.textColor
            )
            regularDivider()

            // The null-safe lookup skips a heading's rows if the key has no list. Scans inside a
            // year keep the order of the list they came in.
            groups[year]?.forEach { scan ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = appDimensions().spacing.medium)
                        .clickable { onItemClick(scan) },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The month name comes from the default locale. For example, 5 March 2024 is
                    // shown as "March 05, 2024".
                    Text(
                        text = DateTimeFormatter.ofPattern("MMMM dd, yyyy")
                            .format(scan.createdDateTime)
                    )
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = LocalExtendedColors.current.iconColor
                    )
                }
                regularDivider()
            }
        }
    }
}

@Composable
fun EvoltScanResultListScreen(model: EvoltScanResultListViewModel, content: @Composable () -> Unit = {}) {
    // Unwraps each view-model holder into a plain value. A null club name becomes an empty string
    // before it reaches the dialogs.
    EvoltScanResultListContent(
        state = model.state.value,
        groups = model.bodyCompositionsByYear.value,
        clubName = model.clubName.value.orEmpty(),
        loadFailed = model.loadFailed.value,
        noResults = model.noResults.value,
        onPopupClose = model::onPopupClose,
        onBodyCompSelected = model::onBodyCompSelected,
        content = content,
    )
}
