/*
 * Holds one dated agreement document for a club; its url, vendor GUID and image id may each be
 * null.
 */
package com.quanebex.userapp.modules.api.apiservice

import java.time.OffsetDateTime

data class AgreementDocument(
    val id: Int,
    val clubId: Int,
    val effectiveDate: OffsetDateTime,
    val url: String?,
    val type: AgreementDocumentType,
    val vendorMessageGuid: String?,
    val agreementImageId: Int?
)
