package com.vi.datasdk.model

import java.util.concurrent.TimeUnit

enum class QueryIntervalBy {
    HOURLY,
    DAILY;

    /**
     * The when is exhaustive, so adding a constant without a branch fails compilation.
     */
    fun getTimeUnit() = when (this) {
        QueryIntervalBy.DAILY -> TimeUnit.DAYS
        QueryIntervalBy.HOURLY -> TimeUnit.HOURS
    }
}
