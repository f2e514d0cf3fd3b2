/*
 * Shows a titled list of alternative workout cards, each 16 dp apart. Tapping a card scrolls the
 * caller's ScrollState back to the top and reports that workout's trainingWorkoutId to onItemClick
 * when one is given.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.workout2.Workout2
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import com.norvorio.programenginesdk.uicomponents.cards.WorkoutCardVertical
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import styles.AppTypefaces

/**
 * The scroll is launched in the caller's scope, so onItemClick runs right after the tap, before
 * the animation ends. With a null onItemClick a tap only scrolls. scrollState belongs to an outer
 * container, because LazyColumn keeps its own scroll state.
 */
@Composable
fun AlternativeWorkoutsList(
    workouts: List<Workout2>,
    scope: CoroutineScope,
    scrollState: ScrollState,
    onItemClick: ((Int) -> Unit)?
) {
    Column {
        Text(
            text = localizedString(SdkStrings, LocalizationKey.AlternativeWorkoutsTitle),
            modifier = Modifier.padding(16.dp),
            style = AppTypefaces.sectionTitleStyle()
        )

        // spacedBy also spaces the empty items, so two workouts give three 16 dp gaps: before the
        // first card, between the cards and after the last.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Empty leading and trailing items add the arrangement spacing around the list
            item { }
            // Keys must be unique in a LazyColumn, so two workouts sharing a trainingWorkoutId
            // would throw. Unique keys keep each card tied to its workout when the list changes
            // order.
            itemsIndexed(
                workouts,
                key = { _, workout -> workout.trainingWorkoutId }
            ) { _, workout ->
                WorkoutCardVertical(
                    badge = workout.badge,
                    title = workout.title,
                    subtitle = workout.orderText,
                    imageUrl = workout.graphicUrl,
                    isCompleted = workout.isComplete,
                    onClick = {
                        scope.launch { scrollState.animateScrollTo(0) }
                        onItemClick?.invoke(workout.trainingWorkoutId)
                    },
                    location = workout.location,
                    startTime = workout.startTime,
                    duration = workout.duration
                )
            }
            item { }
        }
    }
}
