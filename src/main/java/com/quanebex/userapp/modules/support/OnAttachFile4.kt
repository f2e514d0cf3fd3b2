/*
 * Appends a picked file to the end of the view model's attachments list.
 */
package com.quanebex.userapp.modules.support

import java.io.File

private fun ContactSupportViewModel.onAttachFile(file: File) {
    attachments.value = attachments.value + file
}
