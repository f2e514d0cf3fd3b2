/*
 * Models one agreement document as an immutable data value nested in Agreement: an id, an
 * offset-aware effective date, the url holding its content, and its kind.
 */
package com.quanebex.userapp.modules.gymmembership.agreement

import java.time.OffsetDateTime

class Agreement {

    data class Document(
        val id: Int,
        val effectiveDate: OffsetDateTime,
        val url: String,
        val type: Type
    ) {

        enum class Type {
            UNKNOWN,
            NEW_AGREEMENT,
            SWITCH_PLAN,
            EXTEND_RENEW,
            CHANGE_PAYMENT_METHOD,
            CANCEL_AGREEMENT,
            NEW_AGREEMENT_FOR_INACTIVE,
            FREEZE_AGREEMENT,
            DELETE_FREEZE_AGREEMENT
        }
    }
}
