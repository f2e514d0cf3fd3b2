/*
 * Handles a failed fitness read by logging it and still answering the caller, through the given
 * callback, with the original query and an empty event list.
 */
package app.jalbelio

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import com.vi.datasdk.model.JalbeLioQueryInstruction
import jalbelio.JalbeLioEvent as JalbeLioModel
import logging.Logger2

/**
 * Listener that's notified if the data type read request fails.
 */
class DataTypeFailureListener(
    private val logger: Logger2,
    private val query: JalbeLioQueryInstruction,
    private val callback: (JalbeLioQueryInstruction, List<JalbeLioModel>) -> Unit,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Only an ApiException with SIGN_IN_REQUIRED counts as missing permission. That case logs
        // the event type without the exception, while any other failure logs the exception.
        val noPermission = (e as? ApiException)?.statusCode == CommonStatusCodes.SIGN_IN_REQUIRED
        logger.e(
            "GoogleFitDataTypeReader",
            if (noPermission) "no permission to read type ${query.eventType}" else "OnFailure()",
            if (noPermission) null else e
        )
        val result = listOf<JalbeLioModel>()
        callback(query, result)
    }
}
