/*
 * Builds a gym-finder screen: a Google map with one marker per club, under a half-expandable
 * bottom sheet holding a place search field or the chosen place's header, followed by a scrollable
 * club list. The view-model-bound FindGym reads the view model's state values, owns the camera and
 * sheet state, and passes plain values and callbacks down to the stateless FindGym overload. That
 * overload splits the sheet into a fixed header (BottomSheetContent) and lazy list items
 * (ClubItem). The keyboard-visibility state drives the sheet open, and a set of dialog composables
 * wraps CommonAlertDialog for location-permission, location-services and pass-failure prompts.
 */
package com.quanebex.userapp.modules.findgym

import android.view.ViewTreeObserver
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import bottomsheet.HalfExpandedBottomSheetScaffoldState
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.StatusResource
import com.quanebex.userapp.modules.api.apiservice.Units
import com.quanebex.userapp.shared.components.transparentAppBar
import com.quanebex.userapp.shared.components.HalfExpandedBottomSheetScaffold
import com.quanebex.userapp.shared.components.HalfExpandedBottomSheetValue
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.rememberBottomSheetScaffoldState
import com.quanebex.userapp.shared.components.rememberHalfExpandedBottomSheetState
import app.club.ClubSearchModel
import com.quanebex.userapp.shared.theme.LocalAppColors
import com.quanebex.userapp.shared.theme.appColors
import com.quanebex.userapp.shared.theme.dimensions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import me.FormatUtils
import places.PlaceDetails
import places.PlaceSuggestion

/**
 * Circular elevated card holding the back-arrow icon; the icon has no content description, so
 * accessibility services skip it.
 */
@Composable
fun BackIcon() {
    Card(shape = CircleShape, elevation = 2.dp) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null
        )
    }
}

/**
 * Binds FindGymViewModel to the stateless FindGym overload. Each view model state value read here
 * makes this composable recompose when that value changes. Camera moves are delegated back to the
 * view model through the shared cameraPositionState.
 */
@Composable
fun FindGym(
    viewModel: FindGymViewModel,
    content: @Composable () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Read inside snapshotFlow below, so sheet expansion follows keyboard changes without
    // recomposing this function.
    val isKeyboardOpen = keyboardAsState()
    // Starts half expanded. The confirm callback hides the keyboard on every attempted sheet value
    // change and returns true, so no change is ever refused.
    val bottomSheetState = rememberHalfExpandedBottomSheetState(
        initialValue = HalfExpandedBottomSheetValue.HALF_EXPANDED,
        confirmValueChange = {
            keyboardController?.hide()
            true
        }
    )
    // Wraps the sheet state so the scaffold and the keyboard effect below drive the same sheet.
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState)
    // Expands the sheet while the keyboard is shown
    LaunchedEffect(Unit) {
        // Only reacts when the keyboard opens. Closing it leaves the sheet where it is, so the
        // sheet does not collapse again on its own.
        snapshotFlow { isKeyboardOpen.value }.collect { isOpen ->
            if (isOpen) {
                bottomSheetState.expand()
            }
        }
    }
    // Initial camera: target USA_CENTER, zoom 11, tilt 0, bearing 0. It is remembered, so later
    // recompositions keep the current camera.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition(FindGymFragment.USA_CENTER, 11f, 0f, 0f)
    }
    // Keyed on the location value: each new location cancels the previous run and calls
    // onLocationChanged again with the camera state.
    LaunchedEffect(viewModel.userLocation.value) {
        viewModel.onLocationChanged(cameraPositionState)
    }
    // Same keyed restart as above, run each time the selected place changes so the view model can
    // move the camera to it.
    LaunchedEffect(viewModel.selectedPlace.value) {
        viewModel.onSelectedPlaceChanged(cameraPositionState)
    }
    // Keyed on Unit, so camera observation starts once when FindGym enters composition and is
    // cancelled only when it leaves.
    LaunchedEffect(Unit) {
        viewModel.observeCamera(cameraPositionState)
    }

    // hasMembership becomes hidePassButton, and "no selected club name" becomes isPassEnabled.
    // Both end up as ClubItem's selected and enabled flags.
    FindGym(
        query = viewModel.searchText.value,
        onQueryChange = { viewModel.onQueryChange(it, cameraPositionState) },
        onEditSearch = { viewModel.onEditSearch() },
        suggestions = viewModel.predictions.value,
        onSuggestionClick = { viewModel.onSearchPredictionsSelected(it) },
        selectedPlace = viewModel.selectedPlace.value,
        clubs = viewModel.clubs.value,
        hidePassButton = viewModel.hasMembership.value,
        onGetPass = viewModel::onGetPass,
        onClubClick = { viewModel.openGymDetails(it) },
        isPassEnabled = viewModel.selectedClubName.value == null,
        cameraPositionState = cameraPositionState,
        onMarkerClick = { viewModel.onMarkerTap(it) },
        isMyLocationEnabled = viewModel.hasLocationPermission.value,
        content = content,
        scaffoldState = scaffoldState,
        state = viewModel.state.value
    )
}

/**
 * Returns a State that is true while the soft keyboard (IME inset) is visible on the current view.
 */
@Composable
private fun keyboardAsState(): State<Boolean> {
    val view = LocalView.current
    // Written from the layout listener and read by rememberUpdatedState below, so each change
    // recomposes this function and refreshes the returned State.
    var isImeVisible by remember { mutableStateOf(false) }
    // Keyed on the window info, so the listener is removed and re-added if that value changes.
    // onDispose removes it when the composable leaves, so the view does not keep a stale callback.
    DisposableEffect(LocalWindowInfo.current) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Rechecked on every global layout pass. Null root insets (view not attached) count as
            // keyboard hidden through the == true comparison.
            isImeVisible = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    // The same State object is returned across recompositions, and its value is updated to the
    // latest isImeVisible each time.
    return rememberUpdatedState(isImeVisible)
}

/**
 * Stateless screen. Every argument has a default, so it can be called with no view model at all.
 * It renders the map behind the sheet and forwards all user actions through the callbacks.
 */
@Composable
fun FindGym(
    query: String = "",
    onQueryChange: (String) -> Unit = {},
    onEditSearch: () -> Unit = {},
    suggestions: List<PlaceSuggestion> = emptyList(),
    onSuggestionClick: (PlaceSuggestion) -> Unit = {},
    selectedPlace: PlaceDetails? = null,
    clubs: List<ClubSearchModel> = emptyList(),
    hidePassButton: Boolean = false,
    onGetPass: (ClubSearchModel) -> Unit = {},
    onClubClick: (ClubSearchModel) -> Unit = {},
    isPassEnabled: Boolean = true,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    onMarkerClick: (ClubSearchModel) -> Unit = {},
    isMyLocationEnabled: Boolean = false,
    content: @Composable () -> Unit = {},
    scaffoldState: HalfExpandedBottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
    state: FindGymViewModel.State = FindGymViewModel.State.IDLE
) {
    // Rounds only the top corners of the sheet; the bottom corners sit flush with the screen edge.
    val sheetShape = MaterialTheme.shapes.large.copy(
        bottomEnd = ZeroCornerSize,
        bottomStart = ZeroCornerSize
    )
    // Also used as the map's bottom content padding below, so the map's visible centre and
    // controls stay above the collapsed sheet.
    val sheetPeekHeight = 180.dp
    // Built during composition and passed as the sheet body, so the club rows scroll lazily under
    // the fixed BottomSheetContent header.
    val sheetItems = sheetContentBody(clubs, isPassEnabled, state, hidePassButton, onGetPass, onClubClick)
    HalfExpandedBottomSheetScaffold(
        sheetContent = {
            BottomSheetContent(
                query = query,
                onQueryChange = onQueryChange,
                onEditSearch = onEditSearch,
                suggestions = suggestions,
                onSuggestionClick = onSuggestionClick,
                selectedPlace = selectedPlace,
                resultCount = clubs.size,
                state = state
            )
        },
        sheetBody = sheetItems,
        modifier = Modifier,
        scaffoldState = scaffoldState,
        sheetShape = sheetShape,
        sheetPeekHeight = sheetPeekHeight
    ) {
        Box(modifier = Modifier) {
            // The 52 dp top padding keeps map UI clear of the transparent app bar drawn over the
            // map's top edge.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = MapProperties(
                    isBuildingEnabled = true,
                    isMyLocationEnabled = isMyLocationEnabled
                ),
                contentPadding = PaddingValues(top = 52.dp, bottom = sheetPeekHeight)
            ) {
                // One marker per club at its coordinates, titled with its display name.
                clubs.forEach { club ->
                    Marker(
                        state = MarkerState(position = LatLng(club.coordinates.latitude, club.coordinates.longitude)),
                        title = club.displayName,
                        onClick = {
                            onMarkerClick(club)
                            false
                        }
                    )
                }
            }
            // Overlays the app bar at the top, inset by the status bar height. The caller's
            // content is used as its navigation icon.
            Box(Modifier.align(Alignment.TopCenter).statusBarsPadding()) {
                transparentAppBar(navigationIcon = content)
            }
        }
    }
}

/**
 * Returns the lazy-list builder for the sheet body: one ClubItem per club, in list order. The same
 * state and flags are shared by all rows.
 */
@Composable
private fun sheetContentBody(
    clubs: List<ClubSearchModel>,
    isPassEnabled: Boolean,
    state: FindGymViewModel.State,
    hidePassButton: Boolean,
    onGetPass: (ClubSearchModel) -> Unit,
    onClubClick: (ClubSearchModel) -> Unit
): LazyListScope.() -> Unit = {
    items(clubs) { club ->
        ClubItem(club, hidePassButton, state, isPassEnabled, onGetPass, onClubClick)
    }
}

/**
 * Medium-height gap followed by a 1 dp full-width divider, the same pattern that closes each
 * ClubItem.
 */
@Composable
fun SimpleSpacer() {
    Column(modifier = Modifier) {
        Spacer(modifier = Modifier.padding(bottom = dimensions().spacing.medium))
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(LocalAppColors.current.divider)
        )
    }
}

/**
 * Fixed sheet header. It shows the chosen place's summary when selectedPlace is set, otherwise the
 * search field with its suggestion dropdown. Below that comes a busy spinner or an empty-result
 * message.
 */
@Composable
fun BottomSheetContent(
    modifier: Modifier = Modifier,
    query: String,
    onQueryChange: (String) -> Unit,
    onEditSearch: () -> Unit,
    suggestions: List<PlaceSuggestion>,
    onSuggestionClick: (PlaceSuggestion) -> Unit,
    selectedPlace: PlaceDetails? = null,
    resultCount: Int = 0,
    state: FindGymViewModel.State = FindGymViewModel.State.IDLE
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions().spacing.large)
            .padding(top = dimensions().spacing.small)
    ) {
        // Drag handle
        Card(
            modifier = Modifier
                .padding(bottom = dimensions().spacing.large)
                .widthIn(min = 40.dp)
                .align(Alignment.CenterHorizontally),
            backgroundColor = appColors().textSecondary,
            elevation = 0.dp
        ) {
            Spacer(modifier = Modifier.height(4.dp))
        }
        if (selectedPlace != null) {
            Row {
                Image(
                    painter = painterResource(R.drawable.ic_search_cirlce_filled),
                    contentDescription = null,
                    modifier = Modifier.padding(end = dimensions().spacing.medium),
                    contentScale = ContentScale.Crop
                )
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = selectedPlace.locality,
                        modifier = Modifier.semantics { heading() },
                        style = MaterialTheme.typography.h6.copy(fontSize = 22.sp)
                    )
                    Row(modifier = Modifier.fillMaxWidth()) {
                        val context = LocalContext.current
                        // Zero uses its own string. Otherwise the count is passed both as the
                        // plural quantity and as the format argument; for example, 3 selects the
                        // plural form for 3 and fills in 3.
                        val resultText = if (resultCount == 0) {
                            stringResource(R.string.find_gym_result_no)
                        } else {
                            context.resources.getQuantityString(
                                R.plurals.find_gym_results,
                                resultCount,
                                resultCount
                            )
                        }
                        Text(
                            text = resultText,
                            color = appColors().textPrimary,
                            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium)
                        )
                        Text(
                            text = "|",
                            modifier = Modifier.padding(horizontal = dimensions().spacing.medium),
                            color = appColors().textPrimary,
                            style = MaterialTheme.typography.body1
                        )
                        // Tapping this text calls onEditSearch, the only way shown here to leave
                        // the place summary and go back to the search field.
                        Text(
                            text = stringResource(R.string.find_gym_edit_search),
                            modifier = Modifier.clickable { onEditSearch() },
                            color = MaterialTheme.colors.primary,
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
            }
        } else {
            Column {
                // Opens whenever suggestions exist. The empty dismiss handler means it closes only
                // when the suggestion list becomes empty. focusable = false keeps focus in the
                // text field so typing continues while the menu is open.
                DropdownMenu(
                    expanded = suggestions.isNotEmpty(),
                    onDismissRequest = {},
                    modifier = Modifier.fillMaxWidth(),
                    properties = PopupProperties(focusable = false)
                ) {
                    suggestions.forEach { suggestion ->
                        DropdownMenuItem(onClick = { onSuggestionClick(suggestion) }) {
                            Text(text = suggestion.fullText.toString())
                        }
                    }
                }
                OutlinedTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensions().spacing.small),
                    textStyle = LocalTextStyle.current.copy(fontSize = 17.sp),
                    placeholder = { Text(stringResource(R.string.map_find_a_gym_title)) },
                    leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) }
                )
            }
        }
        // Busy takes priority: while loading, the spinner replaces the empty-result message even
        // when resultCount is 0.
        if (state == FindGymViewModel.State.BUSY) {
            Spacer(modifier = Modifier.height(dimensions().spacing.medium))
            CircularProgressIndicator(
                modifier = Modifier
                    .size(dimensions().spacing.extraLarge)
                    .align(Alignment.CenterHorizontally),
                color = appColors().textPrimary
            )
        } else if (resultCount == 0) {
            Spacer(modifier = Modifier.height(dimensions().spacing.large))
            Text(
                text = stringResource(R.string.find_gym_no_clubs),
                modifier = Modifier.fillMaxWidth(),
                color = appColors().textPrimary,
                textAlign = TextAlign.Center,
                style = LocalTextStyle.current.copy(fontSize = 17.sp)
            )
        }
    }
}

/**
 * One club row: name and distance, then address and status, an optional get-pass button, and a
 * closing divider. Tapping the row calls onClick with the club.
 */
@Composable
fun ClubItem(
    club: ClubSearchModel,
    selected: Boolean = true,
    state: FindGymViewModel.State = FindGymViewModel.State.IDLE,
    enabled: Boolean = false,
    onGetPass: (ClubSearchModel) -> Unit,
    onClick: (ClubSearchModel) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(top = dimensions().spacing.medium)
            .padding(horizontal = dimensions().spacing.large)
            .semantics(mergeDescendants = true) {}
            .clickable(
                onClickLabel = stringResource(R.string.map_find_a_gym_item_action_description)
            ) {
                onClick(club)
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensions().spacing.extraSmall),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = club.displayName,
                modifier = Modifier.padding(end = dimensions().spacing.medium),
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = smallTextStyle()
            )
            // Null when the club has no distance, which leaves the text empty. Otherwise it is the
            // value formatted by FormatUtils.oneDecimalFormat, a space, then the miles or
            // kilometres abbreviation chosen by the units.
            val distanceText = club.distance?.let { distance ->
                val units = when (distance.units) {
                    Units.MILES -> stringResource(R.string.units_miles_abbrev)
                    Units.KILOMETERS -> stringResource(R.string.units_kilometers_abbrev)
                }
                "${FormatUtils.oneDecimalFormat.format(distance.value)} $units"
            }
            Text(
                text = distanceText ?: "",
                modifier = Modifier.weight(0.4f, fill = true),
                textAlign = TextAlign.End,
                maxLines = 1,
                style = MaterialTheme.typography.subtitle1
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Weight 1 lets the address column fill the space left by the optional button.
            Column(modifier = Modifier.weight(1f, fill = true)) {
                Text(
                    text = club.fullAddress,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body2
                )
                val status = club.status
                // COMING_SOON and PRESALE share one label. UNKNOWN and a null status both give an
                // empty string, so the status line stays in the layout but shows nothing.
                val statusText = status?.let {
                    when (it) {
                        StatusResource.Type.COMING_SOON,
                        StatusResource.Type.PRESALE -> stringResource(R.string.find_gym_coming_soon)
                        StatusResource.Type.OPEN -> stringResource(R.string.find_gym_open_24h)
                        StatusResource.Type.CLOSED -> stringResource(R.string.find_gym_closed_temporarily)
                        StatusResource.Type.UNKNOWN -> ""
                    }
                } ?: ""
                // Only OPEN gets the highlight colour. Every other status falls back to the
                // inherited text colour.
                val statusColor = if (status == StatusResource.Type.OPEN) {
                    LocalAppColors.current.greenGold
                } else {
                    Color.Unspecified
                }
                Text(
                    text = statusText,
                    modifier = Modifier.padding(top = dimensions().spacing.medium),
                    color = statusColor,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )
            }
            // The button is drawn only when selected is false; from FindGym that means the user
            // has no membership.
            if (!selected) {
                primaryButton(
                    text = stringResource(
                        if (club.isPassRequested) R.string.map_find_a_gym_pass_requested
                        else R.string.map_find_a_gym_get_pass
                    ),
                    onClick = { onGetPass(club) },
                    modifier = Modifier,
                    loadingText = stringResource(R.string.loading),
                    enabled = enabled &&
                        state != FindGymViewModel.State.BUSY &&
                        state != FindGymViewModel.State.BUSY_ITEM &&
                        club.status == StatusResource.Type.OPEN,
                    loading = club.isLoading,
                )
            }
        }
        Spacer(modifier = Modifier.padding(bottom = dimensions().spacing.medium))
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(LocalAppColors.current.divider)
        )
    }
}

/**
 * Bold variant of subtitle1, used for the club name.
 */
@Composable
fun smallTextStyle(): TextStyle {
    return MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
}

/**
 * Confirm calls the view model's openSettings. Dismiss is left to the caller, so the caller
 * decides when the dialog goes away.
 */
@Composable
fun ShowAskLocationPermissionExplanationDialog(model: FindGymViewModel, onDismiss: () -> Unit) {
    CommonAlertDialog(
        title = stringResource(R.string.find_gym_need_location),
        confirmText = stringResource(R.string.find_gym_location_settings),
        onConfirm = { model.openSettings() },
        dismissText = stringResource(R.string.cancel),
        onDismiss = onDismiss
    )
}

/**
 * Both buttons only forward to the caller's callbacks. This dialog shows no text of its own beyond
 * the strings and holds no state.
 */
@Composable
fun ShowAskFineLocationPermissionDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    CommonAlertDialog(
        title = stringResource(R.string.find_gym_ask_exact_location_dialog_title),
        text = stringResource(R.string.find_gym_ask_location_dialog_desc),
        confirmText = stringResource(R.string.allow),
        onConfirm = onConfirm,
        dismissText = stringResource(R.string.cancel),
        onDismiss = onDismiss
    )
}

/**
 * Shown only while the view model's location-services error flag is set.
 */
@Composable
fun ShowEnableLocationServicesDialog(model: FindGymViewModel) {
    if (model.hasLocationServicesError.value) {
        val context = LocalContext.current
        CommonAlertDialog(
            title = stringResource(R.string.find_gym_enable_location_services_dialog_title),
            confirmText = stringResource(R.string.settings),
            onConfirm = { context.startActivity(model.locationSettingsIntent()) },
            dismissText = stringResource(R.string.cancel),
            onDismiss = { model.dismissLocationServicesError() }
        )
    }
}

/**
 * Uses the need-location string as body text under its own title. Allow and cancel are forwarded
 * to the caller.
 */
@Composable
fun ShowAskLocationPermissionRationaleDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    CommonAlertDialog(
        title = stringResource(R.string.find_gym_ask_location_dialog_title),
        text = stringResource(R.string.find_gym_need_location),
        confirmText = stringResource(R.string.allow),
        onConfirm = onConfirm,
        dismissText = stringResource(R.string.cancel),
        onDismiss = onDismiss
    )
}

/**
 * Shown only while passError is set. Its only action clears the flag through dismissPassError,
 * which hides the dialog on the next recomposition.
 */
@Composable
fun ShowGetPassErrorDialog(viewModel: FindGymViewModel) {
    if (viewModel.passError.value) {
        CommonAlertDialog(
            titleRes = null,
            textRes = R.string.map_find_a_gym_pass_failed,
            confirmRes = R.string.ok,
            onConfirm = {
                viewModel.dismissPassError()
            }
        )
    }
}
