/*
 * Builds authenticated OkHttp requests to the collect endpoint under api.token and enqueues them
 * so results arrive later. One request reads query instructions; the other posts a batch of events
 * with a user profile. Both carry a fresh correlation id, the bearer token and device headers,
 * including the installation id from StateManager. A JalbeLioQueryCallback or
 * JalbeLioUploadCallback handler maps a transport error or the HTTP status to a
 * ViDataExtractionError before calling the caller's callback.
 */
package com.vi.datasdk.task

import android.os.Build
import callbacks.JalbeLioQueryCallback
import callbacks.JalbeLioUploadCallback
import com.dynatrace.android.callback.OkCallback
import com.squareup.moshi.Types
import com.vi.datasdk.api.Api
import com.vi.datasdk.error.ViDataExtractionError
import com.vi.datasdk.model.JalbeLioQueryInstruction
import com.vi.datasdk.model.JalbeLioUserProfile
import com.vi.datasdk.storage.StateManager
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import jalbelio.JalbeLioEvent
import jalbelio.events.JalbeLioEventUploadRequest
import taskstate.KitFitQueryState
import taskstate.KitFitUploadState
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Builds and queues the JalbeLio network requests. Both send the same identifying headers and report
 * their result asynchronously through the given callback.
 */
internal object JalbeLioTasks {

    /**
     * Requests query instructions from the collect endpoint. A 200 passes the instructions the answer
     * holds; every other outcome passes an empty list to the callback, together with an error value.
     */
    fun fetchQueryInstructions(
        api: Api,
        accessToken: String,
        logger: Logger2,
        callback: (List<JalbeLioQueryInstruction>, ViDataExtractionError?) -> Unit
    ) {
        val state = KitFitQueryState(api, callback, logger)
        logger.d("JalbeLioQueryInstructionsTask", "Getting JalbeLio query instructions")
        // The handler runs when the enqueued call completes; a transport error returns early,
        // before the status code is checked.
        val qc = JalbeLioQueryCallback(api) { json, code, error ->
            if (error != null) {
                logger.e("JalbeLioQueryInstructionsTask", "Network error: ${error.message}", null)
                callback.invoke(listOf(), ViDataExtractionError.NETWORK_ERROR)
                return@JalbeLioQueryCallback
            }
            // 401 maps to INVALID_SESSION_TOKEN, 500 to SERVER_ERROR, and any other status, for
            // example 404 or 503, to UNKNOWN, each with an empty list.
            when (code) {
                200 -> {
                    // A parameterized List<JalbeLioQueryInstruction> type is built because the
                    // element type of a generic list is not available at runtime for Moshi to
                    // read.
                    state.callback.invoke(Api.buildMoshi().adapter<List<JalbeLioQueryInstruction>>(Types.newParameterizedType(List::class.java, JalbeLioQueryInstruction::class.java)).fromJson(json!!)!!, null)
                }
                401 -> {
                    logger.e("JalbeLioQueryInstructionsTask", "Invalid token", null)
                    callback.invoke(listOf(), ViDataExtractionError.INVALID_SESSION_TOKEN)
                }
                500 -> {
                    logger.e("JalbeLioQueryInstructionsTask", "Server error", null)
                    callback.invoke(listOf(), ViDataExtractionError.SERVER_ERROR)
                }
                else -> {
                    logger.e("JalbeLioQueryInstructionsTask", "Unhandled error ($code)", null)
                    callback.invoke(listOf(), ViDataExtractionError.UNKNOWN)
                }
            }
        }
        // api.token supplies the URL prefix and /collect is appended to it; with no body or method
        // set, OkHttp sends this request as a GET.
        val url = "${api.token}/collect"
        val requestBuilder: Request.Builder = Request.Builder()
        // A new UUID is made for each request; it is sent as a header and logged just before
        // enqueueing, which ties the log line to this request.
        val correlationId = UUID.randomUUID().toString()
        requestBuilder.url(url)
        requestBuilder.addHeader("Authorization", "Bearer ${accessToken}")
        requestBuilder.addHeader("x-torch-correlation-id", correlationId)
        requestBuilder.addHeader("x-vi-timezone", TimeZone.getDefault().id)
        requestBuilder.addHeader("x-vi-platform", "Android")
        // Example for the check below: manufacturer "Maker" with model "X1" gives "Maker X1",
        // while model "MAKER X1" is kept as is, because both sides are lowercased with
        // Locale.ROOT.
        val deviceModel = Build.MODEL
        val deviceManufacturer = Build.MANUFACTURER
        // only prefix the manufacturer when the model name does not already contain it
        requestBuilder.addHeader("x-vi-device-model", if(deviceModel.lowercase(Locale.ROOT).contains(deviceManufacturer.lowercase(Locale.ROOT))) deviceModel else "${deviceManufacturer} $deviceModel")
        // Produces text such as "14 (level 34)": the release string followed by the API level.
        requestBuilder.addHeader("x-vi-device-os-version", "${Build.VERSION.RELEASE} (level ${Build.VERSION.SDK_INT})")
        requestBuilder.addHeader("x-vi-data-sdk-version", "2.1.2")
        // Reading the installation id creates and stores one if none exists yet, so the first
        // request ever made also fixes the id.
        requestBuilder.addHeader("x-vi-data-sdk-installation-id", StateManager(api.context).getInstallationId())
        api.settings.d("JalbeLioApi", "sending out request id: $correlationId")
        val call = api.client.value.newCall(requestBuilder.build())
        // Enqueueing hands the call to OkCallback with qc as its callback, so this method returns
        // before any response is handled.
        OkCallback.enqueue(call, qc)
    }

    /**
     * Posts batch and userProfile to the collect endpoint and reports true with a null error only
     * on status 200; every other outcome reports false with an error value. An empty batch is
     * still sent.
     */
    fun postJalbeLioEvents(
        api: Api,
        accessToken: String,
        logger: Logger2,
        batch: List<JalbeLioEvent>,
        userProfile: JalbeLioUserProfile,
        callback: (Boolean, ViDataExtractionError?) -> Unit
    ) {
        val state = KitFitUploadState(api, callback, logger)
        logger.d("JalbeLioEventUploadTask", "Uploading ${batch.size} JalbeLio events...")
        // Each event gets its own debug log line, so the amount of logging grows with the batch
        // size.
        batch.forEachIndexed { index, event ->
            logger.d("JalbeLioEventUploadTask", "Event [$index] $event")
        }
        // The message argument appears only in the log line for unhandled statuses.
        val uc = JalbeLioUploadCallback(api) { message, code, error ->
            when {
                (error != null) -> {
                    logger.e("JalbeLioEventUploadTask", "Network error: ${error.message}", null)
                    state.callback.invoke(false, ViDataExtractionError.NETWORK_ERROR)
                    return@JalbeLioUploadCallback
                }
            }
            // Same mapping as the query request: 401 to INVALID_SESSION_TOKEN, 500 to
            // SERVER_ERROR, and anything else, such as 403, to UNKNOWN.
            when (code) {
                200 -> {
                    state.callback.invoke(true, null)
                }
                401 -> {
                    logger.e("JalbeLioEventUploadTask", "Invalid token", null)
                    callback.invoke(false, ViDataExtractionError.INVALID_SESSION_TOKEN)
                }
                500 -> {
                    logger.e("JalbeLioEventUploadTask", "Server error", null)
                    callback.invoke(false, ViDataExtractionError.SERVER_ERROR)
                }
                else -> {
                    logger.e("JalbeLioEventUploadTask", "unhandled http error: ($code) message: $message", null)
                    callback.invoke(false, ViDataExtractionError.UNKNOWN)
                }
            }
        }
        // Same URL and headers as the query request; the JSON body set below makes this call a
        // POST.
        val url = "${state.api.token}/collect"
        val requestBuilder: Request.Builder = Request.Builder()
        val correlationId = UUID.randomUUID().toString()
        requestBuilder.url(url)
        requestBuilder.addHeader("Authorization", "Bearer ${accessToken}")
        requestBuilder.addHeader("x-torch-correlation-id", correlationId)
        requestBuilder.addHeader("x-vi-timezone", TimeZone.getDefault().id)
        requestBuilder.addHeader("x-vi-platform", "Android")
        val deviceModel = Build.MODEL
        val deviceManufacturer = Build.MANUFACTURER
        // only prefix the manufacturer when the model name does not already contain it
        requestBuilder.addHeader("x-vi-device-model", if(deviceModel.lowercase(Locale.ROOT).contains(deviceManufacturer.lowercase(Locale.ROOT))) deviceModel else "${deviceManufacturer} $deviceModel")
        requestBuilder.addHeader("x-vi-device-os-version", "${Build.VERSION.RELEASE} (level ${Build.VERSION.SDK_INT})")
        requestBuilder.addHeader("x-vi-data-sdk-version", "2.1.2")
        requestBuilder.addHeader("x-vi-data-sdk-installation-id", StateManager(state.api.context).getInstallationId())
        // The batch and the profile are wrapped in JalbeLioEventUploadRequest and serialized with the
        // Moshi instance from Api.
        val body = Api.buildMoshi().adapter(JalbeLioEventUploadRequest::class.java).toJson(JalbeLioEventUploadRequest(batch, userProfile))
        // post() switches the method to POST and attaches the JSON with an application/json
        // content type.
        requestBuilder.post(body.toRequestBody("application/json".toMediaType()))
        state.api.settings.d("JalbeLioApi", "sending out request id: $correlationId")
        val call = state.api.client.value.newCall(requestBuilder.build())
        // Like the query request, the result reaches the caller only through uc once the call
        // completes.
        OkCallback.enqueue(call, uc)
    }
}
