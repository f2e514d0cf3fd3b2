/*
 * Lays out the gym details as one lazy column fed by the details view model, alongside the usage
 * text and the pass failure dialog. Most values are read straight off the model during
 * composition; only the busy meter and unit flows are collected with lifecycle awareness. While
 * the UI state is BUSY, the images, name, address and staff switch to demo or shimmer forms. Day,
 * time, pass, contact and direction actions go straight to view model methods.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.StatusResource
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.UserAppScaffoldMaterial3
import com.quanebex.userapp.shared.components.transparentAppBarM3
import com.quanebex.userapp.shared.shimmer.shimmerText
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import java.time.LocalTime
import me.FormatUtils

/** The gym details screen: photos, name, status, address, usage, busy meter, contact buttons, pass, hours, amenities, staff. */
@Composable
fun GymDetailsScreen(content: @Composable () -> Unit = {}, model: GymDetailsViewModel) {
    // Remembered so that one host survives recomposition and is shared by the scaffold and the
    // snackbar effect.
    val snackbarHostState = remember { androidx.compose.material3.SnackbarHostState() }
    val resources = LocalContext.current.resources
    // Keyed on the model, so the effect restarts only when a different view model is passed in.
    LaunchedEffect(model) { snackbarEffect(model, snackbarHostState, resources) }
    val isLoading = model._uiState.value == GymDetailsViewModel.State.BUSY
    val meter by model.bubbleMeterUiState.collectAsStateWithLifecycle()
    val units by model.unitType.collectAsStateWithLifecycle()
    UserAppScaffoldMaterial3(
        topBar = { transparentAppBarM3(navigationIcon = content) },
        snackbarHostState = snackbarHostState,
    ) { padding ->
        LazyColumn(contentPadding = padding) {
            item {
                // While loading, the demo image list is drawn with the loading flag, so the row
                // has content before the gym's own images arrive.
                val images = if (isLoading) model.demoGymImages else model.gymImages
                LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(images.size) { GymImageItem(images, isLoading)(this, it) }
                }
            }
            item {
                // A blank differentiator shows the plain name; otherwise it is appended in
                // parentheses, so name Central and differentiator North give Central (North). The
                // shimmer runs only while the name is blank and the screen is loading.
                val name = if (model.differentiator.isBlank()) model.gymName else "${model.gymName} (${model.differentiator})"
                Text(
                    name,
                    Modifier.fillMaxWidth().padding(16.dp).shimmerText(name.isBlank() && isLoading),
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
            item {
                // Coming soon and presale share one label, and any status not listed gets an empty
                // text.
                val statusText = when (model.status) {
                    StatusResource.Type.COMING_SOON, StatusResource.Type.PRESALE -> stringResource(R.string.find_gym_coming_soon)
                    StatusResource.Type.OPEN -> stringResource(R.string.find_gym_open_24h)
                    StatusResource.Type.CLOSED -> stringResource(R.string.find_gym_closed_temporarily)
                    else -> ""
                }
                Row(Modifier.padding(horizontal = 16.dp)) {
                    with(DetailsContent(statusText, model.isDigitalKeyEnabled, isLoading)) { Content() }
                }
            }
            item {
                // Skipped when the model has no distance. Only METRIC gives kilometres, dividing
                // by 1000; any other unit type divides by 1609.34 for miles, so 1609.34 metres
                // reads as 1 mile before formatting.
                model.distanceToClubInMeters?.let { meters ->
                    val distance = if (units == MeasureUnitsType.METRIC) {
                        "${FormatUtils.oneDecimalFormat.format(meters / 1000)} ${stringResource(R.string.units_kilometers_abbrev)}"
                    } else {
                        "${FormatUtils.oneDecimalFormat.format(meters / 1609.34)} ${stringResource(R.string.units_miles_abbrev)}"
                    }
                    Text(distance, Modifier.padding(horizontal = 16.dp), color = LocalExtendedColors.current.secondaryText)
                }
                // The address shimmer spans two lines while the address is blank during loading.
                Text(
                    model.fullAddress,
                    Modifier.padding(16.dp).shimmerText(model.fullAddress.isBlank() && isLoading, lines = 2),
                    color = LocalExtendedColors.current.secondaryText,
                )
            }
            // The usage card gets the meter flag and the member count, and the busy meter item
            // below is added only when that same flag is on.
            item { with(UsageCardContent(model.isZenmeBexMeterEnabled, model.memberCountInGym)) { Content() } }
            if (model.isZenmeBexMeterEnabled) {
                item {
                    // With no selected time, the current time is used, and it is read again on
                    // each recomposition.
                    with(
                        BusyMeterColumnContent(
                            meter.selectedDay, model::onDayChanged, meter.gymBusyness, isLoading,
                            meter.selectedTime ?: LocalTime.now(), model::onTimeChanged,
                        )
                    ) { Content() }
                }
            }
            item {
                Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    with(GymDetailsFooter(model::onDirectionsClicked, model.number, model.mail, model::onCallClicked, model::onEmailClicked)) {
                        Content()
                    }
                }
            }
            // A HasPass state shows no button. The button is enabled only when the pass is
            // Available and the gym is OPEN. Requesting swaps the label for a spinner, and Owned
            // shows the requested text on a disabled button.
            if (model.passState != GymDetailsViewModel.PassState.HasPass) {
                item {
                    Button(
                        onClick = model::onGetPassClicked,
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        enabled = model.passState == GymDetailsViewModel.PassState.Available && model.status == StatusResource.Type.OPEN,
                    ) {
                        if (model.passState == GymDetailsViewModel.PassState.Requesting) {
                            CircularProgressIndicator()
                        } else {
                            Text(
                                stringResource(
                                    if (model.passState == GymDetailsViewModel.PassState.Owned) R.string.map_find_a_gym_pass_requested
                                    else R.string.map_find_a_gym_get_pass
                                )
                            )
                        }
                    }
                }
            }
            items(model.staffedHours.size, itemContent = GymDetailsScheduleContent(model.staffedHours))
            if (model.amenities.isNotEmpty()) {
                item { Text(stringResource(R.string.place_details_about_amenities), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium) }
            }
            // Each category adds a title item followed by one item per amenity. The overall
            // heading above appears only when at least one category exists.
            model.amenities.forEach { category ->
                item { Text(category.categoryName, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleSmall) }
                items(category.amenities.size, itemContent = GymDetailsEntryContent(category.amenities))
            }
            // The heading also shows while loading, matching the section below, which receives
            // both the demo and the real coach lists with the loading flag.
            if (isLoading || model.availableCoaches.isNotEmpty()) {
                item {
                    Text(stringResource(R.string.coaching_gym_staff_at_club, model.gymName), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
                }
            }
            ClubStaffSection(isLoading, model.demoAvailableCoaches, model.availableCoaches)(this)
        }
    }
}

/** Shows how many people are in the gym now, as the range around the count. */
@Composable
fun GymUsage(usageCount: Int) {
    // Counts above 1 show the range from one below to one above, so 7 gives 6 to 8 through the
    // usage plural. A count of 1 or less uses the other plural with the fixed bounds 1 and 3, and
    // the count only picks the plural form.
    val text = if (usageCount > 1) {
        pluralStringResource(R.plurals.gym_details_usage, usageCount, usageCount - 1, usageCount + 1)
    } else {
        pluralStringResource(R.plurals.today_people_amount, usageCount, 1, 3)
    }
    Text(text, Modifier.fillMaxWidth().padding(horizontal = 16.dp), color = LocalExtendedColors.current.secondaryText, maxLines = 2)
}

/** Tells that the pass request failed; the view model opens it when a request fails. */
@Composable
fun ShowGetPassErrorDialog(viewModel: GymDetailsViewModel) {
    // Confirm and dismiss both call onDismissGetPassError, and the dialog stays on screen until
    // the view model's flag goes false.
    if (viewModel.isOpenForTodaysAccess) {
        CommonAlertDialog(
            textRes = R.string.map_find_a_gym_pass_failed,
            confirmRes = R.string.ok,
            onConfirm = viewModel::onDismissGetPassError,
            onDismissRequest = viewModel::onDismissGetPassError,
        )
    }
}
