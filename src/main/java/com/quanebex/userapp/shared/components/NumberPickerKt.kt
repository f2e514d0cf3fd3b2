/*
 * Shows a modal dialog for choosing a height or weight on native Android NumberPicker wheels
 * hosted inside Compose, and turns the choice into one Double. NumberPickerDialog splits the
 * starting value into a pair of whole numbers with splitNumberParts and holds that pair in
 * remembered state. NumberPicker passes the two halves to the height or weight row. Each wheel's
 * listener writes back one half of the pair, and each AndroidView update block pushes the current
 * half back into its wheel. When OK is pressed, the pair is converted to the result, reported
 * through onValueChanged, and then the dialog is dismissed.
 */
package com.quanebex.userapp.shared.components

import android.widget.LinearLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.onboarding.presentation.components.splitNumberParts
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Lays out one centimeter wheel (1 to 300) when metric, or a feet wheel (1 to 8) followed by an
 * inches wheel (0 to 11) otherwise, with a unit label after each wheel.
 */
@Composable
fun HeightNumberPicker(
    firstValue: Int,
    secondValue: Int,
    onFirstChanged: (Int) -> Unit,
    onSecondChanged: (Int) -> Unit,
    metric: Boolean,
) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        // The factory builds the native view and sets its range and listener, while update assigns
        // firstValue on recomposition, so the parent's state decides what the wheel shows.
        AndroidView(
            factory = { context ->
                android.widget.NumberPicker(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )
                    maxValue = if (metric) 300 else 8
                    minValue = 1
                    // Only the new value is forwarded; the caller must store it, or the next
                    // update resets the wheel to the old firstValue.
                    setOnValueChangedListener { _, _, newVal -> onFirstChanged(newVal) }
                }
            },
            update = { it.value = firstValue },
        )

        Text(text = "")
        Text(
            text =
                stringResource(
                    if (metric) R.string.units_centimeters_abbrev else R.string.units_feet_abbrev
                ),
            modifier = Modifier.align(Alignment.CenterVertically),
        )

        // Inches exist only in imperial mode, so in metric mode secondValue is not shown for
        // height.
        if (!metric) {
            AndroidView(
                modifier = Modifier.padding(start = currentAppDimens().spacing.small),
                factory = { context ->
                    android.widget.NumberPicker(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                        // The range 0 to 11 allows no value of twelve or more, since 12 inches
                        // make a foot.
                        maxValue = 11
                        minValue = 0
                        setOnValueChangedListener { _, _, newVal -> onSecondChanged(newVal) }
                    }
                },
                update = { it.value = secondValue },
            )
            Text(
                text = stringResource(R.string.units_inches_abbrev),
                modifier = Modifier.align(Alignment.CenterVertically),
            )
        }
    }
}

/**
 * Lays out a whole-number wheel, kilograms 1 to 450 or pounds 1 to 1000, plus a tenths wheel that
 * appears only in metric mode.
 */
@Composable
fun WeightNumberPicker(
    firstValue: Int,
    secondValue: Int,
    onFirstChanged: (Int) -> Unit,
    onSecondChanged: (Int) -> Unit,
    metric: Boolean,
) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        AndroidView(
            factory = { context ->
                android.widget.NumberPicker(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )
                    maxValue = if (metric) 450 else 1000
                    minValue = 1
                    setOnValueChangedListener { _, _, newVal -> onFirstChanged(newVal) }
                }
            },
            update = { it.value = firstValue },
        )

        Text(text = "")
        // The dot and the tenths wheel animate in and out with metric; when they are hidden,
        // secondValue is not shown but still stays in the caller's pair.
        AnimatedVisibility(visible = metric) {
            Text(text = ".", modifier = Modifier.align(Alignment.CenterVertically))

            AndroidView(
                modifier = Modifier.padding(start = currentAppDimens().spacing.small),
                factory = { context ->
                    android.widget.NumberPicker(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                        // A single decimal digit, so wheels at 72 and 5 read as 72.5 kg.
                        maxValue = 9
                        minValue = 0
                        setOnValueChangedListener { _, _, newVal -> onSecondChanged(newVal) }
                    }
                },
                update = { it.value = secondValue },
            )
        }

        Text(
            text =
                stringResource(
                    if (metric) R.string.units_kilograms_abbrev else R.string.units_pounds_abbrev
                ),
            modifier = Modifier.align(Alignment.CenterVertically),
        )
    }
}

/**
 * Chooses the height or weight row by unitType and passes every other argument through unchanged.
 */
@Composable
fun NumberPicker(
    firstValue: Int,
    secondValue: Int,
    onFirstChanged: (Int) -> Unit,
    onSecondChanged: (Int) -> Unit,
    metric: Boolean,
    unitType: PickerPayload.UnitType,
) {
    when (unitType) {
        PickerPayload.UnitType.HEIGHT ->
            HeightNumberPicker(firstValue, secondValue, onFirstChanged, onSecondChanged, metric)
        PickerPayload.UnitType.WEIGHT ->
            WeightNumberPicker(firstValue, secondValue, onFirstChanged, onSecondChanged, metric)
    }
}

@Composable
fun NumberPickerDialog(
    onDismiss: () -> Unit,
    value: Double,
    onValueChanged: (Double) -> Unit,
    metric: Boolean,
    unitType: PickerPayload.UnitType,
) {

    // The initializer runs only when this state is first created, so a later change to value does
    // not reset the wheels while the dialog stays open.
    val valueWhole =
        rememberSaveable {
            // Fall back to a default when no value has been set yet
            var defaultVal = value
            when (unitType) {
                // Any value below 0.1 counts as unset and is replaced by 170 for height or 70 for
                // weight before being split into wheel parts.
                PickerPayload.UnitType.HEIGHT -> if (value < .1) defaultVal = 170.0
                PickerPayload.UnitType.WEIGHT -> if (value < .1) defaultVal = 70.0
            }
            mutableStateOf(
                splitNumberParts(defaultVal, unitType, metric)
            )
        }
    // The empty onDismissRequest ignores outside taps and back presses, so only the Cancel and OK
    // buttons close the dialog.
    AlertDialog(
        onDismissRequest = { /* Dialog only closes programmatically (via Cancel or OK button) */ },
        confirmButton = {
            Button(
                onClick = {
                    val currentValue = valueWhole.value
                    val finalValue =
                        when (unitType) {
                            // For metric height, the wheel value is returned as is, so 175 gives
                            // 175.0. For imperial height, 5 ft 10 in gives 5*12+10 = 70 inches,
                            // which times the factor is about 1.778 m and then about 177.8 after
                            // multiplying by 100.
                            PickerPayload.UnitType.HEIGHT -> {
                                if (metric) {
                                    currentValue.first.toDouble()
                                } else {
                                    // Feet and inches to centimeters
                                    100.0 * ((currentValue.first.toDouble() * 12 + currentValue.second) *
                                        0.025399986284007407)
                                }
                            }

                            // For metric weight, wheels at 72 and 5 give 72 + 0.5 = 72.5. For
                            // imperial weight, the tenths part is still added before multiplying
                            // by the pounds factor, so 154 and 0 give about 69.85.
                            PickerPayload.UnitType.WEIGHT -> {
                                if (metric) {
                                    currentValue.first + currentValue.second * .1
                                } else {
                                    // Pounds to kilograms
                                    (currentValue.second * .1 + currentValue.first) * 0.45359290943563974
                                }
                            }
                        }
                    onValueChanged(finalValue)
                    onDismiss()
                },
                content = { okButton() },
            )
        },
        dismissButton = { Button(onClick = onDismiss, content = { cancelButton() }) },
        title = {
            Text(
                text =
                    stringResource(
                        if (unitType == PickerPayload.UnitType.HEIGHT) R.string.height_dialog_title
                        else R.string.weight_dialog_title
                    )
            )
        },
        text = {
            NumberPicker(
                firstValue = valueWhole.value.first,
                secondValue = valueWhole.value.second,
                onFirstChanged = { valueWhole.value = Pair(it, valueWhole.value.second) },
                onSecondChanged = { valueWhole.value = Pair(valueWhole.value.first, it) },
                metric = metric,
                unitType = unitType,
            )
        },
    )
}

/**
 * The label composables for the OK and Cancel buttons read their text from string resources.
 */
@Composable
private fun okButton() = Text(stringResource(R.string.ok))

@Composable
private fun cancelButton() = Text(stringResource(R.string.cancel))
