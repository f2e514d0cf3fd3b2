/*
 * Draws the circular set indicators for a workout media mode. Each variant (add, current, done,
 * one-shot, remaining, skip) wraps the shared LoadIndicator circle, picking its colors and
 * sometimes adding a SideBubble or a completion icon at the top-start corner. When isDone is true,
 * the current, one-shot and remaining variants swap in SkipLoad, while DoneLoad inverts its
 * colors. In every case a BackHandler sends the back gesture to onClick. Where gestures are
 * handled, a long press calls onLabelChange(""), and a tap emits a ripple and calls
 * onUpdate(setData, ""). LoadIndicator resolves names from the SDK metrics to build its title,
 * subtitle and spoken description.
 */
package com.norvorio.oblania.players.mediamode

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.getSdkMetricsValue
import com.norvorio.oblania.theme.SdkStrings
import com.norvorio.oblania.theme.SdkMetrics
import designsystem.accentColor
import designsystem.currentLoadColor
import designsystem.doneLoadColor
import designsystem.loadSubtitleStyle
import designsystem.loadTitleStyle
import designsystem.remainingBubbleContentColor
import designsystem.remainingLoadColor
import designsystem.remainingLoadTextColor
import designsystem.skipLoadColor
import kotlinx.coroutines.launch
import workout.Duration
import app.workout.SetData
import privevio.formatValue
import privevio.resolveName

@Composable
fun AddLoad(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    
    // add becomes the spoken description of the button, and ada becomes the label of its
    // accessibility click action.
    val add = getLocalizedString(SdkStrings, LocalizationKey.AddSet)
    val ada = getLocalizedString(SdkStrings, LocalizationKey.AdaAddSet)
    
    Box(
        modifier = modifier
            .clip(CircleShape)
            .size(indicatorSize.dp)
            .clickable { onClick() }
            .semantics(mergeDescendants = true) {
                contentDescription = add
                role = Role.Button
                // Gives the click action a spoken label only; with a null action nothing is added
                // here, so the tap behavior comes from clickable above.
                this.onClick(label = ada, action = null)
            },
        contentAlignment = Alignment.Center
    ){
        // The ring fills the whole box, and its 3.dp stroke matches the border width that
        // LoadIndicator draws.
        Canvas(modifier = Modifier.size(indicatorSize.dp)) {
            drawCircle(color = accentColor, style = Stroke(width = 3.dp.toPx()))
        }
        // The empty description, together with the merged semantics, leaves add as the only text
        // read for this button.
        Image(
            imageVector = Icons.Filled.Add,
            contentDescription = "",
            modifier = Modifier.size(36.dp),
            colorFilter = ColorFilter.tint(accentColor)
        )
    }

}

/**
 * Shows the set that is currently being worked on. Taps here call onUpdate only while the set is
 * not active. When isDone is true it shows SkipLoad instead and captures back presses.
 */
@Composable
fun CurrentLoad(
    modifier: Modifier = Modifier,
    setData: SetData,
    isDone: Boolean,
    onLabelChange: (String) -> Unit = {},
    onClick: () -> Unit = {},
    onUpdate: (SetData, String) -> Unit = {_, _ ->},
    isActive: Boolean = false,
){
    // An empty block with mergeDescendants makes the children read as one node, so the title
    // description that LoadIndicator sets is announced for the whole indicator.
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) { }
    ) {
        if(isDone) {
            // The handler exists only while this branch is composed, so back presses reach onClick
            // only in the done state.
            BackHandler { onClick() }
            SkipLoad(setData = setData)
        } else {
            // The interaction source and scope live inside the else branch, so toggling isDone
            // drops them and creates fresh ones.
            val interactionSource = remember { MutableInteractionSource() }
            val scope = rememberCoroutineScope()
            Box(
                modifier = Modifier
                    .indication(interactionSource, LocalIndication.current)
                    .pointerInput(setData, isActive) {
                        // The pointerInput is keyed on both setData and isActive. The detector
                        // therefore restarts when either changes, and the tap lambda never checks
                        // a stale isActive before calling onUpdate.
                        detectTapGestures(
                            onLongPress = { onLabelChange("") },
                            onTap = { offset ->
                                // Shows the press indication for the tap
                                scope.launch {
                                    // Emitting a press and an immediate release at the tap offset
                                    // shows a brief ripple. It is launched in the scope because
                                    // emit suspends and onTap does not.
                                    val press = PressInteraction.Press(offset)
                                    interactionSource.emit(press)
                                    interactionSource.emit(PressInteraction.Release(press))
                                }
                                if(!isActive) onUpdate(setData, "")
                            }
                        )
                    }
            ){
                // isActive keeps its default of true here, so the spoken text is the plain
                // formatted value unless the state is Done or Timer.
                LoadIndicator(
                    textColor = currentLoadColor,
                    backgroundColor = MaterialTheme.colors.onBackground,
                    borderColor = currentLoadColor,
                    setData = setData
                )
                // The bubble is drawn over the circle's top-start corner and gets the same color
                // as the ring.
                SideBubble(
                    modifier = Modifier.align(Alignment.TopStart),
                    setData = setData,
                    color = currentLoadColor
                )
            }
        }
    }
}

/**
 * Shows a logged set. Unlike the other variants it always draws LoadIndicator and uses isDone only
 * to swap colors and hide the completion icon. Every tap calls onUpdate.
 */
@Composable
fun DoneLoad(
    modifier: Modifier = Modifier,
    setData: SetData,
    isDone: Boolean,
    onLabelChange: (String) -> Unit = {},
    onClick: () -> Unit = {},
    onUpdate: (SetData, String) -> Unit = {_, _ ->},
) {
    
    val ada = getLocalizedString(SdkStrings, LocalizationKey.EditLoggedExercise)
    val interactionSource = remember { MutableInteractionSource() }
    val scope = rememberCoroutineScope()
    
    // Calling this conditionally means the back handler is registered only while isDone is true.
    if(isDone) BackHandler { onClick() }

    Box(
        modifier = modifier
            .indication(interactionSource, LocalIndication.current)
            .pointerInput(setData) {
                // The pointerInput is keyed only on setData, because the tap lambda reads nothing
                // else that changes.
                detectTapGestures(
                    onLongPress = { onLabelChange("") },
                    onTap = { offset ->
                        // Shows the press indication for the tap
                        scope.launch {
                            val press = PressInteraction.Press(offset)
                            interactionSource.emit(press)
                            interactionSource.emit(PressInteraction.Release(press))
                        }
                        onUpdate(setData, "")
                    }
                )
            }
            .semantics(mergeDescendants = true) {
                // This node carries no contentDescription of its own, so the title description
                // from LoadIndicator is read through the merge.
                role = Role.Button
                this.onClick(label = ada, action = null)
            }
    ) {
        // For isDone = true the text is onBackground on a doneLoadColor fill. For false the two
        // swap, giving doneLoadColor text on an onBackground fill. The border stays doneLoadColor
        // in both cases.
        val textColor = if(isDone) MaterialTheme.colors.onBackground else doneLoadColor
        val backgroundColor = if(isDone) doneLoadColor else MaterialTheme.colors.onBackground
        LoadIndicator(
            textColor = textColor,
            backgroundColor = backgroundColor,
            borderColor = doneLoadColor,
            setData = setData
        )

        // The completed icon appears only when not done. Its null description keeps it out of what
        // is spoken.
        if(!isDone) {
            Image(
                painter = painterResource(R.drawable.ic_exercise_completed),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopStart)
            )
        }
    }

}

/**
 * Shows a one-shot set. It has the same structure as RemainingLoad, but uses the theme surface
 * color for the text, border and bubble content, and passes isOneShot to SideBubble.
 */
@Composable
fun OneShotLoad(
    modifier: Modifier = Modifier,
    setData: SetData,
    isDone: Boolean,
    onLabelChange: (String) -> Unit = {},
    onClick: () -> Unit = {},
    onUpdate: (SetData, String) -> Unit = {_, _ ->},
) {

    // lab becomes the spoken label of the click action on the merged node.
    val lab = getLocalizedString(SdkStrings, LocalizationKey.EditExercisePrescription)
    
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                role = Role.Button
                this.onClick(label = lab, action = null)
            }
    ) {
        if(isDone) {
            BackHandler { onClick() }
            SkipLoad(setData = setData)
        } else {
            val interactionSource = remember { MutableInteractionSource() }
            val scope = rememberCoroutineScope()
            Box(
                modifier = Modifier
                    .indication(interactionSource, LocalIndication.current)
                    .pointerInput(setData) {
                        detectTapGestures(
                            onLongPress = { onLabelChange("") },
                            onTap = { offset ->
                                // Shows the press indication for the tap
                                scope.launch {
                                    val press = PressInteraction.Press(offset)
                                    interactionSource.emit(press)
                                    interactionSource.emit(PressInteraction.Release(press))
                                }
                                onUpdate(setData, "")
                            }
                        )
                    }
            ){
                // Using surface for both the text and the border makes the ring match the label
                // color on an onBackground fill.
                LoadIndicator(
                    textColor = MaterialTheme.colors.surface,
                    backgroundColor = MaterialTheme.colors.onBackground,
                    borderColor = MaterialTheme.colors.surface,
                    setData = setData
                )
                // isOneShot and contentColor are the only values passed here that differ from the
                // other variants' bubbles.
                SideBubble(
                    modifier = Modifier.align(Alignment.TopStart),
                    setData = setData,
                    isOneShot = true,
                    contentColor = MaterialTheme.colors.surface
                )
            }
        }
    }
    
}

/**
 * Shows a set still to come, with the same gesture and done-state handling as OneShotLoad but the
 * remaining-set colors.
 */
@Composable
fun RemainingLoad(
    modifier: Modifier = Modifier,
    setData: SetData,
    isDone: Boolean,
    onLabelChange: (String) -> Unit = {},
    onClick: () -> Unit = {},
    onUpdate: (SetData, String) -> Unit = {_, _ ->},
) {
    val lab = getLocalizedString(SdkStrings, LocalizationKey.EditExercisePrescription)
    
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                role = Role.Button
                this.onClick(label = lab, action = null)
            }
    ) {
        if(isDone) {
            BackHandler { onClick() }
            SkipLoad(setData = setData)
        } else {
            val interactionSource = remember { MutableInteractionSource() }
            val scope = rememberCoroutineScope()
            Box(
                modifier = Modifier
                    .indication(interactionSource, LocalIndication.current)
                    .pointerInput(setData) {
                        detectTapGestures(
                            onLongPress = { onLabelChange("") },
                            onTap = { offset ->
                                // Shows the press indication for the tap
                                scope.launch {
                                    val press = PressInteraction.Press(offset)
                                    interactionSource.emit(press)
                                    interactionSource.emit(PressInteraction.Release(press))
                                }
                                onUpdate(setData, "")
                            }
                        )
                    }
            ){
                // Passing isActive = false makes the spoken description use the InactiveExercise
                // pattern, unless the state is Done or Timer.
                LoadIndicator(
                    textColor = remainingLoadTextColor,
                    backgroundColor = remainingLoadColor,
                    borderColor = remainingLoadColor,
                    setData = setData,
                    isActive = false
                )
                // The bubble is filled with accentColor, and remainingBubbleContentColor is used
                // for its content.
                SideBubble(
                    modifier = Modifier.align(Alignment.TopStart),
                    setData = setData,
                    color = accentColor,
                    contentColor = remainingBubbleContentColor
                )
            }
        }
    }
}

/**
 * Draws a skipped set as white text on a skipLoadColor fill and ring, with a matching bubble. It
 * has no gestures or semantics of its own; the callers supply those.
 */
@Composable
fun SkipLoad(
    modifier: Modifier = Modifier,
    setData: SetData,
){
    Box(
        modifier = modifier,
    ) {
        LoadIndicator(
            textColor = Color.White,
            backgroundColor = skipLoadColor,
            borderColor = skipLoadColor,
            setData = setData
        )
        SideBubble(
            modifier = Modifier.align(Alignment.TopStart),
            setData = setData,
            color = skipLoadColor
        )
    }
}

/**
 * This is the diameter in dp, shared by the AddLoad ring and the LoadIndicator circle, so every
 * variant lines up at the same size.
 */
val indicatorSize = 106f

/**
 * Draws the filled, bordered circle with a title and subtitle taken from the resolved names. It
 * also sets a spoken description that depends on setData.state and isActive.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LoadIndicator(
    modifier: Modifier = Modifier,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    setData: SetData,
    isActive: Boolean = true,
) {
    
    // fontScale is read here so the title and subtitle below can undo the user's font size
    // setting.
    val fontScale = LocalDensity.current.fontScale

    // When the metrics value is null, name is null and every derived string below falls back to an
    // empty string.
    val name = getSdkMetricsValue(SdkMetrics)?.resolveName(setData)

    // The title comes from the first resolved entry, while the subtitle and its key come from the
    // last. With a single entry, both are read from the same element.
    val resName =
        name?.firstOrNull()?.label ?: ""
    // A literal subtitle is preferred. Only when it is null is the subtitleKey localized; if both
    // are missing, the subtitle is empty.
    val resistance =
        name?.lastOrNull()?.subtitle
            ?: name?.lastOrNull()?.subtitleKey?.let { getLocalizedString(SdkStrings, it) }
            ?: ""
    
    // The unit also comes from the first entry, and an empty unit is passed when there is none.
    val formatedString = formatValue(resName, resistance, name?.firstOrNull()?.unit ?: "")
    // The Done and Timer states are checked before isActive. For example, state Timer with
    // isActive = false still uses the ExerciseTimer pattern, not InactiveExercise. Each pattern
    // receives formatedString as its single argument.
    val nick = when(setData.state) {
        is Duration.Done -> { String.format(getLocalizedString(SdkStrings,
            LocalizationKey.PrescriptionDone), formatedString)}
        is Duration.Timer -> { String.format(getLocalizedString(SdkStrings,
            LocalizationKey.ExerciseTimer), formatedString)}
        else -> {
            if(!isActive) { String.format(getLocalizedString(SdkStrings,
                LocalizationKey.InactiveExercise), formatedString) } else { formatedString }
        }
    }

    // Clipping to a circle first keeps the border and background inside the round shape.
    Column(
        modifier = modifier
            .clip(CircleShape)
            .border(3.dp, borderColor, CircleShape)
            .size(indicatorSize.dp)
            .background(backgroundColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Sizes are divided by the font scale so the labels ignore the system font size
        Text(
            text = resName,
            modifier = Modifier.semantics { contentDescription = nick },
            color = textColor,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = loadTitleStyle.copy(
                fontSize = loadTitleStyle.fontSize / fontScale,
                letterSpacing = (-0.1).sp,
                lineHeight = loadTitleStyle.lineHeight / fontScale
            )
        )
        // The subtitle is hidden from accessibility, since nick was already built from resistance
        // and is attached to the title.
        Text(
            text = resistance,
            modifier = Modifier.semantics { invisibleToUser() },
            color = textColor,
            style = loadSubtitleStyle.copy(
                fontSize = loadSubtitleStyle.fontSize / fontScale,
                lineHeight = loadSubtitleStyle.lineHeight / fontScale
            )
        )
    }
    
}
