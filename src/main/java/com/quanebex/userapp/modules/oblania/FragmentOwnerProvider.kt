/*
 * Returns the wrapped fragment itself, untyped, as the owner.
 */
package com.quanebex.userapp.modules.oblania

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(val fragment: Fragment): ()->Any {
    override fun invoke(): Any = fragment
}
