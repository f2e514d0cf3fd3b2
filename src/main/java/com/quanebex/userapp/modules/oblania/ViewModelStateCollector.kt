/*
 * Renders each MeldeTraPlayerVM emission into the fragment's views, but only when it has segments
 * and needToUpdateUI is set, and only while the fragment's binding is non-null. The started flag
 * decides a fixed set of visibilities. The header lines and the exercise segments are passed to
 * the fragment's two adapters.
 */
package com.quanebex.userapp.modules.oblania

import android.view.View
import app.playback.ExercisesSubmittedCallback
import app.workout.ui.MeldeTraPlayerVM
import app.oblania.sets.MeldeTraHeaderItem
import com.quanebex.userapp.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that maps the ViewModel view state to UI representation
 */
class ViewModelStateCollector(private val fragment: MeldeTraPlayerFragment) :
    FlowCollector<MeldeTraPlayerVM> {

    override suspend fun emit(value: MeldeTraPlayerVM) {
        value.takeIf { it.segments.isNotEmpty() }
            ?.takeIf { it.needToUpdateUI }?.let {
                fragment.binding?.apply {
                    val started = it.isStartedInternal
                    // When not started, the overlay, action button and lock icon are shown and the
                    // pause button is invisible. When started, the overlay and action button are
                    // gone, the lock icon is invisible and the pause button is shown.
                    overlay.visibility = when (started) {
                        false -> View.VISIBLE
                        true -> View.GONE
                    }
                    // The title is set only when it differs, so an equal title leaves the text
                    // alone.
                    if (titleView.text != it.title) titleView.text = it.title
                    fragment.headerAdapter.submitList(it.requirementsText.map { MeldeTraHeaderItem(it) })
                    fragment.exercisesAdapter.submitList(
                        it.segments,
                        ExercisesSubmittedCallback(fragment)
                    )
                    actionButton.text = fragment.getString(
                        if (it.wasStartedBefore) R.string.workout_player_resume else R.string.workout_player_start
                    )
                    actionButton.visibility = when (started) {
                        false -> View.VISIBLE
                        true -> View.GONE
                    }

                    pauseButton.visibility = when (started) {
                        // INVISIBLE, unlike GONE, keeps the pause button's and the lock icon's
                        // space in the layout.
                        false -> View.INVISIBLE
                        true -> View.VISIBLE
                    }

                    lockIcon.visibility = when (started) {
                        false -> View.VISIBLE
                        true -> View.INVISIBLE
                    }
                }

            }

    }

}
