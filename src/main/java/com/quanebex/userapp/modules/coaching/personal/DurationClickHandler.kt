package com.quanebex.userapp.modules.coaching.personal

import com.quanebex.userapp.modules.api.apiservice.Duration
import kotlinx.coroutines.flow.update

// Stores the clicked duration; a duration with value 0 clears the selection.
class DurationClickHandler(
    private val viewModel: PersonalScheduleViewModel,
) : Function1<Duration, Unit> {
    override fun invoke(duration: Duration) {
        run {
            val captured = viewModel
            // A duration whose intValue is 0 acts as a clear request, setting the flow to null
            // instead of storing it.
            captured.selectedDurationFlow.update { if (duration.intValue == 0) null else duration }
        }
    }
}
