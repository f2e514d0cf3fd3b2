@file:JvmName("FullPlanFragmentKt")

package com.quanebex.userapp.modules.plan

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.quanebex.userapp.modules.plan.FullPlanViewModel.ScreenState.EditPlan
import com.quanebex.userapp.modules.plan.FullPlanViewModel.ScreenState.NavigateUp
import com.quanebex.userapp.modules.plan.FullPlanViewModel.ScreenState.TipDetails
import com.quanebex.userapp.modules.plan.FullPlanViewModel.ScreenState.WorkoutDetails
import com.quanebex.userapp.shared.components.transparentAppBar
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.norvorio.programenginesdk.fullplan.FullPlan

/**
 * The Edit button sends EditPlan and a click on a tip or workout sends its details state. An
 * unauthorised response from FullPlan sends NavigateUp, which the collector handles by navigating up,
 * so every user action goes through the view model's coordinate.
 */
@Composable
fun FullPlanScreen(viewModel: FullPlanViewModel, content: @Composable () -> Unit) {
    UserAppScaffold(
        topBar = {
            transparentAppBar(
                navigationIcon = content,
                title = { Text(text = "Plan Schedule") },
                actions = {
                    Button(
                        onClick = { viewModel.coordinate(EditPlan) },
                        content = { Text(text = "Edit") }
                    )
                }
            )
        },
        content = {
            FullPlan(
                tipClicked = { viewModel.coordinate(TipDetails(it)) },
                workoutClicked = { viewModel.coordinate(WorkoutDetails(it)) },
                onUnAuthorisedResponse = { viewModel.coordinate(NavigateUp) }
            )
        }
    )
}
