/*
 * Binds a fixed error log to a holder, and each invocation posts it through the holder's service.
 */
package com.norvorio.community.data.repository

import app.theme2.ErrorLogRequest
import services.ErrorLogHolder

class PostErrorLambda(
    private val repository: ErrorLogHolder,
    private val errorLog: ErrorLogRequest,
) {
    suspend operator fun invoke() {
        return repository.service.postError(errorLog)
    }
}
