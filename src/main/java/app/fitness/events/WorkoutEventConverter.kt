/*
 * Turns each session in a session read result into one WorkoutJalbeLioEvent, holding a duration in
 * seconds, two totals summed from that session's data sets, a formatted time and the caller's
 * event type. The base class hands over the event type and the params; the params supply both the
 * result and the data sets for each session. source and format return the fixed WorkoutSource and
 * SessionReader objects.
 */
package app.fitness.events

import converter.EventConverterBase
import app.jalbelio.ContextualDeliverer
import app.jalbelio.IntervalQuery
import app.jalbelio.SessionReader
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.result.SessionReadResult
import com.vi.datasdk.model.JalbeLioEventType
import com.vi.datasdk.model.WorkoutJalbeLioEvent
import sessions.SessionReadParams
import formatting.TimeFormatter
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit

object WorkoutEventConverter : EventConverterBase<WorkoutJalbeLioEvent>() {

    override val source: IntervalQuery
        get() = WorkoutSource

    override val format: ContextualDeliverer
        get() = SessionReader

    override fun convertSessions(
        eventType: JalbeLioEventType,
        params: Any?
    ): ArrayList<WorkoutJalbeLioEvent> {
        // A null or non-SessionReadParams value throws here, so callers must pass the params built
        // for session reads.
        val sessionReadParams = params as SessionReadParams
        val events = ArrayList<WorkoutJalbeLioEvent>()
        val fitnessResult = sessionReadParams.result
        val sessionResult = fitnessResult as SessionReadResult
        val sessions = sessionResult.a
        // An empty session list returns an empty list.
        sessions.forEach { session ->
            var energyBurned = 0.0
            var distanceBurned = 0.0
            val dataSets = sessionReadParams.dataSets(session)
            dataSets.forEach { dataSet ->
                if (dataSet.b.a == DataType.F) {
                    // Plain assignment, not +=, so when several data sets share a type, the last
                    // one's total wins.
                    distanceBurned = Collections.unmodifiableList(dataSet.i_2).fold(0.0) { accumulatedSteps, dataPoint ->
                        accumulatedSteps + dataPoint.e(Field.C).c()
                    }
                } else if (dataSet.b.a == DataType.z) {
                    energyBurned = Collections.unmodifiableList(dataSet.i_2).fold(0.0) { accumulatedBurn, dataPoint ->
                        accumulatedBurn + dataPoint.e(Field.J).c()
                    }
                }
            }
            val startTime = session.a
            val endTime = session.b
            // Converting milliseconds to milliseconds leaves the value unchanged; toInt then
            // integer division truncates, e.g. 90500 ms gives 90, and spans above Int.MAX_VALUE ms
            // wrap.
            val duration = TimeUnit.MILLISECONDS.convert(
                endTime - startTime,
                TimeUnit.MILLISECONDS
            ).toInt() / 1000
            // end time is shifted by one millisecond
            val event = WorkoutJalbeLioEvent(
                duration,
                distanceBurned,
                energyBurned,
                TimeFormatter.format(session.s),
                session.u?.a,
                eventType,
                TimeUnit.MILLISECONDS.convert(startTime, TimeUnit.MILLISECONDS),
                TimeUnit.MILLISECONDS.convert(endTime, TimeUnit.MILLISECONDS) + 1
            )
            events.add(event)
        }
        return events
    }

}
