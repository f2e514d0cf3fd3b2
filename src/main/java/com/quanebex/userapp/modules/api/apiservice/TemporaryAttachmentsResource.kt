/*
 * Wraps a list of temporary attachment resources.
 */
package com.quanebex.userapp.modules.api.apiservice

data class TemporaryAttachmentsResource(
    val temporaryAttachments: List<TemporaryAttachmentResource>
)
