/*
 * Describes an agreement document whose kind Moshi decodes from the numeric string codes annotated
 * on Type.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

data class AgreementDocumentType(
    val id: Type,
    val name: String?,
    val isAddendum: Boolean
) {
    /**
     * With Moshi's default enum adapter, a code not listed here makes decoding fail.
     */
    enum class Type {
        @Json(name = "0")
        INVALID,
        @Json(name = "1")
        NEW_AGREEMENT,
        @Json(name = "2")
        SWITCH_PLAN,
        @Json(name = "3")
        EXTEND_RENEW,
        @Json(name = "4")
        CHANGE_PAYMENT_METHOD,
        @Json(name = "5")
        CANCEL_AGREEMENT,
        @Json(name = "6")
        NEW_AGREEMENT_FOR_INACTIVE,
        @Json(name = "7")
        FREEZE_AGREEMENT,
        @Json(name = "9")
        DELETE_FREEZE_AGREEMENT
    }
}
