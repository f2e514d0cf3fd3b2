/*
 * Two builder form sections that edit state owned by the caller: a minutes slider and a row of
 * tappable intensity options. Each section writes straight into the MutableFloatState or
 * MutableIntState it is given. The caller reads the chosen values from those holders, and
 * recomposition redraws the sections after every change.
 */
package com.norvorio.programenginesdk.builder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import icons.ThemeColors
import kotlin.math.roundToInt
import styles.AppTypefaces

/** Duration slider in minutes, snapped to [step] within [range]. */
@Composable
fun BuilderDurationSection(title: String, durationState: MutableFloatState, range: ClosedFloatingPointRange<Float>, step: Float) {
    BuilderSectionTitle(title)
    // The label rounds the float for display only, while the state keeps the slider's own value.
    Text(
        text = "${durationState.floatValue.roundToInt()} ${localizedString(SdkStrings, LocalizationKey.Minutes)}",
        style = AppTypefaces.valueTextStyle()
    )
    // Slider counts only the stops between the two ends, hence the minus one. For a range of
    // 10f..60f with step 5f, steps is 50 / 5 - 1 = 9, which gives the eleven values 10, 15, …, 60.
    // The range width should be a whole multiple of step so that the stops land on step multiples.
    Slider(
        value = durationState.floatValue,
        onValueChange = { durationState.floatValue = it },
        valueRange = range,
        steps = ((range.endInclusive - range.start) / step).roundToInt() - 1
    )
}

/** The first [count] intensity options (label, icon) side by side; the state holds the chosen index. */
@Composable
fun BuilderIntensitySection(count: Int, title: String, state: MutableIntState, options: List<Pair<String, Int>>) {
    BuilderSectionTitle(title)
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only the first count options are drawn, and the chosen index refers to that shortened
        // list, so an index outside it highlights no option. Each option's Int goes to
        // painterResource, so it must be a drawable resource id.
        options.take(count).forEachIndexed { index, (label, icon) ->
            Column(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        if (state.intValue == index) ThemeColors.optionSelected else ThemeColors.optionBackground,
                        RoundedCornerShape(8.dp)
                    )
                    .clickable { state.intValue = index }
                    .padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painterResource(icon), contentDescription = null)
                Text(text = label, color = ThemeColors.optionText, style = AppTypefaces.labelTextStyle())
            }
        }
    }
}
