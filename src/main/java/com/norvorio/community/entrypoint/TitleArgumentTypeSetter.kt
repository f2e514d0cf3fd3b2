package com.norvorio.community.entrypoint

import androidx.navigation.b_2
import androidx.navigation.h_2

/**
 * Sets the title argument's type on the builder it is given.
 */
internal object TitleArgumentTypeSetter : (b_2) -> Unit {

    override fun invoke(builder: b_2) {
        builder.a.a = h_2.b
    }
}
