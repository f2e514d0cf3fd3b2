/*
 * Captures the arguments of one AuthorAvatar call so that the same call can be repeated later as a
 * (Composer, Int) -> Unit function, run against whatever Composer the caller passes in.
 */
package com.norvorio.oblania.uicomponents

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import recompose.Assertions

@Suppress("PackageDirectoryMismatch")
internal class AuthorAvatarLambda(
    private val modifier: Modifier,
    private val name: String,
    private val subtitle: String,
    private val imageUrl: String,
    private val contentDescription: String,
    private val onClick: (Int) -> Unit,
    private val changed: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        recomposeFlags: Int,
    ) {
        // Before the value goes through Assertions.updateChangedFlags, the stored changed value
        // gets its lowest bit set; defaultFlags is passed on unchanged.
        AuthorAvatar(
            modifier,
            name,
            subtitle,
            imageUrl,
            contentDescription,
            onClick,
            composer,
            Assertions.updateChangedFlags(changed or 1),
            defaultFlags,
        )
    }
}
