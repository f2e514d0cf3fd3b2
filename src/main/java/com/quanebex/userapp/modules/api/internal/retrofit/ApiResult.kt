/*
 * Models an API call's outcome as a closed hierarchy: successes carry a payload and failures carry
 * a Throwable. Both branches expose that object through a property named error, so on a success
 * error returns the payload. Each Failure subclass fixes its exception type. Most wrap
 * HttpException and sort it by category, while DomainError takes any Throwable. Because Failure
 * extends ApiResult<Nothing>, every failure fits an ApiResult of any payload type.
 */
package com.quanebex.userapp.modules.api.internal.retrofit

/**
 * Outcome of an API call: either a success with a payload or a failure with an error.
 */
sealed class ApiResult<out T> {
    /**
     * Successful result.
     * @param T Payload
     */
    sealed class Success<T> : ApiResult<T>() {
        /**
         * Prints the payload, so ValueSuccess(5) shows as Success(5). EmptySuccess overrides this
         * because reading its error throws.
         */
        override fun toString(): String = "Success($error)"
        abstract val error: T

        data class HttpResponse<T>(
            override val value: T,
            val statusCode: Int,
            val statusMessage: String?,
            val url: String?,
        ) : ValueSuccess<T>(value) {
            override val error: T get() = value
        }

        /**
         * Open so that HttpResponse can extend it and add the reply's status code, status message
         * and URL.
         */
        open class ValueSuccess<T>(open val value: T) : Success<T>() {
            override val error: T get() = value
        }

        /**
         * Success with no payload, typed Nothing so it fits any ApiResult<T>. Its error getter
         * throws IllegalStateException.
         */
        object EmptySuccess : Success<Nothing>() {
            override val error: Nothing
                get() = throw IllegalStateException("No value")

            override fun toString(): String = "Success"
        }
    }

    /**
     * Error result.
     * @param E Error
     */
    sealed class Failure<E : Throwable>(
        open val error: E,
    ) : ApiResult<Nothing>() {
        /**
         * Final, so every failure subclass prints the same way, for example Failure(<exception
         * toString>).
         */
        final override fun toString(): String = "Failure($error)"

        class HttpFailure(
            val httpException: HttpException,
        ) : Failure<HttpException>(httpException) {
            override val error: HttpException
                get() = httpException
        }

        class BadRequestFailure(
            val httpException: HttpException,
        ) : Failure<HttpException>(httpException) {
            override val error: HttpException
                get() = httpException
        }

        class ThrowableFailure(
            val throwable: Throwable,
        ) : Failure<Throwable>(throwable) {
            override val error: Throwable
                get() = throwable
        }

        class UnauthorizedFailure(
            val httpException: HttpException,
        ) : Failure<HttpException>(httpException) {
            override val error: HttpException
                get() = httpException
        }

        class ForbiddenFailure(
            val httpException: HttpException,
        ) : Failure<HttpException>(httpException) {
            override val error: HttpException
                get() = httpException
        }

        class NetworkFailure(
            val throwable: Throwable,
        ) : Failure<Throwable>(throwable) {
            override val error: Throwable
                get() = throwable
        }

        class NotFoundFailure(
            val httpException: HttpException,
        ) : Failure<HttpException>(httpException) {
            override val error: HttpException
                get() = httpException
        }

        class ConflictFailure(
            val httpException: HttpException,
        ) : Failure<HttpException>(httpException) {
            override val error: HttpException
                get() = httpException
        }

        /**
         * Carries a Throwable type of the caller's choosing instead of an HTTP exception.
         */
        class DomainError<E : Throwable>(
            override val error: E,
        ) : Failure<E>(error)

        class ServerErrorFailure(
            val httpException: HttpException,
        ) : Failure<HttpException>(httpException) {
            override val error: HttpException
                get() = httpException
        }
    }
}
