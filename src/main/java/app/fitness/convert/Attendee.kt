/*
 * Turns a start and end timestamp into a Google Fit DataReadRequest for IntervalQuery callers,
 * using a fixed data type and a fixed time unit.
 */
package app.fitness.convert

import app.jalbelio.IntervalQuery
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.vi.datasdk.model.QueryIntervalBy
import java.util.concurrent.TimeUnit

/** Reads the calories burned over a millisecond range, bucketed by activity segment, as FitBucketConverter maps them. */
object Attendee : IntervalQuery<DataReadRequest> {
    /**
     * Both bounds go to setTimeRange as milliseconds, separate from the seconds unit passed above.
     */
    override fun queryInterval(start: Long, end: Long, by: QueryIntervalBy?): DataReadRequest =
        DataReadRequest.Builder()
            .a(DataType.z)
            .b(TimeUnit.SECONDS)
            .setTimeRange(start, end, TimeUnit.MILLISECONDS)
            .build()
}
