package com.norvorio.community.entrypoint

import androidx.navigation.b_2
import androidx.navigation.h_2

/**
 * This object makes the same single assignment as ArgumentTypeTwo and ArgumentTypeThree.
 */
internal object ArgumentTypeOne : Function1<b_2, Unit> {
    override operator fun invoke(value: b_2) {
        value.a.a = h_2.k
    }
}
