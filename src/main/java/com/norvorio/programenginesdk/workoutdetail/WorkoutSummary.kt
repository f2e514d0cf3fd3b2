/*
 * Renders a workout as sectioned exercise cards that can expand to show their sets. WorkoutSummary
 * may first trim each exercise to sets that carry a completion value. It then groups exercises by
 * section and gives each card its own expansion state. SetHeader summarizes a card's sets in a
 * title row and a row of total cells, and SetDetail draws one row per set while the card is
 * expanded. The pill tap and the card's accessibility click action both flip the same state. Unit,
 * option and position labels come from the current SDK metrics config and fall back to the raw
 * keys when no entry matches.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.currentOf
import com.norvorio.programenginesdk.theme.localSdkMetrics
import com.norvorio.programenginesdk.theme.localSdkStrings
import com.norvorio.programenginesdk.theme.localizedString

import app.workout2.SetData
import app.workout2.WorkoutExercise
import model.WorkoutDetail

import numberformat.formatNumber

import style.CardBackground
import style.DividerColor
import style.RestTextColor
import style.SectionHeaderBackground
import style.SurfaceLight
import style.sdkBodyStrong
import style.sdkCaption

import timeformat.durationLabel
import timeformat.formatDuration

/**
 * Draws every section of the workout in one Column. When workout.exercises is null, nothing but
 * the empty Column is emitted. The set filter below runs only for a completed workout that is
 * either logged or not guided; otherwise every set is shown as stored.
 */
@Composable
fun WorkoutSummary(
    modifier: Modifier = Modifier,
    workout: WorkoutDetail,
) {
    var sets = workout.exercises
    if (sets != null && workout.isCompleted && (workout.isLogged || !workout.isGuided)) {
        // Keep only the sets that carry a completion value
        sets = sets.map { set ->
            WorkoutExercise(
                set.id,
                set.name,
                set.code,
                set.section,
                set.type,
                set.variation,
                set.order,
                set.sets.filter { it.completedInt != null },
                set.note,
                set.index,
            )
        }
    }

    Column(
        modifier = modifier
    ) {
        // Kotlin's groupBy keeps sections in order of first appearance and keeps exercises in
        // their original order within a section. For example, exercises in sections A, B, A render
        // as section A with two exercises, then section B.
        sets?.groupBy { it.section }?.forEach { (title, items) ->
            val adaFormat = localizedString(localSdkStrings, LocalizationKey.AdaWorkoutSection)
            // The screen-reader text puts the localized section prefix before the title, while the
            // visible header shows the title alone.
            val semantic = "$adaFormat, $title"
            Text(
                text = title,
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        contentDescription = semantic
                    }
                    .fillMaxWidth(1f)
                    .background(
                        color = SectionHeaderBackground,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                style = LocalTypography.current.sdkBodyStrong.copy(color = SurfaceLight),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Exercises whose sets were all filtered out are skipped. If no exercise in the
            // section has sets, one "incomplete" card stands in for the whole section.
            val sectionSets = items.filter { it.sets.isNotEmpty() }
            if (sectionSets.isNotEmpty()) {
                for (planEx in sectionSets) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .shadow(elevation = 5.dp, shape = RoundedCornerShape(8.dp))
                            .background(
                                color = CardBackground,
                                shape = RoundedCornerShape(8.dp)
                            )
                    ) {
                        // The remember call has no key, so each expansion flag belongs to the
                        // card's slot in this loop, not to planEx. Every card starts collapsed.
                        var isExpanded by remember {
                            mutableStateOf(false)
                        }

                        // The label names what the action will do next: collapse when the card is
                        // open, expand when it is closed.
                        val actionLabel = if (isExpanded)
                            localizedString(
                                localSdkStrings,
                                LocalizationKey.AdaActionCollapseTheExerciseCard,
                            )
                        else
                            localizedString(
                                localSdkStrings,
                                LocalizationKey.AdaActionExpandTheExerciseCard,
                            )
                        Column(
                            modifier = Modifier
                                .semantics(mergeDescendants = true) {
                                    // Only cards with more than one set get a button role and
                                    // click action. HeaderPill also passes the toggle to its pill
                                    // only then, so a single-set card never expands.
                                    if (planEx.sets.size > 1) {
                                        role = Role.Button
                                        onClick(label = actionLabel) {
                                            isExpanded = !isExpanded
                                            // Returning true reports the accessibility action as
                                            // handled.
                                            true
                                        }
                                    }
                                }
                                .padding(vertical = 8.dp)
                        ) {
                            // The header receives the same toggle and state as the semantics
                            // action, so tapping the pill and the accessibility click stay in
                            // step.
                            SetHeader(
                                workout = planEx,
                                onToggle = {
                                    isExpanded = !isExpanded
                                },
                                expanded = isExpanded
                            )
                            // While expanded, one SetDetail row is drawn for each set of this
                            // exercise, in list order.
                            AnimatedVisibility(
                                isExpanded,
                                enter = expandVertically(),
                                exit = shrinkVertically()
                            ) {
                                Column {
                                    planEx.sets.forEach { it ->
                                        SetDetail(
                                            set = it
                                        )
                                    }
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .shadow(elevation = 5.dp, shape = RoundedCornerShape(8.dp))
                        .background(
                            color = CardBackground,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    // This card replaces the cards of a section in which no exercise has any sets
                    // left.
                    val strongTouchCompleteEmptyMessage =
                        localizedString(localSdkStrings, LocalizationKey.ExercisesIncomplete)
                    Text(
                        text = strongTouchCompleteEmptyMessage,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        style = LocalTypography.current.sdkBodyStrong,
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Shows either a set-count pill that toggles expansion or a position label pill. The label is
 * matched against the values of the configured positions and replaced by that entry's label; if
 * nothing matches, the raw label is used, which may be null. clearAndSetSemantics hides the pill's
 * own semantics. With two or more sets the description is empty, and with one set it is the
 * resolved label, or empty when there is none.
 */
@Composable
internal fun HeaderPill(
    modifier: Modifier = Modifier,
    count: Int,
    label: String?,
    onClick: () -> Unit,
    expanded: Boolean,
) {
    val positions = currentOf(localSdkMetrics).config.positions.values
    val found = positions.firstOrNull { it.value == label }
    val labelResolved = found?.label ?: label

    Box(
        modifier = modifier.clearAndSetSemantics {
            contentDescription =
                if (count >= 2) {
                    ""
                } else {
                    labelResolved ?: ""
                }
        },
    ) {
        // With count 3 the pill reads "3 " followed by the uppercased sets abbreviation and gets
        // the toggle. A count of 0 or 1 falls to the label pill, which has no click handler.
        if (count > 1) {
            WorkoutSummaryPill(
                text = "$count ${localizedString(localSdkStrings, LocalizationKey.ExerciseLabelSetsAbbr).uppercase()}",
                onClick = onClick,
                expanded = expanded
            )
        } else {
            WorkoutSummaryPill(
                text = labelResolved,
            )
        }
    }
}

/**
 * Builds the card header in two rows. The top row holds the exercise name and the HeaderPill, and
 * the bottom row holds summary cells computed across all sets. The set count cell appears only for
 * more than one set, and the load and intensity cells only for exactly one.
 */
@Composable
fun SetHeader(
    workout: WorkoutExercise,
    onToggle: () -> Unit,
    expanded: Boolean
) {

    val setsCount = workout.sets.size

    // The first set with a non-null bikePositionKey supplies the pill label; later sets are
    // ignored.
    val pos = workout.sets.firstOrNull { it.bikePositionKey != null }?.bikePositionKey
    Column(
        modifier = Modifier
    ) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = workout.name,
                modifier = Modifier.weight(1f),
                style = LocalTypography.current.sdkBodyStrong,
            )

            HeaderPill(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth(Alignment.End),
                count = setsCount,
                label = pos,
                onClick = onToggle,
                expanded = expanded,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))

        // Result summary
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            if (setsCount > 1) {
                ExerciseCell(
                    primary = "$setsCount",
                    secondary = localizedString(
                        localSdkStrings,
                        LocalizationKey.ExerciseLabelSetsAbbr
                    ),
                )
            }

            // Null values count as zero in every total.
            val totalDuration = workout.sets.sumOf { it.duration ?: 0 }
            val totalMeasure = workout.sets.map { it.measure ?: 0f }.sum()
            val totalRepetitions = workout.sets.sumOf { it.repetitions ?: 0 }

            // At most one total is shown, with the first positive total winning in the order
            // duration, measure, repetitions. For example, durations null and null with measures
            // 1.5 and 2.0 give a duration total of 0, so the cell shows 3.5. Its unit comes from
            // the first set that has one.
            if (totalDuration > 0) {
                ExerciseCell(
                    primary = formatDuration(totalDuration),
                    secondary = durationLabel(totalDuration),
                )
            } else if (totalMeasure > 0f) {
                val measureUnit = workout.sets.firstOrNull { it.measureUnit != null }?.measureUnit
                val measureText = formatNumber(totalMeasure)
                // The unit's label is looked up in the config; with no match, the raw unit key is
                // shown.
                val measureUnitLabel = currentOf(localSdkMetrics).config.measureUnits.items
                    .firstOrNull { it.key == measureUnit }?.label ?: measureUnit
                ExerciseCell(
                    primary = measureText,
                    secondary = measureUnitLabel,
                )
            } else if (totalRepetitions > 0) {
                ExerciseCell(
                    primary = totalRepetitions.toString(),
                    secondary = localizedString(
                        localSdkStrings,
                        LocalizationKey.ExerciseLabelRepetitionsAbbr
                    ),
                )
            }

            if (setsCount == 1) {
                // The option match compares strings, so an option's value must equal
                // formatNumber's output for the load value. When there is no load value, the raw
                // load text is compared instead.
                val loadUnitKey = workout.sets.firstOrNull { it.loadUnitKey != null }?.loadUnitKey
                val loadValue = workout.sets.firstOrNull { it.loadValue != null }?.loadValue
                    ?.let { formatNumber(it) }
                val loadText = workout.sets.firstOrNull { it.loadText != null }?.loadText
                // Prefer the option label that matches the value, then the raw text
                val loadLabel = currentOf(localSdkMetrics).config.loadUnits.items
                    .firstOrNull { it.key == loadUnitKey }?.options
                    ?.firstOrNull { it.value == (loadValue ?: loadText) }?.label
                    ?: loadText ?: loadValue
                val loadUnitLabel = currentOf(localSdkMetrics).config.loadUnits.items
                    .firstOrNull { it.key == loadUnitKey }?.label ?: loadUnitKey
                // The load cell is drawn whenever a unit key exists, even if neither a value nor a
                // text produced a label.
                if (loadUnitKey != null) {
                    ExerciseCell(
                        primary = loadLabel,
                        secondary = loadUnitLabel,
                    )
                }
            }

            if (setsCount == 1) {
                val intensityUnitKey =
                    workout.sets.firstOrNull { it.intensityUnitKey != null }?.intensityUnitKey
                val incline = workout.sets.firstOrNull { it.incline != null }?.incline
                // An intensity unit takes precedence over incline. Incline is shown only when
                // there is no intensity unit key, with "%" appended to the formatted number.
                if (intensityUnitKey != null) {
                    val intensityValue = workout.sets.firstOrNull { it.intensityValue != null }?.intensityValue
                        ?.let { formatNumber(it) }
                    val intensityText = workout.sets.firstOrNull { it.intensityText != null }?.intensityText
                    val intensityLabel = currentOf(localSdkMetrics).config.intensityUnits.items
                        .firstOrNull { it.key == intensityUnitKey }?.options
                        ?.firstOrNull { it.value == (intensityValue ?: intensityText) }?.label
                        ?: intensityText ?: intensityValue
                    val intensityUnitLabel = currentOf(localSdkMetrics).config.intensityUnits.items
                        .firstOrNull { it.key == intensityUnitKey }?.label ?: intensityUnitKey
                    ExerciseCell(
                        primary = intensityLabel,
                        secondary = intensityUnitLabel,
                    )
                } else if (incline != null) {
                    ExerciseCell(
                        primary = formatNumber(incline) + "%",
                        secondary = localizedString(
                            localSdkStrings,
                            LocalizationKey.ExerciseLabelIncline
                        ),
                    )
                }
            }
        }

    }
}

/**
 * Draws one set as four equal-width columns: the set label pill, one metric, intensity and rest. A
 * divider follows the row.
 */
@Composable
fun SetDetail(
    set: SetData
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(
                color = SurfaceLight,
                shape = RectangleShape
            )
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Box(
            modifier = Modifier.weight(1F),
        ) {
            WorkoutSummaryPill(
                text = set.setLabel
            )
        }

        Box(
            modifier = Modifier.weight(1F),
        ) {
            val duration = set.duration
            val measure = set.measure
            val repetitions = set.repetitions
            // Unlike the header totals, the metric here is chosen by non-null rather than
            // positive. A set with duration 0 still shows a duration cell instead of falling
            // through to measure or repetitions.
            if (duration != null) {
                ExerciseCell(
                    primary = formatDuration(duration),
                    secondary = durationLabel(duration),
                    color = CardBackground,
                )
            } else if (measure != null) {
                val measureText = formatNumber(measure)
                val measureUnitLabel = currentOf(localSdkMetrics).config.measureUnits.items
                    .firstOrNull { it.key == set.measureUnit }?.label ?: set.measureUnit
                ExerciseCell(
                    primary = measureText,
                    secondary = measureUnitLabel,
                    color = CardBackground,
                )
            } else if (repetitions != null) {
                ExerciseCell(
                    primary = repetitions.toString(),
                    secondary = localizedString(
                        localSdkStrings,
                        LocalizationKey.ExerciseLabelRepetitionsAbbr
                    ),
                    color = CardBackground,
                )
            }
        }

        Box(
            modifier = Modifier.weight(1F),
        ) {
            val intensityUnitKey = set.intensityUnitKey
            val intensityUnits = currentOf(localSdkMetrics).config.intensityUnits.items
                .firstOrNull { it.key == intensityUnitKey }
            val intensityText = set.intensityText
            val intensityValue = set.intensityValue
            // Prefer the option label that matches the value, then the raw text
            val intensityLabel = intensityUnits?.options
                ?.firstOrNull { it.value == (intensityValue?.let { value -> formatNumber(value) } ?: intensityText) }
                ?.label
                ?: intensityText ?: intensityValue?.let { formatNumber(it) }
            val intensityUnitLabel = currentOf(localSdkMetrics).config.intensityUnits.items
                .firstOrNull { it.key == intensityUnitKey }?.label ?: intensityUnitKey
            // The intensity cell is always composed and emphasized, even when both its label and
            // unit label are null.
            ExerciseCell(
                primary = intensityLabel,
                secondary = intensityUnitLabel,
                emphasized = true,
            )
        }

        Box(
            modifier = Modifier.weight(1F),
        ) {
            // restPerformed is truncated to whole seconds and split into minutes and seconds,
            // without rolling over into hours. For example, 125 gives "02:05" and 3600 gives
            // "60:00". String.format uses the default locale.
            val restText = set.restPerformed?.let {
                val minutes = it.toInt() / 60
                val remainingSeconds = it.toInt() % 60
                val formattedTime = String.format("%02d:%02d", minutes, remainingSeconds)
                "${localizedString(
                    localSdkStrings,
                    LocalizationKey.ExerciseLabelRest
                )} $formattedTime"
            }
            if (restText != null) {
                Text(
                    text = restText,
                    color = RestTextColor,
                    style = LocalTypography.current.sdkCaption,
                )
            }
        }
    }
    // The divider is drawn after every set row, including the last one in a card.
    Divider(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(1.dp),
        color = DividerColor,
    )
}
