/*
 * Flow collector for plan activity counts. Each emitted ActivityModel becomes the view model's
 * streak state. When that state's completion rounds to exactly 100, the collector asks the review
 * service to try a review prompt for the weekly-plan-completed scenario.
 */
package app.navargs;

import com.quanebex.userapp.modules.plantab.PlanViewModel;
import com.quanebex.userapp.shared.review.ReviewPromptScenario;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

public final class PlanTasksCompletionCollector<T> implements FlowCollector {
	public final PlanViewModel viewModel;

	public PlanTasksCompletionCollector(PlanViewModel planViewModel) {
		viewModel = planViewModel;
	}

	@Override
	public final Object emit(Object data, Continuation continuation) {
		// Any emitted value that is not an ActivityModel throws ClassCastException.
		ActivityModel centerColumnModel = (ActivityModel)data;

		viewModel.setStreakState(centerColumnModel);

		// The percentage is read back from the view model after setting it. Rounding matters here:
		// 199 of 200 is 99.5, which rounds to 100 and triggers the prompt.
		Boolean isPlanTasksCompleted = viewModel.getStreakState().completionPercent() == 100;
		if (isPlanTasksCompleted) {
			Object result = viewModel.getReviewService().tryShowReview(
					ReviewPromptScenario.PlanTasksForWeekCompleted, continuation
			);

			// Returning the suspension marker suspends collection until the review call resumes
			// it; otherwise emit completes with Unit.
			if (result == CoroutineSingletons.COROUTINE_SUSPENDED)
				return result;

		}

		return Unit.INSTANCE;
	}
}
