package com.quanebex.userapp.modules.coaching.personal

import com.quanebex.userapp.modules.api.apiservice.Duration

// Duration callback that does nothing.
object DurationNoOp : Function1<Duration, Unit> {
    /**
     * Stands in where a duration callback is required but ignored.
     */
    override fun invoke(duration: Duration) {}
}
