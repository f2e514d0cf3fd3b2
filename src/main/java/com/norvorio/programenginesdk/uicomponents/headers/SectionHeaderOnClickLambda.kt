/*
 * Wraps an optional click callback so that invoking it with null does nothing.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import kotlin.jvm.internal.Lambda

final class SectionHeaderOnClickLambda(
    private val onClick: (() -> Unit)?
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        onClick?.invoke()
    }
}
