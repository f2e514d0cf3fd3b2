/*
 * A suspending sink that posts one SdkError, which may be null.
 */
package app.services

import app.workout2.SdkError

interface ErrorLogService {
    suspend fun postError(log: SdkError?)
}
