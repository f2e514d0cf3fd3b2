/*
 * Wraps a Material SwipeableState so a sheet can be dragged or animated between
 * HalfExpandedBottomSheetValue positions; the scaffold state only carries that sheet state.
 */
package bottomsheet

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Stable
import com.quanebex.userapp.shared.components.HalfExpandedBottomSheetValue

/** Where a half-expandable sheet rests and how it moves between its three positions. */
@OptIn(ExperimentalMaterialApi::class)
@Stable
class HalfExpandedBottomSheetState(
    initialValue: HalfExpandedBottomSheetValue,
    animationSpec: AnimationSpec<Float>,
    confirmValueChange: (HalfExpandedBottomSheetValue) -> Boolean,
) {
    /**
     * Holds all position state; currentValue and animateTo read and drive it, and
     * confirmValueChange can refuse a target value.
     */
    val swipeable = SwipeableState(initialValue, animationSpec, confirmValueChange)
    val currentValue get() = swipeable.currentValue

    suspend fun animateTo(value: HalfExpandedBottomSheetValue) = swipeable.animateTo(value)

    /**
     * Suspends until the animation toward EXPANDED ends.
     */
    suspend fun expand() = animateTo(HalfExpandedBottomSheetValue.EXPANDED)
}

/** The scaffold's state: its sheet. */
@Stable
class HalfExpandedBottomSheetScaffoldState(val bottomSheetState: HalfExpandedBottomSheetState)
