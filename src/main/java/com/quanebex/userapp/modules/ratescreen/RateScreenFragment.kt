/*
 * Hosts the post-workout rating screen inside a ComposeView. The fragment listens to the view
 * model's shared events and pops the back stack on each one. RateScreen draws the state: five
 * rating buttons, three difficulty buttons, error texts and a save button. Every button sends its
 * choice to the view model, which updates the state flow RateScreen collects, so the highlighted
 * buttons follow that state rather than local UI state.
 */
package com.quanebex.userapp.modules.ratescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.PrimaryButton
import com.quanebex.userapp.shared.components.SecondaryButton
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.components.transparentAppBar
import com.quanebex.userapp.shared.theme.UserAppTheme
import com.quanebex.userapp.shared.theme.currentAppDimens

/** Shown after a smart workout: the user rates the task, and saving it goes back past the player. */
class RateScreenFragment : InjectableFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the rating state lives as long as the fragment's
     * view model.
     */
    private val viewModel: RateScreenViewModel by viewModels()

    override fun getScreenName() = "Rate Screen"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registered in onCreateView before the view is returned. The collection is bound to the
        // STARTED lifecycle state through launchOnLifecycleState.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                // Any event triggers the pop, whatever it carries. With inclusive set to true,
                // every entry down to and including smartOblaNiaFragment is removed.
                NavHostFragment.findNavController(this@RateScreenFragment).popBackStack(R.id.smartOblaNiaFragment, true)
            }
        }
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    // The back icon is passed as a composable lambda, so RateScreen itself holds
                    // no fragment reference.
                    RateScreen(viewModel, topBar = { this@RateScreenFragment.fragmentNavBackIconWithAction() })
                }
            }
        }
    }
}

/**
 * Each pair is a label resource and the difficulty value sent on tap. The 0.5 entry equals the
 * view model's default, so "just right" starts highlighted.
 */
private val difficulties = listOf(
    R.string.rate_task_too_easy to 0.0,
    R.string.rate_task_just_right to 0.5,
    R.string.rate_task_too_hard to 1.0,
)

@Composable
internal fun RateScreen(viewModel: RateScreenViewModel, topBar: @Composable () -> Unit) {
    // Collecting the state flow here recomposes the whole screen on each state copy.
    val state by viewModel.state.collectAsState()
    val spacing = currentAppDimens().spacing
    UserAppScaffold(topBar = {
        transparentAppBar(navigationIcon = topBar, title = { Text(stringResource(R.string.rate_task_title_workout_complete)) })
    }) { padding ->
        Column(Modifier.padding(padding).padding(spacing.medium), verticalArrangement = Arrangement.spacedBy(spacing.medium)) {
            Text(stringResource(R.string.rate_task_title_congrats), style = MaterialTheme.typography.h5)
            Text(stringResource(R.string.rate_task_help_us_improve))
            Text(stringResource(R.string.rate_task_did_you_enjoy_the_workout), style = MaterialTheme.typography.subtitle1)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
                (1..5).forEach { rating ->
                    val choose = { viewModel.setRating(rating) }
                    // A rating of 0 matches no button, so nothing is highlighted until the user
                    // taps one. Tapping 3, for example, makes only the third button primary.
                    if (rating == state.rating) PrimaryButton("$rating", Modifier.weight(1f), onClick = choose)
                    else SecondaryButton("$rating", Modifier.weight(1f), onClick = choose)
                }
            }
            // Appears when save is tapped without a rating, and disappears again once a rating is
            // picked.
            if (state.showRatingError) Text(stringResource(R.string.rate_task_required), color = MaterialTheme.colors.error)
            Text(stringResource(R.string.rate_task_how_difficult_was_the_workout), style = MaterialTheme.typography.subtitle1)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
                difficulties.forEach { (label, difficulty) ->
                    val choose = { viewModel.setDifficulty(difficulty) }
                    // Exact Double equality works because both sides come from this same list or
                    // from the 0.5 default.
                    if (difficulty == state.difficulty) PrimaryButton(stringResource(label), Modifier.weight(1f), onClick = choose)
                    else SecondaryButton(stringResource(label), Modifier.weight(1f), onClick = choose)
                }
            }
            if (state.showError) Text(stringResource(R.string.something_went_wrong), color = MaterialTheme.colors.error)
            // The loading flag is forwarded to the button while the rate request runs.
            PrimaryButton(stringResource(R.string.rate_task_save), Modifier.fillMaxWidth(), loading = state.isLoading, onClick = viewModel::save)
        }
    }
}
