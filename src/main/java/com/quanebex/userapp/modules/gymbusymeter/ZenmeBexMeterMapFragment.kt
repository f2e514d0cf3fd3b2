/*
 * Shows gyms on a Google Map, with a marker for each gym that has coordinates and a half-expanded
 * bottom sheet listing the same gyms with their busyness. The fragment hides the base busy-meter
 * header, hosts the composable, and turns GymDetailsSelected events into navigation to gym
 * details. The stateful BusyMapScreen collects uiState and permission state. It moves the camera
 * to the user's location once one is known, and it writes the centre of a gesture-moved camera
 * into the view model state as searchLocation. The stateless overload draws the sheet scaffold,
 * map, markers and overlaid top bar, and sends marker, row, day and bar taps back to view-model
 * methods.
 */
package com.quanebex.userapp.modules.gymbusymeter

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.zenmebex.ActionZenmeBexMeterToGymDetailsAlt
import com.quanebex.userapp.modules.gymbusymeter.base.BaseBusyMeterFragment
import com.quanebex.userapp.modules.gymbusymeter.base.BaseZenmeBexMeterViewModel
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconM3WithAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bottomsheet.HalfExpandedBottomSheetScaffoldState
import com.quanebex.userapp.modules.api.apiservice.StatusResource
import com.quanebex.userapp.modules.gymbusymeter.compoments.busyMeterListItem
import com.quanebex.userapp.modules.gymbusymeter.compoments.gymItem
import com.quanebex.userapp.modules.gymbusymeter.compoments.weekRow
import com.quanebex.userapp.shared.components.HalfExpandedBottomSheetScaffold
import com.quanebex.userapp.shared.components.HalfExpandedBottomSheetValue
import com.quanebex.userapp.shared.components.rememberBottomSheetScaffoldState
import com.quanebex.userapp.shared.components.rememberHalfExpandedBottomSheetState
import com.quanebex.userapp.shared.components.userAppTopAppBar
import com.quanebex.userapp.shared.theme.currentAppColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import app.zenmebex.GymInfo
import app.zenmebex.MapUiState
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.flow.update

class ZenmeBexMeterMapFragment : BaseBusyMeterFragment() {

    /**
     * Empty title; the screen draws its own top bar over the map.
     */
    private val title = ""
    private val viewModelDelegate by viewModels<ZenmeBexMeterMapViewModel>()

    override fun getTitle() = title

    /**
     * Returns false, so the base fragment is told not to show its busy-meter header.
     */
    override val isBusyMeterHeaderVisible: Boolean
        get() = false

    @Composable
    override fun renderContent() {
        // The app bar is handed to the map content as its top bar slot
        BusyMapScreen(viewModelDelegate) {
            fragmentNavBackIconM3WithAction { }
        }
    }

    /**
     * Returns the same delegate instance, so the base fragment and this screen share one view
     * model.
     */
    override fun getViewModel(): BaseZenmeBexMeterViewModel {
        return viewModelDelegate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each event is handled by a single navigation call; GymDetailsSelected is the only case
        // handled here.
        launchOnLifecycleState(Lifecycle.State.CREATED) {
            viewModelDelegate.sharedEvents.collect { event ->
                when (event) {
                    is ZenmeBexMeterMapViewModel.Event.GymDetailsSelected -> {
                        // The event's gym details go into the generated directions, with no extra
                        // nav options.
                        navigateToWithOptions(
                            ActionZenmeBexMeterToGymDetailsAlt(event.gymDetails),
                            navOptions = null
                        )
                    }
                }
            }
        }
    }
}

/**
 * Circular surface-coloured card with a 2dp elevation that holds a back arrow, without a spoken
 * label.
 */
@Composable
fun BackIcon() {
    Card(
        shape = CircleShape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null
        )
    }
}

@Composable
fun BusyMapScreen(viewModel: ZenmeBexMeterMapViewModel, content: @Composable () -> Unit = {}) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Permission state decides below whether the map shows the my-location layer.
    val permissionState by viewModel.permissionState.collectAsStateWithLifecycle()
    // The sheet starts half expanded, and confirmValueChange always returns true, so every drag to
    // a new sheet state is accepted.
    val sheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberHalfExpandedBottomSheetState(
            initialValue = HalfExpandedBottomSheetValue.HALF_EXPANDED,
            confirmValueChange = { true })
    )

    // Initial camera is MapUiState.US_CENTER at zoom 11 with no tilt or bearing; it is remembered,
    // so recomposition keeps wherever the user moved it.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition(MapUiState.US_CENTER, 11f, 0f, 0f)
    }

    // Runs each time userLocation changes; a null location does nothing, and newLatLng moves only
    // the target, so the current zoom is kept.
    LaunchedEffect(key1 = uiState.userLocation) {
        uiState.userLocation?.let { userLatLang ->
            cameraPositionState.animate(CameraUpdateFactory.newLatLng(userLatLang))
        }
    }

    // Keep the map centre the user dragged to as the search location
    LaunchedEffect(key1 = cameraPositionState.isMoving) {
        // The effect runs both when movement starts and when it stops; checking for GESTURE skips
        // camera moves made in code, such as the animation to the user location above.
        if (cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
            val target = cameraPositionState.position.target
            // update swaps the value atomically, and copy keeps every other field of the state.
            viewModel.state.update {
                it.copy(searchLocation = target)
            }
        }
    }
    // Markers pass the gym's afNumber to the same onGymClicked as list rows, and the my-location
    // layer is enabled only when every requested permission is granted.
    BusyMapScreen(
        content = content,
        week = uiState.selectedDay,
        sheetState = sheetState,
        state = cameraPositionState,
        list = uiState.nearestGymList,
        onGymClicked = viewModel::onGymClicked,
        onMarkerClicked = { gym -> viewModel.onGymClicked(gym.afNumber) },
        onDayClicked = viewModel::onDayClicked,
        isMyLocationEnabled = permissionState.allPermissionsGranted,
        onBarClicked = viewModel::onBarClicked,
    )

}

@Composable
fun BusyMapScreen(
    content: @Composable () -> Unit = {},
    list: List<GymInfo> = emptyList(),
    week: DayOfWeek = LocalDateTime.now().dayOfWeek,
    onMarkerClicked: (GymInfo) -> Unit = {},
    onDayClicked: (DayOfWeek) -> Unit = {},
    onBarClicked: (afNumber: String, time: LocalTime) -> Unit = { _, _ -> },
    onGymClicked: (String) -> Unit = {},
    isMyLocationEnabled: Boolean = false,
    state: CameraPositionState = rememberCameraPositionState(),
    sheetState: HalfExpandedBottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
) {
    // The 180dp peek height matches the map's 180dp bottom content padding, so the map's padded
    // area ends where the collapsed sheet begins.
    HalfExpandedBottomSheetScaffold(
        modifier = Modifier,
        scaffoldState = sheetState,
        sheetShape = MaterialTheme.shapes.large.copy(bottomStart = ZeroCornerSize, bottomEnd = ZeroCornerSize),
        sheetBody = zenmeBexContentBody(list, week, onDayClicked, onGymClicked, onBarClicked),
        sheetContent = {
            SheetContentHeader(
                modifier = Modifier,
                week = week,
                onDayClicked = onDayClicked
            )
        },
        sheetPeekHeight = 180.dp,
    ) {
        Box {
            // Zoom is clamped between 3 and 21, and the 52dp top padding keeps map content out
            // from under the overlaid top bar.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = state,
                properties = MapProperties(
                    isBuildingEnabled = true,
                    isMyLocationEnabled = isMyLocationEnabled,
                    mapType = MapType.NORMAL,
                    maxZoomPreference = 21f,
                    minZoomPreference = 3f
                ),
                contentPadding = PaddingValues(top = 52.dp, bottom = 180.dp),
            ) {
                // Gyms without coordinates get no marker, and requireNotNull gives a non-null
                // value for each gym left after the filter.
                list.filter { it.coordinates != null }.forEach { gym ->
                    val coordinate = requireNotNull(gym.coordinates)
                    // The icon is chosen in order: a selected gym gets the first resource whatever
                    // its status, an OPEN gym the second, and any other status the third. The
                    // click handler returns true, so the map treats the tap as consumed.
                    Marker(
                        state = MarkerState(position = LatLng(coordinate.latitude, coordinate.longitude)),
                        icon = BitmapDescriptorFactory.fromResource(
                            if (gym.isSelected) 2131231415
                            else if (gym.status == StatusResource.Type.OPEN) 2131231414
                            else 2131231413
                        ),
                        onClick = {
                            onMarkerClicked(gym)
                            true
                        },
                    )
                }
            }

            // Drawn after the map in the Box, so it sits on top of it, centred at the top and
            // pushed below the status bar.
            userAppTopAppBar(
                modifier = Modifier.align(Alignment.TopCenter).statusBarsPadding(),
                navigationIcon = content
            )
        }
    }
}

/**
 * Builds the sheet's LazyListScope content. Rows are keyed by afNumber, so afNumber values must be
 * unique, and each row uses its own isLoading flag.
 */
@Composable
fun zenmeBexContentBody(
    list: List<GymInfo>,
    week: DayOfWeek,
    onDayClicked: (DayOfWeek) -> Unit,
    onGymClicked: (String) -> Unit,
    onBarClicked: (afNumber: String, time: LocalTime) -> Unit
): LazyListScope.() -> Unit = {
    items(list, key = { it.afNumber }) { item ->
        busyMeterListItem {
            // A bar tap is paired with this gym's afNumber before it reaches the screen-level
            // onBarClicked.
            gymItem(
                isLoading = item.isLoading,
                isHomeClub = item.isHomeClub,
                title = item.displayName,
                spacing = item.distanceToClub,
                address = item.fullAddress,
                map = item.gymBusyness,
                week = week,
                time = item.selectedTime,
                onClick = {
                    onGymClicked.invoke(item.afNumber)
                },
                onDayClicked = onDayClicked,
                onBarClicked = {
                    onBarClicked.invoke(item.afNumber, it)
                }
            )
        }
    }
}

/**
 * Sheet header made of a drag handle and the week selector; week defaults to today's day from the
 * system clock and zone.
 */
@Composable
fun SheetContentHeader(
    modifier: Modifier = Modifier,
    week: DayOfWeek = LocalDateTime.now().dayOfWeek,
    onDayClicked: (DayOfWeek) -> Unit = {},
) {
    // Large horizontal padding and medium top padding come from the app's dimension theme.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = currentAppDimens().spacing.large)
            .padding(top = currentAppDimens().spacing.medium)
    ) {
        // Drag handle of the sheet
        Card(
            modifier = Modifier
                .padding(bottom = currentAppDimens().spacing.large)
                .widthIn(min = 40.dp)
                .align(Alignment.CenterHorizontally),
            colors = CardDefaults.cardColors(containerColor = currentAppColors().cardStudyBg),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {}
        // Same week selector as the list, so tapping a day here goes to the same onDayClicked as
        // the rows.
        weekRow(week, onDayClicked)
    }
}
