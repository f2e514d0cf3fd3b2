/*
 * Draws one tappable row for an exercise in a workout timeline: a marker column, a prescription
 * summary, and either a video preview or a forward arrow. The set count is computed once and
 * shared by the accessibility text and the summary shown when details are off. The showDetails
 * flag chooses between ExercisePrescriptionLegacy, which reads every set itself, and
 * ExercisePrescription, which is passed only the name and the count. Every tap path, whether the
 * accessibility action, the video preview or the arrow, calls onClick with this exercise.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkColors as localSdkColors
import com.norvorio.programenginesdk.theme.SdkStrings as localSdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.theme.themeColor
import icons.ThemeColors
import app.workout2.WorkoutExercise

@Composable
fun PreviewExercise(
  modifier: Modifier = Modifier,
  exercise: WorkoutExercise,
  selected: Boolean = false,
  showDetails: Boolean,
  onClick: (WorkoutExercise) -> Unit
) {
  // A positive setCount field wins; otherwise the count is the number of distinct non-null set
  // labels, so setCount null with labels A, A, B and null gives 2. With no labels at all the
  // result is 0.
  val setCount = (exercise.setCount ?: 0).takeIf { it > 0 }
    ?: exercise.sets.mapNotNull { it.setLabel }.distinct().size

  // Zero counts as singular, so an exercise with no sets is announced as 0 with the single-set
  // abbreviation.
  val setsLabel = if (setCount <= 1) {
    localizedString(localSdkStrings, LocalizationKey.ExerciseLabelSetAbbr)
  } else {
    localizedString(localSdkStrings, LocalizationKey.ExerciseLabelSetsAbbr)
  }
  val exerciseDescription = localizedString(localSdkStrings, LocalizationKey.AdaExercise)
  val openExerciseDescription = localizedString(localSdkStrings, LocalizationKey.AdaOpenExercisePreview)
  val accessibilityDescription = "$exerciseDescription, ${exercise.name}, $setCount $setsLabel"

  Row(
    modifier = modifier.semantics {
      contentDescription = accessibilityDescription
      // Returning true reports the accessibility click as handled.
      onClick(label = openExerciseDescription) {
        onClick(exercise)
        true
      }
      role = Role.Button
    },
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Timeline marker: a dot unless selected, followed by a vertical line
    Column(modifier = Modifier) {
      // The dot is omitted for the selected row; the divider below is always drawn and stretches
      // to the row's height.
      if (!selected) {
        Box(
          modifier = Modifier
            .padding(top = 11.dp)
            .padding(horizontal = 2.dp)
            .size(11.dp)
            .clip(CircleShape)
            .background(themeColor(localSdkColors, "light_purple"))
        )
      }
      Divider(
        modifier = Modifier
          .padding(top = 4.dp)
          .padding(horizontal = 7.dp)
          .fillMaxHeight()
          .width(2.dp),
        color = ThemeColors.divider
      )
    }
    if (showDetails) {
      ExercisePrescriptionLegacy(
        Modifier.padding(start = 16.dp).fillMaxWidth(0.6f).fillMaxHeight(),
        workout = exercise
      )
    } else {
      // Both prescription variants take 60% of the row's maximum width, leaving the rest for the
      // weighted video preview or spacer.
      ExercisePrescription(Modifier.padding(start = 16.dp).fillMaxWidth(0.6f).fillMaxHeight(), exercise.name, setCount)
    }
    val endText = exercise.video
    if (endText != null) {
      ExerciseVideoPreview(
        Modifier
          .weight(0.4f)
          .align(Alignment.CenterVertically)
          .padding(top = 4.dp, bottom = 8.dp)
          .clickable { onClick(exercise) },
        endText
      )
    } else {
      // Mirror the arrow for right-to-left layouts
      val mirror = if (LocalLayoutDirection.current == LayoutDirection.Rtl) -1f else 1f
      // The weighted spacer takes the free space and pushes the arrow to the row's end edge.
      Spacer(Modifier.weight(1f))
      // The icon has no content description because the row's semantics already describe the
      // exercise and label the action.
      Icon(
        imageVector = Icons.Filled.ArrowForwardIos,
        contentDescription = null,
        tint = MaterialTheme.colors.onSurface,
        modifier = Modifier
          .align(Alignment.CenterVertically)
          .padding(end = 24.dp)
          .scale(scaleX = mirror, scaleY = 1f)
          .clickable { onClick(exercise) }
      )
    }
  }
}
