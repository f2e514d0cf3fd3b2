package taskstate

import com.vi.datasdk.api.Api
import com.vi.datasdk.error.ViDataExtractionError
import com.vi.datasdk.model.JalbeLioQueryInstruction
import logging.Logger2

/** What a query-instructions request answers to: its api, its caller's callback and its logger. */
internal class KitFitQueryState(
    val api: Api,
    val callback: (List<JalbeLioQueryInstruction>, ViDataExtractionError?) -> Unit,
    val logger: Logger2
)

/** What an events upload answers to: its api, its caller's callback and its logger. */
internal class KitFitUploadState(
    val api: Api,
    val callback: (Boolean, ViDataExtractionError?) -> Unit,
    val logger: Logger2
)
