/*
 * Five plain constants with no fields or behavior of their own.
 */
package com.quanebex.userapp.modules.coaching.data

enum class CancelStatus {
    INITIAL,
    CONFIRM,
    CHARGE,
    DENIED,
    ALLOW
}
