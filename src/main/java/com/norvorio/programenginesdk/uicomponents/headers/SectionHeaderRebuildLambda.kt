/*
 * Holds a section header's arguments so Compose can rerun SectionHeaderKt.SectionHeader with the
 * same values. changed gets its lowest bit set before it goes to x_2.E, changed1 passes through
 * unchanged, and invoke ignores its Int argument.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import f10.x_2
import kotlin.jvm.internal.Lambda

internal class SectionHeaderRebuildLambda(
    val modifier: Modifier,
    val title: String?,
    val icon: Int?,
    val subtitle: String?,
    val onClick: (() -> Unit)?,
    val changed: Int,
    val changed1: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        SectionHeaderKt.SectionHeader(
            x_2.E(changed or 1),
            changed1,
            composer,
            modifier,
            icon,
            title,
            subtitle,
            onClick
        )
    }
}
