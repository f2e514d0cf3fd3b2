/*
 * Groups an agreement's id and GUID with its documents; the document list itself may be null.
 */
package com.quanebex.userapp.modules.api.apiservice

data class AgreementHistoryDTO(
    val agreementId: Int,
    val agreementGuid: String,
    val documents: List<AgreementDocument>?
)
