/*
 * Carries out the presenter's queued actions on the player fragment. Each emitted list is walked
 * in order. Every action is first removed from the presenter by its id, then becomes a scroll, a
 * beep, a progress dialog change, a snackbar, a permission dialog or request, or a Google Fit
 * save. Selecting a set scrolls the outer list to the set's row and then the row's nested list to
 * the set: an off-screen row gets a smooth scroll plus ScrollToActiveSetListener, and a visible
 * row gets a runnable posted after 200 ms. Permission checks loop back into the presenter through
 * checkFitPermissions, and completion may save the workout to Fit before calling the action's
 * onComplete callback.
 */
package com.quanebex.userapp.modules.oblania

import android.os.Bundle
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.components.MessageDialogFragment
import extras.putMessage
import app.fit.GoogleFitActivity
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.flow.FlowCollector
import oblania.listeners.ProgressDialogFragment
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import app.workout.ui.ScrollToSetRunnable
import app.workout.ui.ScrollToActiveSetListener
import app.workout.ui.StartSnapSmoothScroller

/**
 * Receives a whole list per emission; an empty list does nothing.
 */
internal class EventCollector(private val fragment: MeldeTraPlayerFragment) : FlowCollector<List<MeldeTraPlayerPresenter.PresenterAction>> {
    override suspend fun emit(value: List<MeldeTraPlayerPresenter.PresenterAction>) {
        value.forEach { event ->
            val binding = fragment.binding
            // Removal by id comes before handling, so an action skipped below by return@forEach is
            // still removed.
            fragment.presenter.removeAction(event.id)

            when (event) {
                is MeldeTraPlayerPresenter.PresenterAction.ExerciseSetSelected -> {
                    // position is an offset added to the set's segmentIndex to get the row in the
                    // outer list; for example segmentIndex 3 and position 2 target row 5.
                    val offset = event.position
                    val exerciseSet = event.set

                    // return@forEach moves on to the next action in the list, not out of emit,
                    // when the layout manager or binding is null.
                    val layout = fragment.layoutManager ?: return@forEach
                    val binding = binding ?: return@forEach

                    // Halts any scroll still running so the visible range read next matches where
                    // the list actually stopped.
                    binding.recyclerView.stopScroll()

                    // if scrolled item is not presented on the screen
                    if ((exerciseSet.segmentIndex + offset) < layout.findFirstVisibleItemPosition() || (exerciseSet.segmentIndex + offset) > layout.findLastVisibleItemPosition()) {
                        // With visible rows 0 to 4 and target 5, the row is off screen, so a
                        // smooth scroll snapping that row to the start begins and a
                        // ScrollToActiveSetListener is attached with the same layout, set, offset
                        // and binding.
                        val scroller = StartSnapSmoothScroller(fragment.context).apply {
                            targetPosition = exerciseSet.segmentIndex + offset
                        }


                        binding.recyclerView.layoutManager?.startSmoothScroll(scroller)
                        binding.recyclerView.addOnScrollListener(ScrollToActiveSetListener(layout, exerciseSet, offset, fragment, binding))

                    } else {
                        // When the row is already on screen no outer scroll is needed; the
                        // runnable built below runs after 200 ms on the list's view.
                        val delayedRunnable = scrollToSetRunnable(binding.recyclerView, exerciseSet, fragment, offset)
                        binding.recyclerView.postDelayed(delayedRunnable, 200)
                    }
                }
                is MeldeTraPlayerPresenter.PresenterAction.PlayShortBeep -> {
                    // Beeps use the fragment's nullable players; a null player makes the action do
                    // nothing.
                    fragment.shortBeepPlayer?.start()
                }
                is MeldeTraPlayerPresenter.PresenterAction.PlayLongBeep -> {
                    fragment.octaveBeepPlayer?.start()
                }
                is MeldeTraPlayerPresenter.PresenterAction.Progress -> {
                    // isLoading true acquires the progress dialog and false releases it, both on
                    // the child fragment manager.
                    if (event.isLoading) ProgressDialogFragment.acquire(fragment.childFragmentManager!!)
                    else ProgressDialogFragment.release(fragment.childFragmentManager!!)
                }
                is MeldeTraPlayerPresenter.PresenterAction.Error -> {
                    fragment.showSnackbar(fragment.getString(R.string.error_unknown))
                }
                is MeldeTraPlayerPresenter.PresenterAction.CheckPermissions -> {
                    // After a denial over a month old and without Android permissions, a
                    // non-cancelable explanation dialog with request code 2 is shown; otherwise the
                    // presenter goes on to check Fit permissions.
                    if (event.wasDenialBeforeMonthAgo && !fragment.googleFitWrapper.hasAndroidPermissions()) {
                        val context = fragment.context
                        // This dialog has only an OK button; its request code 2 differs from the 3
                        // used by the Fit-permission request dialog below.
                        val modal = MessageDialogFragment.MessageModel(positiveButton = context?.getString(R.string.ok))
                        modal.requestCode = 2
                        modal.title = context?.getString(R.string.google_fit_dialog_permission_title)
                        modal.message = context?.getString(R.string.google_fit_dialog_permission_desc)
                        modal.isCancelable = false
                        val bundle = Bundle()
                        // The model reaches MessageDialogFragment inside its arguments bundle
                        // through putMessage.
                        bundle.putMessage(modal)
                        MessageDialogFragment().apply {
                            arguments = bundle
                            show(fragment.childFragmentManager!!, null)
                        }
                    } else {
                        fragment.presenter.checkFitPermissions()
                    }
                }
                is MeldeTraPlayerPresenter.PresenterAction.RequestAndroidPermissions -> {
                    // Launches the fragment's multiple-permissions request with the current value
                    // of the wrapper's Android permission list.
                    fragment.multiplePermissions.launch(fragment.googleFitWrapper.androidPermissions.value)
                }
                is MeldeTraPlayerPresenter.PresenterAction.FitPermissionsGranted -> {
                    // Permissions are granted and we can save the results
                    fragment.showSnackbar(fragment.getString(R.string.google_fit_permissions_granted))
                }
                is MeldeTraPlayerPresenter.PresenterAction.FitPermissionsDenied -> {
                    // Permissions are denied and we can't save the results
                    fragment.showSnackbar(fragment.getString(R.string.google_fit_permissions_denied))
                }
                is MeldeTraPlayerPresenter.PresenterAction.AskForFitPermissions -> {
                    val context = fragment.context
                    val modal = MessageDialogFragment.MessageModel(positiveButton = context?.getString(R.string.ok))
                    modal.requestCode = 3
                    modal.title = context?.getString(R.string.google_fit_permissions_request_title)
                    modal.message = context?.getString(R.string.google_fit_permissions_request_message)
                    modal.isCancelable = false
                    // The OK label given to the constructor is replaced by Allow, and a Not allow
                    // button is added, so this dialog offers two choices.
                    modal.positiveButton = context?.getString(R.string.allow)
                    modal.negativeButton = context?.getString(R.string.not_allow)
                    val bundle = Bundle()
                    bundle.putMessage(modal)
                    MessageDialogFragment().apply {
                        arguments = bundle
                        show(fragment.childFragmentManager!!, null)
                    }
                }
                is MeldeTraPlayerPresenter.PresenterAction.Complete -> {
                    val workoutModel = event.model
                    val onFinish = event.onComplete

                    // The Fit save is tried only when at least one exercise was completed and
                    // Android permissions are held; otherwise onFinish is called at once.
                    if (workoutModel.completedExercises.isNotEmpty() && fragment.googleFitWrapper.hasAndroidPermissions()) {
                        // The start time comes from the model while the end time is taken now in
                        // UTC; the workout id becomes a string and the completed exercises are the
                        // values of the model's map.
                        val googleFitData = GoogleFitActivity(
                            id = workoutModel.trainingWorkoutId.toString(),
                            title = workoutModel.title,
                            startTime = workoutModel.startTime,
                            endTime = OffsetDateTime.now(ZoneOffset.UTC),
                            completedExerciseList = workoutModel.completedExercises.values.toList()
                        )

                        // onFinish is passed as the success callback and is also wrapped in
                        // TrackWorkoutFailureHandler for the failure path.
                        fragment.googleFitWrapper.saveActivityData(googleFitData, onFinish, TrackWorkoutFailureHandler(onFinish))

                    } else onFinish()
                }
            }
        }
    }

}

/**
 * Once the set's row is laid out, scrolls its nested list (the first one in the row) to the set.
 */
internal fun scrollToSetRunnable(recyclerView: RecyclerView, exerciseSet: ExerciseSet, fragment: MeldeTraPlayerFragment, offset: Int) = Runnable {
    // Uses the same segmentIndex + offset row as the caller; if that row has no laid-out view,
    // nothing is scrolled.
    val setView = recyclerView.layoutManager?.findViewByPosition(exerciseSet.segmentIndex + offset)
    // Takes the first RecyclerView in the row's view tree; a row without one leaves
    // setRecyclerView null and the chain stops.
    val setRecyclerView = setView?.allViews?.firstOrNull { it is RecyclerView } as? RecyclerView
    // Posting runs ScrollToSetRunnable later from the nested list's queue instead of inside this
    // runnable.
    setRecyclerView?.post(ScrollToSetRunnable(setRecyclerView, fragment, exerciseSet))
}
