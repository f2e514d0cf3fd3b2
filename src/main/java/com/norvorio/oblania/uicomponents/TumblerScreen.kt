/*
 * Builds a vertical editor from one `SetData`. Each optional numeric value that is present gets a
 * `NumberTumbler` over a fixed range, string values get an editable text field instead, and the
 * note field always comes last. Every control reports its new value as a string through its own
 * callback. Nothing here writes back to `setData`, so applying a change is left to the caller.
 */
package com.norvorio.oblania.uicomponents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.workout.SetData

/**
 * Set editor of the player's bottom sheet: one tumbler per value the set carries, text fields for
 * its string values and the note.
 */
@Composable
fun TumblerScreen(
    modifier: Modifier = Modifier,
    setData: SetData,
    note: String?,
    showSets: Boolean = true,
    onSetsDropsChange: (String) -> Unit,
    onRepsSecondsChange: (String) -> Unit,
    onWeightSpeedChange: (String) -> Unit,
    onTimeUnitChange: (String) -> Unit,
    onLapsChange: (String) -> Unit,
    onRestChange: (String) -> Unit,
    onNoteChange: (String) -> Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Its selected value is the fixed 1, not read from `setData`, and `name` serves only as
        // its label.
        if (showSets) NumberTumbler(setData.name ?: "", 1, 0..20, onSetsDropsChange)
        // Reps take priority over seconds. With reps 12 and durationSeconds 45 the tumbler shows
        // 12, and with both null it shows 0.
        NumberTumbler(setData.subtitle, (setData.reps ?: setData.durationSeconds ?: 0).toInt(), 0..600, onRepsSecondsChange)
        val resistance = setData.resistanceString
        // A string resistance takes precedence over a numeric one, so `resistanceValue` is ignored
        // whenever `resistanceString` is non-null. With neither set, no control appears. Speed
        // follows the same rule below.
        if (resistance != null) TextValue(setData.resistanceLabel, resistance, onWeightSpeedChange)
        else setData.resistanceValue?.let { NumberTumbler(setData.resistanceLabel ?: "", it.toInt(), 0..500, onWeightSpeedChange, setData.resistanceUnit ?: "") }
        val speed = setData.speedString
        if (speed != null) TextValue(setData.speedLabel, speed, onTimeUnitChange)
        else setData.speedValue?.let { NumberTumbler(setData.speedLabel ?: "", it.toInt(), 0..600, onTimeUnitChange, setData.speedUnit ?: "") }
        setData.distanceValue?.let { NumberTumbler(setData.distanceLabel ?: "", it.toInt(), 0..1000, onLapsChange, setData.distanceUnit ?: "") }
        setData.rest?.let { NumberTumbler("", it.toInt(), 0..600, onRestChange, "s") }
        TextValue(null, note ?: "", onNoteChange)
    }
}

/**
 * The label is drawn only when it is not empty. The range is turned into text items and `selected`
 * into text, so a value outside the range, such as 700 on 0..600, matches none of the items.
 */
@Composable
private fun NumberTumbler(label: String, selected: Int, range: IntRange, onChange: (String) -> Unit, suffix: String = "") {
    if (label.isNotEmpty()) Text(label, modifier = Modifier.padding(horizontal = 12.dp))
    Tumbler(
        modifier = Modifier.fillMaxWidth(),
        selected = selected.toString(),
        items = range.map { it.toString() }.toTypedArray(),
        suffix = suffix,
        visibleItems = 2,
        onItemSelected = onChange
    )
}

@Composable
private fun TextValue(label: String?, initial: String, onChange: (String) -> Unit) {
    // Keyed on `initial`, so local edits survive recomposition but are replaced whenever the
    // caller passes a different initial value.
    var text by remember(initial) { mutableStateOf(initial) }
    OutlinedTextField(
        value = text,
        onValueChange = { text = it; onChange(it) },
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        label = label?.let { { Text(it) } }
    )
}
