/*
 * Provides a bottom sheet scaffold with three resting positions, built on Material's swipeable
 * modifier. The two remember functions create the sheet state, saved across configuration changes,
 * and wrap it in a scaffold state. The scaffold reads that state's swipeable part, maps three
 * pixel offsets to the three values and moves the sheet by that offset. A nested scroll connection
 * lets scrolling in the sheet's list drag or fling the sheet first, so one gesture can both move
 * the sheet and scroll its rows.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import bottomsheet.HalfExpandedBottomSheetScaffoldState
import bottomsheet.HalfExpandedBottomSheetState
import kotlin.math.roundToInt

/**
 * The animation spec and confirm callback go to the restore step because they are not saved, so a
 * restored state takes them from the current call.
 */
@Composable
fun rememberHalfExpandedBottomSheetState(
    initialValue: HalfExpandedBottomSheetValue = HalfExpandedBottomSheetValue.COLLAPSED,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
    confirmValueChange: (HalfExpandedBottomSheetValue) -> Boolean = { true },
): HalfExpandedBottomSheetState =
    rememberSaveable(saver = Saver(SaverSave, SaverRestore(animationSpec, confirmValueChange))) {
        HalfExpandedBottomSheetState(initialValue, animationSpec, confirmValueChange)
    }

/**
 * Keyed on the sheet state, so a new scaffold state is made only when a different sheet state is
 * passed in.
 */
@Composable
fun rememberBottomSheetScaffoldState(
    bottomSheetState: HalfExpandedBottomSheetState = rememberHalfExpandedBottomSheetState(),
) = remember(bottomSheetState) { HalfExpandedBottomSheetScaffoldState(bottomSheetState) }

/**
 * Content under a sheet that rests collapsed (sheetPeekHeight shown), half expanded or expanded:
 * the sheet shows sheetContent above a lazy list of sheetBody; dragging the sheet or scrolling its
 * list moves it between the three.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HalfExpandedBottomSheetScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: HalfExpandedBottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
    sheetShape: Shape = MaterialTheme.shapes.large,
    sheetBody: LazyListScope.() -> Unit = {},
    sheetContent: @Composable ColumnScope.() -> Unit,
    sheetPeekHeight: Dp = 56.dp,
    content: @Composable () -> Unit,
) {
    val sheetState = scaffoldState.bottomSheetState.swipeable
    // The peek height is converted to pixels because the swipeable anchors and offset are measured
    // in pixels.
    val peek = with(LocalDensity.current) { sheetPeekHeight.toPx() }
    val nestedScroll = remember(sheetState) {
        object : NestedScrollConnection {
            /**
             * Upward scrolls (negative y) reach the sheet before the list. performDrag returns
             * what the sheet used, so the list gets only the rest. Downward scrolls go to the list
             * first.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource) =
                if (available.y < 0) Offset(0f, sheetState.performDrag(available.y)) else Offset.Zero

            /**
             * Whatever the list did not use, in either direction, moves the sheet. Example:
             * scrolling down at the top of the list pulls the sheet toward collapsed.
             */
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource) =
                Offset(0f, sheetState.performDrag(available.y))

            /**
             * An upward fling moves the sheet first only while the sheet is below the top, meaning
             * its offset is above zero. All the velocity is reported as used, so the list does not
             * also fling.
             */
            override suspend fun onPreFling(available: Velocity): Velocity =
                if (available.y < 0 && sheetState.offset.value > 0f) {
                    sheetState.performFling(available.y)
                    available
                } else Velocity.Zero

            /**
             * Any velocity the list leaves after its own fling settles the sheet onto an anchor,
             * and all of it is reported as used.
             */
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                sheetState.performFling(available.y)
                return available
            }
        }
    }
    BoxWithConstraints(modifier.fillMaxSize()) {
        // Anchors are offsets from the top of the box. Example: a 2000 px box with a 168 px peek
        // gives 1832 for collapsed, 1000 for half expanded and 0 for expanded.
        val fullHeight = constraints.maxHeight.toFloat()
        val anchors = mapOf(
            fullHeight - peek to HalfExpandedBottomSheetValue.COLLAPSED,
            fullHeight / 2 to HalfExpandedBottomSheetValue.HALF_EXPANDED,
            0f to HalfExpandedBottomSheetValue.EXPANDED,
        )
        // content is drawn first, so the sheet surface is drawn above it.
        content()
        // The surface is as tall as the box and is pushed down by the swipeable offset, so only
        // the part from that offset to the bottom is on screen.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .height(maxHeight)
                .offset { IntOffset(0, sheetState.offset.value.roundToInt()) }
                .nestedScroll(nestedScroll)
                .swipeable(sheetState, anchors, Orientation.Vertical),
            shape = sheetShape,
            elevation = 8.dp,
        ) {
            Column {
                sheetContent()
                // The list takes the height left below sheetContent. The weight works because the
                // surface's fixed height gives the column a bounded height.
                LazyColumn(Modifier.weight(1f), content = sheetBody)
            }
        }
    }
}
