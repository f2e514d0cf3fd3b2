/*
 * Pairs a temporary attachment id with its file name; both are required.
 */
package com.quanebex.userapp.modules.api.apiservice

data class TemporaryAttachmentResource(
    val temporaryAttachmentId: String,
    val fileName: String,
)
