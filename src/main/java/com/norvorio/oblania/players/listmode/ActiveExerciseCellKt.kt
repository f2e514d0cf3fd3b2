/*
 * Renders the active exercise card of a workout list. The card is a rounded box whose border,
 * background and main button text follow the set's ExerciseSetState, with a cardio or strength
 * body inside and a timer overlay on top. ActiveExerciseCell works out the styling and button
 * label once, then hands them, a density flag and the metrics payload to ActiveExerciseCellCardio
 * or ActiveExerciseCellStrength, chosen by showDetails. Both bodies report taps through two
 * callbacks: onTimerClick for the main button, and onSetClick with a field id for prescription and
 * bike-position edits. TimerColumn draws a translucent bar whose width tracks elapsed milliseconds
 * against a total in seconds; the cell uses it for both the set timer and the rest countdown.
 * While a set is Resting, the bodies blur their content and the cell lays a dimmed countdown panel
 * with its own button over them.
 */
package com.norvorio.oblania.players.listmode

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.quanebex.userapp.R
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.data.model.remote.WorkoutPayload
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.getSdkMetricsValue
import com.norvorio.oblania.theme.SdkMetrics
import com.norvorio.oblania.theme.SdkStrings
import com.norvorio.oblania.uicomponents.VideoView
import kotlin.math.roundToLong
import prescription.prescriptions
import prescription.sideLabelKey
import style.accentColor
import style.buttonTextStyle
import style.captionTextStyle
import style.completedColor
import style.linkColor
import style.neutralColor
import style.overlayColor
import style.timerColor
import style.timerTextStyle
import style.titleTextStyle
import workout.ExerciseSetState
import app.workout.ExerciseSide
import app.workout.SetData

/**
 * Draws one active set as a rounded card and lays a timer overlay over it while the set is Elapsed
 * or Resting. The caller supplies setData, which drives every state-dependent choice, and the two
 * callbacks, which are passed unchanged to whichever body is shown. coachNote and restNote default
 * to empty strings and are always handed to CoachNotes below the body.
 */
@Composable
internal fun ActiveExerciseCell(
    modifier: Modifier = Modifier,
    setData: SetData,
    name: String,
    subtitle: String,
    state: String,
    onTimerClick: () -> Unit = {},
    onSetClick: (SetData, String) -> Unit = { _, _ -> },
    showDetails: Boolean = false,
    coachNote: String = "",
    restNote: String = ""
) {
    // The metrics payload is read once here and passed down, so both bodies build prescriptions
    // from the same value. It may be null, in which case the cardio body shows no prescription
    // boxes and the strength body shows empty strings.
    val metricsValue = getSdkMetricsValue(SdkMetrics)
    // The layout counts as dense when the user's font scale is above 1.15 or the screen density is
    // above 3.0. For example, font scale 1.3 on a 2.75 density screen is dense, while 1.0 on 3.0
    // is not, because both comparisons are strict. Dense bodies stack their content vertically
    // instead of placing it side by side.
    val isDense = LocalDensity.current.fontScale > 1.15f || LocalDensity.current.density > 3.0f

    val exerciseState = setData.state
    val duration = setData.duration
    // One table decides border colour, border width and button label. A Selected set without a
    // duration gets the accent border at 3 dp and the Log label. A Selected set with a duration
    // gets a neutral 2 dp border and the Start label. Elapsed is styled like an untimed Selected
    // set. Recorded and Resting drop the border to 0 dp and use Undo Log and Skip Rest. Any other
    // state falls back to a neutral 2 dp border with Log.
    val (borderColor, borderWidth, buttonLabel) = when (exerciseState) {
        ExerciseSetState.Selected -> if (duration == null) {
            Triple(accentColor, 3.dp, getLocalizedString(SdkStrings, LocalizationKey.ActionLog))
        } else {
            Triple(neutralColor, 2.dp, getLocalizedString(SdkStrings, LocalizationKey.ActionStart))
        }
        is ExerciseSetState.Elapsed ->
            Triple(accentColor, 3.dp, getLocalizedString(SdkStrings, LocalizationKey.ActionLog))
        is ExerciseSetState.Recorded ->
            Triple(neutralColor, 0.dp, getLocalizedString(SdkStrings, LocalizationKey.ActionUndoLog))
        is ExerciseSetState.Resting ->
            Triple(neutralColor, 0.dp, getLocalizedString(SdkStrings, LocalizationKey.ActionSkipRest))
        else ->
            Triple(neutralColor, 2.dp, getLocalizedString(SdkStrings, LocalizationKey.ActionLog))
    }
    // Only a Recorded set gets the completed background; every other state uses the theme surface
    // colour.
    val backgroundColor = if (exerciseState is ExerciseSetState.Recorded) completedColor else MaterialTheme.colors.surface

    // Clipping comes before the border and background, so both follow the CircleShape outline and
    // a wide, short card gets fully rounded ends.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(CircleShape)
            .border(borderWidth, borderColor, CircleShape)
            .background(backgroundColor)
    ) {
        Column {
            // showDetails alone picks the body. The cardio body takes fewer parameters, because it
            // never shows the subtitle image or the video state.
            if (showDetails) {
                ActiveExerciseCellCardio(setData, name, onSetClick, buttonLabel, isDense, metricsValue, onTimerClick)
            } else {
                ActiveExerciseCellStrength(
                    isDense, setData, name, subtitle, state, buttonLabel, metricsValue, onSetClick, onTimerClick
                )
            }
            // The notes sit under the chosen body inside the same column, so they are part of the
            // area that the overlays below cover.
            CoachNotes(restNote, coachNote)
        }
        // The overlays are declared after the column, so the Box draws them on top of the card.
        // matchParentSize lets them cover the whole card without changing the card's measured
        // size.
        if (exerciseState is ExerciseSetState.Elapsed) {
            // The set duration goes to TimerColumn as a total in seconds. A null duration becomes
            // 0, which TimerColumn treats as no progress, so the bar stays empty.
            TimerColumn(
                exerciseState.elapsedMillis.toInt(),
                duration?.toInt() ?: 0,
                timerColor,
                Modifier.matchParentSize()
            )
        } else if (exerciseState is ExerciseSetState.Resting) {
            // This dim layer is drawn first, so the progress bar and the rest panel appear above
            // it at 40 percent overlay alpha.
            Box(Modifier.matchParentSize().background(overlayColor.copy(alpha = 0.4f)))
            // The rest countdown uses restDuration, in seconds, rather than the set duration. It
            // feeds both the progress bar and the text countdown below.
            val restDuration = setData.restDuration
            TimerColumn(
                exerciseState.elapsedMillis.toInt(),
                restDuration?.toInt() ?: 0,
                overlayColor,
                Modifier.matchParentSize()
            )
            // The panel is centred in the card and spans its full height, so the label, countdown
            // and button stay in the middle whatever height the blurred body gives the card.
            Column(
                modifier = Modifier.align(Alignment.Center).fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = getLocalizedString(SdkStrings, LocalizationKey.LabelRest),
                    color = Color.White,
                    style = timerTextStyle
                )
                // Remaining rest in seconds, shown as m:ss
                val remaining = restDuration?.let { it - (exerciseState.elapsedMillis / 1000f).roundToLong() }
                // For example, restDuration 90 and elapsedMillis 12400 round to 12 elapsed
                // seconds. That leaves 78 remaining, which is 1 minute and 18 seconds, shown as
                // 1:18.
                val minutes = remaining?.let { it / 60 }
                // mod keeps the seconds between 0 and 59, and padStart below turns a single digit
                // such as 5 into 05.
                val seconds = remaining?.mod(60L)?.toInt()
                Text(
                    text = "$minutes:${seconds.toString().padStart(2, '0')}",
                    color = timerColor,
                    style = timerTextStyle
                )
                // The rest panel's button calls the same onTimerClick as the body buttons. In this
                // state the table above gives it the Skip Rest label.
                Button(
                    onClick = onTimerClick,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .wrapContentHeight()
                        .border(0.dp, Color.Black, CircleShape),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White, contentColor = accentColor)
                ) {
                    Text(buttonLabel, style = buttonTextStyle)
                }
            }
        }
    }
}

/**
 * Lays out the cardio body: a title row with an optional completion icon and bike position link,
 * an optional side indicator, up to three prescription boxes, and a full-width main button. While
 * the set is Resting, the prescriptions and button are left out entirely, so only the blurred
 * title area remains under the cell's rest panel.
 */
@Composable
internal fun ActiveExerciseCellCardio(
    setData: SetData,
    name: String,
    onSetClick: (SetData, String) -> Unit,
    buttonLabel: String,
    isDense: Boolean,
    metricsValue: WorkoutPayload?,
    onTimerClick: () -> Unit
) {
    // Blurring by 5 dp while Resting keeps the title visible but unreadable behind the rest
    // overlay. zIndex only orders this column against its siblings in the cell's column, such as
    // the notes.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(12.dp)
            .zIndex(2f)
            .then(if (setData.state is ExerciseSetState.Resting) Modifier.blur(5.dp) else Modifier),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        val exerciseState = setData.state
        Column {
            Row(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.weight(1f)) {
                    // The accessibility text is built by formatting the AdaExercise template with
                    // a state word and the exercise name. The state word is Selected, Completed,
                    // or Started for any other state, so Elapsed and Resting are both announced as
                    // started.
                    val ada = String.format(
                        getLocalizedString(SdkStrings, LocalizationKey.AdaExercise),
                        getLocalizedString(
                            SdkStrings,
                            when (exerciseState) {
                                is ExerciseSetState.Selected -> LocalizationKey.AdaSelectedLabel
                                is ExerciseSetState.Recorded -> LocalizationKey.AdaCompletedLabel
                                else -> LocalizationKey.AdaStartedLabel
                            }
                        ),
                        name
                    )
                    // The completion icon appears only for Recorded sets and has no content
                    // description, since the state is already in the name's spoken text.
                    if (exerciseState is ExerciseSetState.Recorded) {
                        Image(
                            painter = painterResource(R.drawable.ic_exercise_completed),
                            contentDescription = null,
                            modifier = Modifier
                                .size(22.dp, 22.dp)
                                .align(Alignment.CenterVertically)
                                .padding(end = 8.dp)
                        )
                    }
                    // The contentDescription set here replaces the visible name for screen
                    // readers. mergeDescendants false keeps it as a separate node rather than
                    // folding it into a parent.
                    Text(
                        text = name,
                        modifier = Modifier.semantics(mergeDescendants = false) { contentDescription = ada },
                        maxLines = 4,
                        style = titleTextStyle.copy(fontSize = 17.sp)
                    )
                }
                // The bike position is stored as an id. It is resolved to a display name by
                // searching the positions list in the metrics payload.
                val bikePosition = setData.bikePosition
                if (bikePosition != null) {
                    val payload = getSdkMetricsValue(SdkMetrics)
                    // A missing payload, missing settings, or no position with a matching id all
                    // give an empty name. The link is still laid out and clickable, but it shows
                    // no text.
                    val positionName = payload?.details?.bikeSettings?.positions
                        ?.firstOrNull { it.id == bikePosition }?.name ?: ""
                    // Tapping the position reports the fixed field id "bikePosition" to
                    // onSetClick. weight 1 on both the name row and this text gives them equal
                    // halves of the row.
                    Text(
                        text = positionName,
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onSetClick(setData, "bikePosition") },
                        textAlign = TextAlign.End,
                        style = titleTextStyle.copy(color = linkColor, fontSize = 14.sp)
                    )
                }
            }
            val side = setData.setSide
            // The side row is shown for any side other than NoSide.
            if (side !is ExerciseSide.NoSide) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // One left-pointing drawable serves both sides. scale(-1f) flips it on both
                    // axes, which turns it 180 degrees for any side that is not LeftSide.
                    Image(
                        painter = painterResource(R.drawable.left_side_indicator),
                        contentDescription = null,
                        modifier = Modifier.scale(if (side is ExerciseSide.LeftSide) 1f else -1f)
                    )
                    // sideLabelKey may return null, and then the label text is empty while the
                    // indicator image still shows.
                    val sideKey = sideLabelKey(side)
                    Text(
                        text = sideKey?.let { getLocalizedString(SdkStrings, it) } ?: "",
                        modifier = Modifier.padding(start = 4.dp),
                        style = captionTextStyle.copy(color = MaterialTheme.colors.onSurface, fontSize = 12.sp)
                    )
                }
            }
        }
        // The whole action area is skipped while Resting, because the cell's rest panel provides
        // the only button in that state.
        if (exerciseState !is ExerciseSetState.Resting) {
            // The CTA description formats the button label together with a Logged suffix. The
            // suffix is added only for Recorded sets; otherwise an empty string is passed in its
            // place.
            val ctaDescription = String.format(
                getLocalizedString(SdkStrings, LocalizationKey.AdaExerciseCardCta),
                buttonLabel,
                if (exerciseState is ExerciseSetState.Recorded) {
                    getLocalizedString(SdkStrings, LocalizationKey.AdaLogged)
                } else {
                    ""
                }
            )
            // Dense layouts stack the prescriptions, each at full width. Only the first three from
            // prescriptions() are used, and none are shown when the metrics payload is null.
            if (isDense) {
                metricsValue?.let { prescriptions(it, setData).take(3) }?.forEach { prescription ->
                    val label = prescription.label
                        ?: prescription.labelKey?.let { getLocalizedString(SdkStrings, it) }
                        ?: ""
                    PrescriptionBox(
                        Modifier.fillMaxWidth().padding(vertical = 4.dp),
                        prescription.value,
                        label,
                        prescription.fieldId,
                        setData,
                        false,
                        onSetClick
                    )
                }
            } else {
                // IntrinsicSize.Min sets the row to the tallest box's minimum height. Each box
                // then uses fillMaxHeight and weight 1, so up to three boxes share the width
                // equally and match in height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    val prescriptionList = metricsValue?.let { prescriptions(it, setData).take(3) }
                    prescriptionList?.forEach { prescription ->
                        val label = prescription.label
                            ?: prescription.labelKey?.let { getLocalizedString(SdkStrings, it) }
                            ?: ""
                        // This call passes true as its sixth argument, where the dense branch
                        // passes false. Value, label and field id come straight from each
                        // prescription.
                        PrescriptionBox(
                            Modifier.fillMaxHeight().weight(1f),
                            prescription.value,
                            label,
                            prescription.fieldId,
                            setData,
                            true,
                            onSetClick
                        )
                    }
                }
            }
            // The main button always calls onTimerClick. Its text is the label chosen by the
            // cell's state table.
            Button(
                onClick = onTimerClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .semantics(mergeDescendants = true) {
                        // The accessibility click label is the lowercased CTA description. A null
                        // action keeps the button's own onClick handler and only changes how the
                        // action is announced.
                        onClick(label = ctaDescription.lowercase(), action = null)
                    },
                shape = RoundedCornerShape(8.dp)
            ) {
                Text(
                    text = buttonLabel,
                    modifier = Modifier.padding(vertical = 6.dp),
                    style = buttonTextStyle.copy(fontSize = 14.sp)
                )
            }
        }
    }
}

/**
 * Lays out the strength body: a title row, an optional side indicator, a still image or video, one
 * prescription box and the main button. When isDense is true, everything stacks in one full-size
 * column. Otherwise the title and media go in a left column at 60 percent width, and the
 * prescription and button go in a right column at 40 percent, which is left out while Resting.
 */
@Composable
internal fun ActiveExerciseCellStrength(
    isDense: Boolean,
    setData: SetData,
    name: String,
    subtitle: String,
    state: String,
    buttonLabel: String,
    metricsValue: WorkoutPayload?,
    onSetClick: (SetData, String) -> Unit,
    onTimerClick: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The dense branch keeps the button even while Resting; the cell's rest panel is drawn
        // over it.
        if (isDense) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.CenterStart)
                    .padding(12.dp)
                    .zIndex(0f)
                    .then(if (setData.state is ExerciseSetState.Resting) Modifier.blur(5.dp) else Modifier)
            ) {
                Row {
                    val ada = String.format(
                        getLocalizedString(SdkStrings, LocalizationKey.AdaExercise),
                        getLocalizedString(
                            SdkStrings,
                            when (setData.state) {
                                is ExerciseSetState.Selected -> LocalizationKey.AdaSelectedLabel
                                is ExerciseSetState.Recorded -> LocalizationKey.AdaCompletedLabel
                                else -> LocalizationKey.AdaStartedLabel
                            }
                        ),
                        name
                    )
                    if (setData.state is ExerciseSetState.Recorded) {
                        Image(
                            painter = painterResource(R.drawable.ic_exercise_completed),
                            contentDescription = null,
                            modifier = Modifier
                                .size(22.dp, 22.dp)
                                .align(Alignment.CenterVertically)
                                .padding(end = 8.dp)
                        )
                    }
                    Text(
                        text = name,
                        modifier = Modifier.semantics { contentDescription = ada },
                        style = titleTextStyle.copy(fontSize = 17.sp)
                    )
                }
                val side = setData.setSide
                if (side !is ExerciseSide.NoSide) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.left_side_indicator),
                            contentDescription = null,
                            modifier = Modifier.scale(if (side is ExerciseSide.LeftSide) 1f else -1f)
                        )
                        val sideKey = sideLabelKey(side)
                        Text(
                            text = sideKey?.let { getLocalizedString(SdkStrings, it) } ?: "",
                            modifier = Modifier.padding(start = 4.dp),
                            style = captionTextStyle.copy(color = MaterialTheme.colors.onSurface, fontSize = 12.sp)
                        )
                    }
                }
                // While Resting, the subtitle string is used as the image model for AsyncImage,
                // with the name as its description. Otherwise the video view plays according to
                // the state string.
                if (setData.state is ExerciseSetState.Resting) {
                    AsyncImage(
                        model = subtitle,
                        contentDescription = name,
                        modifier = Modifier.fillMaxSize().size(235.dp, 173.dp).padding(top = 16.dp)
                    )
                } else {
                    VideoView(Modifier.fillMaxSize().size(235.dp, 173.dp).padding(top = 16.dp), state)
                }
                // The CTA description follows the same rule as the cardio body: the button label
                // plus a Logged suffix only for Recorded sets.
                val ctaDescription = String.format(
                    getLocalizedString(SdkStrings, LocalizationKey.AdaExerciseCardCta),
                    buttonLabel,
                    if (setData.state is ExerciseSetState.Recorded) {
                        getLocalizedString(SdkStrings, LocalizationKey.AdaLogged)
                    } else {
                        ""
                    }
                )
                // The edit label is announced as the prescription box's click action. Selected and
                // Recorded get different wording, and any other state gets null.
                val editLabel = when (setData.state) {
                    is ExerciseSetState.Selected ->
                        getLocalizedString(SdkStrings, LocalizationKey.EditExercisePrescription)
                    is ExerciseSetState.Recorded ->
                        getLocalizedString(SdkStrings, LocalizationKey.EditLoggedExercise)
                    else -> null
                }
                // Unlike the cardio body, the full list is kept here, because only its first and
                // last entries are read.
                val prescriptionList = metricsValue?.let { prescriptions(it, setData) }
                // Value and field id come from the first prescription, while the label comes from
                // the last, using the same label, labelKey, empty fallback as elsewhere. A
                // one-item list uses the same entry for all three. An empty or null list gives
                // empty strings throughout.
                PrescriptionBox(
                    Modifier
                        .padding(top = 8.dp)
                        .fillMaxSize()
                        .semantics { onClick(label = editLabel, action = null) },
                    prescriptionList?.firstOrNull()?.value ?: "",
                    prescriptionList?.lastOrNull()?.label
                        ?: prescriptionList?.lastOrNull()?.labelKey?.let { getLocalizedString(SdkStrings, it) }
                        ?: "",
                    prescriptionList?.firstOrNull()?.fieldId ?: "",
                    setData,
                    false,
                    onSetClick
                )
                // contentPadding of 2 dp sideways and 4 dp vertically leaves room for long
                // localized labels, which wrap centred.
                Button(
                    onClick = onTimerClick,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxSize()
                        .border(0.dp, Color.Black, CircleShape)
                        .semantics(mergeDescendants = true) {
                            onClick(label = ctaDescription.lowercase(), action = null)
                        },
                    contentPadding = PaddingValues(2.dp, 4.dp, 2.dp, 4.dp)
                ) {
                    Text(buttonLabel, textAlign = TextAlign.Center, style = buttonTextStyle)
                }
            }
        } else {
            // The left column takes 60 percent of the width at zIndex 0, leaving the right 40
            // percent for the action column declared below.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .fillMaxHeight()
                    .align(Alignment.CenterStart)
                    .padding(10.dp)
                    .zIndex(0f)
                    .then(if (setData.state is ExerciseSetState.Resting) Modifier.blur(5.dp) else Modifier)
            ) {
                Column {
                    Row {
                        val ada = String.format(
                            getLocalizedString(SdkStrings, LocalizationKey.AdaExercise),
                            getLocalizedString(
                                SdkStrings,
                                when (setData.state) {
                                    is ExerciseSetState.Selected -> LocalizationKey.AdaSelectedLabel
                                    is ExerciseSetState.Recorded -> LocalizationKey.AdaCompletedLabel
                                    else -> LocalizationKey.AdaStartedLabel
                                }
                            ),
                            name
                        )
                        if (setData.state is ExerciseSetState.Recorded) {
                            Image(
                                painter = painterResource(R.drawable.ic_exercise_completed),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(22.dp, 22.dp)
                                    .align(Alignment.CenterVertically)
                                    .padding(end = 8.dp)
                            )
                        }
                        Text(
                            text = name,
                            modifier = Modifier.semantics { contentDescription = ada },
                            style = titleTextStyle.copy(fontSize = 17.sp)
                        )
                        // The spacer takes all the free width, pushing the bike position link to
                        // the row's end.
                        Spacer(Modifier.weight(1f))
                        val bikePosition = setData.bikePosition
                        if (bikePosition != null) {
                            val payload = getSdkMetricsValue(SdkMetrics)
                            val positionName = payload?.details?.bikeSettings?.positions
                                ?.firstOrNull { it.id == bikePosition }?.name ?: ""
                            Text(
                                text = positionName,
                                modifier = Modifier.clickable { onSetClick(setData, "bikePosition") },
                                style = titleTextStyle.copy(color = linkColor, fontSize = 14.sp)
                            )
                        }
                    }
                    val side = setData.setSide
                    if (side !is ExerciseSide.NoSide) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(R.drawable.left_side_indicator),
                                contentDescription = null,
                                modifier = Modifier.scale(if (side is ExerciseSide.LeftSide) 1f else -1f)
                            )
                            val sideKey = sideLabelKey(side)
                            Text(
                                text = sideKey?.let { getLocalizedString(SdkStrings, it) } ?: "",
                                modifier = Modifier.padding(start = 4.dp),
                                style = captionTextStyle.copy(color = MaterialTheme.colors.onSurface, fontSize = 12.sp)
                            )
                        }
                    }
                }
                // This mirrors the dense branch at a smaller fixed size: a still image while
                // Resting, video otherwise.
                if (setData.state is ExerciseSetState.Resting) {
                    AsyncImage(
                        model = subtitle,
                        contentDescription = name,
                        modifier = Modifier.size(185.dp, 123.dp).padding(top = 16.dp)
                    )
                } else {
                    VideoView(Modifier.size(185.dp, 123.dp).padding(top = 16.dp), state)
                }
            }
            // The action column is left out entirely while Resting, so the rest panel has no
            // buttons competing with it.
            if (setData.state !is ExerciseSetState.Resting) {
                // Both columns are children of the same Box, so zIndex 2 draws this column above
                // the left one where they overlap. Bottom and End alignment pin the prescription
                // and button to the lower right corner.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .fillMaxHeight()
                        .align(Alignment.CenterEnd)
                        .padding(start = 0.dp, top = 16.dp, end = 10.dp, bottom = 16.dp)
                        .zIndex(2f),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.End
                ) {
                    // The CTA description and edit label below use the same rules as the dense
                    // branch.
                    val ctaDescription = String.format(
                        getLocalizedString(SdkStrings, LocalizationKey.AdaExerciseCardCta),
                        buttonLabel,
                        if (setData.state is ExerciseSetState.Recorded) {
                            getLocalizedString(SdkStrings, LocalizationKey.AdaLogged)
                        } else {
                            ""
                        }
                    )
                    val editLabel = when (setData.state) {
                        is ExerciseSetState.Selected ->
                            getLocalizedString(SdkStrings, LocalizationKey.EditExercisePrescription)
                        is ExerciseSetState.Recorded ->
                            getLocalizedString(SdkStrings, LocalizationKey.EditLoggedExercise)
                        else -> null
                    }
                    val prescriptionList = metricsValue?.let { prescriptions(it, setData) }
                    // As in the dense branch, the box shows the first prescription's value and
                    // field id with the last prescription's label.
                    PrescriptionBox(
                        Modifier
                            .padding(top = 8.dp)
                            .fillMaxSize()
                            .semantics { onClick(label = editLabel, action = null) },
                        prescriptionList?.firstOrNull()?.value ?: "",
                        prescriptionList?.lastOrNull()?.label
                            ?: prescriptionList?.lastOrNull()?.labelKey?.let { getLocalizedString(SdkStrings, it) }
                            ?: "",
                        prescriptionList?.firstOrNull()?.fieldId ?: "",
                        setData,
                        false,
                        onSetClick
                    )
                    Button(
                        onClick = onTimerClick,
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .fillMaxSize()
                            .border(0.dp, Color.Black, CircleShape)
                            .semantics(mergeDescendants = true) {
                                onClick(label = ctaDescription.lowercase(), action = null)
                            },
                        contentPadding = PaddingValues(2.dp, 4.dp, 2.dp, 4.dp)
                    ) {
                        Text(buttonLabel, textAlign = TextAlign.Center, style = buttonTextStyle)
                    }
                }
            }
        }
    }
}

/**
 * Draws a translucent bar from the left edge whose width shows elapsed time as a fraction of a
 * total. elapsedMillis is compared with totalSeconds times 1000. For example, 15000 ms against 60
 * seconds gives 0.25, a quarter of the width. A total of zero or less gives 0, so the bar stays
 * empty. Changes animate linearly over 100 ms, so each new elapsed value slides into place. A null
 * color falls back to black, always drawn at 40 percent alpha.
 */
@Composable
internal fun TimerColumn(
    elapsedMillis: Int,
    totalSeconds: Int,
    color: Color?,
    modifier: Modifier = Modifier
) {
    // Elapsed time is in milliseconds, the total in seconds
    val progress by animateFloatAsState(
        targetValue = if (totalSeconds > 0) elapsedMillis.toFloat() / (totalSeconds * 1000) else 0f,
        animationSpec = tween(durationMillis = 100, easing = LinearEasing),
        label = ""
    )
    Box(modifier = modifier) {
        // The canvas matches the size of the Box, which takes the caller's modifier. The cell
        // passes matchParentSize, so the bar spans the whole card.
        Canvas(modifier = Modifier.matchParentSize()) {
            val width = size.width
            // The filled width is the animated fraction times the canvas width. At 0.25 on a 320
            // px wide canvas, that is 80 px.
            val filledWidth = progress * width
            // The rectangle starts at the top-left corner and spans the full height, so it fills
            // the card from left to right as time passes.
            drawRect(
                color = (color ?: Color.Black).copy(alpha = 0.4f),
                size = Size(filledWidth, size.height)
            )
        }
    }
}
