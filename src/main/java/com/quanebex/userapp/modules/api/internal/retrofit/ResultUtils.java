/*
 * Helpers for taking a value out of an ApiResult. getOrNull gives the Success payload or null,
 * while getOrThrow gives the payload or throws an exception chosen by the failure kind.
 */
package com.quanebex.userapp.modules.api.internal.retrofit;

import kotlin.NoWhenBranchMatchedException;

public final class ResultUtils {
    /**
     * A Success yields the value of getError() cast to T; every other result yields null.
     */
    public static final <T> T getOrNull(ApiResult<? extends T> $this$getOrNull) {
        return $this$getOrNull instanceof ApiResult.Success ? (T) ((ApiResult.Success) $this$getOrNull).getError() : null;
    }

    public static final <T> T getOrThrow(ApiResult<? extends T> $this$getOrThrow) {
        try {
            if ($this$getOrThrow instanceof ApiResult.Success) {
                return (T) ((ApiResult.Success) $this$getOrThrow).getError();
            }
            if ($this$getOrThrow instanceof ApiResult.Success.EmptySuccess) {
                throw new IllegalStateException("No value");
            }
            // A network failure becomes a NoInternetException carrying the original throwable, so
            // callers can tell lack of connectivity apart from HTTP errors.
            if ($this$getOrThrow instanceof ApiResult.Failure.NetworkFailure) {
                throw new NoInternetException(null, ((ApiResult.Failure.NetworkFailure) $this$getOrThrow).getThrowable());
            }
            // Any other failure rethrows its stored error; when that error is null, a generic
            // Exception with the message "Unknown Http exception" is thrown instead.
            if ($this$getOrThrow instanceof ApiResult.Failure) {
                Throwable error = ((ApiResult.Failure) $this$getOrThrow).getError();
                throw error == null ? new Exception("Unknown Http exception") : error;
            }
            throw new NoWhenBranchMatchedException();
        } catch (Throwable thrown) {
            // Everything thrown above is rethrown unchanged through sneakyThrow, so checked
            // throwables escape a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
