/*
 * Shows an exercise's name with its set count below it, and picks the singular or plural
 * abbreviation for the count. A Column stacks the two Text items from the top and aligns them to
 * the start, and each uses theme colours and typography.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString

import icons.ThemeColors
import icons.subtitleStyle
import icons.titleStyle

@Composable
internal fun ExercisePrescription(
    modifier: Modifier = Modifier,
    text: String,
    count: Int,
) {
    androidx.compose.foundation.layout.Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // The 8dp bottom padding keeps the title apart from the count line below it.
        Text(
            text = text,
            modifier = Modifier.padding(bottom = 8.dp),
            color = ThemeColors.titleText,
            style = MaterialTheme.typography.titleStyle
        )

        // Counts of zero or below also take the singular abbreviation, because the test is count
        // <= 1; a count of 3 gives "3 " followed by the plural abbreviation.
        Text(
            text = if (count <= 1) {
                localizedString(SdkStrings, LocalizationKey.ExerciseLabelSetAbbr)
            } else {
                localizedString(SdkStrings, LocalizationKey.ExerciseLabelSetsAbbr)
            }.let { abbr ->
                "$count $abbr"
            },
            modifier = Modifier.padding(start = 8.dp),
            color = ThemeColors.subtitleText,
            style = MaterialTheme.typography.subtitleStyle
        )
    }
}
