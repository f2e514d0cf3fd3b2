package com.quanebex.userapp.modules.api.apiservice

/**
 * Groups temporary attachment entries under a single temporaryAttachments key.
 */
internal data class TemporaryAttachmentsResource(
    val temporaryAttachments: List<TemporaryAttachmentResource>
)
