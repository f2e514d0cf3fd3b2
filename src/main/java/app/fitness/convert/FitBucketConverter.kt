/*
 * Turns a fitness read response into double-valued events of the given type. It drops buckets
 * whose activity is sleep, in-vehicle or unknown, then emits one event per data point across the
 * remaining buckets' data sets.
 */
package app.fitness.convert

import converter.EventConverterBase

import app.jalbelio.ContextualDeliverer
import app.jalbelio.DataReader
import app.jalbelio.IntervalQuery

import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.fitness.result.DataReadResult
import com.vi.datasdk.model.JalbeLioEventType
import com.vi.datasdk.model.JalbeLioEventWithDoubleValue


import java.util.concurrent.TimeUnit

internal class FitBucketConverter : EventConverterBase<JalbeLioEventWithDoubleValue>() {
    override val requestFactory: IntervalQuery<*> = Attendee
    override val resultMapper: ContextualDeliverer<*, *> = DataReader

    override fun convert(type: JalbeLioEventType, obj: Any?): ArrayList<JalbeLioEventWithDoubleValue> {
        // Any other argument type fails here with ClassCastException, as does a result that is not
        // a DataReadResult.
        val packet = obj as DataReadResponse
        val readResult = packet.result as DataReadResult
        val buckets = readResult.buckets

        // Sleep, vehicle and unknown activity buckets are skipped
        val validBuckets = buckets.filter {
            val act = it.activity
            // startsWith matches "sleep" and any longer name that begins with it; the other two
            // names must match exactly.
            !(act.startsWith("sleep") || act == "in_vehicle" || act == "unknown")
        }

        val events = validBuckets.flatMap { it.dataSets }
            .flatMap { it.dataPoints }
            .map {
                // Both times are read in milliseconds, and the second one gets 1 added, e.g. 5000
                // becomes 5001.
                JalbeLioEventWithDoubleValue(
                    it.e(Field.J).c().toDouble(), type,
                    it.d(TimeUnit.MILLISECONDS),
                    it.c(TimeUnit.MILLISECONDS) + 1L
                )
            }
        return events as ArrayList<JalbeLioEventWithDoubleValue>
    }

    companion object {
        val INSTANCE: FitBucketConverter = FitBucketConverter()
    }
}
