/*
 * Renders a read-only summary of a fitness plan, where each answer can be tapped to start editing
 * it. EditPlanView reads a HealthAssessment and turns each answer into a list of display strings.
 * It passes each list, together with a HealthQuestion, to EditPlanCard, which picks a title and an
 * icon for that question and stacks the strings under them. Every card reports taps through one
 * shared onClick callback with its own HealthQuestion, and the name row's pencil icon calls
 * onNameClick instead. No state is kept here, so each recomposition rebuilds the screen from the
 * parameters.
 */
package com.quanebex.userapp.modules.plan.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.onboarding.presentation.components.Goal
import com.quanebex.userapp.modules.onboarding.presentation.components.HealthQuestion
import com.quanebex.userapp.shared.theme.currentAppDimens
import app.onboarding.model.HealthAssessment
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Draws one answer card: a bold title and an edit label on top, then an optional icon beside the
 * answer strings. The whole card is one click target that passes its question to onClick. When
 * onClick is null, taps are still received but do nothing.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun EditPlanCard(
    modifier: Modifier = Modifier,
    question: HealthQuestion,
    list: List<String>? = emptyList(),
    onClick: ((HealthQuestion) -> Unit)? = null,
) {
    // Read once because it serves as both the visible edit label and the accessibility click label
    // of the card.
    val editText = stringResource(id = R.string.edit_label)
    Surface(
        modifier = modifier.clickable(onClickLabel = editText) { onClick?.invoke(question) },
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colors.surface,
    ) {
        Column(modifier = modifier
            .padding(12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Questions with no entry here, including the four personal-detail questions, get
                // an empty title, which still takes up the weighted title space.
                val questionResId =
                    when (question) {
                        HealthQuestion.BIRTHDAY,
                        -> ""
                        HealthQuestion.IDENTITY,
                        -> ""
                        HealthQuestion.HEIGHT,
                        -> ""
                        HealthQuestion.WEIGHT,
                        -> ""
                        HealthQuestion.GENERAL_FITNESS,
                        -> stringResource(id = R.string.plan_option_exercise_frequency)
                        HealthQuestion.STRENGTH_LEVEL,
                        -> stringResource(id = R.string.plan_option_workout_intensity)
                        HealthQuestion.STRENGTH_EXPERIENCE,
                        -> stringResource(id = R.string.plan_option_weightlifting_experience)
                        HealthQuestion.CARDIO_LEVEL,
                        -> stringResource(id = R.string.plan_option_cardio_level)
                        HealthQuestion.PAIN_INJURIES,
                        -> stringResource(id = R.string.plan_option_current_injuries)
                        HealthQuestion.FITNESS_GOALS,
                        -> stringResource(id = R.string.plan_option_goals)
                        HealthQuestion.PRIMARY_FITNESS_GOALS,
                        -> stringResource(id = R.string.plan_option_most_important_goal)
                        HealthQuestion.WEIGHT_GOAL,
                        -> stringResource(id = R.string.plan_option_goal_weight)
                        HealthQuestion.WEEKLY_FREQUENCY,
                        -> stringResource(id = R.string.plan_option_workouts_per_week)
                        HealthQuestion.WORKOUT_DURATION,
                        -> stringResource(id = R.string.plan_option_workout_duration)
                        HealthQuestion.WORKOUT_LOCATION,
                        -> stringResource(id = R.string.plan_option_preferred_workout_place)
                        HealthQuestion.EQUIPMENTS,
                        -> stringResource(id = R.string.plan_option_home_equipment)
                        else
                        -> ""
                    }
                // The weight(1f) lets the title take all the width the edit label leaves free, so
                // a long title wraps instead of pushing the label off the row.
                Text(
                    text = questionResId,
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    style = MaterialTheme.typography.subtitle1.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold),
                )
                // Tapping this label fires the same callback as the card. Because its semantics
                // are cleared, accessibility services see one edit action rather than two.
                Text(
                    text = editText,
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.caption.copy(fontSize = 10.sp, fontWeight = FontWeight.SemiBold),
                    modifier = Modifier
                        .clickable { onClick?.invoke(question) }
                        // the card itself already carries the edit action label
                        .clearAndSetSemantics { invisibleToUser() },
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = currentAppDimens().spacing.contentPadding)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // Questions not listed fall to null and get no icon, so the answer column starts
                // at the card's left edge. GENERAL_FITNESS and WEEKLY_FREQUENCY share the same
                // icon, and so do the two warm-up questions.
                val drawableRes =
                    when (question) {
                        HealthQuestion.BIRTHDAY -> R.drawable.ic_birthday
                        HealthQuestion.IDENTITY -> R.drawable.ic_genders
                        HealthQuestion.HEIGHT -> R.drawable.ic_ruler
                        HealthQuestion.WEIGHT -> R.drawable.ic_scale
                        HealthQuestion.GENERAL_FITNESS,
                        HealthQuestion.WEEKLY_FREQUENCY,
                        -> R.drawable.ic_weekly_frequency
                        HealthQuestion.STRENGTH_LEVEL -> R.drawable.ic_speedometer
                        HealthQuestion.STRENGTH_EXPERIENCE -> R.drawable.ic_dumbbell
                        HealthQuestion.CARDIO_LEVEL -> R.drawable.ic_pulse
                        HealthQuestion.PAIN_INJURIES -> R.drawable.ic_bandaid
                        HealthQuestion.FITNESS_GOALS -> R.drawable.ic_goal
                        HealthQuestion.PRIMARY_FITNESS_GOALS -> R.drawable.ic_accuracy
                        HealthQuestion.WEIGHT_GOAL -> R.drawable.ic_weight_goal
                        HealthQuestion.WORKOUT_DURATION -> R.drawable.ic_time_span
                        HealthQuestion.WORKOUT_LOCATION -> R.drawable.ic_map_marker
                        HealthQuestion.EQUIPMENTS -> R.drawable.ic_gym_coloured
                        HealthQuestion.PLAN_WARMUP -> R.drawable.ic_plan_list
                        HealthQuestion.HEALTH_WARMUP -> R.drawable.ic_health_warmup
                        HealthQuestion.FITNESS_WARMUP -> R.drawable.ic_health_warmup
                        HealthQuestion.HEALTH_PRIMER -> R.drawable.ic_google_fit
                        HealthQuestion.REMINDERS -> 2131231374
                        else -> null
                    }
                // The image is drawn only when a drawable was chosen. Its contentDescription is
                // null, so screen readers skip it and read only the title and the answers.
                drawableRes?.let { resId ->
                    Image(
                        painter = painterResource(id = resId),
                        contentDescription = null,
                        modifier = Modifier
                            .size(38.dp)
                            .fillMaxWidth(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // A single answer is centred against the icon, but two or more are aligned to the
                // top. For example, three goals stack downwards from the icon's top edge instead
                // of spreading around its middle.
                Column(
                    modifier = Modifier
                        .align(if (list != null && list.size > 1) Alignment.Top else Alignment.CenterVertically)
                        .padding(horizontal = 16.dp),
                ) {
                    // A null list draws nothing, and so does an empty one. The card then shows
                    // only its title row and icon, which is what happens when a single-value
                    // answer is unset.
                    list?.forEachIndexed { index: Int, item: String ->
                        if (index != 0)
                            // The divider goes before every item except the first, so three items
                            // get two dividers between them.
                            Divider(
                                modifier = Modifier.padding(vertical = 10.dp),
                            )
                        Text(
                            text = item,
                            style =
                                MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the plan name as a heading. When onClick is given, a pencil icon after the name acts as
 * the rename control.
 */
@Composable
fun EditPlanNameCard(
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight(1f, fill = false), a long name shrinks and wraps so the pencil stays
        // visible, while a short name keeps its natural width and the pencil sits right after it.
        Text(
            text = text,
            modifier =
                Modifier
                    .weight(1f, fill = false)
                    .semantics { heading() },
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h4.copy(fontSize = 28.sp, fontWeight = FontWeight.Bold),
        )
        // With no onClick, the icon is left out entirely rather than shown as a control that does
        // nothing.
        if (onClick != null) {
            // This icon carries a content description because it is the only way to reach the
            // rename action.
            Image(
                painter = painterResource(id = R.drawable.ic_highlighter),
                contentDescription = stringResource(id = R.string.edit_plan_name),
                modifier =
                    Modifier
                        .padding(start = 12.dp)
                        .padding(
                            horizontal = currentAppDimens().spacing.small,
                            vertical = currentAppDimens().spacing.extraSmall,
                        )
                        .size(20.dp)
                        .clickable { onClick()},
            )
        }
    }
}

/**
 * Draws a bold section heading that splits the card list into the fitness group and the plan
 * group.
 */
@Composable
fun EditPlanTitleCard(
    modifier: Modifier = Modifier,
    text: String = "",
) {
    Text(
        text = text,
        modifier = modifier
            .padding(top = 14.dp)
            .semantics { heading() },
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.subtitle1.copy(fontSize = 22.sp, fontWeight = FontWeight.Bold),
    )
}

/**
 * Lays out the full plan summary in a fixed order. Some cards appear only under conditions on the
 * assessment, as noted below.
 */
@Composable
fun EditPlanView(
    modifier: Modifier = Modifier,
    details: HealthAssessment,
    onNameClick: (() -> Unit)? = null,
    onClick: ((HealthQuestion) -> Unit)? = null,
) {
    // Because verticalScroll comes before padding, the padding scrolls with the content instead of
    // staying fixed around it. The spacedBy value sets a 12dp gap between every child.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(currentAppDimens().spacing.contentPadding),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        EditPlanNameCard(
            text = details.planName,
            onClick = onNameClick,
        )
        Text(
            text = stringResource(R.string.edit_plan_explanation),
            style = MaterialTheme.typography.caption.copy(fontSize = 13.sp, fontWeight = FontWeight.Light),
        )
        EditPlanTitleCard(
            text = stringResource(R.string.edit_my_fitness_details),
        )
        // Each single-choice answer becomes a one-item list, or null when it is unset, which
        // leaves the card with no answer text.
        EditPlanCard(
            question = HealthQuestion.GENERAL_FITNESS,
            list = details.generalFitnessLevel?.let { listOf(it.getName()) },
            onClick = onClick,
        )
        EditPlanCard(
            question = HealthQuestion.STRENGTH_LEVEL,
            list = details.strengthLevel?.let { listOf(it.getName()) },
            onClick = onClick,
        )
        EditPlanCard(
            question = HealthQuestion.STRENGTH_EXPERIENCE,
            list = details.strengthExperience?.let { listOf(it.getName()) },
            onClick = onClick,
        )
        EditPlanCard(
            question = HealthQuestion.CARDIO_LEVEL,
            list = details.cardioLevel?.let { listOf(it.getName()) },
            onClick = onClick,
        )
        EditPlanTitleCard(
            text = stringResource(R.string.edit_my_plan_details),
        )
        // Goals are a list, so the card shows every selected goal, with dividers between them.
        EditPlanCard(
            question = HealthQuestion.FITNESS_GOALS,
            list = details.goals.map { it.getName() },
            onClick = onClick,
        )
        // A primary-goal card is shown only when there are two or more goals to choose between.
        // With a single goal, the choice is already made.
        if (details.goals.size > 1) {
            EditPlanCard(
                question = HealthQuestion.PRIMARY_FITNESS_GOALS,
                list = details.primaryGoal?.let { listOf(it.getName()) },
                onClick = onClick,
            )
        }
        // The goal-weight card appears only when the primary goal is to lose weight. It is hidden
        // when primaryGoal is null or when there is only one goal but no primary goal is set.
        if (details.primaryGoal == Goal.LOSE_WEIGHT) {
            // The label is a number followed by a unit abbreviation, and the unit is picked by the
            // isMetric flag.
            val unitLabel =
                if (details.goalWeight.isMetric) {
                    // BigDecimal built from a floating-point value holds its exact binary
                    // expansion, which is why it is rounded before display.
                    var decimal = BigDecimal(details.goalWeight.paramValue)
                    // Rounds half up to two decimals, so a stored 72.456 is shown as 72.46.
                    decimal = decimal.setScale(2, RoundingMode.HALF_UP)
                    decimal.toString() + stringResource(R.string.units_kilograms_abbrev)
                } else {
                    // kilograms to pounds
                    var decimal = BigDecimal(details.goalWeight.paramValue * 2.20462)
                    // Pounds are rounded half up to whole numbers, so a stored 70 becomes 154.3234
                    // and is shown as 154.
                    decimal = decimal.setScale(0, RoundingMode.HALF_UP)
                    decimal.toString() + stringResource(R.string.coaching_lbs)
                }
            // This card's list always has one item, so it is never left empty.
            EditPlanCard(
                question = HealthQuestion.WEIGHT_GOAL,
                list = listOf(unitLabel),
                onClick = onClick,
            )
        }
        // The weekly count is always shown as its plain number, even when it is zero.
        EditPlanCard(
            question = HealthQuestion.WEEKLY_FREQUENCY,
            list = listOf(details.workoutPerWeek.toString()),
            onClick = onClick,
        )
        EditPlanCard(
            question = HealthQuestion.WORKOUT_DURATION,
            list = details.workoutDuration?.let { listOf(it.getName()) },
            onClick = onClick,
        )
        // Workout locations can be multi-select, so every chosen place is listed.
        EditPlanCard(
            question = HealthQuestion.WORKOUT_LOCATION,
            list = details.workoutLocation.map { it.getName() },
            onClick = onClick,
        )
        // With no equipment chosen, the equipment card is left out entirely instead of being shown
        // empty.
        if (details.equipments.isNotEmpty())
            EditPlanCard(
                question = HealthQuestion.EQUIPMENTS,
                list = details.equipments.map { it.getName() },
                onClick = onClick,
            )
        // This spacer adds a small trailing gap after the last card, on top of the 12dp spacing
        // the Column already puts before it.
        Spacer(modifier = Modifier.height(currentAppDimens().spacing.extraSmall))
    }
}
