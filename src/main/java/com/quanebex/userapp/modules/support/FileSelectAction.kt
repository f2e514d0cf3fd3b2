/*
 * Turns a file-selection callback plus one file into a no-argument click handler, for slots that
 * accept only () -> Unit.
 */
package com.quanebex.userapp.modules.support

import java.io.File

/**
 * Binds one file to the selection callback, so each click reports exactly the file it was built
 * with.
 */
class FileSelectAction(private val onFileSelected: (File) -> Unit, private val file: File) : () -> Unit {
    override fun invoke() {
        onFileSelected(file)
    }
}
