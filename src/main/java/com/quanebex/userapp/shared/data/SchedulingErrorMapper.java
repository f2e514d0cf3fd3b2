package com.quanebex.userapp.shared.data;

import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult;
import com.quanebex.userapp.modules.api.internal.retrofit.HttpException;

import kotlin.text.b_2;

/**
 * Turns HTTP failures from scheduling calls into typed SchedulingError values by matching known
 * error strings inside the server message.
 */
public final class SchedulingErrorMapper {
    public static final ApiResult.Failure mapBookingError(ApiResult.Failure apiFailure) {
        // A direct cast: a failure whose error is not an HttpException throws here instead of
        // being returned unchanged.
        HttpException httpException = (HttpException) apiFailure.getError();

        if (httpException != null) {
            String message = httpException.message;
            if (message != null) {
                // Checks run in a fixed order and the first match wins, so a message containing
                // several known strings maps to the earliest check in this list.
                if (b_2.t0(message, BookingError.SESSION_FULL.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.SessionFull("", null));
                }
                if (b_2.t0(message, BookingError.OUT_OF_INVENTORY.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.OutOfInventory("", null));
                }
                if (b_2.t0(message, BookingError.ALREADY_REGISTERED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.AlreadyRegistered("", null));
                }
                if (b_2.t0(message, BookingError.BOOKING_BLOCKED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.BookingBlocked("", null));
                }
                if (b_2.t0(message, BookingError.STAFF_NOT_AVAILABLE.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.StaffNotAvailable("", null));
                }
                if (b_2.t0(message, BookingError.REGISTRATION_CLOSED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.RegistrationClosed("", null));
                }
                if (b_2.t0(message, BookingError.INVALID_STAFF_SETUP.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.InvalidStaffSetup("", null));
                }
                if (b_2.t0(message, BookingError.INVALID_INVENTORY.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.InvalidInventory("", null));
                }
                if (b_2.t0(message, BookingError.SESSION_NOT_AVAILABLE.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.SessionNotAvailable("", null));
                }
                // Handle Cancel errors
                else if (b_2.t0(message, CancelError.PAST_CANCEL_BY_DATE.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.PastCancelByDate("", null));
                }
                else if (b_2.t0(message, CancelError.MEMBER_ALREADY_CANCELED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.MemberAlreadyCanceled("", null));
                }
                else if (b_2.t0(message, CancelError.SESSION_CANCELED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.SessionCanceled("", null));
                }
                else if (b_2.t0(message, WaitlistError.WAITLIST_NOT_AVAILABLE.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.WaitlistNotAvailable("", null));
                }
                else if (b_2.t0(message, WaitlistError.ALREADY_WAITLISTED.getError(), false)) {
                    return new ApiResult.Failure.DomainError(new SchedulingError.AlreadyWaitlisted("", null));
                }
            }
        }
        // A null exception, a null message or an unrecognised message returns the original failure
        // unchanged.
        return apiFailure;
    }
}
