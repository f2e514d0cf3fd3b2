/*
 * Renders the header block for a Workout2: an info header, then a row of attribute cells, then an
 * optional equipment strip. Data flows one way from the workout argument into child composables,
 * and no state is held here. The density-based layout flag is shared by every attribute cell. The
 * intensity icon and tint come from the numeric intensity when it is present, and otherwise from
 * the intensity text.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkColors
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.theme.themeColor
import com.norvorio.programenginesdk.uicomponents.headers.InfoHeaderLegacy
import com.norvorio.programenginesdk.uicomponents.headers.TaskAttributeCell
import com.norvorio.programenginesdk.uicomponents.misc.EquipmentChip
import app.workout2.Workout2
import java.util.Locale
import icons.ThemeColors
import icons.ThemeFonts

/**
 * Stateless composable; onClick is forwarded only to InfoHeaderLegacy, so taps on the attribute
 * row or the equipment strip do not reach it.
 */
@Composable
fun WorkoutHeaderLegacy(
  modifier: Modifier = Modifier,
  workout: Workout2,
  onClick: (() -> Unit)? = null
) {
  // True on large font scales or very dense screens
  val isLargeScale = LocalDensity.current.fontScale > 1.15f || LocalDensity.current.density > 3.0f

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // Missing creator and recommender avatar URLs are passed on as an empty string rather than
    // null.
    InfoHeaderLegacy(
      title = workout.title,
      createdBy = workout.creator,
      logoUrl = workout.creatorAvatarUrl ?: "",
      badge = workout.badge,
      recommendedBy = workout.recommender,
      recommendedByLogoUrl = workout.recommenderAvatarUrl ?: "",
      isDone = workout.isComplete,
      onClick = onClick
    )

    // Each attribute cell appears only when its property is non-null, always in the order
    // duration, intensity, location, within 80% of the column width.
    Row(
      modifier = Modifier
        .padding(vertical = 4.dp)
        .fillMaxWidth(0.8f),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      workout.duration?.let { duration ->
        TaskAttributeCell(
          iconRes = R.drawable.icon_stopwatch,
          iconTint = ThemeColors.attributeIcon,
          textColor = ThemeColors.attributeText,
          description = "${localizedString(SdkStrings, LocalizationKey.WorkoutDuration)} ${workout.duration}",
          isVertical = isLargeScale,
          label = duration
        )
      }
      workout.intensity?.let { level ->
        val levelCapitalised = level.uppercase(Locale.getDefault())
        val levelInt = workout.intensityInt
        // This is the text fallback when there is no numeric intensity: the label is upper-cased
        // with the default locale, so "very easy" matches the low meter, while any unlisted
        // wording such as "Moderate" falls to medium.
        val resolvedIcon = if (levelInt == null) {
          when (levelCapitalised) {
            "EASY", "VERY EASY" -> R.drawable.icon_meter_low
            "HARD", "VERY HARD" -> R.drawable.icon_meter_high
            else -> R.drawable.icon_meter_medium
          }
        } else {
          // Numeric intensity takes precedence over the text: 1 or 2 gives the low meter, 3 gives
          // medium, and every other value, including 0, 4 or a negative, gives high.
          when (levelInt) {
            3 -> R.drawable.icon_meter_medium
            1, 2 -> R.drawable.icon_meter_low
            else -> R.drawable.icon_meter_high
          }
        }
        // The tint follows the same two branches and cases as the icon, so aqua pairs with the low
        // meter, orange with medium and intensityHigh with high.
        val resolvedIconColor = if (levelInt == null) {
          when (levelCapitalised) {
            "EASY", "VERY EASY" -> themeColor(SdkColors, "aqua")
            "HARD", "VERY HARD" -> ThemeColors.intensityHigh
            else -> themeColor(SdkColors, "orange")
          }
        } else {
          when (levelInt) {
            3 -> themeColor(SdkColors, "orange")
            1, 2 -> themeColor(SdkColors, "aqua")
            else -> ThemeColors.intensityHigh
          }
        }
        // The description puts a localized label before the raw intensity text, not the
        // upper-cased copy, and the visible label is also the raw text.
        TaskAttributeCell(
          iconRes = resolvedIcon,
          iconTint = resolvedIconColor,
          textColor = ThemeColors.attributeText,
          description = "${localizedString(SdkStrings, LocalizationKey.WorkoutIntensity)} $level",
          isVertical = isLargeScale,
          label = level
        )
      }
      workout.location?.let { location ->
        TaskAttributeCell(
          iconRes = R.drawable.icon_gym,
          iconTint = ThemeColors.attributeIcon,
          textColor = ThemeColors.attributeText,
          description = "${localizedString(SdkStrings, LocalizationKey.WorkoutLocation)} $location",
          isVertical = isLargeScale,
          label = location
        )
      }
    }

    // The equipment heading and strip are left out together when the list is empty.
    if (workout.equipment.isNotEmpty()) {
      Text(
        text = localizedString(SdkStrings, LocalizationKey.Equipment),
        modifier = Modifier.padding(vertical = 8.dp),
        color = ThemeColors.sectionTitle,
        style = TextStyle(
          fontSize = 13.sp,
          fontWeight = FontWeight.Medium,
          fontStyle = FontStyle.Normal,
          fontFamily = ThemeFonts.titleFontFamily,
          letterSpacing = -0.08.sp,
          lineHeight = 18.sp
        ),
      )
      // Chips are built by index over the equipment list with 12dp gaps, and the lazy row composes
      // only the chips that scroll into view.
      LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        items(workout.equipment.size) { index ->
          EquipmentChip(workout.equipment[index])
        }
      }
    }
  }
}
