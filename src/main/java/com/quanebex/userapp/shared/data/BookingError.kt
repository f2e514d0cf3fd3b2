/*
 * Pairs each booking failure with a PascalCase string in error. To look up a constant from such a
 * string, compare against error, because name is upper snake case and won't match.
 */
package com.quanebex.userapp.shared.data

enum class BookingError(val error: String) {
    SESSION_FULL("SessionFull"),
    OUT_OF_INVENTORY("OutOfInventory"),
    ALREADY_REGISTERED("AlreadyRegistered"),
    BOOKING_BLOCKED("BookingBlocked"),
    STAFF_NOT_AVAILABLE("StaffNotAvailable"),
    REGISTRATION_CLOSED("RegistrationClosed"),
    INVALID_STAFF_SETUP("InvalidStaffSetup"),
    INVALID_INVENTORY("InvalidInventory"),
    SESSION_NOT_AVAILABLE("SessionNotAvailable"),
}
