/*
 * Deletes an attached file from disk, then removes it from the attachments list.
 */
package com.quanebex.userapp.modules.support

import java.io.File

fun ContactSupportViewModel.onRemoveImage(file: File) {
    file.delete()
    _attachments.value = _attachments.value.filter { it != file }
}
