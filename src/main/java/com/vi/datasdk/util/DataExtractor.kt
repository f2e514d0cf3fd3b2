/*
 * Fetches query instructions from the backend, reads each instructed event type on the device, and
 * uploads the combined samples in one post. attemptDataExtraction first normalizes each
 * instruction's end date, then hands the whole list to readInstructions; the per-instruction
 * callback counts replies against the instruction total and uploads once the last one arrives. For
 * functional types, samples are regrouped into hourly buckets: samples wholly inside an hour are
 * summed directly, while samples crossing hour boundaries are split by issuing one sub-query per
 * hour and sharing out the unexplained remainder. readInstructions picks a converter per event
 * type and reports an empty list itself when the type is unsupported, the range is empty or the
 * read throws.
 */
@file:JvmName("DataExtractor")

package com.vi.datasdk.util

import activeenergy.ActiveEnergyConverter
import android.content.Context
import androidx.datastore.preferences.protobuf.b1_2
import basalmetabolicrate.BasalMetabolicRateConverter
import bodyfat.BodyFatPercentageConverter
import com.vi.datasdk.api.Api
import com.vi.datasdk.error.ViDataExtractionError
import com.vi.datasdk.model.JalbeLioEventType
import com.vi.datasdk.model.JalbeLioEventWithDoubleValue
import com.vi.datasdk.model.JalbeLioQueryInstruction
import com.vi.datasdk.model.JalbeLioUserProfile
import com.vi.datasdk.task.JalbeLioTasks
import converter.EventConverterBase
import distance.CyclingDistanceConverter
import distance.WalkingRunningDistanceConverter
import heartrate.HeartRateConverter
import height.HeightConverter
import hourly.CallCounter
import hourly.HourlyBucket
import hourly.functionalTypes
import logging.Logger2
import query.EventSample
import query.QuerySettings
import app.jalbelio.DataTypeFailureListener
import app.jalbelio.JalbeLioQueryCallback
import sleep.SleepAnalysisConverter
import source.InstructionSource
import steps.StepsConverter
import timeutil.SimpleFormatTime
import timeutil.hourInMillis
import app.bridge.ListUtils
import uw.n_2
import weight.WeightConverter
import workout.WorkoutConverter
import java.util.Date
import java.util.TimeZone
import java.util.Vector
import java.util.concurrent.atomic.AtomicInteger

/**
 * Reports through callback exactly once per outcome reached: (false, error) when fetching
 * instructions fails, (true, null) when there is nothing to upload, otherwise the result of the
 * upload.
 */
fun attemptDataExtraction(
    api: Api,
    instructionSource: InstructionSource,
    logger: Logger2,
    context: Context,
    callback: (success: Boolean, error: ViDataExtractionError?) -> Unit
) {
    logger.d("DataExtractor", "attempting data extraction")

    // Membership in functionalTypes decides which event types are regrouped into hourly buckets
    // instead of being passed through as read.
    fun isFunctionalType(type: JalbeLioEventType) =
        functionalTypes.contains(type)
    // The same token is used both to fetch the instructions and to post the collected events.
    val token = instructionSource.tag()
    JalbeLioTasks.fetchQueryInstructions(api, token, logger) { instructions: List<JalbeLioQueryInstruction>, error: ViDataExtractionError? ->
        if (error != null) {
            b1_2.b.e("failed to get instructions, not going to query Google Fit")
            // On a fetch failure no reads are started and the fetch error goes straight to the
            // caller with success false.
            callback(false, error)
            return@fetchQueryInstructions
        }

        val hour = hourInMillis()

        instructions.forEach {
            val isFunctionalType = isFunctionalType(it.eventType)
            // A missing end date becomes now; the instruction object itself is changed, so later
            // steps and readInstructions see the filled-in value.
            if (it.endDate == null) {
                it.endDate = System.currentTimeMillis()
            } else if (isFunctionalType && Date(it.endDate).time % hour != 0L) {
                logger.e("DataExtractor", "Warning - Backend did not return a rounded end date hour '${it.endDate}' for type=${it.eventType} for hourly data aggregation. Going to trim end date to a rounded hour.")
            }
            if (isFunctionalType) {
                // Floors the end date to an hour boundary by integer division, e.g. 10:45 becomes
                // 10:00 while an already rounded 10:00 is unchanged; roundEndDate then makes the
                // read extend one hour past it, so the whole 10:00 hour is still covered.
                it.endDate = hour * (Date(it.endDate).time / hour)
                it.settings.roundEndDate = true
            }
        }

        // With no instructions no read callback would ever arrive, so success is reported here.
        val total = instructions.size
        if (total == 0) {
            logger.d("DataExtractor", "No events data to upload.")
            callback(true, null)
            return@fetchQueryInstructions
        }
        // counter counts instructions that have reported back; overallResults gathers their
        // samples until counter reaches total.
        val counter = AtomicInteger(0)
        var overallResults = mutableListOf<EventSample>()

        // Called once per instruction by readInstructions; non-functional or empty results are
        // forwarded unchanged, functional ones are aggregated hourly before reaching
        // readResultCallback.
        val resultCallback = { instruction: JalbeLioQueryInstruction, readResults: List<EventSample> ->

            val readResultCallback = { results: List<EventSample> ->

                counter.getAndIncrement()
                logger.d("DataExtractor", "${results.size} results for ${instruction}.type. callback count: ${counter.get()}/$total")
                overallResults.addAll(results)

                if (counter.get() == total) {
                    b1_2.b.d("DataExtractor", "Done collecting events data.")

                    // Reached only by the reply that brings counter up to total, so the upload
                    // starts once, after every instruction has reported.
                    if (overallResults.isEmpty()) {
                        logger.d("DataExtractor", "No events data to upload.")
                        callback(true, null)
                    } else {
                        logger.d("DataExtractor", "Preparing to upload ${overallResults.size} events...")
                        // The producer profile carries the upload time and the device's default
                        // time zone id.
                        val producer = JalbeLioUserProfile(null, null, System.currentTimeMillis(), TimeZone.getDefault().id)

                        // toList() hands the upload a snapshot of the accumulated list.
                        JalbeLioTasks.postJalbeLioEvents(api, token, b1_2.b, overallResults.toList(), producer) { success: Boolean, error: ViDataExtractionError? ->
                            b1_2.b.d("DataExtractor", "finished uploading google fit data")
                            callback(success, error)
                        }
                    }
                }
            }

            if (!isFunctionalType(instruction.eventType)) {
                readResultCallback(readResults)
            } else if (readResults.isEmpty()) {
                // An empty functional result is forwarded as is, so no zero-valued hourly buckets
                // are built for it.
                readResultCallback(readResults)
            } else {
                val end = instruction.endDate ?: Date().time

                // Hourly buckets need a positive span; otherwise the raw samples are forwarded
                // unaggregated.
                if (instruction.startDate >= end) {
                    logger.e("DataExtractor", "Unable to aggregate to hourly results. start date is not lower than end date", null)
                    readResultCallback(readResults)

                } else {
                    // Mirrors the one-hour extension readInstructions applies when roundEndDate is
                    // set, so the buckets span the same range that was read.
                    val endDateWithRounding =
                        if (instruction.settings.roundEndDate) {
                            end + hour
                        } else {
                            end
                        }
                    val nowInMills = System.currentTimeMillis()
                    val list = readResults.toMutableList()

                    // Consecutive entries of hours serve as the bounds of each bucket.
                    val hours = ListUtils.hourlyDates(instruction.startDate, endDateWithRounding)

                    val functionalResults = mutableListOf<EventSample>()

                    // Every consecutive pair yields one bucket, even with a zero sum. Samples
                    // lying fully inside a bucket are summed into it and removed from list, e.g. a
                    // 10:10–10:20 sample of 5 goes into 10:00–11:00 while a 10:50–11:10 sample
                    // stays in list for splitting.
                    hours.subList(0, hours.size - 1).forEachIndexed { index, date ->
                        val rangeStart = date.time
                        val rangeEnd = hours[index + 1].time

                        val matchingSamples = mutableListOf<EventSample>()

                        for (sample in list) {
                            // Both bounds are inclusive, so a sample ending exactly on rangeEnd
                            // lands here; removing it afterwards keeps it out of the next bucket.
                            if (sample.startMillis() >= rangeStart && sample.endMillis() <= rangeEnd) {
                                matchingSamples.add(sample)
                            }
                        }

                        val sumOfEventsWithinBoundary = matchingSamples.fold(0.0) { a, b -> a + b.value() }
                        functionalResults.add(JalbeLioEventWithDoubleValue(sumOfEventsWithinBoundary, instruction.eventType, rangeStart, rangeEnd))
                        list.removeAll(matchingSamples)
                    }

                    // pendingReadsCount only feeds the timing log line.
                    var pendingReadsCount = 0

                    // pending counts outstanding sub-query reads; onComplete runs when it drops to
                    // zero.
                    val onCompletionCallCounter = CallCounter()
                    onCompletionCallCounter.pending = 0

                    // Only samples that crossed a bucket boundary remain here; each is split along
                    // the hours of its own span.
                    list.forEach { event ->
                        val eventHours = ListUtils.hourlyDates(event.startMillis(), event.endMillis())
                        val subQueries = Vector<HourlyBucket>()

                        // One sub-query per consecutive pair of the sample's own hour boundaries.
                        for (index in 0..eventHours.size - 2) {
                            val singleHourDate = eventHours[index]
                            val singleHourNextDate = eventHours[index + 1]

                            // pending is raised before the read is issued, so the read's own
                            // decrement cannot pass below the count of reads already started.
                            synchronized(onCompletionCallCounter) {
                                onCompletionCallCounter.pending++
                            }

                            pendingReadsCount++

                            val subQuery = JalbeLioQueryInstruction(
                                instruction.eventType,
                                singleHourDate.time,
                                singleHourNextDate.time,
                                instruction.limit,
                                QuerySettings(0)
                            )
                            // Sub-queries skip the per-read log line that readInstructions writes.
                            subQuery.settings.logReads = false

                            readInstructions(
                                context,
                                listOf(subQuery),
                                { _, results ->

                                    val value = if (results.isEmpty()) {
                                        // An empty hour becomes null instead of 0, marking it as
                                        // an hour whose share must be derived from the sample
                                        // itself.
                                        null
                                    } else {
                                        results.fold(0.0) { a, b -> a + b.value() }
                                    }

                                    subQueries.addElement(HourlyBucket(subQuery.startDate, subQuery.endDate, value))

                                    // when subQueries counter equals eventHours.size - 1, it means that we have values for each hour
                                    // that this event occurred, lets calculate what the average value per hour and
                                    // insert it to the appropriate sum object to be added in the main callback result list

                                    if (subQueries.size == eventHours.size - 1) {

                                        // Unknown hours split what the known hours leave
                                        // unexplained, in proportion to duration. E.g. a sample
                                        // worth 120 over hours of 30, 60 and 30 minutes, with
                                        // known values 20 and 10 for the short ones: value gap 90,
                                        // duration gap 60 minutes, so the middle hour gets 60/60 ×
                                        // 90 = 90.
                                        val eventDurationInMills = event.endMillis() - event.startMillis()
                                        var eventValueGap = event.value() - subQueries.toList().fold(0.0) { a, b -> a + (b.value ?: 0.0) }
                                        var bucketsValuesSum = 0L

                                        subQueries.toList().forEach { bucket ->
                                            if (bucket.value != null) {
                                                bucketsValuesSum += bucket.duration
                                            }
                                        }

                                        val durationGap = eventDurationInMills - bucketsValuesSum
                                        for (ind in 0..subQueries.size - 1) {
                                            if (subQueries[ind].value == null) {
                                                subQueries[ind].value = subQueries[ind].duration.toDouble() / durationGap.toDouble() * eventValueGap
                                            }

                                            // Finds the hourly result bucket enclosing this
                                            // sub-query's range and adds the hour's value to it.
                                            val index = functionalResults.indexOfFirst { bucket ->
                                                subQueries[ind].start >= bucket.startMillis() && subQueries[ind].end <= bucket.endMillis()
                                            }
                                            val resultElement = functionalResults[index] as JalbeLioEventWithDoubleValue
                                            resultElement.value = resultElement.value + subQueries[ind].value!!
                                        }
                                    }

                                    // Runs after this event's distribution step, so onComplete
                                    // only fires once every issued sub-query has been accounted
                                    // for.
                                    synchronized(onCompletionCallCounter) {
                                        onCompletionCallCounter.pending--
                                        if (onCompletionCallCounter.pending <= 0) {
                                            onCompletionCallCounter.onComplete?.let { it() }
                                        }
                                    }

                                }, logger
                            )
                        }
                    }

                    // Assigned after all sub-queries are issued; until then a completion that
                    // reaches zero finds onComplete null and does nothing, which the check below
                    // covers.
                    onCompletionCallCounter.onComplete = {
                        if (instruction.settings.roundEndDate) {
                            n_2.T(functionalResults)
                        }
                        val filtered = functionalResults.filter { it.value() > 0.0 }

                        logger.d("DataExtractor", "Create hourly results for type ${instruction.eventType} took ${System.currentTimeMillis() - nowInMills} ms from ${readResults.size} events. ${filtered.size} hourly events created while using ${pendingReadsCount} sub-queries.")
                        readResultCallback(filtered)
                    }

                    // Covers the case where no sub-queries were needed or all had already finished
                    // before onComplete was assigned.
                    if (onCompletionCallCounter.pending <= 0) {
                        onCompletionCallCounter.onComplete?.let { it() }
                    }
                }
            }
        }
        // Starts reading all instructions; each reply enters resultCallback.
        readInstructions(context, instructions, resultCallback, b1_2.b)
    }
}

/**
 * Reads each instruction independently, delivering each result or failure through loadingCallback
 * together with its instruction.
 */
fun readInstructions(
    context: Context,
    queryInstructions: List<JalbeLioQueryInstruction>,
    loadingCallback: (
        queryInstruction: JalbeLioQueryInstruction,
        eventData: List<EventSample>
    ) -> Unit,
    logger: Logger2
) {
    queryInstructions.forEach { queryInstruction ->

        val type = queryInstruction.eventType

        // Types without a converter fall through to null and are answered with an empty list
        // below.
        val eventConverter: EventConverterBase<*>?

        when (type) {
            JalbeLioEventType.ACTIVE_ENERGY_BURNED -> {
                eventConverter = ActiveEnergyConverter
            }
            JalbeLioEventType.BASAL_METABOLIC_RATE -> {
                eventConverter = BasalMetabolicRateConverter
            }
            JalbeLioEventType.BODY_FAT_PERCENTAGE -> {
                eventConverter = BodyFatPercentageConverter
            }
            JalbeLioEventType.DISTANCE_CYCLING -> {
                eventConverter = CyclingDistanceConverter
            }
            JalbeLioEventType.DISTANCE_WALKING_AND_RUNNING -> {
                eventConverter = WalkingRunningDistanceConverter
            }
            JalbeLioEventType.HEART_RATE -> {
                eventConverter = HeartRateConverter
            }
            JalbeLioEventType.HEIGHT -> {
                eventConverter = HeightConverter
            }
            JalbeLioEventType.SLEEP_ANALYSIS -> {
                eventConverter = SleepAnalysisConverter
            }
            JalbeLioEventType.STEPS -> {
                eventConverter = StepsConverter
            }
            JalbeLioEventType.WEIGHT -> {
                eventConverter = WeightConverter
            }
            JalbeLioEventType.WORKOUT -> {
                eventConverter = WorkoutConverter
            }
            else -> {
                logger.w("${type.toString()} extraction is currently not supported on Android")
                eventConverter = null
            }
        }

        if (eventConverter == null) {
            // Unsupported types still get a reply so that a caller counting replies against the
            // instruction total can finish.
            loadingCallback(queryInstruction, emptyList())
            return@forEach
        }

        // A missing end date means up to now.
        val endDate = queryInstruction.endDate ?: System.currentTimeMillis()
        val settings = queryInstruction.settings
        val logReads = settings.logReads
        val startDate = queryInstruction.startDate

        if (logReads) {
            logger.d(
                "GoogleFitDataTypeReader",
                "reading ${type} from $startDate (${startDate.SimpleFormatTime()}) " +
                        "to $endDate (${endDate.SimpleFormatTime()})"
            )
        }

        // An empty or inverted range is answered with an empty list instead of being read.
        if (endDate <= startDate) {
            logger.e("GoogleFitDataTypeReader", "end date endDate <= start date for ${type.name}, skipping")
            loadingCallback(queryInstruction, emptyList<EventSample>())
            return@forEach
        }

        // With roundEndDate the read reaches one hour past the stored end date, matching the
        // hourly buckets built by the caller.
        val effectiveEndDate = if (settings.roundEndDate) (endDate + hourInMillis()) else endDate

        try {
            // One millisecond is taken off the end, e.g. an end of 11:00 reads up to 10:59:59.999,
            // so the closing boundary instant is excluded.
            val readRequest = eventConverter.requestFactory.createRequest(startDate, effectiveEndDate - 1, settings.bucketLimit)
            // Successful results arrive through JalbeLioQueryCallback and failures through
            // DataTypeFailureListener; both receive the instruction and loadingCallback.
            eventConverter.resultMapper.map(
                context,
                readRequest,
                JalbeLioQueryCallback(
                    eventConverter,
                    queryInstruction,
                    loadingCallback
                ),
                DataTypeFailureListener(logger, queryInstruction, loadingCallback)
            )
        } catch (e: Exception) {
            // Exceptions thrown while building or issuing the request still produce an empty
            // reply, and the loop moves on to the next instruction.
            logger.e("GoogleFitDataTypeReader", "reading failed", e)
            loadingCallback(queryInstruction, emptyList<EventSample>())
        }
    }
}
