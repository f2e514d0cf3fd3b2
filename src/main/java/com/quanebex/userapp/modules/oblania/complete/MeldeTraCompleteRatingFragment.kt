/*
 * Drives a five-star rating screen shown after a workout, with a fragment that renders state from
 * MeldeTraCompleteRatingPresenter and sends user input back to it. The binding is created in
 * onCreateView and cleared in onDestroyView, so the view code in onViewCreated relies on that
 * order. Star clicks and the slider go to the presenter, and its rating state is drawn back onto
 * the stars, the error label and a progress dialog. Pending rating events are removed from the
 * presenter's list and shown as snackbars, and a Completed event navigates to the today screen.
 */
package com.quanebex.userapp.modules.oblania.complete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.google.android.material.snackbar.Snackbar
import databinding.AiWorkoutCompleteRatingBinding
import insets.ListHashHelper
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import oblania.listeners.ProgressDialogFragment
import app.workout3.ActionMeldeTraCompleteRatingFragmentToTodayFragment
import app.workout3.HiltBaseFragment
import app.workout3.RatingClickListener
import app.workout3.RatingSliderChangeListener

class MeldeTraCompleteRatingFragment : HiltBaseFragment() {
    private var binding: AiWorkoutCompleteRatingBinding? = null
    private val presenterDelegate by viewModels<MeldeTraCompleteRatingPresenter>()
    val presenter get() = presenterDelegate

    private var snackbar: Snackbar? = null

    override fun getScreenName(): String {
        return "Complete Workout"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return LayoutInflater.from(requireActivity())
            .inflate(R.layout.fragment_ai_workout_complete_rating, container, false).let {
                binding = AiWorkoutCompleteRatingBinding.bind(it)
                // Navigation is tied to the presenter's shared event stream and is collected only
                // while the fragment is at least STARTED.
                launchOnLifecycleState(this, Lifecycle.State.STARTED) {
                    presenter.sharedEvents.collect { event ->
                        when (event) {
                            is MeldeTraCompleteRatingPresenter.UiEvent.Completed -> {
                                navigateToWithOptions(
                                    this@MeldeTraCompleteRatingFragment,
                                    ActionMeldeTraCompleteRatingFragmentToTodayFragment(null),
                                    null
                                )
                            }
                        }
                    }
                }
                it
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listener = ListHashHelper()
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)

        // A non-null local copy that the collector lambdas below capture; it throws if
        // onViewCreated runs without onCreateView having set the field.
        val binding = binding!!
        binding.starOne.run {
            setOnClickListener(RatingClickListener(this@MeldeTraCompleteRatingFragment))
            // The quantity picks the plural form and the same number fills the format, so each
            // star reads out its own count.
            contentDescription = this@MeldeTraCompleteRatingFragment.resources.getQuantityString(R.plurals.star_amount, 1, 1)
        }

        binding.starTwo.run {
            setOnClickListener { presenter.setRating(2) }
            contentDescription = this@MeldeTraCompleteRatingFragment.resources.getQuantityString(R.plurals.star_amount, 2, 2)
        }

        binding.starThree.run {
            setOnClickListener { presenter.setRating(3) }
            contentDescription = this@MeldeTraCompleteRatingFragment.resources.getQuantityString(R.plurals.star_amount, 3, 3)
        }

        binding.starFour.run {
            setOnClickListener { presenter.setRating(4) }
            contentDescription = this@MeldeTraCompleteRatingFragment.resources.getQuantityString(R.plurals.star_amount, 4, 4)
        }

        binding.starFive.run {
            setOnClickListener { presenter.setRating(5) }
            contentDescription = this@MeldeTraCompleteRatingFragment.resources.getQuantityString(R.plurals.star_amount, 5, 5)
        }

        // The button goes through the companion's logWorkout, which checks that a rating was
        // chosen before logging.
        binding.logWorkoutButton.setOnClickListener { logWorkout(this) }

        binding.slider.addOnChangeListener(
            RatingSliderChangeListener(
                this
            )
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and restarts when the view is
            // started again, so the current rating state is drawn again after returning to the
            // screen.
            presenter.rating.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { ratingState ->
                    binding.greatJobName.text = context?.getString(R.string.great_job, ratingState.firstName)
                    // INVISIBLE rather than GONE keeps the label's space, so the layout doesn't
                    // shift when the error appears.
                    binding.ratingError.visibility = if (ratingState.showRatingError) View.VISIBLE else View.INVISIBLE
                    val rating = ratingState.rating
                    // Each star is filled when the rating reaches its position: a rating of 3
                    // fills stars one to three and leaves four and five outlined, and -1 leaves
                    // all five outlined.
                    binding.starOne.setImageResource(if (rating >= 1) R.drawable.ic_star_filled_black else R.drawable.ic_star_outline)
                    binding.starTwo.setImageResource(if (rating >= 2) R.drawable.ic_star_filled_black else R.drawable.ic_star_outline)
                    binding.starThree.setImageResource(if (rating >= 3) R.drawable.ic_star_filled_black else R.drawable.ic_star_outline)
                    binding.starFour.setImageResource(if (rating >= 4) R.drawable.ic_star_filled_black else R.drawable.ic_star_outline)
                    binding.starFive.setImageResource(if (rating >= 5) R.drawable.ic_star_filled_black else R.drawable.ic_star_outline)
                    // The dialog is acquired or released on every emission, depending on whether
                    // the state is loading.
                    if (ratingState.isLoading) {
                        ProgressDialogFragment.acquire(childFragmentManager)
                    } else {
                        ProgressDialogFragment.release(childFragmentManager)
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            presenter.events.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { events ->
                    events.forEach {
                        // Mark the event as handled by removing it from the pending list.
                        val sessionKey = it.sessionKey
                        // update retries until its change is applied without a conflicting write,
                        // and it drops every pending event with this session key, including
                        // duplicates.
                        presenter.eventsState.update { current -> current.filterNot { event -> event.sessionKey == sessionKey } }

                        if (it is MeldeTraCompleteRatingPresenter.RatingEvent.ErrorEvent) {
                            val message = getString(R.string.error_unknown)
                            // Any earlier snackbar is dismissed first, so at most one error
                            // message is on screen at a time.
                            snackbar?.dismiss()
                            // A duration of 0 is Snackbar's long length.
                            snackbar = Snackbar.make(this@MeldeTraCompleteRatingFragment.binding!!.root, message, 0)
                                .apply { show() }
                        }
                    }
                }
        }
    }

    companion object {

        // Without a chosen rating only the rating error is shown; otherwise the workout is logged.
        fun logWorkout(fragment: MeldeTraCompleteRatingFragment) {
            // A rating of -1 means no star has been chosen. In that case only showRatingError is
            // set to true, which the rating collector shows as the visible error label. For
            // example, tapping log with rating -1 shows the error, while tapping it with rating 4
            // calls the presenter's logWorkout.
            with(fragment.presenter) {
                if (ratingState.value.rating == -1) {
                    ratingState.update { it.copy(showRatingError = true) }
                } else {
                    logWorkout()
                }
            }
        }

        const val INITIAL_INDEX = 0
    }
}
