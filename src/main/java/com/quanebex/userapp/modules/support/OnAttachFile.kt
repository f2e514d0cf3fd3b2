/*
 * Extends the support view model with one step that adds a chosen file to the end of its
 * attachments state.
 */
package com.quanebex.userapp.modules.support

import java.io.File

/**
 * Appends without a duplicate check, so the same file can be listed twice.
 */
private fun ContactSupportViewModel.onAttachFile(file: File) {
    _attachments.value = _attachments.value + file
}
