// Stand-in for the errors and JSON helpers of Twilio's shared SDK code (no registry serves them).
package com.twilio.util

import kotlinx.serialization.json.Json

/** An error from a Twilio call: its HTTP [status], Twilio error [code] and [message]. */
class ErrorInfo(val code: Int = 0, val message: String = "", val status: Int = 0)

enum class ErrorReason { CannotParse, CommandRecoverableError, CommandPermanentError }

class TwilioException(errorInfo: ErrorInfo) : Exception(errorInfo.message)

private val json = Json { ignoreUnknownKeys = true }

/** The JSON settings Twilio payloads are read with: fields this code does not know are skipped. */
fun getJson(): Json = json

/** The result's value, or a [TwilioException] for [reason] when it failed. */
fun <T> Result<T>.getOrThrowTwilioException(reason: ErrorReason): T =
    getOrElse { throw TwilioException(ErrorInfo(message = "$reason: ${it.message}")) }
