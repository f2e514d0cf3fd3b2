/*
 * Lets the user pick a height or weight on Android NumberPicker wheels hosted in Compose, keeping
 * the value in centimeters or kilograms while showing metric or imperial parts. HealthNumberPicker
 * holds the saved state and turns the stored value into a pair of wheel numbers with
 * splitNumberParts. It turns that pair back into a value with joinNumberParts and caps the first
 * wheel with pickerMaxValue. The NumberPicker composable routes the pair to HeightPicker or
 * WeightPicker by unit type, and their wheel callbacks come back to HealthNumberPicker, which
 * recomputes the value and reports it through onValueChanged. ValuePicker and
 * WeeklyFrequencyPicker are a separate single-wheel picker over a plain integer range.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import app.onboarding.BooleanPickerListener
import app.onboarding.FifthIntPickerListener
import app.onboarding.FourthIntPickerListener
import app.onboarding.HealthNumberSelection
import app.onboarding.PlainIntPickerListener
import app.onboarding.SecondIntPickerListener
import app.onboarding.ThirdIntPickerListener
import app.onboarding.SecondBooleanPickerListener
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.viewinterop.AndroidView
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.PickerPayload
import com.quanebex.userapp.shared.theme.currentAppDimens
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Two-part number picker for a height or weight value with a metric/imperial unit picker.
 * The unit picker only offers both units when [isUnitSelectable] is true.
 */
@Composable
fun HealthNumberPicker(
    value: Double,
    isMetric: Boolean,
    onValueChanged: (HealthNumberSelection) -> Unit,
    unitType: PickerPayload.UnitType,
    isUnitSelectable: Boolean = true
) {
    // rememberSaveable reads value, isMetric and unitType only on first composition; afterwards
    // these survive recomposition and saved-state restore, and later argument changes do not reset
    // them. metricVal stays in centimeters or kilograms whatever unit is shown.
    var metricVal     by rememberSaveable { mutableStateOf(value) }
    var isMetricState by rememberSaveable { mutableStateOf(isMetric) }
    var unitState     by rememberSaveable { mutableStateOf(unitType) }

    // The two wheel numbers for the current unit, e.g. 180.0 cm shown in imperial gives (5, 11).
    var numberParts by rememberSaveable {
        mutableStateOf(
            splitNumberParts(
                value = value, unitType = unitType, isMetric = isMetric
            )
        )
    }
    // Upper bound of the first wheel, which has to be recomputed whenever the unit flips.
    var intMaxValue by rememberSaveable {
        mutableStateOf(
            pickerMaxValue(
                isMetric = isMetricState, unitType = unitState
            )
        )
    }

    // Each wheel callback replaces numberParts before joining it, so joinNumberParts reads the new
    // pair through the state delegate. A unit change keeps metricVal and only re-splits it: 70.0
    // kg shows as (154, 0) lb, and switching back gives (70, 0) again rather than the 69.85 kg
    // that joining 154 lb would yield.
    NumberPicker(
        first = numberParts.first,
        second = numberParts.second,
        firstMaxValue = intMaxValue,
        onFirstChanged = { newValue ->
            numberParts = numberParts.copy(first = newValue)
            metricVal = joinNumberParts(numberParts, isMetricState, unitState)
            onValueChanged(HealthNumberSelection(metricVal, unitState, isMetricState))
        },
        onSecondChanged = {
            numberParts = numberParts.copy(second = it)
            metricVal = joinNumberParts(numberParts, isMetricState, unitState)
            onValueChanged(HealthNumberSelection(metricVal, unitState, isMetricState))
        },
        isMetric = isMetricState,
        onUnitChanged = {
            isMetricState = it
            intMaxValue = pickerMaxValue(isMetricState, unitState)
            numberParts = splitNumberParts(metricVal, unitState, isMetricState)
            onValueChanged(HealthNumberSelection(metricVal, unitState, isMetricState))
        },
        unitType = unitType,
        isUnitSelectable = isUnitSelectable
    )
}

/**
 * Largest value of the first wheel: whole centimeters or feet for height, whole kilograms or
 * pounds for weight. The first wheels start at 1, so imperial height, for example, runs from 1 to
 * 8 feet.
 */
fun pickerMaxValue(isMetric: Boolean, unitType: PickerPayload.UnitType): Int =
    when (unitType) {
        PickerPayload.UnitType.HEIGHT -> if (isMetric) 300 else 8
        PickerPayload.UnitType.WEIGHT -> if (isMetric) 450 else 1000
    }

/**
 * Splits a centimeter or kilogram value into the pair shown on the wheels for the given unit.
 */
fun splitNumberParts(
    value: Double,
    unitType: PickerPayload.UnitType,
    isMetric: Boolean
): Pair<Int, Int> =
    when (unitType) {
        // Imperial example: 180.0 cm is 70.87 in, rounded to 71, giving 5 ft 11 in.
        PickerPayload.UnitType.HEIGHT ->
            if (isMetric) {
                // Metric height drops the fraction, so 175.9 becomes (175, 0); the second part is
                // not used here.
                value.toInt() to 0
            } else {
                // Centimeters to whole inches, split into feet and inches
                val totalIn = (value * 0.01 * 39.3701).roundToInt()
                (totalIn / 12) to (totalIn % 12)
            }
        PickerPayload.UnitType.WEIGHT ->
            if (isMetric) {
                // Metric weight keeps the whole kilograms and only the first decimal digit,
                // truncated: 72.56 becomes (72, 5) and 70.0 becomes (70, 0).
                val parts = value.toString().split('.')
                parts[0].toInt() to parts[1].take(1).toInt()
            } else {
                // Kilograms to pounds
                val pounds = DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
                    .format(value * 2.20462)
                // Formatting with English symbols makes '.' the separator whatever the device
                // locale, so this split finds it; the formatted value is rounded to one decimal,
                // e.g. 70 kg gives "154.3".
                val parts = pounds.split('.')
                // Only whole pounds are kept and the second part is 0, matching WeightPicker,
                // which hides the decimal wheel outside metric.
                parts[0].toInt() to 0
            }
    }

/**
 * Inverse of splitNumberParts, returning centimeters or kilograms. Imperial height (5, 11) is 71
 * in, about 180.34 cm. Metric weight (72, 5) is 72.5 kg, while (154, 0) lb is about 69.85 kg, so a
 * split and join in imperial need not return the starting value.
 */
fun joinNumberParts(
    numberParts: Pair<Int, Int>,
    isMetric: Boolean,
    unitType: PickerPayload.UnitType
): Double {
    val first = numberParts.first
    val second = numberParts.second
    return when (unitType) {
        // Feet and inches to centimeters
        PickerPayload.UnitType.HEIGHT ->
            if (isMetric) first.toDouble() else ((first * 12) + second).toDouble() * 0.025399986284007407 * 100.0
        // Pounds to kilograms
        PickerPayload.UnitType.WEIGHT ->
            if (isMetric) first.toDouble() + (second * 0.1)
            else (first.toDouble() + (second * 0.1)) * 0.45359290943563974
    }
}

/**
 * Row of up to three wheels: feet or centimeters, inches, and the unit. Each factory builds its
 * NumberPicker once, and update pushes the current numbers on every recomposition.
 */
@Composable
fun HeightPicker(
    first: Int,
    second: Int,
    firstMaxValue: Int,
    isMetric: Boolean,
    isUnitSelectable: Boolean,
    onFirstChanged: (Int) -> Unit,
    onSecondChanged: (Int) -> Unit,
    onUnitChanged: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The bound is set before the value in update because NumberPicker keeps a set value
        // inside its current range; after a switch to metric, 180 would not fit an old maximum of
        // 8.
        AndroidView(
            factory = { context ->
                NumberPicker(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    maxValue = firstMaxValue
                    // The first wheel starts at 1, so a first part below 1 falls outside its
                    // range.
                    minValue = 1
                    setOnValueChangedListener(
                        PlainIntPickerListener(onFirstChanged)
                    )
                }
            },
            update = { picker ->
                picker.maxValue = firstMaxValue
                picker.value = first
            }
        )

        // Inches are only picked for imperial heights
        AnimatedVisibility(visible = !isMetric) {
            AndroidView(
                factory = { context ->
                    NumberPicker(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Inches run 0 to 11, since twelve inches would already be the next foot.
                        maxValue = 11
                        minValue = 0
                        setOnValueChangedListener(
                            SecondIntPickerListener(onSecondChanged)
                        )
                    }
                },
                modifier = Modifier.padding(start = currentAppDimens().spacing.medium),
                update = { picker ->
                    picker.value = second
                }
            )
        }

        // Maps the unit to a wheel index: false (imperial) gives 0 and true (metric) gives 1, so
        // the unit array is read in that order.
        val unitIndex = isMetric.compareTo(false)
        val units = stringArrayResource(R.array.height_units)

        AndroidView(
            factory = { context ->
                NumberPicker(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Without a unit choice only the current unit is offered
                    maxValue = if (isUnitSelectable) 1 else unitIndex
                    minValue = if (isUnitSelectable) 0 else unitIndex
                    // NumberPicker needs displayedValues to have max - min + 1 entries: both units
                    // when selectable, otherwise only the entry at unitIndex. Range and labels are
                    // fixed when the view is created.
                    displayedValues = if (!isUnitSelectable) arrayOf(units[unitIndex]) else units
                    setOnValueChangedListener(BooleanPickerListener(onUnitChanged))
                }
            },
            modifier = Modifier.padding(start = currentAppDimens().spacing.medium),
            update = { picker ->
                picker.value = isMetric.compareTo(false)
            }
        )
    }
}

/**
 * Chooses the layout by unit type; both pickers take the same arguments in the same order.
 */
@Composable
fun NumberPicker(
    first: Int,
    second: Int,
    firstMaxValue: Int,
    onFirstChanged: (Int) -> Unit,
    onSecondChanged: (Int) -> Unit,
    isMetric: Boolean,
    onUnitChanged: (Boolean) -> Unit,
    unitType: PickerPayload.UnitType,
    isUnitSelectable: Boolean
) {
    when (unitType) {
        PickerPayload.UnitType.HEIGHT -> HeightPicker(
            first, second, firstMaxValue, isMetric, isUnitSelectable, onFirstChanged, onSecondChanged, onUnitChanged
        )
        PickerPayload.UnitType.WEIGHT -> WeightPicker(
            first, second, firstMaxValue, isMetric, isUnitSelectable, onFirstChanged, onSecondChanged, onUnitChanged
        )
    }
}

/**
 * One wheel for how many times a week, from 1 to 7.
 */
@Composable
fun WeeklyFrequencyPicker(value: Int, onValueChanged: (Int) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        ValuePicker(1, 7, value, onValueChanged)
    }
}

/**
 * Single integer wheel over min..max. The range is set only when the view is created, while update
 * resets the shown number from value on every recomposition.
 */
@Composable
fun ValuePicker(min: Int, max: Int, value: Int, onValueChanged: (Int) -> Unit) {
    AndroidView(
        factory = { context ->
            NumberPicker(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                maxValue = max
                minValue = min
                setOnValueChangedListener(
                    FifthIntPickerListener(onValueChanged)
                )
            }
        },
        update = { picker ->
            picker.value = value
        }
    )
}

/**
 * Weight counterpart of HeightPicker: kilograms or pounds first, then a tenths wheel shown only
 * for metric, then the unit wheel.
 */
@Composable
fun WeightPicker(
    first: Int,
    second: Int,
    firstMaxValue: Int,
    isMetric: Boolean,
    isUnitSelectable: Boolean,
    onFirstChanged: (Int) -> Unit,
    onSecondChanged: (Int) -> Unit,
    onUnitChanged: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        AndroidView(
            factory = { context ->
                NumberPicker(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    maxValue = firstMaxValue
                    minValue = 1
                    setOnValueChangedListener(
                        ThirdIntPickerListener(onFirstChanged)
                    )
                }
            },
            update = { picker ->
                picker.value = first
                picker.maxValue = firstMaxValue
            }
        )

        // The decimal digit is only picked for metric weights
        AnimatedVisibility(visible = isMetric) {
            AndroidView(
                factory = { context ->
                    NumberPicker(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Tenths of a kilogram, 0 to 9, paired with the second part from
                        // splitNumberParts.
                        maxValue = 9
                        minValue = 0
                        setOnValueChangedListener(FourthIntPickerListener(onSecondChanged))
                    }
                },
                modifier = Modifier.padding(start = currentAppDimens().spacing.medium),
                update = { picker ->
                    picker.value = second
                }
            )
        }

        // Same index mapping as in HeightPicker, imperial 0 and metric 1, here read from
        // weight_units.
        val unitIndex = isMetric.compareTo(false)
        val units = stringArrayResource(R.array.weight_units)

        AndroidView(
            factory = { context ->
                NumberPicker(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Without a unit choice only the current unit is offered
                    maxValue = if (isUnitSelectable) 1 else unitIndex
                    minValue = if (isUnitSelectable) 0 else unitIndex
                    displayedValues = if (!isUnitSelectable) arrayOf(units[unitIndex]) else units
                    setOnValueChangedListener(
                        SecondBooleanPickerListener(onUnitChanged)
                    )
                }
            },
            modifier = Modifier.padding(start = currentAppDimens().spacing.medium),
            update = { picker ->
                picker.value = isMetric.compareTo(false)
            }
        )
    }
}
