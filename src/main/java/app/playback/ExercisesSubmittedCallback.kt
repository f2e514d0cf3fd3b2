/*
 * A Runnable that reads the presenter's current state and dispatches ExerciseSetSelected for the
 * next set, with the number of requirement lines. It stores that set's absolute index on the
 * fragment, so a repeated run for the same set does nothing.
 */
package app.playback

import com.quanebex.userapp.modules.oblania.MeldeTraPlayerFragment
import com.quanebex.userapp.modules.oblania.MeldeTraPlayerPresenter

/**
 * Runs once the exercise list has taken a new state: when the next set changed, the list is
 * scrolled to it, past the header's requirement rows.
 */
class ExercisesSubmittedCallback(private val fragment: MeldeTraPlayerFragment) : Runnable {
    override fun run() {
        val state = fragment.presenter.state.value
        // With no next set nothing is dispatched and scrolledSetIndex keeps its old value.
        val next = state.nextExerciseSet ?: return
        if (next.absoluteIndex != fragment.scrolledSetIndex) {
            fragment.scrolledSetIndex = next.absoluteIndex
            fragment.presenter.dispatch(
                MeldeTraPlayerPresenter.PresenterAction.ExerciseSetSelected(next, state.requirementsText.size)
            )
        }
    }
}
