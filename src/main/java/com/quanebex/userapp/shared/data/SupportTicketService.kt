/*
 * Submits support tickets to a contact-support API in one of two ways. The first posts a resource
 * that refers to temporary attachments uploaded beforehand. The second posts one multipart form
 * that carries the fields and files directly. Both ways first copy the logs held by any planted
 * DatabaseTree into a cache temp file and send it along with the ticket's files. The resource way
 * must upload attachments and get their IDs before it can submit, so it makes two requests. Every
 * submit passes BadRequestFailure results through mapEmailError, which turns known server messages
 * into typed email errors.
 */
package com.quanebex.userapp.shared.data

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.os.Build
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.CreateSupportTicketResource
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.HttpException
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import com.quanebex.userapp.shared.timber.DatabaseTree
import timber.log.Timber
import java.io.File
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class SupportTicketService(
    private val api: ApiProvider,
) {
    // Both paths submit without authorization; the flag picks the queued multipart variant.
    suspend fun sendTicket(ticket: Ticket, context: Context, queued: Boolean): ApiResult<*> {
        // With queued true the ticket goes out as one multipart request; with false it takes the
        // two-request path of uploading attachments first.
        return when (queued) {
            true -> sendQueuedUnauthorized(ticket, context)
            false -> sendUnauthorized(ticket, context)
        }
    }

    suspend fun sendUnauthorized(ticket: Ticket, context: Context): ApiResult<Any> {
        // This runs before the ticket request and throws TempAttachmentFailure instead of
        // returning an ApiResult, so callers must catch it separately from failed results.
        val tempAttachments = createTempAttachments(ticket.attachments, context)

        return api.contactSupport.value.submitUnauthorizedTicket(
            CreateSupportTicketResource(
                email = ticket.email,
                summary = ticket.subject,
                description = ticket.body,
                attachments = tempAttachments
            )
        ).let { result ->
            if (result is ApiResult.Failure.BadRequestFailure)
                // Only BadRequestFailure is inspected for email errors. All other results, success or
                // failure, are returned as is.
                mapEmailError(result)
            else
                result
        }

    }

    suspend fun sendQueuedUnauthorized(ticket: Ticket, context: Context): ApiResult<Unit> {
        // A null country code makes the form fall back to the device locale's country.
        val multipartRequestBody = createQueuedRequestBody(ticket, null, context)

        return api.contactSupport.value.submitQueuedUnauthorizedTicket(
            multipartRequestBody
        ).let { result ->
            if (result is ApiResult.Failure.BadRequestFailure)
                mapEmailError(result)
            else
                result
        }
    }

    suspend fun send(ticket: Ticket, countryCode: String?, context: Context): ApiResult<Any> {
        val tempAttachments = createTempAttachments(ticket.attachments, context)

        return api.contactSupport.value.submitTicket(
            CreateSupportTicketResource(
                email = ticket.email,
                summary = ticket.subject,
                description = ticket.body,
                country = countryCode ?: Locale.getDefault().country,
                attachments = tempAttachments
            )
        ).let { result ->
            if (result is ApiResult.Failure.BadRequestFailure)
                mapEmailError(result)
            else
                result
        }
    }

    suspend fun sendQueued(ticket: Ticket, countryCode: String?, context: Context): ApiResult<Unit> {
        val multipartRequestBody = createQueuedRequestBody(ticket, countryCode, context)

        return api.contactSupport.value.submitQueuedTicket(multipartRequestBody).let { result ->
            if (result is ApiResult.Failure.BadRequestFailure)
                mapEmailError(result)
            else
                result
        }
    }

    /**
     * Any exception while building is logged and rethrown as RuntimeException, so callers get an
     * exception instead of an ApiResult.
     */
    private suspend fun createQueuedRequestBody(ticket: Ticket, countryCode: String?, context: Context): MultipartBody {
        try {
            val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // A null email is sent as an empty string, so the email field is always present in the
            // form.
            multipartBuilder.addFormDataPart("email", ticket.email ?: "")
            multipartBuilder.addFormDataPart("summary", ticket.subject)
            multipartBuilder.addFormDataPart("description", ticket.body)
            multipartBuilder.addFormDataPart("appType", "quanebex")
            multipartBuilder.addFormDataPart("country", countryCode ?: Locale.getDefault().country)
            multipartBuilder.addFormDataPart("appName", "AF App")
            multipartBuilder.addFormDataPart("appVersion", "2.9.2 1298")
            multipartBuilder.addFormDataPart("osName", "Android")
            multipartBuilder.addFormDataPart("osVersion", Build.VERSION.RELEASE)
            multipartBuilder.addFormDataPart("deviceModel", Build.MANUFACTURER + " " + Build.MODEL)

            // The log file and every attachment share the form name "file", and the server
            // receives them as a list under that one key.
            val logs = dumpLogs(context)
            multipartBuilder.addPart(
                MultipartBody.Part.createFormData(
                    "file",
                    "logs.txt",
                    logs.asRequestBody(
                        "text/plain".toMediaType()
                    )
                )
            )
            // Each attachment is labelled image/jpeg whatever its real content is.
            ticket.attachments.forEach { file ->
                multipartBuilder.addPart(
                    MultipartBody.Part.createFormData(
                        "file",
                        file.name,
                        file.asRequestBody("image/jpeg".toMediaType())
                    )
                )
            }
            return multipartBuilder.build()
        } catch (ex: Exception) {
            Timber.e(ex, "Error creating  Multipart Body")
            throw RuntimeException("Error creating Multipart Body")
        }
    }

    private suspend fun createTempAttachments(attachments: List<File>, context: Context): List<String> {
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        val logs = dumpLogs(context)
        multipartBuilder.addPart(
            MultipartBody.Part.createFormData(
                "file",
                "logs.txt",
                logs.asRequestBody(
                    "text/plain".toMediaType()
                )
            )
        )

        attachments.forEach { file ->
            multipartBuilder.addPart(
                MultipartBody.Part.createFormData(
                    "file",
                    file.name,
                    file.asRequestBody("image/jpeg".toMediaType())
                )
            )
        }

        try {
            val multipartRequestBody = multipartBuilder.build()
            // getOrThrow turns a failed upload result into an exception, which the catch below
            // maps to TempAttachmentFailure. The IDs are returned in the order the server lists
            // them.
            val tempAttachments = api.contactSupport.value.createTemporaryAttachments(multipartRequestBody).getOrThrow().temporaryAttachments
            return tempAttachments.map {
                it.temporaryAttachmentId
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Error creating attachments for ticket")
            throw TempAttachmentFailure()
        }
    }

    private suspend fun dumpLogs(context: Context): File {
        // createTempFile inserts random characters between the timestamped prefix and ".txt", so
        // two dumps in the same second still get distinct files.
        val file = File.createTempFile("logs_" + SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.US
        ).format(Date()), ".txt", context.cacheDir)
        // The file is removed only when the process exits normally and stays in cacheDir until
        // then.
        file.deleteOnExit()

        // If no DatabaseTree is planted, the empty file is still uploaded as logs.txt.
        Timber.forest().filterIsInstance<DatabaseTree>().forEach {
            it.dumpLogs(file)
        }
        return file
    }

    /**
     * The attachments are local files that are read when the request body is written, so they must
     * still exist at send time.
     */
    data class Ticket(
        val email: String?,
        val subject: String,
        val body: String,
        val attachments: List<File>,
    )

    /**
     * Thrown by createTempAttachments for any failure while building or uploading the attachment
     * form.
     */
    class TempAttachmentFailure : Exception()

    object SupportTicketError {
        class EmptyEmail(
            message: String? = null,
            cause: Throwable? = null,
        ) : SchedulingError(message, cause)

        class InvalidEmail(
            message: String? = null,
            cause: Throwable? = null,
        ) : SchedulingError(message, cause)
    }

    private fun mapEmailError(result: ApiResult.Failure<*>): ApiResult.Failure<*> {
        // Only HttpException errors are inspected, and any other error returns the original
        // result. Matching is by substring: a message containing "InvalidEmail" becomes
        // ThrowableFailure(InvalidEmail("")). The invalid check runs first, so a message that
        // contains both keys maps to InvalidEmail.
        return (result.error as? HttpException)?.let { httpException ->
            return when {
                httpException.message?.contains(EmailErrorCode.INVALID_EMAIL.key) == true -> ApiResult.Failure.ThrowableFailure(SupportTicketError.InvalidEmail(""))
                httpException.message?.contains(EmailErrorCode.EMPTY_EMAIL.key) == true -> ApiResult.Failure.ThrowableFailure(SupportTicketError.EmptyEmail(""))
                else -> result
            }
        } ?: result
    }

    /**
     * Each key is the substring that mapEmailError looks for in the HTTP error message, so
     * changing a key changes which server responses are recognised.
     */
    enum class EmailErrorCode(val key: String) {
        INVALID_EMAIL(key = "InvalidEmail"),
        EMPTY_EMAIL(key = "EmptyEmail")
    }
}
