/*
 * Feeds a list of files into a lazy list scope: scope.b gets the file count, null, a per-index
 * mapper that always yields null, and ItemsContent wrapped in a composable lambda to draw each
 * file.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.foundation.lazy.c_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import java.io.File
import o1.a_2

class FilesItems(private val files: List<File>, private val onFileSelected: (File) -> Unit) : (c_2) -> Unit {
    override fun invoke(scope: c_2) {
        val typeLambda = ItemsKeyLambda
        val size = files.size
        val contentType = ItemsMapper(files, typeLambda)
        val content = ItemsContent(files, onFileSelected)
        a_2.a
        scope.b(size, null, contentType, ComposableLambdaImpl(-632812321, content, true))
    }
}
