/*
 * One segment's state holding its groups; titleRes may be null, and scrollState defaults to null.
 */
package app.workout.ui

import android.os.Parcelable
import com.quanebex.userapp.modules.oblania.data.AiSegmentType

data class MeldeTraItemState(
    val id: Int,
    val segmentIndex: Int,
    val position: Int,
    val segmentType: AiSegmentType,
    val titleRes: Int?,
    val groups: List<ExerciseSetGroup>,
    val scrollState: Parcelable? = null,
)
