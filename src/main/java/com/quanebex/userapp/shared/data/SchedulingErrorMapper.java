/*
 * Turns a generic API failure from a booking, cancel or waitlist call into a typed scheduling
 * domain error. It does this by looking for known error codes inside the HTTP exception message.
 * Checks run in a fixed order and the first code found wins. If no code matches, or there is no
 * exception or message, the caller gets back the original failure unchanged.
 */
package com.quanebex.userapp.shared.data;

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult;
import com.quanebex.userapp.modules.api.internal.retrofit.HttpException;

import kotlin.text.StringsKt;

public final class SchedulingErrorMapper {
    /**
     * Callers should pass only failures whose error is an HttpException or null. Any other error
     * type makes the cast throw ClassCastException instead of falling through to the original
     * failure.
     */
    public static final ApiResult.Failure mapBookingError(ApiResult.Failure apiFailure) {
        HttpException httpException = (HttpException) apiFailure.getError();

        if (httpException != null) {
            String message = httpException.getMessage();
            if (message != null) {
                // The match is a case-sensitive substring test, because the last argument is
                // false, so a code in different letter case does not match. For example, if a
                // message contains both the SESSION_FULL and ALREADY_REGISTERED codes, it maps to
                // SessionFull because that check runs first. Moving a check changes which error
                // wins.
                if (StringsKt.contains(message, BookingError.SESSION_FULL.getError(), false)) {
                    // Every mapped error is built with an empty string and null as arguments, so
                    // the original server message is not carried into the domain error.
                    return new ApiResult.Failure.DomainError(new SchedulingError.SessionFull("", null));
                }
                if (StringsKt.contains(message, BookingError.OUT_OF_INVENTORY.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.OutOfInventory("", null));
                }
                if (StringsKt.contains(message, BookingError.ALREADY_REGISTERED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.AlreadyRegistered("", null));
                }
                if (StringsKt.contains(message, BookingError.BOOKING_BLOCKED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.BookingBlocked("", null));
                }
                if (StringsKt.contains(message, BookingError.STAFF_NOT_AVAILABLE.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.StaffNotAvailable("", null));
                }
                if (StringsKt.contains(message, BookingError.REGISTRATION_CLOSED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.RegistrationClosed("", null));
                }
                if (StringsKt.contains(message, BookingError.INVALID_STAFF_SETUP.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.InvalidStaffSetup("", null));
                }
                if (StringsKt.contains(message, BookingError.INVALID_INVENTORY.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.InvalidInventory("", null));
                }
                if (StringsKt.contains(message, BookingError.SESSION_NOT_AVAILABLE.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.SessionNotAvailable("", null));
                }
                // Handle Cancel errors
                else if (StringsKt.contains(message, CancelError.PAST_CANCEL_BY_DATE.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.PastCancelByDate("", null));
                }
                else if (StringsKt.contains(message, CancelError.MEMBER_ALREADY_CANCELED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.MemberAlreadyCanceled("", null));
                }
                else if (StringsKt.contains(message, CancelError.SESSION_CANCELED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.SessionCanceled("", null));
                }
                else if (StringsKt.contains(message, WaitlistError.WAITLIST_NOT_AVAILABLE.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.WaitlistNotAvailable("", null));
                }
                else if (StringsKt.contains(message, WaitlistError.ALREADY_WAITLISTED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.AlreadyWaitlisted("", null));
                }
            }
        }
        // The fallback keeps the failure's original type and error, so callers still get the raw
        // HTTP failure for any code not listed.
        return apiFailure;
    }
}
